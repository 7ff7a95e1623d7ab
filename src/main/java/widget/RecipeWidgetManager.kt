package widget

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import preferences.PreferenceHolder

/** The recipe widgets, as the graph hands them out. Nothing in the app reads more of it yet. */
class RecipeWidgetManager(val context: Context, val preferences: PreferenceHolder, val scope: LifecycleCoroutineScope)
