package app.poll

import poll.PollListener

/** The poll's last row but one: the member may leave an email address, or close the poll. */
class PollEmailItem(val listener: PollListener) {
    fun onSubmit(email: String) = listener.onPollEmailSubmitted(email)

    fun onClose() = listener.closePoll()
}
