/*
 * Fills a RecyclerView with a fixed keypad of twelve keys. Each key is inflated from
 * ItemTimerKeyBinding and bound through a BindingViewHolder to a KeyBinding that pairs one
 * TimerConfig with the view model as its click listener.
 */
package com.gardenor.food.recipe.timer.config

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTimerKeyBinding
import app.list2.BindingViewHolder

internal class KeyAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TimerConfigurationViewModel
) : RecyclerView.Adapter<BindingViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Positions 0–8 hold digits 1–9, 9 is Off, 10 is digit 0 and 11 is None, so a three-column
     * grid reads 1-2-3, 4-5-6, 7-8-9, Off-0-None.
     */
    private val keys = Array(12) {
        when (it) {
            in 0..8 -> {
                TimerConfig.NumberConfig(it + 1)
            }
            9 -> TimerConfig.OffConfig.INSTANCE
            10 -> TimerConfig.NumberConfig(0)
            else -> TimerConfig.NoneConfig.INSTANCE
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(KeyBinding(keys[position], viewModel))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder(
        binding = ItemTimerKeyBinding.inflate(inflater, parent, false),
        lifecycleOwner = lifecycleOwner
    )

    override fun onViewRecycled(holder: BindingViewHolder) = holder.unbind()

    override fun getItemCount() = keys.size
}
