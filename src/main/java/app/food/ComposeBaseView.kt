package app.food

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import app.list2.BindingViewHolder

/**
 * A list row drawn by Compose: the row is a ComposeView that shows [Content] for the view model
 * the adapter binds (nothing while none is bound), in the app's theme.
 */
abstract class ComposeBaseView<VM : Any>(context: Context, lifecycleOwner: LifecycleOwner) :
    BindingViewHolder(ComposeView(context), lifecycleOwner) {

    val view: View get() = itemView

    @Composable
    abstract fun Content(viewModel: VM)

    override fun onBind(viewModel: Any?) {
        super.onBind(viewModel)
        @Suppress("UNCHECKED_CAST")
        val bound = viewModel as VM?
        (itemView as ComposeView).setContent { if (bound != null) AppTheme { Content(bound) } }
    }
}
