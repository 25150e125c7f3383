/*
 * Stand-in for firebase-dynamic-links' entry point (the library's own short-link call needs Google's
 * link service, which can't be had): createDynamicLink() gives the stand-in DynamicLink.Builder,
 * which builds the links from their parameters.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks() {
                @Override
                public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
                    return Tasks.forResult(null);
                }

                @Override
                public Task<PendingDynamicLinkData> getDynamicLink(Uri uri) {
                    return Tasks.forResult(null);
                }

                @Override
                public DynamicLink.Builder createDynamicLink() {
                    return new DynamicLink.Builder();
                }
            };
        }
        return instance;
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Uri uri);

    public abstract DynamicLink.Builder createDynamicLink();
}
