// Stand-in for the JW Player SDK (see ../JWPlayerView.java): the player's set-up.
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {

    private final List<PlaylistItem> playlist;
    private final Advertising advertising;

    private PlayerConfig(Builder builder) {
        playlist = builder.playlist;
        advertising = builder.advertising;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public Advertising getAdvertising() {
        return advertising;
    }

    public static class Builder {
        private List<PlaylistItem> playlist;
        private Advertising advertising;

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder advertising(Advertising advertising) {
            this.advertising = advertising;
            return this;
        }

        /**
         * The stub drops autostart and controls, unlike the JW Player SDK, where they decide
         * whether playback starts by itself and whether controls show.
         */
        public Builder autostart(Boolean autostart) {
            return this;
        }

        public Builder controls(Boolean controls) {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
