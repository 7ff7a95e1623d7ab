/*
 * A unit of work that AbstractPresentation.executeScopedTask hands a coroutine scope.
 */
package com.garritia.tdg.view.presentations.base

import kotlinx.coroutines.CoroutineScope

interface ScopedTask {
    fun fetch(scope: CoroutineScope)
}
