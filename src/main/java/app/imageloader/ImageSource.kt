/*
 * Models every kind of image input as one sealed type: a URL, a drawable resource id, a Drawable,
 * a File, or nothing. Each variant reports its raw data, whether it is usable, and whether it may
 * be cached. Equality and hash codes depend only on the wrapped value, so equal inputs compare
 * equal.
 */
package app.imageloader

import android.graphics.drawable.Drawable
import com.garritia.tdg.R
import java.io.File

sealed interface ImageSource<out T> {

    /**
     * Null only for EmptySource. Every other variant returns its wrapped value.
     */
    val data: T?

    val isValid: Boolean

    /**
     * True for resources, drawables and the empty source. False for URLs and files.
     */
    val cacheable: Boolean

    class UrlSource(
        private val url: String,
    ) : ImageSource<String> {

        /**
         * Fixed at true whatever the URL contains.
         */
        override val isValid: Boolean = true

        override val data: String = url

        override val cacheable: Boolean
            get() = false

        /**
         * Two URL sources are equal exactly when their URL strings are equal, which matches
         * hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlSource) return false

            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        override fun toString(): String {
            return "Url(url=$url)"
        }
    }

    /**
     * Without an argument, the source points at the bundled sample picture. A resId of 0 makes
     * isValid false.
     */
    class ResourceSource(private val resId: Int = R.drawable.sample_picture) : ImageSource<Int> {

        override val isValid: Boolean
            get() = resId != 0

        override val data: Int
            get() = resId

        override val cacheable: Boolean
            get() = true

        /**
         * Equal when both are resource sources with the same id. hashCode returns the id itself,
         * so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            return other is ResourceSource && this.resId == other.resId
        }

        override fun hashCode(): Int {
            return resId
        }

        override fun toString(): String {
            return "Resource(resId=$resId)"
        }
    }

    /**
     * Equality and hashing delegate to the wrapped Drawable's own equals and hashCode.
     */
    class DrawableSource(private val drawable: Drawable) : ImageSource<Drawable> {

        override val data: Drawable = drawable

        override val cacheable: Boolean = true

        override val isValid: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawableSource) return false

            if (drawable != other.drawable) return false

            return true
        }

        override fun hashCode(): Int {
            return drawable.hashCode()
        }

        override fun toString(): String {
            return "Drawable(drawable=$drawable)"
        }
    }

    /**
     * Unlike the other variants, the wrapped file is public.
     */
    class FileSource(val file: File) : ImageSource<File> {

        override val isValid: Boolean = true

        override val data: File = file

        override val cacheable: Boolean
            get() = false

        /**
         * java.io.File equality compares abstract pathnames, so two File objects for the same path
         * make equal sources.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FileSource) return false

            if (file != other.file) return false

            return true
        }

        override fun hashCode(): Int {
            return file.hashCode()
        }

        override fun toString(): String {
            return "File(file=$file)"
        }
    }

    /**
     * Equals is not overridden, so two separate EmptySource objects differ. Use the shared EMPTY
     * instance when an identity comparison matters.
     */
    class EmptySource : ImageSource<Nothing> {
        companion object {
            @JvmField
            val EMPTY = EmptySource()
        }

        override val isValid: Boolean
            get() = false

        override val data: Nothing?
            get() = null

        override val cacheable: Boolean
            get() = true
    }
}
