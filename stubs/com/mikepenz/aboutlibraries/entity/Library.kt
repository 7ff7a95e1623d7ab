// Stand-in for AboutLibraries (com.mikepenz:aboutlibraries-core, not served): a library of the app's
// list of open-source libraries, as read from its aboutlibraries.json.
package com.mikepenz.aboutlibraries.entity

data class Library(
    val uniqueId: String,
    val artifactVersion: String?,
    val name: String,
    val licenses: Set<License>,
)
