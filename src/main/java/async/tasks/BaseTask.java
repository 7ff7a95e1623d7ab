/*
 * Base for background tasks that return a string. When a task completes, it tells its TaskQueue
 * owner to start the next pending task.
 */
package async.tasks;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<Object, Void, String> {
	public final Context2 config;
	public Callback owner;

	public BaseTask(state.StateStore config) {
		this.config = config;
	}

	@Override public void onPostExecute(String json) {
		if (this.owner != null) {
			// The owner must be a TaskQueue, because it is cast here. A task with no owner
			// finishes without starting another.
			TaskQueue owner = (TaskQueue) this.owner;
			owner.current = null;
			owner.runNext();
		}
	}

	public interface Context2 {}

	public interface Callback {}
}
