/*
 * Recolors common Android UI pieces (status bar, drawer, toolbar, tabs, search view, drawables and
 * registered custom views) from an optional ThemingInfo, falling back to caller-supplied default
 * colors wherever the info or one of its fields is null. Activity.applyTheming is the entry point;
 * it forwards to the private applyTheming, which picks a per-view ThemingInfo from specificTheming
 * by view id and calls each extension below. Custom views are handed to the first entry in the
 * shared themingHandlers set that claims them. Each extension can also be called on its own.
 */
package com.gardenor.util.view

import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.Q
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.tabs.TabLayout
import com.gardenor.util.colors.Color
import com.gardenor.util.colors.ColorUtil
import com.gardenor.util.compat.CompatUtil
import com.gardenor.util.primitives.ReflectionUtil
import com.gardenor.util.view.ThemingUtil.ThemingHandler
import com.gardenor.util.view.ThemingUtil.ThemingInfo

/**
 * Factor handed to ColorUtil.multiplyColor to derive the status-bar color from the background,
 * used by both Window.colorStatusBar and DrawerLayout.color.
 */
private const val MATERIAL_DARKER_FACTOR = .81

private const val MIN_CONTRAST_OFF = 2f
private const val MIN_CONTRAST_DEFAULT = 3f

/**
 * Registry consulted by applyTheming for custom views; registration order matters only when more
 * than one handler claims the same view, since the first match wins.
 */
internal val themingHandlers = mutableSetOf<ThemingHandler>()

fun SearchView.color(themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
	val foregroundColor = themingInfo?.foregroundColor ?: defaultForegroundColor
	findViews<ImageView>().forEach {
		it.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN)
	}

	findViews<SearchAutoComplete>().forEach { searchPlate ->
		searchPlate.setTextColor(foregroundColor)
		// The highlight uses the foreground at alpha factor .1 and the hint at .66, so both stay
		// related to the text color.
		searchPlate.setHighlightColor(ColorUtil.adjustAlpha(foregroundColor, .1f))
		searchPlate.setLinkTextColor(foregroundColor)
		(searchPlate.parent as? View)?.background?.let { searchPlateBackground ->
			if (SDK_INT >= Q) {
				// API 29 and up takes BlendModeColorFilter; older releases use the PorterDuff
				// overload with the same SRC_IN mode.
				searchPlateBackground.colorFilter =
					BlendModeColorFilter(foregroundColor, BlendMode.SRC_IN)
			} else {
				searchPlateBackground.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN)
			}
		}
		searchPlate.setHintTextColor(ColorUtil.adjustAlpha(foregroundColor, .66f))
		searchPlate.resetCursorColor()
	}
}

fun TextView.resetCursorColor() {
	if (SDK_INT >= Q) {
		// On API 29 and up the cursor drawable is cleared directly; below that the private
		// mCursorDrawableRes field is set to 0 by reflection, and nothing happens if getField
		// returns null.
		textCursorDrawable = null
	} else {
		ReflectionUtil.getField(TextView::class.java, "mCursorDrawableRes")?.set(this, 0)
	}
}

fun colorViews(
	themingInfo: ThemingInfo?,
	defaultBackgroundColor: Int,
	defaultTextColor: Int,
	vararg views: View?
) {
	val backgroundColor = themingInfo?.backgroundColor ?: defaultBackgroundColor
	val textColor = themingInfo?.foregroundColor ?: defaultTextColor
	// Null entries in views are skipped; each non-null view gets the background, and every
	// TextView found through it gets the text color and a cursor reset.
	views.forEach { view ->
		view?.setBackgroundColor(backgroundColor)
		view?.findViews<TextView>()?.forEach {
			it.setTextColor(textColor)
			it.resetCursorColor()
		}
	}
}

