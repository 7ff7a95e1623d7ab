/*
 * Shows one special channel by passing the intent's parcelable channel and optional bitmap to
 * SpecialChannelViewModel.init, then reacting to the view model's LiveData. Each channel emission
 * walks every SectionType and adds, replaces or removes that type's list fragment. Other LiveData
 * streams open a recipe, a link or a YouTube video, show a toast or return to favorites. A recipe
 * started for a result can report back through onActivityResult, which asks the view model to
 * return to favorites. All observers are registered before init is called, and binding.viewModel
 * is set last.
 */
package com.garritia.tdg.view.channel.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.comscore.Analytics
import com.garritia.tdg.R
import com.garritia.tdg.data.models.SectionType
import com.garritia.tdg.data.models.SpecialChannel
import com.garritia.tdg.databinding.ActivitySpecialChannelBinding
import com.garritia.tdg.helper.customtabs.CustomTabsActivityHelper
import com.garritia.tdg.helper.customtabs.customTabsPackage
import com.garritia.tdg.helper.image.BitmapStore
import com.garritia.tdg.helper.image.obtainBitmap
import com.garritia.tdg.helper.image.storeBitmap
import com.garritia.tdg.view.activities.home.EXTRA_NEEDS_CLOSING
import com.garritia.tdg.view.activities.home.returnToFavorites
import com.garritia.tdg.view.activities.recipe.RecipeActivity
import com.garritia.tdg.view.activities.recipe.YouTubeActivity
import com.garritia.tdg.view.channel.lists.articles.ArticleListFragment
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListFragment
import com.garritia.tdg.view.channel.lists.products.ProductListFragment
import com.garritia.tdg.view.channel.lists.recipe.RecipeListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SpecialChannelActivity: Hilt_SpecialChannelActivity() {

    /**
     * Scoped by viewModels(), so it outlives configuration changes and its latest channel is
     * delivered again to the new activity's observer.
     */
    private val viewModel: SpecialChannelViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CustomTabsActivityHelper().attach(this)
        val binding = DataBindingUtil.setContentView<ActivitySpecialChannelBinding>(this, R.layout.activity_special_channel)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Pushes the toolbar below the status bar by its top inset, then consumes the system
        // window insets so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { view, insets ->
            binding.toolbar.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
            }
            insets.consumeSystemWindowInsets()
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.lifecycleOwner = this

        // distinctUntilChanged drops an emission equal to the previous one, so an unchanged
        // channel does not rerun the fragment transactions; a null channel does nothing.
        viewModel.channel.distinctUntilChanged().observe(this, Observer { channel ->
            channel?.let {
                // Each SectionType has one container whose view id is type.id, so the fragment
                // found there is the one currently shown for that type.
                for (type in SectionType.values()) {
                    val section = channel.section(type)
                    val fragment = supportFragmentManager.findFragmentById(type.id)
                    // A section missing from the channel removes its fragment; a missing section
                    // with no fragment needs no work.
                    if (section == null && fragment != null) {
                        supportFragmentManager.beginTransaction().run {
                            remove(fragment)
                            commit()
                        }
                    }
                    else if (section != null) {
                        // The tag joins the type's string form and the section id, so for section
                        // 7 it ends in _7, and a new channel with the same section id for that
                        // type keeps the existing fragment.
                        val tag = "${type}_${section.id}"
                        // Built on every pass but committed only when added or replaced; if the
                        // shown fragment's tag already matches, it is discarded.
                        val newFragment: Fragment = when (type) {
                            SectionType.HIGHLIGHT -> HighlightsListFragment.newInstance(channel.id, section.id)
                            SectionType.PRODUCT -> ProductListFragment.newInstance(channel.id, section.id)
                            SectionType.ARTICLE -> ArticleListFragment.newInstance(channel.id, section.id)
                            SectionType.RECIPE -> RecipeListFragment.newInstance(channel.id, section.id)
                        }
                        // Replace only when the shown fragment belongs to another section
                        if (fragment != null && fragment.tag != tag) {
                            supportFragmentManager.beginTransaction().run {
                                replace(type.id, newFragment, tag)
                                commit()
                            }
                        } else if (fragment == null) {
                            supportFragmentManager.beginTransaction().run {
                                add(type.id, newFragment, tag)
                                commit()
                            }
                        }
                    }
                }
            }
        })
        viewModel.openRecipeEvent.observe(this, Observer { data ->
            if (data != null) {
                val (recipe, isEmpty, image) = data
                // The bitmap goes into BitmapStore and only its id, as a string, travels in the
                // extras; a null id gives a null image extra.
                val id = BitmapStore.storeBitmap(image)
                // The key depends on the flag, emptyRecipe when isEmpty is true and recipe
                // otherwise, so RecipeActivity has to read the matching one.
                val bundle = bundleOf((if (isEmpty) "emptyRecipe" else "recipe") to recipe, "image" to id?.toString())
                val intent = Intent(this@SpecialChannelActivity, RecipeActivity::class.java).putExtras(bundle).setData(null)
                // Started with GLOBAL_RC so onActivityResult can recognise the recipe's result.
                startActivityForResult(intent, GLOBAL_RC, null)
            }
        })
        viewModel.openLinkEvent.observe(this, Observer { uri ->
            if (uri != null) {
                val intent = CustomTabsIntent.Builder().apply {
                    setToolbarColor(ContextCompat.getColor(this@SpecialChannelActivity, R.color.colorPrimary))
                }.build()
                // With no Custom Tabs package the uri opens through a plain ACTION_VIEW intent;
                // otherwise the tab, colored with colorPrimary, is pinned to that package.
                val packageName = customTabsPackage
                if (packageName == null) {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } else {
                    intent.intent.setPackage(packageName)
                    intent.launchUrl(this@SpecialChannelActivity, uri)
                }
            }
        })
        viewModel.openYoutubeVideoEvent.observe(this) { youtubeId ->
            if (youtubeId != null) {
                val bundle = bundleOf("youtubeId" to youtubeId)
                val intent = Intent(this, YouTubeActivity::class.java).putExtras(bundle).setData(null)
                startActivity(intent, null)
            }
        }
        // The emitted value is ignored, so every emission shows the toast.
        viewModel.linkErrorEvent.observe(this, Observer {
            Toast.makeText(this, R.string.link_error, Toast.LENGTH_SHORT).show()
        })
        viewModel.returnToFavoritesEvent.observe(this, Observer {
            returnToFavorites()
        })

        // A missing channel extra skips init, and the stored image is then not read either.
        val channel = intent.getParcelableExtra<SpecialChannel>(CHANNEL)
        channel?.let {
            // Reads the bitmap back under the same image key getIntent stored it with.
            viewModel.init(channel, intent?.obtainBitmap("image"))
        }
        // Assigned after init, so the layout binds to a view model that already holds the channel.
        binding.viewModel = viewModel
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes the activity, the same as the toolbar's navigation click.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Paired with notifyExitForeground in onPause, so comScore sees each visible stretch of
        // this screen.
        Analytics.notifyEnterForeground()
    }

    override fun onPause() {
        super.onPause()
        Analytics.notifyExitForeground()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a canceled result with needsClosing set to true leads back to favorites.
        // Missing data or a missing extra does nothing.
        if (requestCode == GLOBAL_RC && resultCode == Activity.RESULT_CANCELED && data?.getBooleanExtra(EXTRA_NEEDS_CLOSING, false) == true) {
            viewModel.returnToFavorites()
        }
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun getIntent(context: Context, channel: SpecialChannel, image: Bitmap? = null): Intent {
            val intent = Intent(context, SpecialChannelActivity::class.java).putExtra(CHANNEL, channel)
            return intent.storeBitmap("image", image)
        }

        private const val CHANNEL = "channel"

        /**
         * Request code used only for RecipeActivity; results carrying another code are ignored
         * here.
         */
        private const val GLOBAL_RC = 42
    }
}
