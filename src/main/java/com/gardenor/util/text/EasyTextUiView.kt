/*
 * Static-style companion wrapper that forwards to the TextView.applyParams extension, so calling
 * it behaves exactly like the extension.
 */
package com.gardenor.util.text

import android.widget.TextView

@Deprecated(message = "Use extension version")
class EasyTextUiView {
    companion object {
        @Deprecated(
            "Use extension version",
            replaceWith = ReplaceWith("textView.applyParams(params)")
        )
        fun applyParams(textView: TextView, params: EasyTextUiParams?) {
            textView.applyParams(params)
        }
    }
}
