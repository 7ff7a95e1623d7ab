package com.gardenor.food.recipe.full

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imagetype.ImageTypeViewModel
import app.recipe2.PlayerBarScrollListener
import app.recipe2.PlayerContainerBinder
import app.recipe2.RecipeAdapter
import app.recipe2.RecipeStepResultListener
import app.recipe2.ToolbarVisibilityUpdater
import app.registration.ActivityResultHandler
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.databinding.FragmentRecipeBinding
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import com.gardenor.food.recipe.step.RecipeStepsContract
import imageresource.ImageCaptureContract
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import app.list2.ScrollToTopListener
import kotlinx.coroutines.launch

/**
 * One recipe's content, shown by [RecipeActivity] and by each classic page of the recipe pager; it
 * takes the recipe as its "info" argument (an ItemInfo.Single), which [viewModel] reads. While its
 * view exists it hands the view model's events to the collectors named after it (the comment and
 * rating screen, the picture type dialog and the capture, the timer's end, the intents, the screen
 * hits, the comments screen, the player mode).
 */
class RecipeFragment : Fragment(R.layout.fragment_recipe), PlayerContainerBinder {

    // Made by the activity's factory (the graph's view models, with this fragment's "info").
    val viewModel: RecipeViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    val displayViewModel: BaseRecipeDisplayViewModel by activityViewModels()
    private val imageTypeViewModel: ImageTypeViewModel by activityViewModels()
    private val reportCommentViewModel: ReportCommentViewModel by activityViewModels()

    lateinit var dataBinding: FragmentRecipeBinding

    /** The comment and rating screen; its result reloads the comments. */
    val commentRateLauncher = registerForActivityResult(CommentAndRateContract()) { onCommentResult(it) }

    /** The step-by-step (cooking) mode; what its last step sent comes back as a comment result. */
    val recipeStepLauncher = registerForActivityResult(RecipeStepsContract(), RecipeStepResultListener(this))

    /** The camera or the picker; the picture taken goes to the view model. */
    val imageCaptureLauncher = registerForActivityResult(ImageCaptureContract(), ActivityResultHandler(this, 1))

    /** Signing in, asked by a visitor's rating; once signed in, the rating (or the picture) goes on. */
    val loginLauncher = registerForActivityResult(AuthResultContract(), LoginResultCallback<LoginResult?>(this, this))

    /** Sends the picture taken, once the member is logged in (its view model comes from the activity's factory). */
    val pictureLifecycleObserver = RecipeFragmentSendPictureAction().also { lifecycle.addObserver(it) }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** The header's video slide: its container is where the activity embeds the recipe's player. */
    override fun bind(view: PlayerContainerView) {
        (activity as? BaseRecipeDisplayActivity)?.attachPlayerView(view)
    }

