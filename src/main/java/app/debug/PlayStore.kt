package app.debug

import android.net.Uri

/** The store app's page of an app (query parameter `id`: its package). */
val playStoreUri: Uri = Uri.parse("market://details")

/** The same page on the store's web site, where no store app opens the first. */
val playStoreWebUri: Uri = Uri.parse("https://play.google.com/store/apps/details")
