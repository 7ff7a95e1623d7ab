package comment.report

import android.content.DialogInterface

/**
 * The positive button's listener until the dialog shows: the fragment then gives the button its own
 * click, which submits without closing the dialog.
 */
class SubmitClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
