/*
 * Holds a rating that Gson reads from the JSON key "nota", defaulting to 0.
 */
package com.garritia.tdg.data.models

import com.google.gson.annotations.SerializedName

data class Rating(@SerializedName("nota") var rating: Int = 0)
