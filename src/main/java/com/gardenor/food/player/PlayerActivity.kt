/*
 * Hosts one video player fragment in a data-bound screen and swaps it whenever the view model
 * reports a new playback type. onCreate binds the layout and then collects three view model
 * streams. Hidden events close the activity, and item events go to the current player. A playback
 * type change drops a player that can't handle the new type and attaches a new fragment to the
 * player container. The companion builds the launch intent.
 */
package com.gardenor.food.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garritia.tdg.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.Video
import app.binding.ActivityPlayerBinding
import kotlinx.coroutines.launch
import app.player.PlayerFragment
import app.player3.AbstractPlayerFragment
import model.PlayerConfig
import app.player2.PlayerBaseActivity
import app.player3.componentClass

class PlayerActivity : PlayerBaseActivity() {
    override fun usesToolbar(): Boolean = true

    override val rootView: View
        get() = binding.root

    /**
     * Assigned in onCreate, so rootView must not be read before then, or the lateinit access
     * throws.
     */
    private lateinit var binding: ActivityPlayerBinding
    private val viewModel by viewModels<PlayerViewModel>()
    /**
     * Stays null until a non-null playback type arrives, so item events that come earlier are
     * dropped by the safe call.
     */
    private var player: AbstractPlayerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        lifecycleScope.launch {
            // Collected outside repeatOnLifecycle, so it lasts as long as lifecycleScope and
            // finishes on any emission.
            launch { viewModel.hiddenEvents.collect { finish() } }
            // Keeps the item and type collectors running while the activity is at least CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.itemEvents
                        .collect { item ->
                            player?.playVideo(item, false)
                        }
                }
                launch {
                    viewModel.playbackTypes
                        .collect { type ->
                            val currentPlayer = player
                            if (currentPlayer != null) {
                                // Keep the current player when it already handles this video type
                                if (type?.componentClass?.isInstance(currentPlayer) == true) {
                                    return@collect
                                } else {
                                    // The old fragment is removed before its replacement is built.
                                    // A null type leaves no player after removal.
                                    supportFragmentManager.beginTransaction().remove(currentPlayer)
                                        .commit()
                                }
                            }
                            // For example, NATIVE yields PlayerFragment and DAILYMOTION yields
                            // DailymotionPlayerFragment, while null leaves player null.
                            player = when (type) {
                                null -> null
                                Video.SourceType.NATIVE -> PlayerFragment()
                                Video.SourceType.DAILYMOTION -> DailymotionPlayerFragment()
                            }?.also {
                                // Used as fullScreenOrientation: -1 when the easy_is_tablet
                                // resource is true, otherwise 1.
                                val safeGravity =
                                    if (resources.getBoolean(R.bool.easy_is_tablet)) -1 else 1
                                // Hands the new fragment the dedicated container, the view model's
                                // event listener and the fragment manager.
                                it.attachPlayer(
                                    PlayerConfig(
                                        playerMode = "dedicated",
                                        dedicatedContainer = binding.playerContainer,
                                        fullScreenOrientation = safeGravity
                                    ),
                                    viewModel.playerEventsListener,
                                    supportFragmentManager
                                )
                            }
                        }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the extras under the keys "type", "info" and "nav_origin", where type may be
         * null, and clears the intent data.
         */
        fun Context.createIntent(type: String?, info: ItemInfo.Single<*>, navOrigin: String): Intent {
            val bundle = bundleOf(
                "type" to type,
                "info" to info,
                "nav_origin" to navOrigin
            )
            return Intent(this, PlayerActivity::class.java).putExtras(bundle).setData(null)
        }
    }
}
