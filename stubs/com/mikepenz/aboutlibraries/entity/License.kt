// Stand-in for AboutLibraries (com.mikepenz:aboutlibraries-core, not served): a licence of the app's
// list of open-source libraries, keyed by its hash (its key in aboutlibraries.json).
package com.mikepenz.aboutlibraries.entity

data class License(
    val name: String,
    val url: String?,
    val hash: String,
)
