/*
 * Extends the AppCompat text view so it can draw a foreground drawable, load a typeface from
 * assets and underline its whole text. Every drawing, layout and drawable-state hook calls the
 * parent first and then hands the same event to ForegroundCompat. Typeface loading and saved state
 * go through FontDelegate. Underlining happens in setText, which wraps the text in an
 * UnderlineSpan while the flag is on.
 */
package com.gardenor.util.view.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.gardenor.util.R
import com.gardenor.util.view.ForegroundCompat

/**
 * FontTextView is a textView that can load a custom typeface from the assets folder and can be underlined.
 */
open class FontTextView : AppCompatTextView {

    private var _underlined = false
    /**
     * Holds the span most recently added by setText, so the setter can remove it when underlining
     * is turned off.
     */
    private var underlineSpan: UnderlineSpan? = null

    var underlined: Boolean
        get() = _underlined
        set(underlined) {
            // Only a real change re-sets the text. When underlining is turned on, setText adds the
            // span itself because _underlined is already true.
            if (underlined != _underlined) {
                _underlined = underlined
                val text = text
                // When underlining is turned off, the stored span is removed from the text as a
                // SpannableString. setText then adds no new span because the flag is now false.
                setText(if (!underlined) SpannableString.valueOf(text).also { it.removeSpan(underlineSpan) } else text)
            }
        }

    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, android.R.attr.textViewStyle, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr, 0)
    }

    /**
     * Each constructor calls this after the parent constructor has already applied any XML text,
     * and the underline flag was still false at that point.
     */
    fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        ForegroundCompat.init(this, attrs, defStyleAttr, defStyleRes)
        FontDelegate.init(this, attrs, defStyleAttr)

        // load style parameters
        val a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyleAttr, 0)
        _underlined = a.getBoolean(R.styleable.FontTextView_underlined, false)
        a.recycle()
        // Setting the text again lets setText wrap it in the underline span now that the attribute
        // has been read.
        if (_underlined && text != null) {
            setText(text)
        }
    }

    override fun setForeground(foreground: Drawable?) {
        ForegroundCompat.setForeground(this, foreground)
    }

    override fun setForegroundGravity(foregroundGravity: Int) {
        ForegroundCompat.setForegroundGravity(this, foregroundGravity)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return ForegroundCompat.verifyDrawable(this, super.verifyDrawable(who), who)
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        ForegroundCompat.jumpDrawablesToCurrentState(this)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        ForegroundCompat.drawableStateChanged(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        ForegroundCompat.onLayout(this, changed)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ForegroundCompat.onSizeChanged(this)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The foreground is drawn after the parent's drawing, so it appears on top of the text.
        ForegroundCompat.draw(this, canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        ForegroundCompat.drawableHotspotChanged(this, x, y)
    }

    fun setCustomTypeface(path: String) {
        FontDelegate.setTypefaceFromAssets(this, path)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // FontDelegate receives the parent's saved state and returns the Parcelable that is
        // actually saved.
        return FontDelegate.onSaveInstanceState(super.onSaveInstanceState())
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // For example, "abc" with the flag on becomes a SpannableString with one UnderlineSpan
        // covering 0 to 3. Null text passes through unchanged.
        val withUnderline = if (_underlined) {
            text?.let { source ->
                SpannableString.valueOf(source).also {
                    // Each call creates a new span and stores it, so underlineSpan always points
                    // to the latest one.
                    it.setSpan(UnderlineSpan().apply { underlineSpan = this }, 0, it.length, 0)
                }
            }
        } else text
        super.setText(withUnderline, type)
    }
}
