// Stand-in for the Didomi consent SDK's callback (see ../Didomi.kt).
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
