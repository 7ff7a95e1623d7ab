/*
 * Gives HiltRecipeActivity the views of its player layout through one lazy binding. On a first
 * start it places a RecipeFragment in the container and passes it the intent's extras as
 * arguments.
 */
package com.gardenor.food.recipe.full

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.appcompat.widget.Toolbar
import app.binding.PlayerLayoutBinding2
import app.binding.TimerBinding
import app.recipe2.HiltRecipeActivity
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView

/**
 * The screen of one recipe: its content in a [RecipeFragment] (with the intent's "info"), under the
 * toolbar, above the timer bar, with the video player's containers.
 */
class RecipeActivity : HiltRecipeActivity() {

    /**
     * requireViewById throws if root_layout is absent, so the getters below must only be read
     * after setContentView has run.
     */
    private val binding by lazy { PlayerLayoutBinding2.bind(ActivityCompat.requireViewById(this, R.id.root_layout)) }

    override val recipeBinding: TimerBinding get() = binding.timer
    override val dedicatedContainer: PlayerContainerView get() = binding.dedicatedPlayerView
    override val defaultContainer: PlayerContainerView get() = binding.temporaryPlayerContainer
    override val pipContainer: PlayerContainerView get() = binding.pipContainer
    override val primaryBar: PlayerBarView get() = binding.playerBar
    override val secondaryBar: PlayerBarView get() = binding.temporaryPlayerBar
    override val toolbar: Toolbar get() = binding.toolbar
    override val rootView: View get() = binding.rootLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_full)
        // On a recreation the fragment manager restores the existing fragment, so adding another
        // is skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RecipeFragment::class.java, intent.extras)
                .commit()
        }
    }
}
