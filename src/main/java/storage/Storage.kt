package storage

import android.content.Context

/** The tagging manager's storage, made over the application context; nothing reads it yet. */
class Storage(context: Context)
