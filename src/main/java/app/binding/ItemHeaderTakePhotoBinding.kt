package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garritia.tdg.R
import com.google.android.material.button.MaterialButton

/**
 * Data binding of item_header_take_photo: the recipe header's last slide, with the button that
 * takes a picture of the recipe. The slide's state (holders.HeaderTakePhotoState, made from the
 * header's view model) waits with the header for its list generation; until then it binds no
 * variable.
 */
class ItemHeaderTakePhotoBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val takePhoto: MaterialButton = root.requireViewById<MaterialButton>(R.id.take_photo)

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
