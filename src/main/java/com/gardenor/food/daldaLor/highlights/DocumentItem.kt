/*
 * Bundles what the highlight list needs to show a document: a parsed link, an image source, a
 * title and the click listener.
 */
package com.gardenor.food.daldaLor.highlights

import android.net.Uri
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.model.Document
import app.article2.PhotoImages

class DocumentItem(document: Document, listener: DaldaLorViewModel) {

    fun interface DocumentClickListener {
        fun onClick(uri: Uri)
    }

    /**
     * Compiles only because DaldaLorViewModel implements DocumentClickListener.
     */
    val listener: DocumentClickListener = listener
    /**
     * Null when the document has no url, so clicks may have no link to pass on.
     */
    val uri = document.url?.let(Uri::parse)
    val image = PhotoImages.toImageSource(document.image)
    val title = document.title
}
