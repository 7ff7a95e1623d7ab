package app.poll

import com.gardenor.food.model.PollStep
import poll.PollListener

/** A yes-or-no question of the poll; the answer goes to [listener]. */
class PollChoiceItem(val step: PollStep.Boolean, val listener: PollListener) {
    val question = step.question

    fun onChoice(choice: Boolean) = listener.onPollChoice(choice)
}
