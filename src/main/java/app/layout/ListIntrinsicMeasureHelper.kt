/*
 * Computes minimum and maximum intrinsic sizes for a multi-child layout whose measure is provided
 * by a PriceViewProperty. Each query wraps every child in an IntrinsicItemWrapper carrying the
 * same two flags as the single-child helper. It passes the wrapped list with cross-axis
 * constraints to measure through a MeasureContext built from the scope, then returns the result's
 * width or height. The companion also holds a parcel-reading helper and a string-building helper.
 * As a CallbackHost.Event, the class forwards each call to PlaybackEventListener.onValueChanged.
 */
package app.layout

import android.os.Parcel
import constraints.ConstraintsUtil
import measure.Measurable
import measure.IntrinsicItemWrapper
import measure.MeasureContext
import measure.IntrinsicMeasureScope
import measure.PriceViewProperty
import util.CallbackHost

class ListIntrinsicMeasureHelper(
    eventInfo: PlaybackEventListener.EventInfo,
    value: Int
) : CallbackHost.Event {

    /**
     * The cast is unchecked, so an argument of any other type throws ClassCastException.
     */
    override fun invoke(o: Any?) {
        (o as PlaybackEventListener).onValueChanged()
    }

    companion object {
        @JvmStatic
        fun minIntrinsicWidth(
            drawable: PriceViewProperty,
            scope: IntrinsicMeasureScope,
            measurables: List<Measurable>,
            h: Int
        ): Int {
            // mapTo fills a list presized to the input, keeping child order and count; an empty
            // input still runs measure with no children.
            val p: ArrayList<Measurable> = measurables.mapTo(ArrayList(measurables.size)) {
                IntrinsicItemWrapper(
                    it,
                    1,
                    1
                )
            }
            // Uses the same width-query constraints as the single-child helper: 0 first and the
            // height second.
            val c0 = ConstraintsUtil.createConstraints(0, h, 7);
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = drawable.measure(measureMod, p, c0)
            return measureResult.width
        }

        @JvmStatic
        fun minIntrinsicHeight(
            drawable: PriceViewProperty,
            scope: IntrinsicMeasureScope,
            measurables: List<Measurable>,
            l: Int
        ): Int {
            // The second flag, 2, marks a height query in the same pattern the single-child helper
            // uses.
            val p: ArrayList<Measurable> = measurables.mapTo(ArrayList(measurables.size)) {
                IntrinsicItemWrapper(
                    it,
                    1,
                    2
                )
            }
            // For height queries the given width goes first and 0 second, the reverse of the width
            // queries.
            val c0 = ConstraintsUtil.createConstraints(l, 0, 13)
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = drawable.measure(measureMod, p, c0)
            return measureResult.height
        }

        @JvmStatic
        fun maxIntrinsicWidth(
            drawable: PriceViewProperty,
            scope: IntrinsicMeasureScope,
            measurables: List<Measurable>,
            h: Int
        ): Int {
            // The first flag, 2, is the only thing that separates this max query from
            // minIntrinsicWidth.
            val p: ArrayList<Measurable> = measurables.mapTo(ArrayList(measurables.size)) {
                IntrinsicItemWrapper(
                    it,
                    2,
                    1
                )
            }
            val c0 = ConstraintsUtil.createConstraints(0, h, 7)
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = drawable.measure(measureMod, p, c0)
            return measureResult.width
        }

        @JvmStatic
        fun maxIntrinsicHeight(
            drawable: PriceViewProperty,
            scope: IntrinsicMeasureScope,
            measurables: List<Measurable>,
            l: Int
        ): Int {
            // Both flags are 2 here, the max-height combination.
            val p: ArrayList<Measurable> = measurables.mapTo(ArrayList(measurables.size)) {
                IntrinsicItemWrapper(
                    it,
                    2,
                    2
                )
            }
            val c0 = ConstraintsUtil.createConstraints(l, 0, 13)
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = drawable.measure(measureMod, p, c0)
            return measureResult.height
        }

        /**
         * Reads the next string from the parcel, which can be null, and adds it to the set; a
         * duplicate leaves the set unchanged, but the parcel still advances. Returns i + i2
         * whatever was read, e.g. 3 and 4 give 7, and Int addition wraps on overflow.
         */
        @JvmStatic
        fun readStringIntoSet(
            invoke: Parcel,
            set: LinkedHashSet<String?>,
            i: Int,
            i2: Int
        ): Int {
            set.add(invoke.readString())
            return i + i2
        }

        /**
         * Appends to the caller's builder, which keeps the added text, and returns its whole
         * contents rather than only the new part. For example, an empty builder with 1.5f and 'x'
         * yields "1.5x".
         */
        @JvmStatic
        fun appendFloatAndChar(sb: StringBuilder, f: Float, c: Char): String {
            sb.append(f)
            sb.append(c)
            return sb
                .toString()
        }
    }
}
