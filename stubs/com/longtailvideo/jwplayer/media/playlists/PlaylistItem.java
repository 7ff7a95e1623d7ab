// Stand-in for the JW Player SDK (see ../../JWPlayerView.java): one video of a playlist, read from the JSON of
// JW Player's delivery API ({"playlist": [{"mediaid", "title", "sources": [{"file"}]}]}).
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlaylistItem {

    private final String mediaId;
    private final String title;
    private final String file;

    private PlaylistItem(String mediaId, String title, String file) {
        this.mediaId = mediaId;
        this.title = title;
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public static List<PlaylistItem> listFromJson(String json) throws JSONException {
        JSONArray playlist = new JSONObject(json).getJSONArray("playlist");
        List<PlaylistItem> items = new ArrayList<>();
        for (int i = 0; i < playlist.length(); i++) {
            JSONObject item = playlist.getJSONObject(i);
            JSONArray sources = item.optJSONArray("sources");
            String file = sources != null && sources.length() > 0 ? sources.getJSONObject(0).optString("file") : null;
            items.add(new PlaylistItem(item.optString("mediaid"), item.optString("title"), file));
        }
        return items;
    }
}
