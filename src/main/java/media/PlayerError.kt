package media

/** An error of the player or of its ads: its message and, where the source gives one, its code. */
data class PlayerError(val message: String?, val code: String?)
