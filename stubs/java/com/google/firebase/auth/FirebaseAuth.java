// Stand-in for the sign-in service, which can't be reached here: nobody is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
    public FirebaseUser getCurrentUser() {
        return null;
    }
    public void signOut() {
    }

    public interface FirebaseUser {
        String getDisplayName();
    }
}
