package daldalor.ui

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.LifecycleOwner
import app.food.ComposeBaseView
import com.garritia.tdg.R
import com.gardenor.food.home.daldalor.DaldaLorListViewModel

/** The home list's brand channels row: [DaldaLorListScreen] for the bound view model. */
class DaldaLorView(context: Context, lifecycleOwner: LifecycleOwner) :
    ComposeBaseView<DaldaLorListViewModel>(context, lifecycleOwner) {

    init {
        view.id = R.id.brand_channel_list_view_type
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Composable
    override fun Content(viewModel: DaldaLorListViewModel) {
        // 0: large tiles for the first channels and a strip of mini tiles for the rest.
        DaldaLorListScreen(viewModel, columns = 0)
    }
}
