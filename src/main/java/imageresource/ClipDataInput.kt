package imageresource

import android.content.ClipData

/**
 * The items of a result's clip data, in order.
 */
class ClipDataInput(private val clipData: ClipData) : Sequence<ClipData.Item> {
    override fun iterator(): Iterator<ClipData.Item> =
        (0 until clipData.itemCount).asSequence().map(clipData::getItemAt).iterator()
}
