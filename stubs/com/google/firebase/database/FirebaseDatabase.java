// Stand-in for Firebase Realtime Database (no registry serves it): one in-memory tree per process,
// shared by every reference. Only the members this app calls, and the read rules a test sets.
package com.google.firebase.database;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new TreeMap<>();
    /** The server's read rules, as far as this stand-in has them: paths ("/Admins") no one may read. */
    public final Set<String> deniedReads = new CopyOnWriteArraySet<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
