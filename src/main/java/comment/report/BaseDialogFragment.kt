package comment.report

import androidx.appcompat.app.AppCompatDialogFragment

/** The base of the comment dialogs; their view models come from the host activity's factory. */
abstract class BaseDialogFragment : AppCompatDialogFragment()
