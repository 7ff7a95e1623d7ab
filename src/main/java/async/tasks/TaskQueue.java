/*
 * Runs queued tasks one at a time. runNext takes the head of pending as current and starts it.
 * When that task finishes, BaseTask.onPostExecute clears current and calls runNext again, so the
 * chain stops only when pending is empty.
 */
package async.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements BaseTask.Callback {
	public final ThreadPoolExecutor executor;
	public final ArrayDeque<BaseTask> pending;
	public BaseTask current;

	public TaskQueue() {
		this.pending = new ArrayDeque<>();
		this.current = null;

		LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
		// Core and maximum pool size are both 1, so tasks never run at the same time.
		this.executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);
	}

	public final void runNext(){
		this.current = this.pending.poll();
		if (this.current != null) {
			this.current.executeOnExecutor(executor);
		}
	}
}