fun Window.colorStatusBar(themingInfo: ThemingInfo?, defaultBackgroundColor: Int) {
	// Does nothing below Lollipop; the flag is added before statusBarColor is set.
	if (SDK_INT >= LOLLIPOP) {
		addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		statusBarColor = ColorUtil.multiplyColor(
			Color(themingInfo?.backgroundColor ?: defaultBackgroundColor),
			MATERIAL_DARKER_FACTOR
		)
	}
}

fun DrawerLayout.color(themingInfo: ThemingInfo?, defaultBackgroundColor: Int) {
	val background = themingInfo?.backgroundColor ?: defaultBackgroundColor
	setStatusBarBackgroundColor(
		ColorUtil.multiplyColor(
			Color(background),
			MATERIAL_DARKER_FACTOR
		)
	)
}

fun Toolbar.colorNavigationIcon(themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
	navigationIcon?.also { icon ->
		val foreground = themingInfo?.foregroundColor ?: defaultForegroundColor
		// A toolbar without a navigation icon is left unchanged.
		CompatUtil.setColorFilter(icon, foreground, PorterDuff.Mode.SRC_IN)
	}
}

fun Toolbar.color(
	themingInfo: ThemingInfo?,
	defaultBackgroundColor: Int,
	defaultForegroundColor: Int,
	vararg intactMenuIds: Int
) {
	val textColor = themingInfo?.foregroundColor ?: defaultForegroundColor
	setBackgroundColor(themingInfo?.backgroundColor ?: defaultBackgroundColor)
	colorNavigationIcon(themingInfo, defaultForegroundColor)

	// Text and menu icon colors are applied later on the UI thread through post, while the
	// background and navigation icon are set at once.
	post {
		findViews<TextView>().forEach { it.setTextColor(textColor) }
		findViews<ActionMenuView>().forEach { overFlowMenuContainer ->
			overFlowMenuContainer.findViews<ActionMenuItemView>().forEach {
				// Menu item views without item data are skipped.
				val itemData = it.itemData ?: return@forEach
				// Item ids listed in intactMenuIds keep their icons untouched; for example, with
				// intactMenuIds = [5], only the item with id 5 is not filtered.
				if (itemData.icon != null && !intactMenuIds.contains(itemData.itemId)) {
					//Mutate so we only apply it to itemData
					val colorFiltered = itemData.icon.mutate()
					CompatUtil.setColorFilter(colorFiltered, textColor, PorterDuff.Mode.SRC_IN)
					it.setIcon(colorFiltered)
				}
			}

			// In some versions of Android, the click to open the Toolbar's Menu is an ImageView.
			overFlowMenuContainer.findViews<ImageView>().forEach {
				it.colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
			}
		}
	}
}

/**
 * Colors the drawerArrow to the foreground
 */
fun ActionBarDrawerToggle.color(themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
	drawerArrowDrawable.color = themingInfo?.foregroundColor ?: defaultForegroundColor
}

fun Context.colorDrawables(
	themingInfo: ThemingInfo?,
	defaultColor: Int,
	vararg drawableIds: Int
) {
	val foreground = themingInfo?.foregroundColor ?: defaultColor
	// Ids that ContextCompat.getDrawable resolves to null are skipped.
	drawableIds.forEach { drawableId ->
		ContextCompat.getDrawable(this, drawableId)?.also { drawable ->
			CompatUtil.setColorFilter(drawable, foreground, PorterDuff.Mode.SRC_IN)
		}
	}
}

fun TabLayout.color(
	themingInfo: ThemingInfo?,
	defaultUnselectedColor: Int,
	defaultSelectedColor: Int,
	defaultBackgroundColor: Int
) {
	setBackgroundColor(themingInfo?.backgroundColor ?: defaultBackgroundColor)

	// colorOff feeds the unselected tab text, and colorOn feeds both the selected text and the
	// indicator.
	val unselectedColor = themingInfo?.colorOff ?: defaultUnselectedColor
	val selectedColor = themingInfo?.colorOn ?: defaultSelectedColor

	setTabTextColors(unselectedColor, selectedColor)
	setSelectedTabIndicatorColor(themingInfo?.colorOn ?: defaultSelectedColor)
}

