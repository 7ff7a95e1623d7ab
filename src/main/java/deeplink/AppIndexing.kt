package deeplink

import android.content.Context
import com.garritia.tdg.R
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.Indexable
import com.google.firebase.appindexing.builders.Actions

/** A page of the app offered to the device's index (Firebase App Indexing), and the action of viewing it. */
object AppIndexing {

    /**
     * Indexes the page [title] under its app link (`<default scheme>://<type>/<id>`) and, when it has
     * one, its [url] on the site; returns the view action on the app link, for the screen to start and end.
     */
    fun create(context: Context, title: String, url: String?, type: String, id: String): Action {
        val appLink = "${context.getString(R.string.default_deeplink_scheme)}://$type/$id"
        val pages = listOfNotNull(appLink, url).map { Indexable.Builder().setName(title).setUrl(it).build() }
        FirebaseAppIndex.getInstance().update(*pages.toTypedArray())
        return Actions.newView(title, appLink)
    }
}
