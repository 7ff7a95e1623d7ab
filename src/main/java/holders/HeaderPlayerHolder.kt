package holders

import androidx.lifecycle.LifecycleOwner
import app.binding.ItemHeaderPlayerBinding
import app.list2.BindingViewHolder
import app.recipe2.PlayerContainerBinder

/**
 * The recipe header's video slide: its player container goes to [listener] (the page that embeds
 * the player), the slide itself binding the loading state.
 */
class HeaderPlayerHolder(
    lifecycleOwner: LifecycleOwner,
    binding: ItemHeaderPlayerBinding,
    listener: PlayerContainerBinder?,
) : BindingViewHolder(binding, lifecycleOwner) {
    init {
        listener?.bind(binding.playerContainer)
    }
}