private fun applyTheming(
	activity: Activity?,
	window: Window?,
	themingInfo: ThemingInfo?,
	colorOff: Int,
	colorOn: Int,
	foregroundColor: Int,
	backgroundColor: Int,
	colorStatusBar: Boolean,
	drawerLayout: DrawerLayout?,
	toolbar: Toolbar?,
	intactMenuIds: IntArray,
	drawerToggle: ActionBarDrawerToggle?,
	tabLayout: TabLayout?,
	searchView: SearchView?,
	drawableIds: IntArray,
	specificTheming: SparseArray<ThemingInfo>,
	customViews: List<View>
) {
	// The status bar is colored only when requested and a window exists.
	if (colorStatusBar && window != null) window.colorStatusBar(themingInfo, backgroundColor)
	drawerLayout?.color(drawerLayout.getThemingInfo(themingInfo, specificTheming), backgroundColor)
	toolbar?.color(
		toolbar.getThemingInfo(themingInfo, specificTheming),
		backgroundColor,
		foregroundColor,
		*intactMenuIds
	)
	// The drawer toggle and the drawables always use the shared themingInfo, never a per-id entry
	// from specificTheming.
	drawerToggle?.color(themingInfo, foregroundColor)
	tabLayout?.color(
		tabLayout.getThemingInfo(themingInfo, specificTheming), colorOff, colorOn, backgroundColor
	)
	searchView?.color(
		searchView.getThemingInfo(themingInfo, specificTheming),
		foregroundColor
	)
	activity?.colorDrawables(themingInfo, foregroundColor, *drawableIds)
	// Custom views are themed only when an activity is present; a view that no handler claims is
	// left as it is.
	activity?.also { safeActivity ->
		customViews.forEach { customView ->
			val handler = themingHandlers.firstOrNull { it.handlesView(customView) }

			handler?.applyTheming(
				activity = safeActivity,
				view = customView,
				themingInfo = customView.getThemingInfo(themingInfo, specificTheming),
				colorOff = colorOff,
				colorOn = colorOn,
				defaultForeground = foregroundColor,
				defaultBackground = backgroundColor
			)
		}
	}
}

fun Activity.applyTheming(
	themingInfo: ThemingInfo?,
	colorOff: Int,
	colorOn: Int,
	foregroundColor: Int = colorOn,
	backgroundColor: Int,
	colorStatusBar: Boolean = false,
	drawerLayout: DrawerLayout? = null,
	toolbar: Toolbar? = null,
	intactMenuIds: IntArray = intArrayOf(),
	drawerToggle: ActionBarDrawerToggle? = null,
	tabLayout: TabLayout? = null,
	searchView: SearchView? = null,
	drawableIds: IntArray = intArrayOf(),
	specificTheming: SparseArray<ThemingInfo> = SparseArray<ThemingInfo>(),
	customViews: List<View> = listOf()
) {
	// foregroundColor defaults to colorOn when the caller omits it.
	applyTheming(
		activity = this,
		window = window,
		themingInfo = themingInfo,
		colorOff = colorOff,
		colorOn = colorOn,
		foregroundColor = foregroundColor,
		backgroundColor = backgroundColor,
		colorStatusBar = colorStatusBar,
		drawerLayout = drawerLayout,
		toolbar = toolbar,
		intactMenuIds = intactMenuIds,
		drawerToggle = drawerToggle,
		tabLayout = tabLayout,
		searchView = searchView,
		drawableIds = drawableIds,
		specificTheming = specificTheming,
		customViews = customViews
	)
}

/**
 * Looks up this view's id in specificTheming and falls back to the shared info. For example, if id
 * 7 has an entry, that entry is used; otherwise themingInfo is used, and if that is null too, the
 * callee uses its defaults.
 */
private fun View.getThemingInfo(
	themingInfo: ThemingInfo?,
	specificTheming: SparseArray<ThemingInfo>
): ThemingInfo? = specificTheming[id] ?: themingInfo
