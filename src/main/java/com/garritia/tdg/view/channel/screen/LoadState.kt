/*
 * Sealed load result with two payload-free states: Loaded or Error.
 */
package com.garritia.tdg.view.channel.screen

sealed class LoadState {
    object Loaded: LoadState()
    object Error: LoadState()
}
