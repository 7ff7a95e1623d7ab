package favorite.search

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.garritia.tdg.R

/** The search bar over the favorites: a one-line text input and a button that clears it. */
class FavoriteSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val input: EditText = EditText(context).apply {
        id = R.id.favorite_search_input
        setSingleLine()
        hint = context.getString(R.string.favorite_search_hint)
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    private val clearButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_close)
        contentDescription = context.getString(R.string.top_bar_close)
        setOnClickListener { clear() }
    }

    init {
        orientation = HORIZONTAL
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun clear() {
        input.text.clear()
    }

    /** Puts the cursor in the input and shows the keyboard. */
    fun focusInput() {
        input.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
