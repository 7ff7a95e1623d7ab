/*
 * Callbacks a highlight cell uses to hand off a link, a YouTube video id, a recipe or a link
 * failure.
 */
package com.garritia.tdg.view.channel.lists.highlights

import android.net.Uri
import com.garritia.tdg.view.channel.lists.recipe.RecipeActionListener

interface HighlightActionListener : RecipeActionListener {
    fun openLink(link: Uri?)

    fun openYoutubeVideo(id: String)

    fun onLinkError()
}
