/*
 * Checks toFilePath on document URIs from two providers, each registered with the package manager
 * by the document helper before its URI is built. A download whose id is not a number gets no
 * path. A primary external storage id maps to a file under the external storage directory.
 */
package com.gardenor.util.network

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UriUtilTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A document of the given documents provider, which the package manager then lists as one. */
    private fun document(authority: String, id: String): Uri {
        // The authority is also used as the package name, and the provider class name is derived
        // from it.
        val provider = ProviderInfo().apply { this.authority = authority; packageName = authority; name = "$authority.Provider" }
        shadowOf(context.packageManager).addOrUpdateProvider(provider)
        // The PROVIDER_INTERFACE filter is what makes the package manager list this provider as a
        // documents provider.
        shadowOf(context.packageManager).addIntentFilterForProvider(
            ComponentName(provider.packageName, provider.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        return DocumentsContract.buildDocumentUri(authority, id)
    }

    @Test
    fun aDownloadWhoseIdIsNoNumberHasNoPath() {
        assertNull(document("com.android.providers.downloads.documents", "msf:25").toFilePath(context))
    }

    @Test
    fun aPrimaryStorageDocumentIsItsFile() {
        // "primary:Download/a.jpg" splits at the colon: "primary" picks the external storage root,
        // and the rest is appended after a slash.
        assertEquals(Environment.getExternalStorageDirectory().toString() + "/Download/a.jpg",
            document("com.android.externalstorage.documents", "primary:Download/a.jpg").toFilePath(context))
    }
}
