/*
 * Stand-in for firebase-dynamic-links' entry point: the library's short-link call needs Google's
 * link service, which can't be had here. createDynamicLink() gives the stand-in DynamicLink.Builder,
 * which builds the link from its parameters.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
