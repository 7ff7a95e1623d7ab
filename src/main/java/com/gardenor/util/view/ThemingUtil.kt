/*
 * Colors Android UI pieces (search views, plain views, status bar, drawer layouts, toolbars,
 * drawer toggles, tab layouts and drawables) from an optional ThemingInfo, falling back to
 * caller-supplied default colors for any value the theme leaves null. Each static method does
 * nothing when its target is null and otherwise forwards to an extension function on that target.
 * ThemingInfo holds up to four nullable ARGB ints. It can be built from strings, color resources
 * or raw ints, is written to a Parcel with a presence flag before each value, and can test and
 * adjust its colors' contrast against its own background. Builder gathers targets and defaults
 * through chained calls, and its apply() hands them all to applyTheming in one call.
 */
package com.gardenor.util.view

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.gardenor.util.colors.Color
import com.gardenor.util.colors.ColorUtil
import java.lang.ref.WeakReference

object ThemingUtil {

    @JvmStatic
    fun colorSearchWidget(
        searchView: SearchView?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultForegroundColor: Int
    ) {
        // The cast makes the call resolve against the View receiver. A null searchView leaves
        // nothing to color.
        searchView?.let {
            (it as View).color(themingInfo, defaultForegroundColor)
        }
    }

    @JvmStatic
    fun resetCursorColor(textView: TextView) {
        textView.resetCursorColor()
    }

    @JvmStatic
    fun colorViews(
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultBackgroundColor: Int,
        @ColorInt defaultTextColor: Int,
        vararg views: View?) {
        // Theme values win field by field: with ThemingInfo(foregroundColor = RED, backgroundColor
        // = null), the views get defaultBackgroundColor as background and RED as text color.
        val backgroundColor = themingInfo?.backgroundColor ?: defaultBackgroundColor
        val textColor = themingInfo?.foregroundColor ?: defaultTextColor

        // Null entries in views are skipped. Each remaining view gets the background, then every
        // TextView that findViews returns for it gets the text color and a cursor reset.
        views.forEach {
            it?.setBackgroundColor(backgroundColor)
            it?.findViews(TextView::class.java)?.forEach {
                it.setTextColor(textColor)
                it.resetCursorColor()
            }
        }
    }

    @JvmStatic
    fun colorStatusBar(
        window: Window?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultBackgroundColor: Int
    ) {
        window?.colorStatusBar(themingInfo, defaultBackgroundColor)
    }

    @JvmStatic
    fun colorDrawerLayout(
        drawerLayout: DrawerLayout?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultBackgroundColor: Int
    ) {
        drawerLayout?.color(themingInfo, defaultBackgroundColor)
    }

    @JvmStatic
    fun colorNavigationIcon(
        toolbar: Toolbar?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultForegroundColor: Int
    ) {
        toolbar?.colorNavigationIcon(themingInfo, defaultForegroundColor)
    }

    @JvmStatic
    fun colorToolbar(
        toolbar: Toolbar?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultBackgroundColor: Int,
        @ColorInt defaultForegroundColor: Int,
        vararg intactMenuIds: Int
    ) {
        // The spread operator passes the ids on as a vararg rather than as one IntArray argument.
        toolbar?.color(themingInfo, defaultBackgroundColor, defaultForegroundColor, *intactMenuIds) }

    @JvmStatic
    fun colorDrawerToggle(
        toggle: ActionBarDrawerToggle?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultForegroundColor: Int
    ) {
        toggle?.color(themingInfo, defaultForegroundColor)
    }

    @JvmStatic
    fun colorDrawables(
        context: Context,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultColor: Int,
        vararg drawableIds: Int
    ) {
        context.colorDrawables(themingInfo, defaultColor, *drawableIds)
    }

    @JvmStatic
    fun colorTabLayout(
        tabLayout: TabLayout?,
        themingInfo: ThemingUtil.ThemingInfo?,
        @ColorInt defaultUnselectedColor: Int,
        @ColorInt defaultSelectedColor: Int,
        @ColorInt defaultBackgroundColor: Int
    ) {
        tabLayout?.color(themingInfo, defaultUnselectedColor, defaultSelectedColor, defaultBackgroundColor)
    }

