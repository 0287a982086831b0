package in.co.gallavel.datalib.service;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class BaseFirebaseService {
    protected final StorageReference firebaseInstance;

    /**
     * Each instance resolves firebaseInstance once, when it is constructed.
     */
    public BaseFirebaseService() {
        firebaseInstance = FirebaseStorage.getInstance().getReference();
    }
}
