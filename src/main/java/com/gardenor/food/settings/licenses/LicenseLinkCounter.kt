package com.gardenor.food.settings.licenses

import a0.d0_2
import android.net.Uri
import androidx.compose.runtime.MutableState
import p.g_2

class LicenseLinkCounter(
    private val licenseTarget: g_2?,
    private val libraries: MutableState<List<ym.c_2>?>,
) {
    /**
     * For example, URLs a, b, a give [a, b]. Ties keep first-seen order because the sort is
     * stable.
     */
    suspend fun count() {
        // Without a target, nothing is sent.
        val target = licenseTarget ?: return
        // A null library list is treated as empty.
        val libs = libraries.value?.asSequence() ?: emptySequence()

        // count urls
        val licenseUrls = libs
            .flatMap(LibraryLicensesMapper)
            .filter(ValidLicenseUrlFilter)
            .mapNotNull { it.b }
            .toList()
            .map { Uri.parse(it) }
            .groupingBy { it }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .map { it.key }

        // Distinct license URLs, most frequent first
        d0_2.f(target, licenseUrls.asSequence())
    }

    private object LibraryLicensesMapper : Function1<ym.c_2, Sequence<ym.d_2>> {
        override fun invoke(library: ym.c_2): Sequence<ym.d_2> = library.i.asSequence()
    }

    private object ValidLicenseUrlFilter : Function1<ym.d_2, Boolean> {
        override fun invoke(license: ym.d_2): Boolean {
            val url = license.b
            // Null and blank URLs are dropped before Uri.parse.
            return !(url == null || url.isBlank())
        }
    }
}
