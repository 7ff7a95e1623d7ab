package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import app.poll.PollEndItem
import com.garritia.tdg.R
import com.google.android.material.button.MaterialButton

/** Data binding of item_poll_end: the poll's thanks, with the button that closes it. */
class ItemPollEndBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<PollEndItem>(bindingComponent, root, PollEndItem::class.java) {
    val close: MaterialButton = root.requireViewById<MaterialButton>(R.id.close)

    init {
        close.setOnClickListener { viewModel?.onClose() }
    }

    override fun bind(item: PollEndItem?) {}
}
