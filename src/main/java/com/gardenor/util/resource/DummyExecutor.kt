/*
 * Executor that drops every submitted command without running it.
 */
package com.gardenor.util.resource

import java.util.concurrent.Executor

internal object DummyExecutor : Executor {
    override fun execute(command: Runnable) {
        // Do nothing
    }
}
