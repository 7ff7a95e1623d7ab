package app.poll

import poll.PollListener

/** The poll's thanks; its button closes the poll. */
class PollEndItem(val listener: PollListener) {
    fun onClose() = listener.closePoll()
}
