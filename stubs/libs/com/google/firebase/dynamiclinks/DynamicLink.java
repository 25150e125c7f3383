/*
 * Stand-in for firebase-dynamic-links' DynamicLink (see FirebaseDynamicLinks): the long link is
 * https://<domain>/?link=..&apn=..&ibi=.. as the service documents it; with no shortening service
 * here, the "short" link is that long link. The calls complete at once.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.List;

public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public final Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private Uri link, longLink;
        private String domain;
        private AndroidParameters android;
        private IosParameters ios;

        Builder() {
        }

        public final Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public final Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public final Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public final Builder setDomainUriPrefix(String prefix) {
            this.domain = prefix.replaceFirst("^https?://", "");
            return this;
        }

        public final Builder setAndroidParameters(AndroidParameters android) {
            this.android = android;
            return this;
        }

        public final Builder setIosParameters(IosParameters ios) {
            this.ios = ios;
            return this;
        }

        public final DynamicLink buildDynamicLink() {
            if (longLink != null) return new DynamicLink(longLink);
            if (domain == null || link == null) throw new IllegalArgumentException("A domain and a link are required");
            Uri.Builder b = new Uri.Builder().scheme("https").authority(domain).path("/").appendQueryParameter("link", link.toString());
            if (android != null) {
                b.appendQueryParameter("apn", android.packageName != null ? android.packageName
                        : FirebaseApp.getInstance().getApplicationContext().getPackageName());
                if (android.minimumVersion > 0) b.appendQueryParameter("amv", String.valueOf(android.minimumVersion));
                if (android.fallbackUrl != null) b.appendQueryParameter("afl", android.fallbackUrl.toString());
            }
            if (ios != null) b.appendQueryParameter("ibi", ios.bundleId);
            return new DynamicLink(b.build());
        }

        public final Task<ShortDynamicLink> buildShortDynamicLink() {
            return buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE);
        }

        public final Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            final Uri built;
            try {
                built = buildDynamicLink().getUri();
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return built;
                }

                @Override
                public Uri getPreviewLink() {
                    return built.buildUpon().appendQueryParameter("d", "1").build();
                }

                @Override
                public List<? extends ShortDynamicLink.Warning> getWarnings() {
                    return Collections.emptyList();
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final Uri fallbackUrl;
        final int minimumVersion;

        AndroidParameters(String packageName, Uri fallbackUrl, int minimumVersion) {
            this.packageName = packageName;
            this.fallbackUrl = fallbackUrl;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private Uri fallbackUrl;
            private int minimumVersion;

            /** The app's own package. */
            public Builder() {
                this(null);
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public final Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public final Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public final AndroidParameters build() {
                return new AndroidParameters(packageName, fallbackUrl, minimumVersion);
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

            public final Builder setFallbackUrl(Uri fallbackUrl) {
                return this;
            }

            public final Builder setCustomScheme(String scheme) {
                return this;
            }

            public final Builder setIpadFallbackUrl(Uri fallbackUrl) {
                return this;
            }

            public final Builder setIpadBundleId(String bundleId) {
                return this;
            }

            public final Builder setAppStoreId(String appStoreId) {
                return this;
            }

            public final Builder setMinimumVersion(String version) {
                return this;
            }

            public final IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }
}
