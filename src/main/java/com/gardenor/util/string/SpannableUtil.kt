/*
 * Extension functions that wrap a CharSequence in a Spannable and attach one style span
 * (underline, bold, italic, strikethrough or foreground color) over start until end, which default
 * to the whole text. Every public function funnels into addSpan, so chaining calls stacks spans on
 * the returned Spannable.
 */
@file:JvmName("SpannableUtil")

package com.gardenor.util.string

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.core.content.ContextCompat

@JvmOverloads
fun CharSequence.underline(start: Int = 0, end: Int = length): Spannable =
    addSpan(UnderlineSpan(), start, end)

@JvmOverloads
fun CharSequence.bold(start: Int = 0, end: Int = length): Spannable =
    addSpan(StyleSpan(Typeface.BOLD), start, end)

@JvmOverloads
fun CharSequence.italic(start: Int = 0, end: Int = length): Spannable =
    addSpan(StyleSpan(Typeface.ITALIC), start, end)

@JvmOverloads
fun CharSequence.strikethrough(start: Int = 0, end: Int = length): Spannable =
    addSpan(StrikethroughSpan(), start, end)

@JvmOverloads
fun CharSequence.color(color: Int, start: Int = 0, end: Int = length): Spannable =
    addSpan(ForegroundColorSpan(color), start, end)

/**
 * Treats color as a color resource id, resolves it with ContextCompat.getColor, then delegates to
 * the raw-color overload.
 */
@JvmOverloads
fun CharSequence.color(context: Context, color: Int, start: Int = 0, end: Int = length): Spannable =
    color(((ContextCompat.getColor(context, color))), start, end)

private fun CharSequence.addSpan(span: Any, start: Int, end: Int): Spannable {
    val spannable: Spannable = SpannableString.valueOf(this)
    // Flags of 0 give no explicit inclusive or exclusive mark, and an out-of-range start or end
    // makes setSpan throw.
    spannable.setSpan(span, start, end, 0)
    return spannable
}
