/*
 * Button listener that dismisses the given report dialog, allowing state loss, whichever button
 * fired.
 */
package comment.report

import android.content.DialogInterface

class DismissClickListener(private val dialog: ReportCommentDialogFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, which: Int) {
            dialog.dismissAllowingStateLoss()
        }
    }
