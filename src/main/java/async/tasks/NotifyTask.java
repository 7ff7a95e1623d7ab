/*
 * Returns its JSON as text from the background step, then checks the keys against any registered
 * listeners before the queue moves on.
 */
package async.tasks;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class NotifyTask extends KeyedTask{
	public NotifyTask(state.StateStore store, HashSet<String> keys, JSONObject json, long timestampMillis) {
		super(store, keys, json, timestampMillis);
	}

	@Override
	public final String doInBackground(Object... args) {
		return this.json.toString();
	}

	@Override public final void onPostExecute(String json) {
		listeners.ListenerRegistry registry = listeners.ListenerRegistry.instance;
		if (registry != null) {// a null key fails while any listener is registered
			for (app.text.SafeTextPatterns listener : Collections.unmodifiableCollection(registry.listeners)) {
				if(this.keys.contains(null))throw null;
			}
		}
		// This call comes after the listener check, so the queue starts its next task only if that
		// check does not throw.
		super.onPostExecute(json);
	}
}
