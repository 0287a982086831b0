// Stand-in for RxFirebase's RxFirebaseStorage: the bytes of a file in the folder named by system property firebase.storage.dir.
package com.kelvinapps.rxfirebase;

import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import rx.Observable;

public class RxFirebaseStorage {

    public static Observable<byte[]> getBytes(final StorageReference storageRef, final long maxDownloadSizeBytes) {
        return Observable.fromCallable(() -> {
            File file = new File(System.getProperty("firebase.storage.dir", "stubs/data/storage"), storageRef.getPath());
            if (!file.isFile()) {
                // Failures here are plain IO exceptions, not the SDK's StorageException.
                throw new FileNotFoundException("Object does not exist at location " + storageRef.getPath());
            }
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("The maximum allowed buffer size was exceeded: " + file.length());
            }
            return Files.readAllBytes(file.toPath());
        });
    }
}
