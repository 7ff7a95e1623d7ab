/*
 * Shows the search result count from a SearchResultCountState. Its count flow is registered under
 * id 0, so later values are observed and formatted again through the search_result_count string.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import com.garritia.tdg.R
import search.SearchResultCountState

/** Data binding of headers_search_result_count: the number of recipes found, as it changes. */
class HeadersSearchResultCountBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<SearchResultCountState>(bindingComponent, root, SearchResultCountState::class.java, 1) {
    val count = root as TextView

    override fun bind(item: SearchResultCountState?) {
        val flow = item?.count
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
        // A null item clears both the registration and the text.
        count.text = flow?.let { root.context.getString(R.string.search_result_count, it.value) }
    }
}
