/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads;

/** Global request settings: the child-directed tag (c) and the highest content rating. */
public final class RequestConfiguration {
    public final int childDirectedTag;
    public final String maxAdContentRating;

    RequestConfiguration(int childDirectedTag, String maxAdContentRating) {
        this.childDirectedTag = childDirectedTag;
        this.maxAdContentRating = maxAdContentRating;
    }

    /**
     * Carries only these two settings; the SDK's toBuilder also copies its others, such as test
     * device ids.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.c(childDirectedTag);
        builder.setMaxAdContentRating(maxAdContentRating);
        return builder;
    }

    public static final class Builder {
        private int childDirectedTag = -1;
        private String maxAdContentRating = "";

        public Builder c(int childDirectedTag) {
            this.childDirectedTag = childDirectedTag;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            this.maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirectedTag, maxAdContentRating);
        }
    }
}
