package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.google.android.material.button.MaterialButton
import holders.HeaderTakePhotoState

/**
 * Data binding of item_header_take_photo: the recipe header's last slide, with the button that
 * takes a picture of the recipe (through the slide's state, holders.HeaderTakePhotoState).
 */
class ItemHeaderTakePhotoBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<HeaderTakePhotoState>(bindingComponent, root, HeaderTakePhotoState::class.java) {
    val takePhoto: MaterialButton = root.requireViewById<MaterialButton>(R.id.take_photo)

    override fun bind(item: HeaderTakePhotoState?) {
        takePhoto.setOnClickListener(item?.let { View.OnClickListener { _ -> it.takePhoto() } })
    }
}