    /**
     * colorOff, colorOn and foregroundColor are vars so checkContrast can replace them in place.
     * backgroundColor is a val and is the reference every contrast check measures against. Being a
     * data class, equality and hashCode cover all four fields.
     */
    data class ThemingInfo(
        var colorOff: Int? = null,
        var colorOn: Int? = null,
        var foregroundColor: Int? = null,
        val backgroundColor: Int? = null
    ) : Parcelable {

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<ThemingInfo> {
                // Must read in exactly the order writeToParcel writes: for each of colorOff,
                // colorOn, foregroundColor and backgroundColor, a flag int, then the value only
                // when the flag is non-zero. Reordering either side shifts every later field.
                override fun createFromParcel(parcel: Parcel): ThemingInfo {
                    return ThemingInfo(
                        colorOff = if (parcel.readInt() != 0) parcel.readInt() else null,
                        colorOn = if (parcel.readInt() != 0) parcel.readInt() else null,
                        foregroundColor = if (parcel.readInt() != 0) parcel.readInt() else null,
                        backgroundColor = if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<ThemingInfo?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Only IllegalArgumentException is caught, so a string that parseColor rejects that
             * way yields null and leaves that color unset. Any other exception from parseColor
             * still propagates.
             */
            private fun String.toSafeColor(): Color? {
                return try {
                    ColorUtil.parseColor(this)
                } catch (ignored: IllegalArgumentException) {
                    null
                }
            }

            /**
             * Passes colorOn twice, so the foreground string is the same as the colorOn string.
             */
            @JvmStatic
            fun parse(
                colorOff: String? = null,
                colorOn: String? = null,
                backgroundColor: String? = null
            ): ThemingInfo = parse(colorOff, colorOn, colorOn, backgroundColor)

            /**
             * Each string is parsed on its own, so one bad value nulls only its own field. When
             * foregroundColor is omitted, it defaults to the colorOn string and gets parsed a
             * second time.
             */
            @JvmStatic
            fun parse(
                colorOff: String? = null,
                colorOn: String? = null,
                foregroundColor: String? = colorOn,
                backgroundColor: String? = null
            ): ThemingInfo = ThemingInfo(
                colorOff = colorOff?.toSafeColor()?.value,
                colorOn = colorOn?.toSafeColor()?.value,
                foregroundColor = foregroundColor?.toSafeColor()?.value,
                backgroundColor = backgroundColor?.toSafeColor()?.value
            )
        }

        /**
         * Copies colorOn into foregroundColor, so ThemingInfo(off, on, bg) equals ThemingInfo(off,
         * on, on, bg).
         */
        constructor(
            colorOff: Int? = null, colorOn: Int? = null, backgroundColor: Int? = null
        ) : this(colorOff = colorOff, colorOn = colorOn, foregroundColor = colorOn, backgroundColor = backgroundColor)

        /**
         * Each non-null resource id is resolved through ContextCompat.getColor. Null ids stay
         * null, so those fields fall back to defaults when applied.
         */
        constructor(
            context: Context,
            @ColorRes colorOffRes: Int? = null,
            @ColorRes colorOnRes: Int? = null,
            @ColorRes foregroundColorRes: Int? = null,
            @ColorRes backgroundColorRes: Int? = null
        ) : this(
            colorOff = colorOffRes?.let { ContextCompat.getColor(context, it) },
            colorOn = colorOnRes?.let { ContextCompat.getColor(context, it) },
            foregroundColor = foregroundColorRes?.let { ContextCompat.getColor(context, it) },
            backgroundColor = backgroundColorRes?.let { ContextCompat.getColor(context, it) }
        )

        /**
         * Reuses colorOnRes as the foreground resource, mirroring the Int-based three-color
         * constructor.
         */
        constructor(
            context: Context,
            @ColorRes colorOffRes: Int? = null,
            @ColorRes colorOnRes: Int? = null,
            @ColorRes backgroundColorRes: Int? = null
        ) : this(
            context,
            colorOffRes = colorOffRes,
            colorOnRes = colorOnRes,
            foregroundColorRes = colorOnRes,
            backgroundColorRes = backgroundColorRes
        )

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * False whenever backgroundColor is null, so with no background every color counts as
         * insufficiently contrasted. ColorUtils.calculateContrast gives a ratio from 1 to 21 and
         * requires an opaque background.
         */
        private fun Color.isContrastedEnough(minContrast: Float): Boolean =
            backgroundColor?.let { ColorUtils.calculateContrast(value, it) >= minContrast } ?: false

        /**
         * Tries candidates in order: the closest websafe color at the lowest alpha that reaches
         * minContrast, then white, then black. If none can reach the ratio, or there is no
         * background, the original value is kept unchanged.
         */
        private fun Color.toClosestContrastedColor(minContrast: Float): Int =
            (ColorUtil.getClosestWebsafeColor(value).toContrastedColor(minContrast)
                ?: Color(android.graphics.Color.WHITE).toContrastedColor(minContrast)
                ?: Color(android.graphics.Color.BLACK).toContrastedColor(minContrast))?.value
                ?: value

        /**
         * calculateMinimumAlpha returns the smallest alpha (0 to 255) at which this color over the
         * background meets minContrast, or -1 if even full opacity cannot. The -1 case becomes
         * null, which lets the caller move on to its next candidate.
         */
        private fun Color.toContrastedColor(minContrast: Float): Color? =
            backgroundColor?.let {
                ColorUtils.calculateMinimumAlpha(value, it, minContrast)
                    .takeUnless { a -> a == -1 }?.let { a -> Color(this, a) }
            }

        private fun Int.asColor() = Color(this)

        // Returns true when at least one color is not contrasted enough against the background
        fun checkContrast(canFix: Boolean): Boolean {
            // All three checks always run, with no early return, so one call with canFix reports
            // and adjusts every field. A null color fails its check because the chain yields null,
            // not true. Fixing leaves a null color null. The thresholds are 3:1 for
            // foregroundColor and colorOn and a looser 2:1 for colorOff.
            var invalid = false
            if (foregroundColor?.asColor()?.isContrastedEnough(3f) != true) {
                invalid = true
                if (canFix) {
                    foregroundColor = foregroundColor?.asColor()?.toClosestContrastedColor(3f)
                }
            }
            if (colorOn?.asColor()?.isContrastedEnough(3f) != true) {
                invalid = true
                if (canFix) {
                    colorOn = colorOn?.asColor()?.toClosestContrastedColor(3f)
                }
            }
            if (colorOff?.asColor()?.isContrastedEnough(2f) != true) {
                invalid = true
                if (canFix) {
                    colorOff = colorOff?.asColor()?.toClosestContrastedColor(2f)
                }
            }
            return invalid
        }

        /**
         * Writes 1 followed by the value for a present field, or a lone 0 for a null one, so four
         * nulls take four ints and four values take eight.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            colorOff?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            colorOn?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            foregroundColor?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            backgroundColor?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        }
    }

    /**
     * handlesView reports whether a handler applies to a given view. applyTheming receives the
     * activity, that view, the optional theme and the four default colors, in the same order
     * Builder keeps them.
     */
    interface ThemingHandler {
        fun handlesView(view: View): Boolean
        fun applyTheming(
            activity: Activity, view: View, themingInfo: ThemingInfo?,
            defaultColorOff: Int, defaultColorOn: Int, defaultForegroundColor: Int, defaultBackgroundColor: Int
        )
    }

    /**
     * isInstance also matches subclasses of handledClass, so a handler for TextView claims every
     * view derived from TextView.
     */
    abstract class AbstractThemingHandler(protected val handledClass: Class<out View>) : ThemingHandler {

        override fun handlesView(view: View) = handledClass.isInstance(view)
    }

    @JvmStatic
    fun registerThemingHandler(themingHandler: ThemingHandler) {
        // Appends without checking for duplicates, so registering the same handler twice adds it
        // twice.
        themingHandlers += themingHandler
    }

    /**
     * Activity and window are held through WeakReferences so a kept Builder does not keep them
     * alive. The views, toggle and drawable ids are held strongly until the Builder is dropped.
     */
    open class Builder(protected val themingInfo: ThemingInfo?) {

        /**
         * Set only by the first method that receives an Activity. Later calls with a different
         * activity do not replace it.
         */
        protected var activityRef: WeakReference<Activity>? = null
        private var windowRef: WeakReference<Window>? = null
        protected var window: Window?
            get() = windowRef?.get()
            set(value) { windowRef = value?.let { WeakReference(it) } }
        /**
         * These defaults stay 0 (fully transparent) until one of the defaultColors overloads is
         * called.
         */
        protected var defaultColorOff: Int = 0
        protected var defaultColorOn: Int = 0
        protected var defaultForegroundColor: Int = 0
        protected var defaultBackgroundColor: Int = 0

        protected var colorStatusBar: Boolean = false
        protected var drawerLayout: DrawerLayout? = null
        protected var toolbar: Toolbar? = null
        protected var intactMenuIds: IntArray? = null
        protected var drawerToggle: ActionBarDrawerToggle? = null
        protected var tabLayout: TabLayout? = null
        protected var searchView: SearchView? = null
        /**
         * A set, so repeating a drawable id across colorDrawables calls stores it once.
         */
        protected val drawableIds = mutableSetOf<Int>()
        /**
         * Keyed by view id. Adding the same id again replaces the earlier ThemingInfo, and a null
         * ThemingInfo is stored as a null entry.
         */
        protected val specificThemingInfo = SparseArray<ThemingInfo>()
        protected val customViews = mutableListOf<View>()

        fun defaultColors(
            @ColorInt colorOff: Int,
            @ColorInt colorOn: Int,
            @ColorInt foregroundColor: Int,
            @ColorInt backgroundColor: Int
        ) = apply {
            defaultColorOff = colorOff
            defaultColorOn = colorOn
            defaultForegroundColor = foregroundColor
            defaultBackgroundColor = backgroundColor
        }

        /**
         * Uses colorOn as the foreground default, matching ThemingInfo's three-color forms.
         */
        fun defaultColors(@ColorInt colorOff: Int, @ColorInt colorOn: Int, @ColorInt backgroundColor: Int) =
            defaultColors(colorOff, colorOn, colorOn, backgroundColor)

        /**
         * Records the activity only if none is held yet, then resolves each resource through
         * ContextCompat.getColor on that same activity.
         */
        fun defaultColors(
            activity: Activity,
            @ColorRes colorOffRes: Int,
            @ColorRes colorOnRes: Int,
            @ColorRes foregroundColorRes: Int,
            @ColorRes backgroundColorRes: Int
        ): Builder {
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            return defaultColors(
                ContextCompat.getColor(activity, colorOffRes),
                ContextCompat.getColor(activity, colorOnRes),
                ContextCompat.getColor(activity, foregroundColorRes),
                ContextCompat.getColor(activity, backgroundColorRes)
            )
        }

        /**
         * Besides setting the flag, stores this activity's window in windowRef. apply() itself
         * passes the window of the activity held in activityRef.
         */
        fun colorStatusBar(activity: Activity): Builder {
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            window = activity.window
            colorStatusBar = true
            return this
        }

        fun colorDrawerLayout(drawerLayout: DrawerLayout?) = apply { this.drawerLayout = drawerLayout }

        /**
         * Each call replaces both the toolbar and its intact menu ids rather than adding to them.
         */
        fun colorToolbar(toolbar: Toolbar?, vararg intactMenuIds: Int) = apply {
            this.toolbar = toolbar
            this.intactMenuIds = intactMenuIds
        }

        fun colorToggle(toggle: ActionBarDrawerToggle?) = apply { this.drawerToggle = toggle }

        fun colorTabLayout(tabLayout: TabLayout?) = apply { this.tabLayout = tabLayout }

        fun colorSearchView(searchView: SearchView?) = apply { this.searchView = searchView }

        /**
         * Ids accumulate across calls. Only the first Activity passed to the Builder is kept.
         */
        fun colorDrawables(activity: Activity, @DrawableRes vararg drawableIds: Int): Builder {
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            this.drawableIds += drawableIds.toSet()
            return this
        }

        fun addSpecificThemingInfo(@IdRes viewId: Int, themingInfo: ThemingInfo?): Builder {
            specificThemingInfo.put(viewId, themingInfo)
            return this
        }

        /**
         * Custom views are appended in call order, and the same view added twice appears twice.
         */
        fun colorCustomView(activity: Activity, view: View): Builder {
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            customViews += view
            return this
        }

        /**
         * If no activity was ever supplied, or it has been collected, both the activity and window
         * arguments are null. Everything else is still passed, with a missing intactMenuIds sent
         * as an empty array. State is not cleared, so calling apply() again repeats the same
         * theming.
         */
        fun apply() {
            applyTheming(activityRef?.get(), activityRef?.get()?.window, themingInfo, defaultColorOff, defaultColorOn,
                defaultForegroundColor, defaultBackgroundColor, colorStatusBar, drawerLayout, toolbar,
                intactMenuIds ?: intArrayOf(), drawerToggle, tabLayout, searchView,
                drawableIds.toIntArray(), specificThemingInfo, customViews)
        }
    }
}
