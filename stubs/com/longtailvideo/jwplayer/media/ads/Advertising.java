// Stand-in for the JW Player SDK (see ../../JWPlayerView.java): a player's advertising set-up.
package com.longtailvideo.jwplayer.media.ads;

public abstract class Advertising {
}
