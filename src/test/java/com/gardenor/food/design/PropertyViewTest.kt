/*
 * Builds PropertyView from a Robolectric attribute set and checks the texts of its title and
 * quantity views and its content description. Values are given as strings, as XML would give them.
 * The expected texts use a comma as the decimal separator, the app's locale.
 */
package com.gardenor.food.design

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropertyViewTest {

    /**
     * Every call builds its own activity, so views made in one test do not share a parent.
     */
    private fun propertyView(vararg attributes: Pair<Int, String>): PropertyView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        // Each pair is an attribute id and its raw string value; the view parses the value itself.
        val attrs = Robolectric.buildAttributeSet().apply {
            attributes.forEach { (attr, value) -> addAttribute(attr, value) }
        }.build()
        return PropertyView(activity, attrs)
    }

    @Test
    fun theViewShowsTheTitleQuantityAndUnitItsAttributesGive() {
        val view = propertyView(
            R.attr.propertyTitle to "Calorias",
            R.attr.propertyQuantity to "2.56",
            R.attr.propertyUnit to "kcal",
        )
        assertEquals("Calorias", view.requireViewById<TextView>(R.id.property_title).text.toString())
        // one fraction digit unless propertyMaxFractionDigits says otherwise, in the app's locale
        assertEquals("2,6 kcal", view.requireViewById<TextView>(R.id.property_quantity).text.toString())
        // The title and the formatted quantity are joined with " : ", so a screen reader hears the
        // rounded value 2,6 rather than 2.56.
        assertEquals("Calorias : 2,6 kcal", view.contentDescription)
    }

    @Test
    fun aWholeQuantityShowsNoDecimalsAndTheFractionDigitsFollowTheAttribute() {
        // "3.0" is whole, so the fraction is dropped: "3 g", not "3,0 g".
        assertEquals("3 g", propertyView(R.attr.propertyQuantity to "3.0", R.attr.propertyUnit to "g")
            .requireViewById<TextView>(R.id.property_quantity).text.toString())
        // With propertyMaxFractionDigits at 2, 2.56 keeps both digits; the default of one would
        // give "2,6 g" as above.
        assertEquals("2,56 g", propertyView(
            R.attr.propertyQuantity to "2.56", R.attr.propertyUnit to "g", R.attr.propertyMaxFractionDigits to "2",
        ).requireViewById<TextView>(R.id.property_quantity).text.toString())
    }

    @Test
    fun aQuantityWithoutTitleOrUnitShowsAndReadsTheNumberAlone() {
        val view = propertyView(R.attr.propertyQuantity to "4.0")
        assertEquals("4", view.requireViewById<TextView>(R.id.property_quantity).text.toString())
        // With no title the description is the number alone, with no " : " separator.
        assertEquals("4", view.contentDescription.toString())
    }
}
