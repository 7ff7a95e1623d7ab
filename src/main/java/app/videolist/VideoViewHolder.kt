/*
 * Holds a video row's binding as a plain ViewDataBinding, which the adapter casts back to
 * VideoListItemBinding. It also keeps the lifecycle owner set on the binding.
 */
package app.videolist

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.player.databinding.VideoListItemBinding

class VideoViewHolder(binding: VideoListItemBinding, val lifecycleOwner: LifecycleOwner) :
    RecyclerView.ViewHolder(binding.root) {
    val binding: ViewDataBinding = binding
}
