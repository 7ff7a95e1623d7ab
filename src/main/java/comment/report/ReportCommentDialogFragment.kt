/*
 * Shows a dialog for reporting a comment, with the layout bound to an activity-scoped
 * ReportCommentViewModel. The positive button calls reportComment, its enabled state follows
 * canSubmit, and the dialog closes only when reportEvents emits. When authRequiredEvents emits, a
 * login screen is launched. A successful login retries the report and, for AuthMethod.CONNECTION,
 * shows a snackbar with the user's short name.
 */
package comment.report

import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.launchWithCompatOptions
import dagger.hilt.android.AndroidEntryPoint
import app.binding.DialogReportCommentBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.auth.AuthMethod
import app.auth.LoginArgs

@AndroidEntryPoint
class ReportCommentDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so the message and commentId outlive this dialog and persist
     * across its recreation.
     */
    private val viewModel: ReportCommentViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogReportCommentBinding>(
            layoutInflater, R.layout.dialog_report_comment, null, false
        )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.comments_report_title)
            setView(binding.root)
            setNegativeButton(android.R.string.cancel, DismissClickListener(this@ReportCommentDialogFragment))
            // The handler given here is replaced in onResume, so a tap reports without closing the
            // dialog.
            setPositiveButton(android.R.string.ok, SubmitClickListener())
        }.create()
    }

    override fun onResume() {
        super.onResume()
        // Replaces the positive button's default handler so the dialog is not dismissed automatically
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { viewModel.reportComment() }
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches CREATED.
     */
    private val loginLauncher =
        registerForActivityResult(AuthResultContract()) { result ->
            if (result is LoginResult.Success) {
                val connectionType = result.connectionType
                viewModel.reportComment()
                // Only CONNECTION logins show the snackbar. Other successful logins just retry the
                // report.
                if (connectionType === AuthMethod.CONNECTION) {
                    val caller: ActivityResultCaller = this
                    if (caller is BaseActivity) {
                        val string = caller.getString(R.string.connexion_ok_toast, result.user.shortName)
                        caller.showSnackbar(string)
                    } else if (caller is Fragment) {
                        Snackbar.make(
                            caller.requireView(),
                            caller.requireContext().getString(R.string.connexion_ok_toast, result.user.shortName),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Emissions arriving before the dialog or its button exists are dropped by the null-safe
        // casts.
        lifecycleScope.launchWhenCreated {
            launch {
                viewModel.canSubmit.collect {
                    (dialog as? AlertDialog)?.let { dialog ->
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let { button ->
                            button.isEnabled = it
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            with(viewModel) {

                // Both flows are collected as children of this coroutine, so they run side by side
                // and stop together with the lifecycle scope.
                authRequiredEvents
                    .onEach {
                        loginLauncher.launchWithCompatOptions(
                            requireActivity(),
                            LoginArgs(source = LoginSource.COMMENTS)
                        )
                    }
                    .launchIn(this@launch)

                reportEvents
                    .onEach {
                        // This allows dismissal when the event arrives after state has been saved,
                        // where a plain dismiss would throw.
                        dismissAllowingStateLoss()
                    }
                    .launchIn(this@launch)

                // A null arguments bundle yields 0L.
                commentId = arguments?.getLong("commentId") ?: 0L
                // The message is cleared only on a fresh start, so a shared view model drops an
                // earlier report's text while text typed before a configuration change survives.
                if (savedInstanceState == null) messageState.value = null
            }
        }
    }

    companion object
}
