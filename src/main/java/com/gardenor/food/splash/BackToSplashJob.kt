/*
 * Runs a held-back splash step once the splash is started, claiming and clearing it under the view
 * model's mutex.
 */
package com.gardenor.food.splash

import kotlinx.coroutines.sync.withLock

internal class BackToSplashJob(
    private val viewModel: SplashViewModel
) {
    suspend fun run() {
        val step = viewModel.mutex.withLock {
            if (viewModel.hasPendingStep && viewModel.isStarted) {
                viewModel.hasPendingStep = false
                viewModel.pendingStep.also {
                    viewModel.pendingStep = null
                }
            } else {
                null
            }
        }
        // Called after the lock is released, so proceed runs without the mutex held.
        step?.let { viewModel.proceed(it) }
    }
}
