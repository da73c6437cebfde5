// Stand-in for Firebase Realtime Database's DatabaseError: the in-memory tree never fails, so
// nothing creates one; it exists for the listeners' signatures.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
