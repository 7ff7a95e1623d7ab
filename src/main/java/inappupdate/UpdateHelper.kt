package inappupdate

/**
 * Base of the app's in-app update helper: the messages its update prompts show, how long to wait
 * before each new check, and the lowest app version still supported.
 */
abstract class UpdateHelper {

    /** Shown when the installed version is below the minimum and the update can't be refused. */
    abstract val forceCloseConfirmationMessage: String

    /** Shown once an update is downloaded, asking to install it. */
    abstract val installConfirmationMessage: String

    /** Days to wait before check number [checkIndex]: one more day after each check already made. */
    open suspend fun getDaysUntilCheck(checkIndex: Int): Int = checkIndex

    /** The lowest supported version code, or -1 when there is none. */
    abstract suspend fun getMinimumVersion(): Int
}
