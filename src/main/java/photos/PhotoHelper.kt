package photos

import android.content.Context

/** The recipe photos the member takes, as the graph hands them out. Nothing in the app reads more of it yet. */
class PhotoHelper(val context: Context)
