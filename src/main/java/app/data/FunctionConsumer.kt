/*
 * Adapts a Kotlin (Long, Any?) function to an Eclipse Collections LongObjectProcedure, passing
 * each key and value through unchanged.
 */
package app.data

import org.eclipse.collections.api.block.procedure.primitive.LongObjectProcedure
import java.io.Serializable

internal class FunctionConsumer(private val function: (Long, Any?) -> Unit) : LongObjectProcedure<Any?>, Serializable {
    override fun value(value: Long, t: Any?) = function(value, t)
}
