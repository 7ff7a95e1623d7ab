/*
 * Product entry with Gson-mapped name, link and image fields, identified through Indexed.
 */
package com.garritia.tdg.data.models

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.gardenor.core.list.base.Indexed

data class Product(
    override var id: Int = 0,
    @SerializedName("product_name") var name: String? = null,
    @SerializedName("product_url") var url: String? = null,
    @SerializedName("product_image") var imageUrl: String? = null
) : Indexed<Int> {
    /**
     * Parsed from url on every access; null when url is null.
     */
    val uri
        get() = url?.let { Uri.parse(it) }
}
