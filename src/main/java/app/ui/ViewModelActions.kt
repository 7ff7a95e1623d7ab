package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * The data a [BaseAndroidViewModel] shows; its views map it to their texts and icons.
 */
class ViewModelActions<D> : MutableLiveData<D>()
