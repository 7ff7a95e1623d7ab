/*
 * Maps three layout attributes directly onto existing setters so that data binding can call them:
 * enabled on any View, onRefresh on SwipeRefreshLayout and title on CollapsingToolbarLayout.
 */
package com.garritia.tdg.view.channel

import android.view.View
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

@BindingMethods(
    BindingMethod(type = View::class, attribute = "android:enabled", method = "setEnabled"),
    BindingMethod(type = SwipeRefreshLayout::class, attribute = "android:onRefresh", method = "setOnRefreshListener"),
    BindingMethod(type = CollapsingToolbarLayout::class, attribute = "app:title", method = "setTitle")
)
object DataBindingAdapters
