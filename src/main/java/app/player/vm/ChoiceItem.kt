/*
 * Holds one choice row: its index, label, observable selection flag and owning list model.
 */
package app.player.vm

import androidx.databinding.ObservableBoolean

class ChoiceItem<T> internal constructor(
        val index: Int,
        val title: CharSequence,
        val selected: ObservableBoolean,
        val viewModel: ChoiceListViewModel<T>)
