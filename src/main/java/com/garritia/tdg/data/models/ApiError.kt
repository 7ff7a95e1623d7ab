/*
 * Holds an optional error message, null by default, as a data class.
 */
package com.garritia.tdg.data.models

data class ApiError(
    var message: String? = null
)
