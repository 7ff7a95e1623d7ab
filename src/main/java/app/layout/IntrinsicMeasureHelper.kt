/*
 * Computes minimum and maximum intrinsic widths and heights for one layout modifier by running its
 * measure pass against a wrapped child instead of the real one. Each query wraps the measurable in
 * an IntrinsicSizeWrapper with two integer flags and builds constraints from the given cross-axis
 * size. It then measures through a MeasureContext made from the scope and its layout direction and
 * returns one dimension of the result. The companion also maps small integer codes to Long values
 * and wraps an AppComponent switching provider in a ProviderCache. As a CallbackHost.Event, the
 * class forwards each call to PlaybackEventListener.onTimeChanged.
 */
package app.layout

import app.bootstrap.AppComponent
import constraints.ConstraintsUtil
import inject.InstanceSource
import measure.IntrinsicMeasureScope
import measure.IntrinsicSizeWrapper
import measure.LayoutModifier
import measure.MeasureContext
import measure.Measurable
import scoping.ProviderCache
import util.CallbackHost

class IntrinsicMeasureHelper(
    eventInfo: PlaybackEventListener.EventInfo,
    value: Long
) : CallbackHost.Event {

    /**
     * The argument is cast without a check, so anything other than a PlaybackEventListener throws
     * ClassCastException.
     */
    override fun invoke(o: Any?) {
        (o as PlaybackEventListener).onTimeChanged()
    }

    companion object {

        /**
         * The modifier measures the wrapper, not the child, so the wrapper answers its measure
         * calls; h is passed second to createConstraints with 0 first, and only the result's width
         * is returned.
         */
        @JvmStatic
        fun minIntrinsicWidth(
            modifier: LayoutModifier,
            scope: IntrinsicMeasureScope,
            measurable: Measurable,
            h: Int
        ): Int {
            val p: Measurable = IntrinsicSizeWrapper(measurable, 1, 1)
            val c0 = ConstraintsUtil.createConstraints(0, h, 7);
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = modifier.measure(measureMod, p, c0)
            return measureResult.width
        }

        /**
         * Mirrors the width query: l goes first with 0 second, the wrapper's second flag is 2
         * instead of 1, and only the height is returned.
         */
        @JvmStatic
        fun minIntrinsicHeight(
            modifier: LayoutModifier,
            scope: IntrinsicMeasureScope,
            measurable: Measurable,
            l: Int
        ): Int {
            val p: Measurable = IntrinsicSizeWrapper(measurable, 1, 2)
            val c0 = ConstraintsUtil.createConstraints(l, 0, 13)
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = modifier.measure(measureMod, p, c0)
            return measureResult.height
        }

        /**
         * Differs from minIntrinsicWidth only in the wrapper's first flag, 2 instead of 1, with
         * the same constraints and returned width.
         */
        @JvmStatic
        fun maxIntrinsicWidth(
            modifier: LayoutModifier,
            scope: IntrinsicMeasureScope,
            measurable: Measurable,
            h: Int
        ): Int {
            val p: Measurable = IntrinsicSizeWrapper(measurable, 2, 1)
            val c0 = ConstraintsUtil.createConstraints(0, h, 7)
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = modifier.measure(measureMod, p, c0)
            return measureResult.width
        }

        @JvmStatic
        fun maxIntrinsicHeight(
            modifier: LayoutModifier,
            scope: IntrinsicMeasureScope,
            measurable: Measurable,
            l: Int
        ): Int {
            val p: Measurable = IntrinsicSizeWrapper(measurable, 2, 2)
            val c0 = ConstraintsUtil.createConstraints(l, 0, 13)
            val measureMod = MeasureContext(scope, scope.layoutDirection)
            val measureResult = modifier.measure(measureMod, p, c0)
            return measureResult.height
        }

        /**
         * Each call builds a new SwitchingProvider for flowType and wraps it with
         * ProviderCache.of, so separate calls do not share one cache.
         */
        @JvmStatic
        fun asFlow(dagFactory: AppComponent, flowType: Int): InstanceSource {
            val swipeRefreshLayoutHelper = AppComponent.SwitchingProvider<Any>(dagFactory, flowType)

            val swipeRefreshLayoutCode = ProviderCache.of(swipeRefreshLayoutHelper)
            return swipeRefreshLayoutCode
        }

        /**
         * Returns one less than the code as a Long for codes 1 to 5, e.g. 3 gives 2L; any other
         * value, including 0 or 6, throws NullPointerException.
         */
        @JvmStatic
        fun indexToValue(layoutType: Int): Long {
            if (layoutType == 1) {
                return 0L
            } else if (layoutType == 2) {
                return 1L
            } else if (layoutType == 3) {
                return 2L
            } else if (layoutType == 4) {
                return 3L
            } else if (layoutType == 5) {
                return 4L
            }

            throw NullPointerException()
        }
    }
}
