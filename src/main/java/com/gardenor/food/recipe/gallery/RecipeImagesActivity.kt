package com.gardenor.food.recipe.gallery

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import com.gardenor.food.base.BaseActivity
import com.garritia.tdg.R

class RecipeImagesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipe_image)
        // Lets the layout draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Throws if the layout has no image_container.
     */
    override val rootView: View get() = ActivityCompat.requireViewById(this, R.id.image_container)

    companion object
}
