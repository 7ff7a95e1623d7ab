package app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view the app's own image views extend (tinting and vector support of AppCompat).
 */
open class BaseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr)
