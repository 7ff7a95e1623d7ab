package app.binding

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import app.poll.PollEmailItem
import com.garritia.tdg.R
import com.google.android.material.button.MaterialButton

/** Data binding of item_poll_email: the email field with its send button, and the button that closes the poll. */
class ItemPollEmailBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<PollEmailItem>(bindingComponent, root, PollEmailItem::class.java) {
    val email: EditText = root.requireViewById<EditText>(R.id.email)
    val send: MaterialButton = root.requireViewById<MaterialButton>(R.id.send)
    val close: MaterialButton = root.requireViewById<MaterialButton>(R.id.close)

    init {
        send.setOnClickListener { viewModel?.onSubmit(email.text.toString().trim()) }
        close.setOnClickListener { viewModel?.onClose() }
    }

    override fun bind(item: PollEmailItem?) {}
}
