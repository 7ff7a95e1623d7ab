/*
 * Saves a JSON object to the store only when it differs from the one saved before, and reports the
 * change. doInBackground returns null for unchanged content and the JSON text otherwise, so
 * onPostExecute runs the listener check only when something changed. The store field is written on
 * the executor thread.
 */
package async.tasks;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class ValidateTask extends KeyedTask {
	public ValidateTask(state.StateStore store, HashSet<String> keys, JSONObject json, long timestampMillis) {
		super(store, keys, json, timestampMillis);
	}

	@Override
	public final String doInBackground(Object... args) {
		state.StateStore store = (state.StateStore) this.config;
		if (jsonutil.JsonUtils.sameContent(this.json, store.json)) {
			return null; // data matches previous submitted data
		}
		// data is new -> commit
		store.json = this.json;
		return this.json.toString();
	}

	@Override public final void onPostExecute(String json) {
		if (!TextUtils.isEmpty(json)) {
			listeners.ListenerRegistry registry = listeners.ListenerRegistry.instance;
			if (registry != null) {// a null key fails while any listener is registered
				for (app.text.SafeTextPatterns listener : Collections.unmodifiableCollection(registry.listeners)) {
					if(this.keys.contains(null))throw null;
				}
			}
		}
		super.onPostExecute(json);
	}
}
