// Stand-in for Firebase Storage's StorageReference: a path inside the storage folder.
package com.google.firebase.storage;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins with '/' without normalizing slashes, unlike the SDK.
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }
}
