package model

/** Keeps every requested player mode as it is. */
object DefaultModeResolver : (String) -> String? {
    override fun invoke(mode: String): String? = mode
}
