/*
 * Shows a progress card whose look depends on three fields: an error flag, a paused flag and an
 * optional percentage. Each public setter changes its field only when the value differs, then
 * calls updateForState. updateForState rebuilds visibility, button text, icon activation and the
 * click listener from all three fields at once. An error takes precedence: while hasError is true
 * the progress views are hidden and the button offers retry. The constructor inflates the layout,
 * copies styled attributes and ends with one updateForState so the initial state is drawn.
 */
package com.gardenor.food.design

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.garritia.tdg.R
import com.gardenor.food.util.TypedArrayBinder
import androidx.core.widget.TextViewCompat
import app.binding.ProgressButtonBinding
import app.design.listeners.LoadingPopupRetryListener
import app.design.listeners.LoadingPopupToggleListener
import com.google.android.material.theme.overlay.MaterialThemeOverlay

/**
 * The context is wrapped with the theme overlay before the superclass sees it, so the later
 * context.obtainStyledAttributes call also reads from the overlaid theme.
 */
class LoadingPopup(ctx: Context, attrs: AttributeSet?) : ConstraintLayout(
    MaterialThemeOverlay.wrap(ctx, attrs, R.attr.loadingPopupStyle, 0),
    attrs, R.attr.loadingPopupStyle, 0
) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until the first setPercentage call; while null, updateForState never makes the
     * percentage text visible.
     */
    private var percentage: Int? = null
    private var paused = false
    private var hasError = false

    private val pauseButtonText: String?
    private val resumeButtonText: String?
    private val errorText: String?

    private val binding: ProgressButtonBinding

    var onPause: PauseListener? = null
    var onUnpause: UnpauseListener? = null
    var onRetry: RetryListener? = null

    /**
     * Underlines the whole text with a single span. A null text clears both the label and the
     * icon's content description.
     */
    private fun setButtonText(text: String?) {
        var s: SpannableString? = null
        if (text != null) {
            s = SpannableString(text)
            s.setSpan(UnderlineSpan(), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.buttonText.text = s
        binding.buttonIcon.contentDescription = text
    }

    /**
     * Holds this view's monitor while rebuilding. Each call installs a new click listener,
     * replacing the previous one.
     */
    @Synchronized
    fun updateForState() {
        if (hasError) {
            binding.errorText.isVisible = true
            binding.progressIndicator.isVisible = false
            binding.percentageText.isVisible = false

            binding.buttonFlow.setOnClickListener(LoadingPopupRetryListener(this))
            // The icon is activated in the error state here and, in the other branch, while
            // paused.
            binding.buttonIcon.isActivated = true
            setButtonText(errorText)
        } else {
            binding.errorText.isVisible = false

            val percentage = percentage
            binding.progressIndicator.isVisible = true
            // Without a percentage the indicator is shown, but its progress and the percentage
            // text's visibility are left as they were.
            if (percentage != null) {
                binding.progressIndicator.setProgress(percentage, !paused)
                binding.percentageText.isVisible = true
                // For example, setPercentage(42) formats the percentage string resource with 42;
                // no range check is made on the value.
                binding.percentageText.text = binding.percentageText.resources.getString(R.string.percentage, percentage)
            }
            binding.buttonIcon.isActivated = paused
            setButtonText(if (!paused) pauseButtonText else resumeButtonText)
            binding.buttonFlow.setOnClickListener(LoadingPopupToggleListener(!paused, this))
        }
    }

    fun setHasError(error: Boolean) {
        if (error != hasError) {
            hasError = error
            updateForState()
        }
    }

    fun setPercentage(value: Int) {
        val currentPercentage = percentage
        // The null check makes the first call always apply, even for 0.
        if (currentPercentage == null || value != currentPercentage) {
            percentage = value
            updateForState()
        }
    }

    fun setPaused(pause: Boolean) {
        if (paused != pause) {
            paused = pause
            updateForState()
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_popup, this)
        binding = ProgressButtonBinding.bind(this)

        val a =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingPopup, R.attr.loadingPopupStyle, 0)
        binding.titleText.text = a.getText(R.styleable.LoadingPopup_lpTitle)
        TypedArrayBinder.bindTextAppearance(a, binding.titleText, R.styleable.LoadingPopup_lpTitleTextAppearance)
        // Without a title icon, the icon view is hidden rather than left empty.
        a.getDrawable(R.styleable.LoadingPopup_lpTitleIcon)?.let {
            binding.icon.setImageDrawable(it)
        } ?: run {
            binding.icon.isVisible = false
        }
        binding.errorText.text = a.getText(R.styleable.LoadingPopup_lpError)
        TypedArrayBinder.bindTextAppearance(a, binding.errorText, R.styleable.LoadingPopup_lpErrorTextAppearance)
        val percentageTextAppearance = a.getResourceId(R.styleable.LoadingPopup_lpPercentageTextAppearance, 0)
        TextViewCompat.setTextAppearance(binding.percentageText, percentageTextAppearance)
        TextViewCompat.setTextAppearance(binding.fakePercentageText, percentageTextAppearance)
        TextViewCompat.setTextAppearance(binding.buttonText, a.getResourceId(R.styleable.LoadingPopup_lpButtonTextAppearance, 0))
        binding.buttonIcon.setImageDrawable(a.getDrawable(R.styleable.LoadingPopup_lpButtonIcon))

        // Button strings are copied into fields before recycle because updateForState reads them
        // on every rebuild.
        errorText = a.getString(R.styleable.LoadingPopup_lpErrorButtonText)
        pauseButtonText = a.getString(R.styleable.LoadingPopup_lpPauseText)
        resumeButtonText = a.getString(R.styleable.LoadingPopup_lpUnpauseText)
        a.recycle()

        // Draws the starting state: no error, not paused and no percentage.
        updateForState()
    }

    interface RetryListener

    interface PauseListener

    interface UnpauseListener
}
