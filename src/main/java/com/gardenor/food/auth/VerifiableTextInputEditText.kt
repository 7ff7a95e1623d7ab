/*
 * A text field that, when it loses focus, runs the register form validator tied to its style
 * resource and stores the error result. The style resource id is read once at construction, and
 * the listener must be set before focus leaves, or nothing is checked.
 */
package com.gardenor.food.auth

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.lifecycle.g1_2
import com.google.android.material.textfield.TextInputEditText
import com.garritia.tdg.R
import app.binding.FragmentRegisterBinding
import databinding.FragmentRegisterBindingImpl
import register.VerifyFieldListener

class VerifiableTextInputEditText(
    context: Context,
    attrs: AttributeSet?,
) : TextInputEditText(context, attrs, R.attr.editTextStyle) {
    var onVerifyField: OnVerifyFieldListener? = null
    val styleResId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, g1_2.M, R.attr.editTextStyle, 0)
        // Index 0 of the obtained attributes; 0 means none was set, and onFocusChanged then skips
        // verification.
        styleResId = a.getResourceId(0, 0)
        a.recycle()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!focused) {
            if (styleResId != 0) {
                val listener = onVerifyField ?: return
                val value = text?.toString()
                val verifier = listener as VerifyFieldListener
                val binding: FragmentRegisterBinding = verifier.binding as FragmentRegisterBindingImpl
                // Only the register form fields are verified
                val model = when (verifier.type) {
                    3, 4, 6 -> binding.viewModel ?: return
                    else -> return
                }
                // A styleResId with no validator in the model leaves the error untouched.
                val validator = model.validators[styleResId] ?: return
                // For example, invalid text sets error.value to validator.errorRes, while valid
                // text sets it to 0.
                validator.error.value = if (!validator.isValid(value)) validator.errorRes else 0
            }
        }
    }

    interface OnVerifyFieldListener
}
