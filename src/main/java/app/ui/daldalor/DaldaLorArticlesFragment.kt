/*
 * Shows DaldaLor articles as a horizontal list and shares an activity-scoped view model with its
 * host. On creation it registers its own article list view model with that shared view model. Once
 * the view exists, it sizes the progress space and opens an article screen for each article event.
 * The inner configurator returned from createLayoutConfig supplies the list layout, padding and
 * item spacing.
 */
package app.ui.daldalor

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garritia.tdg.R
import app.binding.FragmentDaldaLorArticlesBinding
import app.list2.ListConfigurator
import base.BaseListFragment
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.daldaLor.articles.ArticleItemBinder
import com.gardenor.food.daldaLor.articles.ArticleListViewModel
import com.gardenor.food.model.LightArticle
import com.gardenor.util.databinding.FragmentViewBindingProperty
import dagger.hilt.android.AndroidEntryPoint
import decoration.BaseItemDecoration
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DaldaLorArticlesFragment : BaseListFragment<LightArticle, ArticleListViewModel>() {

    override val dataBinding: FragmentDaldaLorArticlesBinding by FragmentViewBindingProperty<DaldaLorArticlesFragment, FragmentDaldaLorArticlesBinding>(FragmentDaldaLorArticlesBinding::class.java)
    /**
     * activityViewModels shares one instance with the hosting activity, while viewModels scopes
     * the list view model to this fragment alone.
     */
    private val daldaLorViewModel: DaldaLorViewModel by activityViewModels()
    private val articleListViewModel: ArticleListViewModel by viewModels()

    /**
     * Returns the same object as dataBinding, typed as ViewDataBinding.
     */
    fun getBinding(): ViewDataBinding {
        return dataBinding
    }

    override fun createAdapter() = ArticleItemBinder(this)

    override val recyclerView: RecyclerView get() = dataBinding.list

    override val viewModel: ArticleListViewModel get() = articleListViewModel

    override fun createLayoutConfig() = ArticleListLayoutConfig()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity-scoped view model keeps this fragment's list view model under the channel
        // articles id. The put runs again each time the fragment is created.
        daldaLorViewModel.subLists.put(
                R.id.branded_channel_articles,
                articleListViewModel
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the progress space height to the small card default size, in pixels.
        dataBinding.progressSpace.updateLayoutParams<ViewGroup.LayoutParams> {
            height = resources.getDimensionPixelSize(R.dimen.small_card_default_size)
        }

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                articleListViewModel.articleEvents.collect { event ->
                    ArticleActivity.startFromFragment(this@DaldaLorArticlesFragment, event)
                }
            }
        }
    }

    /**
     * As an inner class it reads the fragment's resources and calls requireContext, which throws
     * if the fragment is not attached.
     */
    inner class ArticleListLayoutConfig : ListConfigurator<LightArticle, ArticleListViewModel>(requireContext()) {
        private val margin: Int = resources.getDimensionPixelOffset(R.dimen.default_margin)
        private val decorations: Array<RecyclerView.ItemDecoration> = arrayOf(HorizontalMarginDecoration())

        override val layoutId: Int
            get() = R.layout.fragment_brand_channel_articles

        override val spanCount: Int
            get() = 0

        override val orientation: Int = RecyclerView.HORIZONTAL

        override val paddingSize: Int
            get() = margin

        override fun getItemDecorations(): Array<RecyclerView.ItemDecoration>? {
            return decorations
        }

        // The first item is offset by the default margin, the others by the horizontal margin.
        private inner class HorizontalMarginDecoration : BaseItemDecoration() {

            private val horizontalMargin: Int = resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, itemCount: Int) {
                // Only the left edge is offset. For example, with margin 16 px and
                // horizontalMargin 8 px, positions 0, 1 and 2 get left offsets of 16, 8 and 8.
                outRect.set(if (position == 0) margin else horizontalMargin, 0, 0, 0)
            }
        }
    }

    companion object {
    }
}
