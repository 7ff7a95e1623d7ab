/*
 * Wraps one list row's content with its starting index and view type id.
 */
package com.gardenor.core.list.base

import androidx.annotation.IdRes
import com.gardenor.core.list.R

data class Container<T>(
        val content: T,
        val initialIndex: Int = -1,
        @IdRes val type: Int = R.id.el_classic_view_type
)
