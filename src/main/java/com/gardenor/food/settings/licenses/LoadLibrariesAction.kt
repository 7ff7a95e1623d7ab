/*
 * Reads the aboutlibraries.json raw resource when constructed, parses its license table and
 * library list, and later publishes the libraries that carry at least one license into a Compose
 * state. Loading and parsing happen in property initializers, so they run on the constructing
 * thread before invoke is ever called. An unreadable resource makes construction throw through
 * error, while JSON that fails to parse leaves empty lists. Libraries are sorted by lowercased
 * name, so "okhttp" and "Coil" come out as Coil, okhttp.
 */
package com.gardenor.food.settings.licenses

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.util.LibraryParser
import com.mikepenz.aboutlibraries.util.Result
import com.mikepenz.aboutlibraries.util.forEachObject
import com.mikepenz.aboutlibraries.util.licenseParser
import org.json.JSONObject

/**
 * The state is only written; invoke replaces its value with the filtered, sorted list.
 */
class LoadLibrariesAction(
    context: Context,
    private val libraries: MutableState<List<Library>?>
) {

    private val libs = (run {
        // Try to load the `aboutlibraries.json` file from the raw resources and parse
        val rawRes: Int =
            context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
        // A resource that cannot be found or opened (getIdentifier returns 0 when the name is
        // unknown) is logged and becomes null, which the error call then turns into an exception.
        val resultString: String? = try {
            context.resources.openRawResource(rawRes).bufferedReader().use {
                it.readText()
            }
        } catch (ex: Throwable) {
            val message =
                "Unable to retrieve library information given the `raw` resource identifier. " +
                "\nPlease make sure either the gradle plugin is properly set up, " +
                "or the file is manually provided. "
            Log.e("AboutLibraries", message)
            println("Could not retrieve libraries")
            null
        }
        resultString
    } ?: error(
        "Please provide the required library data via the available APIs." +
                "\nDepending on the platform this can be done for example " +
                "via `LibsBuilder().withJson()`.\n" +
                "For Android there exists an `LibsBuilder.withContext()`, " +
                "automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\n" +
                "When using compose or other parent modules, please check their corresponding APIs."
    )).let { str ->
        try {
            val jsonObject = JSONObject(str)
            // Licenses are parsed first because library parsing resolves license references
            // through the map built from them.
            val lib: List<License> = jsonObject.getJSONObject("licenses").forEachObject(licenseParser)
            // If two entries share the same hash, the last one wins. The map is handed to the library
            // parsing step below.
            val licenseMap = lib.associateBy { it.hash }
            val libs: List<Library> =
                jsonObject.getJSONArray("libraries").forEachObject(LibraryParser(licenseMap))
            // Both lists travel in the result, but only the library list reaches the screen.
            Result(libs, lib)
        } catch (ex: Throwable) {
            Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $ex")
            // A missing licenses or libraries key or malformed JSON lands here, so an empty list
            // is published instead of the constructor failing.
            Result(emptyList(), emptyList())
        }
    }

    // すべてのライブラリを並べ替える
    @Suppress("UNCHECKED_CAST")
    val allLibraries = (libs.libraries as List<Library>).sortedWith(compareBy { it.name.lowercase() }).apply {
        (libs.licenses as List<License>).toSet()
    }

    // ライセンスが1つ以上あるライブラリだけを表示する
    val toShowLibraries = allLibraries.filter { it.licenses.isNotEmpty() == true }

    // ライブラリリストを表示する
    suspend operator fun invoke() {
        // update state
        libraries.value = toShowLibraries
    }

}
