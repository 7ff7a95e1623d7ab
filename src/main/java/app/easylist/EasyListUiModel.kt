package app.easylist

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.gardenor.core.list.common.ListViewModel

open class EasyListUiModel<T : Any, LVM : ListViewModel<T>>(viewModel: LVM) : ListUiModel<T, LVM>(viewModel) {
    /**
     * Resetting the flag first means init() always starts from an uninitialized view model, even
     * when this one was set up before.
     */
    init {
        // Clear the flag if it's still set before initializing the view model.
        if (viewModel.initialized) viewModel.initialized = false
        viewModel.init()
    }

    @Composable
    open fun isRefreshing(): Boolean = viewModel.refreshing.collectAsState().value

    /**
     * Kicks off the first data load if it is necessary and nothing is loading yet.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    fun loadFirstDataIfNecessary() {
        // Despite the names, hasMore holds the loading state and hasNext holds whether the list is
        // empty.
        val hasMore by viewModel.loading.collectAsState()
        val hasNext = viewModel.isEmpty()

        // Restarts whenever the view model or either state value changes.
        LaunchedEffect(viewModel, hasNext, hasMore) {
            // Skip when data exists or a load is running, so a recomposition never starts a second
            // first load.
            if (!viewModel.isEmpty() || hasMore) return@LaunchedEffect
            viewModel.loadFirstData()
        }
    }

    final override fun getLayoutPadding(): IntArray {
        return viewModel.getLayoutValues()
    }


    final override fun getLayoutMargins(): IntArray {
        return viewModel.getLayoutValues()
    }

}
