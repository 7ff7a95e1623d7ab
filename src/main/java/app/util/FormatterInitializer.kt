/*
 * Creates an m:ss SimpleDateFormat in the default locale the first time DurationFormatter's lazy
 * property is read.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal object FormatterInitializer : Lambda<SimpleDateFormat>(0), Function0<SimpleDateFormat> {

    override fun invoke(): SimpleDateFormat = SimpleDateFormat("m:ss", Locale.getDefault())
}
