/*
 * Locates the image cache directory by joining the relative name "image_cache" onto a parent
 * directory the caller passes in. Before joining, the static helper measures any root prefix the
 * name carries, and it returns the name unchanged when such a prefix exists.
 */
package app.imagecache

import am.e_2
import androidx.activity.result.d_2
import java.io.File
import kz.t_2

open class ImageCacheFiles : e_2() {
    companion object {
        /** Resolves "image_cache" against [file], unless that path already has a root. */
        @JvmStatic
        fun resolveImageCacheDir(file: File): File {
            var imageCacheDir = File("image_cache")

            var index = 0
            // "image_cache" contains no separator, so end is -1 and only the third or the last
            // branch below can apply.
            var end: Int = imageCacheDir.path.indexOf(File.separatorChar, index)
            // index becomes the root prefix length: 1 for a single leading separator, the position
            // past the separator after a doubled-separator share name, end + 1 for a separator
            // after ':', the full length in the colon case, and 0 otherwise.
            index =
                if (end == 0) {
                    if (imageCacheDir.path.length > 1 &&
                        imageCacheDir.path[1] == File.separatorChar
                    ) {
                        val p = imageCacheDir.path.indexOf(File.separatorChar, 2)
                        if (p >= 0) {
                            val q = imageCacheDir.path.indexOf(File.separatorChar, p + 1)
                            if (q >= 0) q + 1 else imageCacheDir.path.length
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                } else if (end > 0 && imageCacheDir.path[end - 1] == ':') {
                    end + 1
                } else if (end == -1 && t_2.y(imageCacheDir.path, ':')) {
                    imageCacheDir.path.length
                } else {
                    0
                }

            if (index <= 0) {
                val parentString = file.toString()
                imageCacheDir =
                    if (parentString.isNotEmpty() && !t_2.y(parentString, File.separatorChar)) {
                        File(
                            d_2
                                .b(parentString)
                                .append(File.separatorChar)
                                .append(imageCacheDir)
                                .toString(),
                        )
                    } else {
                        // An empty parent yields just "image_cache".
                        File(parentString + imageCacheDir)
                    }
            }
            return imageCacheDir
        }
    }
}
