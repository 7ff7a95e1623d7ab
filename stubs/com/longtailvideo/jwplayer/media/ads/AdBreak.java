// Stand-in for the JW Player SDK (see ../../JWPlayerView.java): one ad break, its VAST tag and its place.
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {

    private final String tag;
    private final String offset;

    private AdBreak(String tag, String offset) {
        this.tag = tag;
        this.offset = offset;
    }

    public static class Builder {
        private String tag;
        private String offset;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder offset(String offset) {
            this.offset = offset;
            return this;
        }

        public AdBreak build() {
            return new AdBreak(tag, offset);
        }
    }
}
