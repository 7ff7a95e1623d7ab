/*
 * Clears the store's saved JSON on the queue's thread and returns null. BaseTask's completion step
 * then starts the next task.
 */
package async.tasks;

public final class ResetTask extends BaseTask {
	public ResetTask(state.StateStore store) {
		super(store);
	}

	@Override
	public final String doInBackground(Object... args) {
		((state.StateStore) this.config).json = null;
		return null;
	}
}
