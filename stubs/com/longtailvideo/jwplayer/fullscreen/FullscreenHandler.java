// Stand-in for the JW Player SDK (see ../JWPlayerView.java): what the app does when the player enters or leaves
// fullscreen. The stand-in's player has no fullscreen button, so it never asks.
package com.longtailvideo.jwplayer.fullscreen;

import android.view.ViewGroup;

public interface FullscreenHandler {
    void onFullscreenRequested();

    void onFullscreenExitRequested();

    void onResume();

    void onAllowRotationChanged(boolean allowRotation);

    void updateLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setUseFullscreenLayoutFlags(boolean useFlags);
}
