package home.videos

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import app.binding.BaseHomeVideosBinding
import com.garritia.tdg.R
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty

class VideosFragment : BaseListFragment() {

    /**
     * The list and contentContainer views are read through this binding on every access, so they
     * are usable only while the fragment's view exists.
     */
    private val bindingDelegate = FragmentViewBindingProperty(BaseHomeVideosBinding::class.java)
    private val dataBinding by bindingDelegate

    override val title: String
        get() = "Videos"

    override val screenId: Int
        get() = R.id.videos

    /**
     * This view model is scoped to this fragment, unlike the timer dialog's activity-scoped one.
     */
    override val viewModel by viewModels<HomeRecipesVideosListViewModel>()
    override val recyclerView
        get() = dataBinding.list
    override val contentContainer
        get() = dataBinding.contentContainer
    override val viewDataBinding: ViewDataBinding
        get() = dataBinding

    override fun createAdapter() = VideosItemFactory(this)

    override fun createLayoutConfig() = VideosListConfig(this)

    /**
     * The banner is inflated against the RecyclerView that will host it.
     */
    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): AdContainer {
        return DfpBannerContainer.inflate(inflater, parent)
    }
}
