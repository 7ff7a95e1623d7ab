package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import com.garritia.tdg.R
import com.gardenor.core.list.BR
import search.SearchResultCountState

/** Data binding of headers_search_result_count: the number of recipes found, as it changes. */
class HeadersSearchResultCountBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {
    val count = root as TextView

    private var dirty = true

    var countState: SearchResultCountState? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        countState = value as SearchResultCountState?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirty = true }
        return true
    }

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val flow = countState?.count
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
        count.text = flow?.let { root.context.getString(R.string.search_result_count, it.value) }
    }
}
