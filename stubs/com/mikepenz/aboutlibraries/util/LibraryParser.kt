// Not a stand-in: AboutLibraries (com.mikepenz:aboutlibraries-core-android, in the pom) is served. Its
// parseData reads aboutlibraries.json through two lambdas of its own and its JSON helpers (internal to it),
// which the settings' licences screen (LoadLibrariesAction) calls by themselves; here they are, under the
// names it imports, on the library's entities.
package com.mikepenz.aboutlibraries.util

import com.mikepenz.aboutlibraries.entity.Developer
import com.mikepenz.aboutlibraries.entity.Funding
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.entity.Organization
import com.mikepenz.aboutlibraries.entity.Scm
import org.json.JSONArray
import org.json.JSONObject

/** Each object of this array, mapped; none for a missing array. */
fun <T> JSONArray?.forEachObject(block: JSONObject.() -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { getJSONObject(it).block() }

/** Each object value of this object, mapped with its key; none for a missing object. */
fun <T> JSONObject?.forEachObject(block: JSONObject.(key: String) -> T): List<T> =
    if (this == null) emptyList() else keys().asSequence().map { getJSONObject(it).block(it) }.toList()

/** A licence from its entry under "licenses", keyed by its hash. */
val licenseParser: JSONObject.(String) -> License = { key ->
    License(getString("name"), optString("url"), optString("year"), optString("spdxId"), optString("content"), key)
}

/** A library from its entry under "libraries", its licences looked up by hash among [licenses]. */
class LibraryParser(private val licenses: Map<String, License>) : (JSONObject) -> Library {
    override fun invoke(json: JSONObject): Library = with(json) {
        val names = optJSONArray("licenses")
        val libLicenses = (0 until (names?.length() ?: 0)).mapNotNull { licenses[names!!.getString(it)] }.toHashSet()
        val developers = optJSONArray("developers")?.forEachObject {
            Developer(optString("name"), optString("organisationUrl"))
        } ?: emptyList()
        val organization = optJSONObject("organization")?.let { Organization(it.getString("name"), it.optString("url")) }
        val scm = optJSONObject("scm")?.let {
            Scm(it.optString("connection"), it.optString("developerConnection"), it.optString("url"))
        }
        val funding = optJSONArray("funding").forEachObject { Funding(getString("platform"), getString("url")) }.toSet()
        val id = getString("uniqueId")
        Library(
            id, optString("artifactVersion"), optString("name", id), optString("description"), optString("website"),
            developers, organization, scm, libLicenses, funding, optString("tag"),
        )
    }
}
