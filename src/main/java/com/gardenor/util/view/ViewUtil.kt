/*
 * Extension helpers for Android views: finding views by class down a view tree or up its parent
 * chain, and reading or changing one side of a margin or padding. Downward searches check the
 * starting view first and then walk its descendants through recursiveChildren. Each reified
 * overload passes its type's Class to the Class-based version. Changes to size and margins are
 * written back by reassigning layoutParams.
 */
package com.gardenor.util.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

val ViewGroup.recursiveChildren: Sequence<View> get() = ViewChildrenRecursiveSequence(this)

/**
 * Checks direct children only; deeper descendants are not searched.
 */
fun ViewGroup.firstOrNull(predicate: (View) -> Boolean): View? =
    children.firstOrNull(predicate)

fun setWidth(view: View, width: Int) {
    // Reassigning layoutParams, not only mutating it, makes the view apply the new size; a view
    // with null layoutParams makes this cast throw.
    view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).apply { this.width = width }
}

fun setHeight(view: View, height: Int) {
    view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).apply { this.height = height }
}

/**
 * Returns 0 when the params are not MarginLayoutParams, and the setter then does nothing; the same
 * holds for the other three sides.
 */
var View.leftMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            layoutParams = it.apply { leftMargin = value }
        }
    }

var View.rightMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            layoutParams = it.apply { rightMargin = value }
        }
    }

var View.topMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            layoutParams = it.apply { topMargin = value }
        }
    }

var View.bottomMargin: Int
    get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    set(value) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            layoutParams = it.apply { bottomMargin = value }
        }
    }

/**
 * The result lists the receiver first when it matches, then matching descendants in
 * recursiveChildren order; a plain View yields itself or an empty list.
 */
fun <V : View> View.findViews(viewClass: Class<out V>): List<V> = when (this) {
    is ViewGroup -> mutableListOf<V>().apply {
        if (viewClass.isInstance(this@findViews)) {
            add(viewClass.cast(this@findViews)!!)
        }
        addAll(recursiveChildren.filter { viewClass.isInstance(it) }.mapNotNull(viewClass::cast))
    }
    else ->
        if (viewClass.isInstance(this@findViews)) {
            listOf(viewClass.cast(this@findViews)!!)
        } else {
            emptyList()
        }
}

@JvmName("reifiedFindViewsByClass")
inline fun <reified V : View> View.findViewsByClass() = findViews(V::class.java)

/**
 * A match on the receiver wins over any descendant; otherwise the first matching descendant is
 * returned, or null.
 */
fun <V : View?> View.findView(viewClass: Class<out V>): V? = when {
    viewClass.isInstance(this@findView) -> viewClass.cast(this@findView)
    this is ViewGroup -> recursiveChildren.firstOrNull { viewClass.isInstance(it) }?.let(viewClass::cast)
    else -> null
}

@JvmName("reifiedFindViewByClass")
inline fun <reified V : View> View.findViewByClass(): V? = findView(V::class.java)

/**
 * Begins at the receiver itself and stops at the first parent that is not a View, such as the top
 * of the hierarchy.
 */
fun <V : View?> View.findFirstParentByClass(viewClass: Class<out V>): V? {
    var current: View? = this
    while (current != null) {
        if (viewClass.isInstance(current)) {
            return viewClass.cast(current)
        } else {
            current = current.parent as? View
        }
    }
    return null
}

@JvmName("reifiedFindFirstParentByClass")
inline fun <reified V : View?> View.findFirstParentByClass(): V? = findFirstParentByClass(
    V::class.java
)

val View.leftPadding: Int get() = paddingLeft
val View.topPadding: Int get() = paddingTop
val View.rightPadding: Int get() = paddingRight
val View.bottomPadding: Int get() = paddingBottom

/**
 * setPadding replaces all four sides, so the other three are passed back unchanged: padding
 * (4,8,4,8) with value 16 gives (16,8,4,8).
 */
fun View.setLeftPadding(value: Int) = setPadding(value, paddingTop, paddingRight, paddingBottom)

fun View.setTopPadding(value: Int) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

fun View.setRightPadding(value: Int) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

fun View.setBottomPadding(value: Int) = setPadding(paddingLeft, paddingTop, paddingRight, value)
