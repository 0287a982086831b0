package in.co.gallavel.datalib.service;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class BaseFirebaseService {
    protected final StorageReference storageReference;

    /**
     * Each instance resolves storageReference once, when it is constructed.
     */
    public BaseFirebaseService() {
        storageReference = FirebaseStorage.getInstance().getReference();
    }
}
