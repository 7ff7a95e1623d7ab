package com.gardenor.food.settings.licenses

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.ads.km1
import org.json.JSONObject

class LoadLibrariesAction(
    context: Context,
    private val libraries: MutableState<List<ym.c_2>?>
) {

    /**
     * This is computed once, at construction. A missing raw file throws from the constructor,
     * while unparseable JSON falls back to empty lists.
     */
    private val libs = (run {
        // Try to load the `aboutlibraries.json` file from the raw resources and parse
        val rawRes: Int =
            context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
        // Any failure here yields null and so reaches error() below. getIdentifier returns 0 when
        // no resource matches, and opening 0 throws.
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
            val lib: List<ym.d_2> = b3.b_2.d(jsonObject.getJSONObject("licenses"), zm.e_2.a)
            // If two entries share the same f, the last one wins. The map is handed to the library
            // parsing step below.
            val licenseMap = lib.associateBy { it.f }
            val libs: List<ym.c_2> =
                b3.b_2.c(jsonObject.getJSONArray("libraries"), zm.d_2(licenseMap))
            km1(libs, lib)
        } catch (ex: Throwable) {
            Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $ex")
            // A parse failure leaves both lists empty, so the screen shows no libraries instead of
            // crashing.
            km1(emptyList<Any>(), emptyList<Any>())
        }
    }

    // すべてのライブラリを並べ替える
    @Suppress("UNCHECKED_CAST")
    val allLibraries = (libs.a as List<ym.c_2>).sortedWith(xm.a_2()).apply {
        (libs.c as List<ym.d_2>).toSet()
    }

    // ライセンスが1つ以上あるライブラリだけを表示する
    val toShowLibraries = allLibraries.filter { it.i.isNotEmpty() == true }

    // ライブラリリストを表示する
    suspend operator fun invoke() {
        // update state
        libraries.value = toShowLibraries
    }

}
