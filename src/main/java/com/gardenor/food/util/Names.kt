package com.gardenor.food.util

/** A member's name as the cards show it: each word starts with a capital ("marie dupont" gives "Marie Dupont"). */
fun formatName(name: String): String =
    name.trim().split(Regex("\\s+")).joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
