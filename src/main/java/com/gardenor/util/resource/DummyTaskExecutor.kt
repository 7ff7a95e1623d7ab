/*
 * TaskExecutor that discards work: both executors lead to DummyExecutor, and the direct-run
 * methods ignore their runnable.
 */
package com.gardenor.util.resource

import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor

internal object DummyTaskExecutor : TaskExecutor {
    override fun getMainThreadExecutor(): DummyExecutor {
        return DummyExecutor
    }

    override fun getBackgroundExecutor(): SerialExecutor {
        // Each call builds a new SerialExecutor, and tasks handed to it never run.
        return SerialExecutor(DummyExecutor)
    }

    override fun executeOnBackgroundThread(runnable: Runnable?) {
        // Do nothing
    }

    override fun postToMainThread(runnable: Runnable?) {
        // Do nothing
    }
}
