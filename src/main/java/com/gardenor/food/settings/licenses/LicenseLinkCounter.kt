/*
 * Gathers the license URLs of the loaded libraries and hands them to a Custom Tabs session as
 * likely launches, so the browser can prepare them. URLs are counted across libraries and ordered
 * by how often they occur.
 */
package com.gardenor.food.settings.licenses

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.browser.customtabs.CustomTabsSession
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import customtabs.mayLaunchUrls

class LicenseLinkCounter(
    private val licenseTarget: CustomTabsSession?,
    private val libraries: MutableState<List<Library>?>,
) {
    /**
     * Example: two libraries under license URL A and one under B count as A=2 and B=1, so the
     * order passed on is A, B.
     */
    suspend fun count() {
        // Only a missing session stops the work; a null library list goes on as an empty sequence.
        val target = licenseTarget ?: return
        val libs = libraries.value?.asSequence() ?: emptySequence()

        // count urls
        val licenseUrls = libs
            .flatMap(LibraryLicensesMapper)
            .filter(ValidLicenseUrlFilter)
            .mapNotNull { it.url }
            .toList()
            .map { Uri.parse(it) }
            .groupingBy { it }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .map { it.key }

        // Distinct license URLs, most frequent first
        mayLaunchUrls(target, licenseUrls.asSequence())
    }

    /**
     * Yields every license of a library, so a URL shared by several libraries is counted once per
     * library.
     */
    private object LibraryLicensesMapper : Function1<Library, Sequence<License>> {
        override fun invoke(library: Library): Sequence<License> = library.licenses.asSequence()
    }

    private object ValidLicenseUrlFilter : Function1<License, Boolean> {
        override fun invoke(license: License): Boolean {
            val url = license.url
            // Null and blank URLs are dropped here, so the later mapNotNull and Uri parsing only
            // see non-blank text.
            return !(url == null || url.isBlank())
        }
    }
}
