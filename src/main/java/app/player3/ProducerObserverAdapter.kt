/*
 * An observer whose behavior depends on kind: with 0 it passes each value to a function target,
 * and with any other value it feeds a producer scope.
 */
package app.player3

import imageresource.ImageWorkState

class ProducerObserverAdapter(private val target: Any?, private val kind: Int) : androidx.lifecycle.Observer<Any?> {
override fun onChanged(workState: Any?) {
                        // For a non-zero kind, each ImageWorkState goes out through trySend, and
                        // the channel closes after a state marked finished.
                        when(kind) {
0 -> (target as kotlin.jvm.functions.Function1<Any?, Unit>).invoke(workState)
else -> { val outer = workState as ImageWorkState; val p = target as kotlinx.coroutines.channels.ProducerScope<ImageWorkState>; p.trySend(outer); if (outer.finished) { p.close() } }
                        }
                    }
}
