package transition

import android.app.Activity
import androidx.core.app.ActivityOptionsCompat

/** The options that open a screen from [Activity] with the window's scene transition. */
object TransitionOptions {
    fun from(activity: Activity): ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
}
