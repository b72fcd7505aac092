package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database, which is not served here. The database is the JSON
 * file named by the system property "database.file"; see DatabaseReference.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
