/*
 * Lays out native ad parts as ordinary children and hands each one to the enclosing NativeAdView
 * under its matching role. The constructor reads twelve child ids from styled attributes.
 * onViewAdded and onViewRemoved match a child's id against those ids and set the matching
 * delegated property, either to the child or to null. Each property's delegate stores the view and
 * calls its bindView on the parent NativeAdView, straight away if attached or after the next
 * attach. Nothing is bound when the direct parent is not a NativeAdView.
 */
package com.gardenor.food.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.reflect.KProperty

class NativeComponentsConstraintLayout(
    context: Context,
    attr: AttributeSet?
) : ConstraintLayout(context, attr, 0, 0) {

    /**
     * A child with this id that is not an AdChoicesView is stored as null, which binds null rather
     * than the child.
     */
    private var adChoicesView by object : ViewPropertyDelegate<AdChoicesView>() {

        override fun bindView(nativeAdView: NativeAdView, view: AdChoicesView?) {
            nativeAdView.adChoicesView = view
        }
    }

    private var advertiserView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.advertiserView = view
        }
    }

    private var bodyView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.bodyView = view
        }
    }

    private var callToActionView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.callToActionView = view
        }
    }

    private var clickConfirmingView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.clickConfirmingView = view
        }
    }

    private var headlineView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.headlineView = view
        }
    }

    private var iconView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.iconView = view
        }
    }

    private var imageView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.imageView = view
        }
    }

    /**
     * A child with this id that is not a MediaView is stored as null, so the ad gets no media view
     * from it.
     */
    private var mediaView by object : ViewPropertyDelegate<MediaView>() {

        override fun bindView(nativeAdView: NativeAdView, view: MediaView?) {
            nativeAdView.mediaView = view
        }
    }

    private var priceView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.priceView = view
        }
    }

    private var starRatingView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.starRatingView = view
        }
    }

    private var storeView by object : ViewPropertyDelegate<View>() {

        override fun bindView(nativeAdView: NativeAdView, view: View?) {
            nativeAdView.storeView = view
        }
    }

    /**
     * Each id is 0 when its attribute is unset, so that role only matches a child whose id is 0.
     */
    @IdRes
    private val adChoicesViewId: Int
    @IdRes
    private val advertiserViewId: Int
    @IdRes
    private val bodyViewId: Int
    @IdRes
    private val callToActionViewId: Int
    @IdRes
    private val clickConfirmingViewId: Int
    @IdRes
    private val headlineViewId: Int
    @IdRes
    private val iconViewId: Int
    @IdRes
    private val imageViewId: Int
    @IdRes
    private val mediaViewId: Int
    @IdRes
    private val priceViewId: Int
    @IdRes
    private val starRatingViewId: Int
    @IdRes
    private val storeViewId: Int

    init {
        // Indices 0 to 11 below are read by position from this attribute array, so their order
        // must match the array's order.
        val array = context.obtainStyledAttributes(attr, androidx.lifecycle.g1_2.x, 0, 0)
        adChoicesViewId = array.getResourceId(0, 0)
        advertiserViewId = array.getResourceId(1, 0)
        bodyViewId = array.getResourceId(2, 0)
        callToActionViewId = array.getResourceId(3, 0)
        clickConfirmingViewId = array.getResourceId(4, 0)
        headlineViewId = array.getResourceId(5, 0)
        iconViewId = array.getResourceId(6, 0)
        imageViewId = array.getResourceId(7, 0)
        mediaViewId = array.getResourceId(8, 0)
        priceViewId = array.getResourceId(9, 0)
        starRatingViewId = array.getResourceId(10, 0)
        storeViewId = array.getResourceId(11, 0)
        // The typed array is released only after all twelve reads, because reading from it after
        // recycle is not allowed.
        array.recycle()
    }

    /**
     * Runs for every child added, including children inflated from XML, and routes the child to at
     * most one role.
     */
    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // `when` takes the first matching branch, so if two attributes name the same id, only the
        // earlier role in this list receives the child.
        when (view.id) {
            adChoicesViewId -> adChoicesView = view as? AdChoicesView
            advertiserViewId -> advertiserView = view
            bodyViewId -> bodyView = view
            callToActionViewId -> callToActionView = view
            clickConfirmingViewId -> clickConfirmingView = view
            headlineViewId -> headlineView = view
            iconViewId -> iconView = view
            imageViewId -> imageView = view
            mediaViewId -> mediaView = view as? MediaView
            priceViewId -> priceView = view
            starRatingViewId -> starRatingView = view
            storeViewId -> storeView = view
        }
    }

    /**
     * Setting a role to null makes its delegate call bindView with null, which clears that role on
     * the NativeAdView.
     */
    override fun onViewRemoved(view: View) {
        super.onViewRemoved(view)
        when (view.id) {
            adChoicesViewId -> adChoicesView = null
            advertiserViewId -> advertiserView = null
            bodyViewId -> bodyView = null
            callToActionViewId -> callToActionView = null
            clickConfirmingViewId -> clickConfirmingView = null
            headlineViewId -> headlineView = null
            iconViewId -> iconView = null
            imageViewId -> imageView = null
            mediaViewId -> mediaView = null
            priceViewId -> priceView = null
            starRatingViewId -> starRatingView = null
            storeViewId -> storeView = null
        }
    }

    /**
     * One subclass per role; only bindView differs, choosing which NativeAdView property receives
     * the view.
     */
    abstract class ViewPropertyDelegate<V : View> {

        /**
         * Holds the last view set through the property. It is null at first and after the matching
         * child is removed.
         */
        var value: V? = null

        operator fun getValue(thisRef: NativeComponentsConstraintLayout, property: KProperty<*>): V? {
            return value
        }

        operator fun setValue(thisRef: NativeComponentsConstraintLayout, property: KProperty<*>, value: V?) {
            this.value = value
            // Bind right away when attached, otherwise once the layout gets attached
            if (thisRef.isAttachedToWindow) {
                // Only the direct parent is checked. A NativeAdView higher up is not found, and
                // then this set binds nothing.
                val rootParent = thisRef.parent
                val nativeAdView = rootParent as? NativeAdView
                if (nativeAdView != null) {
                    bindView(nativeAdView, value)
                }
            } else {
                // Each set made while detached adds its own listener. Each listener binds the
                // value captured at its own set, not whatever is stored in this delegate when
                // attach happens.
                thisRef.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself, so each set binds at most once and later
                        // re-attaches do not bind again.
                        thisRef.removeOnAttachStateChangeListener(this)
                        val rootParent = thisRef.parent
                        val nativeAdView = rootParent as? NativeAdView
                        if (nativeAdView != null) {
                            bindView(nativeAdView, value)
                        }
                    }

                    // Detaching does nothing, so the NativeAdView keeps the binding until the
                    // child is removed.
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }

        /**
         * [view] is null when the matching child has been removed
         */
        abstract fun bindView(nativeAdView: NativeAdView, view: V?)
    }
}
