/*
 * Writes an ArticleSource into a Bundle, passes it through a Parcel and reads it back, expecting
 * the very same enum constant. A second parcel shows that the constant writes itself as its name
 * string.
 */
package com.gardenor.food.tagging.source

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleSourceTest {

    /** An article opened from a list carries its source in the intent's extras, parcelled by name. */
    @Test
    fun sourceCrossesAParcelByItsName() {
        val parcel = Parcel.obtain()
        try {
            Bundle().apply { putParcelable("source", ArticleSource.ARTICLES_TUTO) }.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            // The ArticleSource class loader is needed to rebuild the Parcelable from the bundle.
            val bundle = parcel.readBundle(ArticleSource::class.java.classLoader)!!
            // assertSame holds because reading back resolves the name to the existing constant.
            @Suppress("DEPRECATION")
            assertSame(ArticleSource.ARTICLES_TUTO, bundle.getParcelable<Source>("source"))

            val raw = Parcel.obtain()
            ArticleSource.RELATED_ARTICLES.writeToParcel(raw, 0)
            raw.setDataPosition(0)
            assertEquals("RELATED_ARTICLES", raw.readString())
            raw.recycle()
        } finally {
            parcel.recycle()
        }
    }
}