    /** A comment or a rating was sent (here or from the last step): the comment list shows it. */
    fun onCommentResult(result: CommentAndRateContract.Result?) {
        if (result is CommentAndRateContract.Result.Success) viewModel.reloadItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding = FragmentRecipeBinding.bind(view)
        val manager = LinearLayoutManager(requireContext())
        dataBinding.recipeContent.layoutManager = manager
        dataBinding.recipeContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                viewModel.firstVisiblePosition.value = manager.findFirstVisibleItemPosition()
                viewModel.lastVisiblePosition.value = manager.findLastVisibleItemPosition()
                // Only the page on show fades the toolbar: a pager keeps its neighbours (at their own scroll), which would undo it.
                if (isResumed) displayViewModel.playbackProgress.value = computeFadeFraction(this@RecipeFragment, recyclerView)
            }
        })
        val adapter = RecipeAdapter(this)
        // The recipe's rows come in above the loading row: the list goes back to its top, as the app's lists do.
        adapter.registerAdapterDataObserver(ScrollToTopListener(dataBinding.recipeContent))
        // Scrolled past the header, the recipe's video goes to the player bar.
        dataBinding.recipeContent.addOnScrollListener(PlayerBarScrollListener(viewModel, manager))
        dataBinding.recipeContent.adapter = adapter
        viewModel.init()

        val scope = viewLifecycleOwner.lifecycleScope
        viewCreatedCoroutine(scope, this, manager)
        // The rows; a banner's place shows once its banner has loaded.
        scope.launch { viewModel.getItems().collect { rows -> adapter.submitList(rows.filter(viewModel::shouldDisplay)) } }
        scope.launch { collectRecipeSteps(viewModel.cookingModeEvents, this@RecipeFragment) }
        scope.launch { collectCommentAndRate(viewModel.ratingEvents, this@RecipeFragment) }
        scope.launch { collectDialogs(viewModel.actionEvents, this@RecipeFragment) }
        scope.launch { collectImageTypeSelections(imageTypeViewModel.selectionEvents, this@RecipeFragment) }
        scope.launch { viewModel.imageCaptureEvents.collectImageCaptures(this@RecipeFragment) }
        scope.launch { collectSendPicture(viewModel.sendPictureEvents, this@RecipeFragment) }
        // The recipe's video picks the page's player (by its source's type) and goes to it; without one, none.
        scope.launch { viewModel.videoEvents.collect { displayViewModel.videoState.value = it?.video?.type; it?.let { displayViewModel.playWhenReady(it.toMediaItem()) } } }
        scope.launch { viewModel.noVideoEvents.collect { displayViewModel.videoState.value = null } }
        scope.launch { viewModel.recipeActionEvents.collectTimerEnded(this@RecipeFragment) }
        scope.launch { collectIntentLaunches(viewModel.intentEvents, this@RecipeFragment) }
        scope.launch { collectCommentDialog(viewModel.commentReportEvents, this@RecipeFragment) }
        scope.launch { reportFlowCoroutine(reportCommentViewModel.resultEvents, this@RecipeFragment) }
        // A related recipe tapped opens its own page.
        scope.launch { viewModel.openRecipeEvents.collect { launchRecipeFromFragment(it) } }
        scope.launch { collectWhenResumed(viewModel.trackingEvents, this@RecipeFragment) }
        scope.launch { collectPictureResult(viewModel.snackbarEvents, this@RecipeFragment) }
        // The activity's toolbar and menu follow the recipe shown: the page on show (resumed), not its neighbours.
        scope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectRecipeValues(viewModel.contentState.mapNotNull { it.recipe }, this@RecipeFragment) } }
        // Once the recipe is loaded and laid out, its screen timing ends.
        scope.launch { layoutFlowCoroutine(viewModel.isLoaded.filter { it }, this@RecipeFragment) }
        scope.launch { viewModel.loginEvents.collect { loginLauncher.launch(it) } }
        // Only the page on show moves the player: a pager keeps its neighbours (at their own scroll), which would undo it.
        scope.launch { viewModel.toastEvents.collect { if (isResumed) displayViewModel.setPlayerMode(it) } }
        scope.launch { collectHomeNavigation(viewModel.navigateEvents, this@RecipeFragment) }
        scope.launch { collectRecipeLoad(viewModel.timerEvents, this@RecipeFragment) }
        scope.launch { viewModel.collectionEvents.collectRecipeImages(this@RecipeFragment) }
        // The page's screen hit and its indexing, once its recipe is there.
        TagScreenCoroutine(scope, viewModel).run()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setActive(true)
        // The page brought on show sets the toolbar for its own scroll.
        viewLifecycleOwner.lifecycleScope.launch { ToolbarVisibilityUpdater(this@RecipeFragment, dataBinding.recipeContent)() }
    }

    override fun onPause() {
        viewModel.setActive(false)
        super.onPause()
    }

    companion object {
        /**
         * How far the recipe's first row (its header) has scrolled away: 0 while it shows whole, 1
         * once it is gone; the toolbar fades in by it.
         */
        fun computeFadeFraction(fragment: RecipeFragment, recyclerView: RecyclerView): Float {
            val first = recyclerView.getChildAt(0) ?: return 0f
            if (recyclerView.getChildAdapterPosition(first) > 0) return 1f
            val height = first.height.takeIf { it > 0 } ?: return 0f
            return (-first.top.toFloat() / height).coerceIn(0f, 1f)
        }
    }
}
