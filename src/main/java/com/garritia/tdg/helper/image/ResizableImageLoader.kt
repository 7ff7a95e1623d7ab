/*
 * Glide model loader that turns a ResizableImage into a URL string, asking the configured images
 * host for an image cropped to the target size. newFactory reads that host from resources and
 * builds a loader that hands the actual fetch to Glide's GlideUrl-to-InputStream loader.
 */
package com.garritia.tdg.helper.image

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.garritia.tdg.R
import java.io.InputStream

class ResizableImageLoader(
        private val imagesHost: String,
        loader: ModelLoader<GlideUrl, InputStream>
) : BaseGlideUrlLoader<ResizableImage>(loader, ModelCache()) {

    /**
     * Accepts every ResizableImage, including one whose url is null, for which getUrl returns
     * null.
     */
    override fun handles(model: ResizableImage): Boolean = true

    /**
     * Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so when either size is unknown, or the URL is
     * on another host, the URL passes through unchanged. Otherwise any list or highlight suffix is
     * swapped for the original one and crop parameters are appended, e.g. .../a_small_list.jpg at
     * 200x100 becomes .../a_original.jpg?mode=crop&w=200&h=100.
     */
    override fun getUrl(model: ResizableImage?, width: Int, height: Int, options: Options?): String? {
        return model?.url?.let { url ->
            if (width != Int.MIN_VALUE && height != Int.MIN_VALUE && Uri.parse(url).host == imagesHost) {
                url
                        .replace(SMALL, ORIGINAL)
                        .replace(NORMAL, ORIGINAL)
                        .replace(HIGHLIGHT, ORIGINAL) + "?mode=crop&w=${width}&h=${height}"
            } else url
        }
    }

    companion object {
        fun newFactory(context: Context): ModelLoaderFactory<ResizableImage, InputStream> {
            val imagesHost = context.getString(R.string.images_host)

            return object : ModelLoaderFactory<ResizableImage, InputStream> {
                override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ResizableImage, InputStream> {
                    return ResizableImageLoader(imagesHost, multiFactory.build(GlideUrl::class.java, InputStream::class.java))
                }

                override fun teardown() {}
            }
        }

        private const val SMALL = "_small_list.jpg"
        private const val NORMAL = "_normal_list.jpg"
        private const val HIGHLIGHT = "_highlight.jpg"
        private const val ORIGINAL = "_original.jpg"
    }
}
