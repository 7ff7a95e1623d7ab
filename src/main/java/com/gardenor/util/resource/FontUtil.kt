/*
 * Fetches downloadable fonts from the Google Play services font provider and applies them to text
 * views. getFont builds a FontRequest from a query string, such as one of the Roboto constants,
 * and passes it to FontsContractCompat, which fetches on the shared handler below and reports to
 * the callback. FontRequestTextView is such a callback, and it keeps only weak references to its
 * views, so a pending request does not keep them alive.
 */
package com.gardenor.util.resource

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.widget.TextView
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.gardenor.util.R
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

// Handler on which font requests are fetched.
val handler: Handler by lazy {
    // The thread starts on first access and is never quit, so a single fonts thread serves every
    // request for the life of the process.
    val thread = HandlerThread("fonts")
    thread.start()
    Handler(thread.looper)
}

object FontUtil {
    open class FontRequestTextView(vararg textViews: TextView) :
        FontsContractCompat.FontRequestCallback() {
        // Only weak references to the views are kept.
        private val textViewsRefs: List<WeakReference<TextView>> = textViews.map { WeakReference(it) }

        private fun clearRefs() {
            textViewsRefs.forEach { it.clear() }
        }

        /**
         * A view that has already been collected is skipped, and a null typeface is applied as
         * given.
         */
        override fun onTypefaceRetrieved(typeface: Typeface?) {
            textViewsRefs.forEach { textViewRef ->
                textViewRef.get()?.let {
                    it.typeface = typeface
                }
            }
        }

        /**
         * Clearing the references means this callback sets nothing on its views if it is used
         * again.
         */
        override fun onTypefaceRequestFailed(reason: Int) {
            clearRefs()
        }
    }

    const val ROBOTO_BOLD = "name=Roboto&weight=700"
    const val ROBOTO_MEDIUM = "name=Roboto&weight=500"
    const val ROBOTO_REGULAR = "name=Roboto&weight=400"
    const val ROBOTO_LIGHT = "name=Roboto&weight=300"
    const val ROBOTO_THIN = "name=Roboto&weight=100"


    @JvmStatic
    fun getFont(context: Context, query: String, callback: FontsContractCompat.FontRequestCallback) {
        val request = FontRequest("com.google.android.gms.fonts", "com.google.android.gms", query, R.array.com_google_android_gms_fonts_certs)
        FontsContractCompat.requestFont(context, request, callback, handler)
    }
}
