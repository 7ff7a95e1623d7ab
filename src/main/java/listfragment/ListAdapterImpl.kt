/*
 * Gives the gallery's list screen its row views. Rows of the classic view type get a zoomable
 * image view, inflated from item_gallery_photo, that takes the shared image loader and is handed
 * the row's Photo on bind. Any other type gets an empty Space view.
 */
package listfragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import app.imageloader.imageLoader as sharedImageLoader
import app.list2.BindingViewHolder
import com.garritia.tdg.R
import com.gardenor.food.model.Photo
import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView
import listing.ListAdapter

/** The gallery's rows: each photo across the screen in a view that zooms; the ad rows (never filled here) take no room. */
class ListAdapterImpl(private val fragment: BaseListFragment<*, *>) : ListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Because the safe cast in onBindViewHolder fails for a Space, those rows bind nothing.
        if (viewType != R.id.el_classic_view_type) return BindingViewHolder(Space(parent.context), fragment.viewLifecycleOwner)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_photo, parent, false) as ZoomableImageView
        view.imageLoader = view.sharedImageLoader
        return BindingViewHolder(view, fragment.viewLifecycleOwner)
    }

    /**
     * Replaces the base adapter's holder.bind. Content that is not a Photo reaches setPhoto as
     * null.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        (holder.itemView as? ZoomableImageView)?.setPhoto(getItem(position).content as? Photo)
    }
}
