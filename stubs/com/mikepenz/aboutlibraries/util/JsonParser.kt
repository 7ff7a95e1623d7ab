// Stand-in for AboutLibraries (com.mikepenz:aboutlibraries-core, not served): its reading of
// aboutlibraries.json ("licenses": an object of licences by hash; "libraries": an array of libraries
// that name their licences by hash), the parse result and the JSON helpers it uses.
package com.mikepenz.aboutlibraries.util

import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import org.json.JSONArray
import org.json.JSONObject

/** The libraries and licences read from the file. */
data class Result(val libraries: List<Library>, val licenses: List<License>)

/** Maps each object value of this object, with its key. */
fun <T> JSONObject.forEachObject(block: JSONObject.(key: String) -> T): List<T> =
    keys().asSequence().map { getJSONObject(it).block(it) }.toList()

/** Maps each object of this array; none for a missing array. */
fun <T> JSONArray?.forEachObject(block: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { block(getJSONObject(it)) }

/** A licence from its entry under "licenses". */
val licenseParser: JSONObject.(String) -> License = { key ->
    License(getString("name"), optString("url").takeIf { it.isNotEmpty() }, key)
}

/** A library from its entry under "libraries", its licences looked up among [licenses] by hash. */
class LibraryParser(private val licenses: Map<String, License>) : (JSONObject) -> Library {
    override fun invoke(json: JSONObject): Library {
        val names = json.optJSONArray("licenses")
        val libraryLicenses = (0 until (names?.length() ?: 0)).mapNotNull { licenses[names!!.getString(it)] }.toSet()
        return Library(
            json.getString("uniqueId"),
            json.optString("artifactVersion").takeIf { it.isNotEmpty() },
            json.getString("name"),
            libraryLicenses,
        )
    }
}
