/*
 * Pairs a category id with an optional title; Java callers may omit the title.
 */
package com.garritia.tdg.data.models

data class RecipeCategory @JvmOverloads constructor(var id: Int, var title: String? = null)
