package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerContainerView
import holders.HeaderLoadingState

/**
 * Data binding of item_header_player: the recipe header's video slide, the container its player
 * is put in (by the slide's holder) and the progress shown while the recipe loads (followed as it
 * changes).
 */
class ItemHeaderPlayerBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<HeaderLoadingState>(bindingComponent, root, HeaderLoadingState::class.java, 1) {
    val playerContainer: PlayerContainerView = root.requireViewById<PlayerContainerView>(R.id.player_container)
    val progress: ProgressBar = root.requireViewById<ProgressBar>(R.id.progress)

    override fun bind(item: HeaderLoadingState?) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item?.isLoading)
        progress.visibility = if (item?.isLoading?.value == true) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemHeaderPlayerBinding(null, inflater.inflate(R.layout.item_header_player, parent, attachToParent))
    }
}
