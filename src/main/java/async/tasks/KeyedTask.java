/*
 * Base for tasks that carry a set of keys and a JSON object. The keys are copied into a new set,
 * so later changes to the caller's set do not reach the task.
 */
package async.tasks;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class KeyedTask extends BaseTask{
	public final HashSet<String> keys;
	public final JSONObject json;

	public KeyedTask(state.StateStore config, HashSet<String> keys, JSONObject json, long timestampMillis) {
		super(config);
		this.keys = new HashSet<>(keys);
		this.json = json;
	}
}
