package app.search2

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.garritia.tdg.R

/**
 * A search bar (the search tab's, the favorites'): the text field of the search, with the layout's
 * android:hint (the search tab's by default), and a button that clears it.
 */
class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val searchInput = EditText(context).apply {
        id = R.id.search_input
        val hint = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        setHint(hint.getText(0) ?: context.getString(R.string.search_hint))
        hint.recycle()
        inputType = InputType.TYPE_CLASS_TEXT
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        isSingleLine = true
    }
    val clearButton = Button(context).apply { setText(R.string.search_clear) }

    init {
        orientation = HORIZONTAL
        // Takes the focus that the field gives up (off touch mode, a cleared focus goes to the first focusable view),
        // so that clearing the search does not enter the field, and start a search, again.
        isFocusableInTouchMode = true
        addView(searchInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Empties the field. */
    fun reset() {
        searchInput.text.clear()
    }

    /** Puts the cursor in the field, with the keyboard. */
    fun focus() {
        searchInput.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(searchInput, 0)
    }

    // The names the favorites' search screen calls them by.
    val input: EditText get() = searchInput

    fun clear() = reset()

    fun focusInput() = focus()
}
