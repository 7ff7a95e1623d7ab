/*
 * Maps a clipboard item to the URI it holds, usable as a plain function.
 */
package imageresource

import android.content.ClipData
import android.net.Uri

object ClipItemToUri : (ClipData.Item) -> Uri {
    override fun invoke(item: ClipData.Item): Uri = item.uri
}
