package in.co.gallavel.datalib.service;

import com.google.firebase.e.j;

public class BaseFirebaseService {
    protected final j firebaseInstance;

    /**
     * Each instance resolves firebaseInstance once, when it is constructed.
     */
    public BaseFirebaseService() {
        firebaseInstance = com.google.firebase.e.d.a().e();
    }
}
