/*
 * Wraps one highlighted product for a list cell, exposing its image, its position flags and
 * whether its url is a YouTube link, and routes a tap on it. openHighlight checks the url in order
 * (missing, YouTube, recipe page on the site host, plain http) and hands it to the matching
 * HighlightActionListener callback.
 */
package com.garritia.tdg.view.channel.lists.highlights

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.helper.isHttp
import com.gardenor.util.network.isYoutubeLink
import com.gardenor.util.network.youtubeId

class HighlightItemViewModel(context: Context, private val item: Product, index: Int,
                             private val actionListener: HighlightActionListener) {

    private val baseUri = Uri.parse(context.getString(R.string.site_path))
    val isFirst = index == 0
    /**
     * Index 0 has its own row, so pairs start at odd indexes: 1 and 3 give true, 2 gives false,
     * and 0 gives -1 % 2 = -1, so false.
     */
    val isFirstInLine = ((index - 1) % 2) == 0
    val image = item.imageUrl
    @get:JvmName("hasVideo")
    val hasVideo = item.url?.let { it.toUri().isYoutubeLink() } ?: false

    fun openHighlight() {
        val link = item.url?.toUri()
        when {
            link == null -> actionListener.onLinkError()
            link.isYoutubeLink() -> {
                // A YouTube link with no extractable id triggers no callback at all.
                link.youtubeId?.let { id ->
                    actionListener.openYoutubeVideo(id)
                }
            }
            isRecipe(link) -> {
                getRecipeId(link)?.let { id ->
                    val recipe = Recipe()
                    recipe.id = id
                    actionListener.openRecipe(recipe, true, null)
                }
            }
            link.isHttp -> actionListener.openLink(link)
            else -> actionListener.onLinkError()
        }
    }

    // A recipe link is on the site host with "receita" as the second-to-last path segment
    private fun isRecipe(link: Uri): Boolean = link.host == baseUri.host && link.pathSegments.isNotEmpty() &&
                                               link.pathSegments.dropLast(1).lastOrNull() == "receita"
}

// The recipe id is the last path segment up to its first '.'
private fun getRecipeId(link: Uri): String? = link.lastPathSegment?.splitToSequence('.')?.firstOrNull()
