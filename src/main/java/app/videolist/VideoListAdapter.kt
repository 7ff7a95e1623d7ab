/*
 * RecyclerView adapter for video rows using data binding. Each position gets its own
 * PlayerStyleViewModel, created lazily while binding and kept in itemViewModels by index.
 * Selection is stored as selectedPosition plus the matching view model, whose selectedFlag is
 * switched on. Row clicks go through VideoItemClickListener, which calls selectItem and then
 * notifies the listener. A selection made before its view model exists is applied later, when that
 * row is bound.
 */
package app.videolist

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.player.databinding.VideoListItemBinding
import app.player.vm.PlayerStyleViewModel
import app.util.postToMainThread
import model.VideoItem

class VideoListAdapter(
    private val application: Application,
    private val lifecycleOwner: LifecycleOwner,
    val listener: VideoSelectionListener?
) :
    ListAdapter<VideoItem, VideoViewHolder>(DIFF_CALLBACK) {
    /**
     * Kept apart from the submitted list that getItem reads. indexOfItem and the click guard use
     * this list.
     */
    val items = arrayListOf<VideoItem>()
    val itemViewModels = arrayListOf<PlayerStyleViewModel>()

    var selectedItem: PlayerStyleViewModel? = null
    var selectedPosition: Int? = null

    /**
     * Both checks use equals, so an item whose fields change counts as a different item rather
     * than an updated one.
     */
    object DIFF_CALLBACK : DiffUtil.ItemCallback<VideoItem>() {
        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Missing slots are filled up to the position. With 1 view model and position 3, two
        // fillers are added at indexes 1 and 2, and the new one is added at index 3.
        val vm = itemViewModels.getOrNull(position) ?: PlayerStyleViewModel(application).also {
            if (position < itemViewModels.size)
                itemViewModels.add(position, it)
            else {
                while (itemViewModels.size < position)
                    itemViewModels.add(PlayerStyleViewModel(application))
                itemViewModels.add(it)
            }
        }
        val item = getItem(position)
        val vb = holder.binding as VideoListItemBinding
        vb.setViewModel(vm)
        // Hands the bound item to the row's view model through its results.
        vb.viewModel?.let { it.results.postToMainThread(item) }
        vb.executePendingBindings()
        // Rows use the holder's lifecycle owner, which is the one the adapter was constructed
        // with.
        vb.setLifecycleOwner(holder.lifecycleOwner)

        // Applies a pending selection once its row is bound. Calling selectItem(5) with only 3
        // view models leaves selectedItem null, and binding position 5 then selects it.
        selectedPosition?.also { if (position == it && selectedItem == null) selectItem(position) }

        vb.root.setOnClickListener(VideoItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return VideoViewHolder(
            VideoListItemBinding.inflate(inflater, parent, false),
            lifecycleOwner
        )
    }

    fun indexOfItem(item: VideoItem): Int {
        return items.indexOf(item)
    }

    /**
     * The previous view model's flag is cleared first, so at most one row stays flagged. The
     * position is recorded even when no view model exists for it yet.
     */
    fun selectItem(i: Int) {
        selectedItem?.selectedFlag?.value = false
        if (i < itemViewModels.size) {
            selectedItem = itemViewModels.getOrNull(i)
            selectedItem?.selectedFlag?.value = true
        } else {
            selectedItem = null
        }
        selectedPosition = i
    }
}
