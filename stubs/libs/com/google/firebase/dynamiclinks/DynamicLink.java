/*
 * Stand-in for firebase-dynamic-links' DynamicLink (see FirebaseDynamicLinks): the link is
 * https://<domain>/?link=..&apn=..&ibi=.., built from the parameters given; with no shortening
 * service here, the "short" link is that link. The call completes at once.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

/**
 * Returns a Task that is already complete, and a missing domain or link gives a failed Task.
 * Unlike the library, it offers no Android or iOS options beyond the package name and bundle ID.
 */
public final class DynamicLink {

    public static final class Builder {
        private Uri link;
        private String domain;
        private AndroidParameters android;
        private IosParameters ios;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            this.android = android;
            return this;
        }

        public Builder setIosParameters(IosParameters ios) {
            this.ios = ios;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (domain == null || link == null)
                return Tasks.forException(new IllegalArgumentException("A domain and a link are required"));
            Uri.Builder b = new Uri.Builder().scheme("https").authority(domain).path("/").appendQueryParameter("link", link.toString());
            if (android != null)
                b.appendQueryParameter("apn", FirebaseApp.getInstance().getApplicationContext().getPackageName());
            if (ios != null) b.appendQueryParameter("ibi", ios.bundleId);
            final Uri built = b.build();
            return Tasks.forResult(() -> built);
        }
    }

    public static final class AndroidParameters {
        public static final class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;

        IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public static final class Builder {
            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }
}
