/*
 * Shows a poll question and sends the chosen answer to the bound PollChoiceItem. bind only sets
 * the question text, while the two button listeners are set once and read the current viewModel at
 * tap time.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.poll.PollChoiceItem
import com.garritia.tdg.R
import com.google.android.material.button.MaterialButton

/** Data binding of item_poll_choice: a yes-or-no question of the poll, its two buttons answering it. */
class ItemPollChoiceBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<PollChoiceItem>(bindingComponent, root, PollChoiceItem::class.java) {
    val question: TextView = root.requireViewById<TextView>(R.id.question)
    val yes: MaterialButton = root.requireViewById<MaterialButton>(R.id.yes)
    val no: MaterialButton = root.requireViewById<MaterialButton>(R.id.no)

    init {
        // With no item bound a tap does nothing.
        yes.setOnClickListener { viewModel?.onChoice(true) }
        no.setOnClickListener { viewModel?.onChoice(false) }
    }

    override fun bind(item: PollChoiceItem?) {
        question.text = item?.question
    }
}
