/*
 * Handles a tap on the video row at a fixed position by selecting it in the adapter and reporting
 * that item to the adapter's listener.
 */
package app.videolist

import android.view.View

class VideoItemClickListener(
    private val adapter: VideoListAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Selection is guarded by the separate items list.
        if (position < adapter.items.size) {
            adapter.selectItem(position)
        }
        adapter.listener?.onVideoSelected(adapter.currentList[position])
    }
}
