/*
 * Underlines every non-null text passed through setText(CharSequence, BufferType) by wrapping it
 * in a spannable that carries one UnderlineSpan over its whole length.
 */
package com.gardenor.food.design

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import com.garritia.tdg.R
import com.google.android.material.textview.MaterialTextView

class UnderlinedTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs, R.attr.underlinedTextViewStyle) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        val newText: CharSequence?
        val newType: BufferType?
        if (text != null) {
            val length = text.length
            val mUnderlineSpan = UnderlineSpan()
            val spannableString = SpannableString.valueOf(text)
            newText = spannableString.apply { setSpan(mUnderlineSpan, 0, length, 0) }
            // A NORMAL buffer becomes SPANNABLE so the span is kept; other buffer types pass
            // through unchanged.
            if (type == BufferType.NORMAL) {
                newType = BufferType.SPANNABLE
            } else {
                newType = type
            }
        } else {
            // Null text and its type are forwarded untouched.
            newText = text
            newType = type
        }
        super.setText(newText, newType)
    }
}
