package com.gardenor.food.search.advanced.filter

/** The header of a section on the filter screen, at the section's position among all sections. */
data class SectionHeader(val section: FilterSection, val index: Int, val titleResId: Int, val title: String?)
