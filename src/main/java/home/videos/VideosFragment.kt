/*
 * Sets up the home videos list screen. It hands the base list fragment its view model, the
 * recycler view from the view binding, an adapter, a layout config and a banner ad container, each
 * built from this fragment.
 */
package home.videos

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import app.binding.BaseHomeVideosBinding
import base.BaseListFragment
import com.garritia.tdg.R
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.util.databinding.FragmentViewBindingProperty

class VideosFragment : BaseListFragment<LightRecipe, HomeRecipesVideosListViewModel>() {

    /**
     * The delegate is built from the binding class, and dataBinding reads through it, so views
     * such as list and contentContainer come from that binding.
     */
    private val bindingDelegate = FragmentViewBindingProperty<VideosFragment, BaseHomeVideosBinding>(BaseHomeVideosBinding::class.java)
    override val dataBinding by bindingDelegate

    val title: String
        get() = "Videos"

    val screenId: Int
        get() = R.id.videos

    override val viewModel by viewModels<HomeRecipesVideosListViewModel>()
    override val recyclerView
        get() = dataBinding.list
    val contentContainer
        get() = dataBinding.contentContainer

    override fun createAdapter() = VideosItemFactory(this)

    override fun createLayoutConfig() = VideosListConfig(this)

    /**
     * Banner ads in this list are inflated into the recycler view passed as parent.
     */
    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): AdContainer {
        return DfpBannerContainer.inflate(inflater, parent)
    }
}
