/*
 * Checks SizedUrlResolver.resolveSizedUri: [SIZE] becomes width-height, with auto for an undefined
 * side and the query kept, and a URL with no [SIZE] segment or a non-HTTP scheme gives null.
 */
package app.imageloader

import android.net.Uri
import coil.size.Dimension
import coil.size.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SizedUrlResolverTest {

    @Test
    fun anUndefinedSideIsAskedAsAutoAndTheQueryIsKept() {
        val sized = SizedUrlResolver.resolveSizedUri(
            Uri.parse("https://img.example/recipes/[SIZE]/soup.jpg?v=2"), Size(Dimension(300), Dimension.Undefined)
        )
        assertEquals("https://img.example/recipes/300-auto/soup.jpg?v=2", sized.toString())
    }

    @Test
    fun urlsWithoutTheSizeSegmentOrNotOverHttpAreLeftAlone() {
        assertNull(SizedUrlResolver.resolveSizedUri(Uri.parse("https://img.example/recipes/soup.jpg"), Size(300, 200)))
        // The file scheme gives null even though the path holds [SIZE].
        assertNull(SizedUrlResolver.resolveSizedUri(Uri.parse("file:///sdcard/[SIZE]/soup.jpg"), Size(300, 200)))
    }
}
