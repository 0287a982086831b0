// Stand-in for the Firebase Realtime Database's DatabaseError (the in-process tree never fails a read).
package com.google.firebase.database;

/**
 * Has none of the real class's methods.
 */
public class DatabaseError {
}
