// Stand-in for the JW Player SDK (see ../../JWPlayerView.java): ads served through IMA, by break.
package com.longtailvideo.jwplayer.media.ads;

import java.util.List;

public class ImaAdvertising extends Advertising {

    private final List<AdBreak> schedule;

    public ImaAdvertising(List<AdBreak> schedule) {
        this.schedule = schedule;
    }
}
