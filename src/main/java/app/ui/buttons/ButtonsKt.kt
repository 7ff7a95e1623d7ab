/*
 * Four composable widgets share one calling scheme: after their ordinary arguments each takes the
 * composer, a changed mask and a defaults mask. Each builds a dirty mask with one 3-bit slot per
 * parameter, then either calls composerImpl.E() when the mask test and composerImpl.k() allow, or
 * fills defaulted parameters and draws. Button and ElevatedButton pass a row lambda that calls
 * buttonContent to k0.d0_2.a or k0.d0_2.b, with colors from AppColors or so0.t. FavoriteButton
 * animates a background and an icon color from one transition on favorite, using
 * BackgroundTransitionSpec and IconTransitionSpec, and places shape.icon in a Box whose modifier
 * carries the toggle and a description. ClickableSurface wraps content in a Box built on a
 * modifier made from onClick and provides color to content. Each function ends by storing, when
 * composerImpl.X() returns a scope, a lambda that calls it again with its current parameter
 * values.
 */
package app.ui.buttons

import androidx.appcompat.widget.o2_2
import androidx.compose.ui.platform.c4_2
import androidx.datastore.preferences.protobuf.l1_2
import az.q1_2
import com.google.android.gms.internal.ads.bn1
import com.google.android.gms.internal.ads.so0
import n0.z1_2
import t.g1_2
import t.i1_2
import theme.AppColors
import theme.LocalAppColors
import x.e1_2
import x.k1_2
import x.r1_2

/** Rounded shape used by [Button]. */
val buttonShape: d0.f = d0.g_2.a(10)

/** Content drawn inside [Button] and [ElevatedButton] when none is given. */
val BackgroundTransitionSpecDefault: u0.a_2 = ButtonLambdas.defaultButtonContent

/**
 * Defaults bits, in parameter order: 1 text, 2 modifier, 4 leadingIcon, 8 trailingIcon, 0x10
 * enabled, 0x20 interactionSource, 0x40 onClick, 0x80 buttonContent. For example, defaults = 0x24
 * leaves leadingIcon null and takes interactionSource from the composer, while every other
 * argument is used as passed.
 */
fun Button(
    text: String,
    modifier: y0.h_2?,
    leadingIcon: ((n0.i_2, Int) -> Unit)?,
    trailingIcon: ((String, n0.i_2, Int) -> Unit)?,
    enabled: Boolean,
    interactionSource: w.l_2?,
    onClick: () -> Unit,
    buttonContent: ((k1_2, String, ((n0.i_2, Int) -> Unit)?, ((String, n0.i_2, Int) -> Unit)?, n0.i_2, Int) -> Unit)?,
    composer: n0.i_2,
    changed: Int,
    defaults: Int
) {
    // Parameters are copied into vars so the default values chosen below replace them, and the
    // restart lambda at the end captures these vars rather than the original arguments.
    var modifier = modifier
    var leadingIcon = leadingIcon
    var trailingIcon = trailingIcon
    var enabled = enabled
    var interactionSource = interactionSource
    var buttonContent = buttonContent
    val composerImpl = composer.j(788321701)
    // Bit mask of the parameters that changed since the last composition.
    var dirty = changed
    // A defaulted parameter sets the lowest and middle bits of its slot (6 for text, 0x30 for
    // modifier, and so on) without asking the composer. A non-defaulted one whose slot the caller
    // left at 0 gets 4 when the composer's check (J, y or a) returns true and 2 otherwise, and a
    // nonzero caller slot is kept. Slots: text 0xe, modifier 0x70, leadingIcon 0x380, trailingIcon
    // 0x1c00, enabled 0xe000, interactionSource 0x70000, onClick 0x380000, buttonContent
    // 0x1c00000.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.J(text)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    val leadingIconDefault = defaults and 4
    if (leadingIconDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.y(leadingIcon)) 256 else 128)
    }
    val trailingIconDefault = defaults and 8
    if (trailingIconDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (composerImpl.y(trailingIcon)) 2048 else 1024)
    }
    val enabledDefault = defaults and 0x10
    if (enabledDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or (if (composerImpl.a(enabled)) 16384 else 8192)
    }
    val interactionSourceDefault = defaults and 0x20
    if (interactionSourceDefault != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x70000 == 0) {
        dirty = dirty or (if (composerImpl.J(interactionSource)) 131072 else 65536)
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 1572864
    } else if (changed and 0x380000 == 0) {
        dirty = dirty or (if (composerImpl.y(onClick)) 1048576 else 524288)
    }
    val buttonContentDefault = defaults and 0x80
    if (buttonContentDefault != 0) {
        dirty = dirty or 0xc00000
    } else if (changed and 0x1c00000 == 0) {
        dirty = dirty or (if (composerImpl.y(buttonContent)) 8388608 else 4194304)
    }
    // Skip when no parameter changed and the composer allows skipping.
    if (dirty and 0x16db6db == 4793490 && composerImpl.k()) {
        composerImpl.E()
    } else {
        // Defaults are applied only on this path; after a skip the vars still hold the caller's
        // arguments.
        if (modifierDefault != 0) {
            modifier = y0.h_2.a_2.a
        }
        if (leadingIconDefault != 0) {
            leadingIcon = null
        }
        if (trailingIconDefault != 0) {
            trailingIcon = ButtonLambdas.noIconContent
        }
        if (enabledDefault != 0) {
            enabled = true
        }
        if (interactionSourceDefault != 0) {
            // A defaulted interactionSource reuses the object returned by composerImpl.e0() and
            // only calls q1_2.e(composerImpl) when that returns the sentinel n0.i_2.a_2.a; either
            // result is cast to w.l_2.
            composerImpl.v(-492369756)
            val cached = composerImpl.e0()
            val remembered = if (cached === n0.i_2.a_2.a) q1_2.e(composerImpl) else cached
            composerImpl.U(false)
            interactionSource = remembered as w.l_2
        }
        if (buttonContentDefault != 0) {
            // BackgroundTransitionSpecDefault holds ButtonLambdas.defaultButtonContent and is cast
            // here to buttonContent's six-argument function type.
            buttonContent = BackgroundTransitionSpecDefault as (k1_2, String, ((n0.i_2, Int) -> Unit)?, ((String, n0.i_2, Int) -> Unit)?, n0.i_2, Int) -> Unit
        }
        val sizedModifier = r1_2.c(modifier, 50, 1)
        val shape = buttonShape
        // AppColors is read three times through q1_2.c with the same key, each read followed by
        // composerImpl.U(false). Only primary is used from each read, while contentColor comes
        // from AppColors.onPrimary, reached through the type name rather than a read instance.
        val containerColors = q1_2.c(composerImpl, 1267080507) as AppColors
        composerImpl.U(false)
        val containerColor = containerColors.primary
        val contentColor = AppColors.onPrimary
        val disabledContainerColors = q1_2.c(composerImpl, 1267080507) as AppColors
        composerImpl.U(false)
        val disabledContainerColor = d1.f0_2.b(disabledContainerColors.primary, 0.12f)
        val disabledContentColors = q1_2.c(composerImpl, 1267080507) as AppColors
        composerImpl.U(false)
        // The four colors go in the order containerColor, contentColor, disabledContainerColor,
        // then primary passed through d1.f0_2.b. Both disabled colors start from primary, with
        // 0.12f for the container and 0.38f for the content.
        val colors = k0.w_2.a(
            containerColor,
            contentColor,
            disabledContainerColor,
            d1.f0_2.b(disabledContentColors.primary, 0.38f),
            composerImpl,
            0
        )
        val padding = 10f
        val contentPadding = e1_2(padding, padding, padding, padding)
        // The row lambda fills the row's slot the same way as the outer parameters. It calls
        // rowComposer.E() instead of buttonContent only when rowDirty & 0x5b equals 18, which
        // needs bit 1 (row compared as 2) and bit 4, which only rowChanged can supply, with bits
        // 0, 3 and 6 clear.
        val content = jj.a_2.j(composerImpl, -1871070283) { row: k1_2, rowComposer: n0.i_2, rowChanged: Int ->
            var rowDirty = rowChanged
            if (rowDirty and 0xe == 0) {
                rowDirty = rowDirty or (if (rowComposer.J(row)) 4 else 2)
            }
            if (rowDirty and 0x5b == 18 && rowComposer.k()) {
                rowComposer.E()
            } else {
                // The !! throws NullPointerException if the caller passed null without the 0x80
                // defaults bit. The changed mask is rebuilt in buttonContent's argument order: row
                // keeps 0xe, text moves from 0xe to 0x70 by shl 3, leadingIcon and trailingIcon
                // keep 0x380 and 0x1c00, and buttonContent's own slot 0x1c00000 lands at 0xe000 by
                // shr 9.
                buttonContent!!(
                    row,
                    text,
                    leadingIcon,
                    trailingIcon,
                    rowComposer,
                    (rowDirty and 0xe) or ((dirty shl 3) and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or ((dirty shr 9) and 0xe000)
                )
            }
        }
        // The flag moves onClick's slot 0x380000 to the first slot by shr 18, enabled's 0xe000 to
        // the third (0x380) by shr 6, and interactionSource's 0x70000 to the ninth (0xe000000) by
        // shl 9. 0x30c00c00 marks the fourth, eighth and tenth slots (shape, contentPadding,
        // content) with their lowest and middle bits. The slots for sizedModifier, colors and the
        // two nulls stay 0, and the last argument, 96, is passed as is.
        k0.d0_2.a(
            onClick,
            sizedModifier,
            enabled,
            shape,
            colors,
            null,
            null,
            contentPadding,
            interactionSource,
            content,
            composerImpl,
            ((dirty shr 18) and 0xe) or 0x30c00c00 or ((dirty shr 6) and 0x380) or ((dirty shl 9) and 0xe000000),
            96
        )
    }
    // The lambda is stored on both the skip and draw paths whenever composerImpl.X() is non-null.
    // It passes bn1.h(changed or 1) and the unchanged defaults, so defaulted parameters are chosen
    // again on that call, while the captured vars supply their current values.
    val scope = composerImpl.X()
    if (scope != null) {
        scope.d = { restartComposer: n0.i_2, _: Int ->
            Button(
                text,
                modifier,
                leadingIcon,
                trailingIcon,
                enabled,
                interactionSource,
                onClick,
                buttonContent,
                restartComposer,
                bn1.h(changed or 1),
                defaults
            )
        }
    }
}

/**
 * Uses the same defaults bits, slots and skip test as Button. It differs in trailingIcon's default
 * (ButtonLambdas.elevatedNoIconContent), in colors taken from so0.t through k0.w_2.b, in a
 * d0.g_2.a(10f) shape built in the draw path, and in k0.d0_2.b drawing the container.
 */
fun ElevatedButton(
    text: String,
    modifier: y0.h_2?,
    leadingIcon: ((n0.i_2, Int) -> Unit)?,
    trailingIcon: ((String, n0.i_2, Int) -> Unit)?,
    enabled: Boolean,
    interactionSource: w.l_2?,
    onClick: () -> Unit,
    buttonContent: ((k1_2, String, ((n0.i_2, Int) -> Unit)?, ((String, n0.i_2, Int) -> Unit)?, n0.i_2, Int) -> Unit)?,
    composer: n0.i_2,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var leadingIcon = leadingIcon
    var trailingIcon = trailingIcon
    var enabled = enabled
    var interactionSource = interactionSource
    var buttonContent = buttonContent
    val composerImpl = composer.j(-1943566481)
    // Bit mask of the parameters that changed since the last composition.
    var dirty = changed
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.J(text)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    val leadingIconDefault = defaults and 4
    if (leadingIconDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.y(leadingIcon)) 256 else 128)
    }
    val trailingIconDefault = defaults and 8
    if (trailingIconDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (composerImpl.y(trailingIcon)) 2048 else 1024)
    }
    val enabledDefault = defaults and 0x10
    if (enabledDefault != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0xe000 == 0) {
        dirty = dirty or (if (composerImpl.a(enabled)) 16384 else 8192)
    }
    val interactionSourceDefault = defaults and 0x20
    if (interactionSourceDefault != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x70000 == 0) {
        dirty = dirty or (if (composerImpl.J(interactionSource)) 131072 else 65536)
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 1572864
    } else if (changed and 0x380000 == 0) {
        dirty = dirty or (if (composerImpl.y(onClick)) 1048576 else 524288)
    }
    val buttonContentDefault = defaults and 0x80
    if (buttonContentDefault != 0) {
        dirty = dirty or 0xc00000
    } else if (changed and 0x1c00000 == 0) {
        dirty = dirty or (if (composerImpl.y(buttonContent)) 8388608 else 4194304)
    }
    // Skip when no parameter changed and the composer allows skipping.
    if (dirty and 0x16db6db == 4793490 && composerImpl.k()) {
        composerImpl.E()
    } else {
        if (modifierDefault != 0) {
            modifier = y0.h_2.a_2.a
        }
        if (leadingIconDefault != 0) {
            leadingIcon = null
        }
        if (trailingIconDefault != 0) {
            trailingIcon = ButtonLambdas.elevatedNoIconContent
        }
        if (enabledDefault != 0) {
            enabled = true
        }
        if (interactionSourceDefault != 0) {
            composerImpl.v(-492369756)
            val cached = composerImpl.e0()
            val remembered = if (cached === n0.i_2.a_2.a) q1_2.e(composerImpl) else cached
            composerImpl.U(false)
            interactionSource = remembered as w.l_2
        }
        if (buttonContentDefault != 0) {
            buttonContent = BackgroundTransitionSpecDefault as (k1_2, String, ((n0.i_2, Int) -> Unit)?, ((String, n0.i_2, Int) -> Unit)?, n0.i_2, Int) -> Unit
        }
        val sizedModifier = r1_2.c(modifier, 50, 1)
        val padding = 10f
        // padding is both the corner value for the shape and every side of contentPadding, so
        // changing it changes both.
        val shape = d0.g_2.a(padding)
        // so0.t(composerImpl) is called four times. Its g field feeds the first and third
        // arguments and its a field the second and fourth, the last two passed through d1.f0_2.b
        // with 0.12f and 0.38f as in Button.
        val colors = k0.w_2.b(
            so0.t(composerImpl).g,
            so0.t(composerImpl).a,
            d1.f0_2.b(so0.t(composerImpl).g, 0.12f),
            d1.f0_2.b(so0.t(composerImpl).a, 0.38f),
            composerImpl,
            0
        )
        val contentPadding = e1_2(padding, padding, padding, padding)
        val content = jj.a_2.j(composerImpl, 232084469) { row: k1_2, rowComposer: n0.i_2, rowChanged: Int ->
            var rowDirty = rowChanged
            if (rowDirty and 0xe == 0) {
                rowDirty = rowDirty or (if (rowComposer.J(row)) 4 else 2)
            }
            if (rowDirty and 0x5b == 18 && rowComposer.k()) {
                rowComposer.E()
            } else {
                buttonContent!!(
                    row,
                    text,
                    leadingIcon,
                    trailingIcon,
                    rowComposer,
                    (rowDirty and 0xe) or ((dirty shl 3) and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or ((dirty shr 9) and 0xe000)
                )
            }
        }
        // Same flag arithmetic as Button, except that 0x30c00000 leaves shape's fourth slot at 0
        // where Button marks it.
        k0.d0_2.b(
            onClick,
            sizedModifier,
            enabled,
            shape,
            colors,
            null,
            null,
            contentPadding,
            interactionSource,
            content,
            composerImpl,
            ((dirty shr 18) and 0xe) or 0x30c00000 or ((dirty shr 6) and 0x380) or ((dirty shl 9) and 0xe000000),
            96
        )
    }
    val scope = composerImpl.X()
    if (scope != null) {
        scope.d = { restartComposer: n0.i_2, _: Int ->
            ElevatedButton(
                text,
                modifier,
                leadingIcon,
                trailingIcon,
                enabled,
                interactionSource,
                onClick,
                buttonContent,
                restartComposer,
                bn1.h(changed or 1),
                defaults
            )
        }
    }
}

/**
 * Defaults bits: 1 favorite, 2 modifier, 4 enabled, 8 elevation, 0x10 colors, 0x20 shape, 0x40
 * onToggleFavorite. The shown state comes only from the favorite argument: a click calls
 * onToggleFavorite, and the colors animate only once the caller passes the new value.
 */
fun FavoriteButton(
    favorite: Boolean,
    modifier: y0.h_2?,
    enabled: Boolean,
    elevation: Float,
    colors: FavoriteClickHandler?,
    shape: FavoriteSemantics?,
    onToggleFavorite: () -> Unit,
    composer: n0.i_2,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var enabled = enabled
    var elevation = elevation
    var colors = colors
    var shape = shape
    val composerImpl = composer.j(1900989951)
    // Bit mask of the parameters that changed since the last composition.
    var dirty = changed
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.a(favorite)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    val enabledDefault = defaults and 4
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.a(enabled)) 256 else 128)
    }
    // elevation and colors differ from the other parameters. A defaulted one does not get the
    // lowest-and-middle pattern: it gets 1024 or 8192 (2 in its slot), and the && skips the
    // composer call. Their values are filled later, and their slots are then cleared.
    if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (defaults and 8 == 0 && composerImpl.b(elevation)) 2048 else 1024)
    }
    if (changed and 0xe000 == 0) {
        dirty = dirty or (if (defaults and 0x10 == 0 && composerImpl.J(colors)) 16384 else 8192)
    }
    val shapeDefault = defaults and 0x20
    if (shapeDefault != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x70000 == 0) {
        dirty = dirty or (if (composerImpl.J(shape)) 131072 else 65536)
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 1572864
    } else if (changed and 0x380000 == 0) {
        dirty = dirty or (if (composerImpl.y(onToggleFavorite)) 1048576 else 524288)
    }
    // Skip when no parameter changed and the composer allows skipping.
    if (dirty and 0x2db6db == 599186 && composerImpl.k()) {
        composerImpl.E()
    } else {
        composerImpl.x0()
        val companion = y0.h_2.a_2.a
        // With bit 0 of changed set and composerImpl.b0() false, no defaults are computed.
        // elevation and colors keep the values passed in, and if defaulted, their slots are
        // cleared. In every other case the defaults below are filled.
        if (changed and 1 != 0 && !composerImpl.b0()) {
            composerImpl.E()
            if (defaults and 8 != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            if (modifierDefault != 0) {
                modifier = companion
            }
            if (enabledDefault != 0) {
                enabled = true
            }
            if (defaults and 8 != 0) {
                composerImpl.v(-1127141884)
                composerImpl.v(-1911038998)
                // The default elevation is read through l1_2.n from the default_elevation
                // dimension resource.
                elevation = l1_2.n(com.garritia.tdg.R.dimen.default_elevation, composerImpl)
                composerImpl.U(false)
                composerImpl.U(false)
                dirty = dirty and 0x1c00.inv()
            }
            // Default colors pair inactiveBackground and inactiveIcon with primary and
            // AppColors.onPrimary, passed positionally to FavoriteClickHandler in that order. The
            // animation blocks below then pick backgroundColor and iconColor, or
            // favoriteBackgroundColor and favoriteIconColor, from it.
            if (defaults and 0x10 != 0) {
                composerImpl.v(-2110557979)
                composerImpl.v(1267080507)
                val backgroundColors = composerImpl.z(LocalAppColors) as AppColors
                composerImpl.U(false)
                val background = backgroundColors.inactiveBackground
                val iconColors = q1_2.c(composerImpl, 1267080507) as AppColors
                composerImpl.U(false)
                val icon = iconColors.inactiveIcon
                val favoriteColors = q1_2.c(composerImpl, 1267080507) as AppColors
                composerImpl.U(false)
                val favoriteBackground = favoriteColors.primary
                val favoriteIcon = AppColors.onPrimary
                colors = FavoriteClickHandler(background, icon, favoriteBackground, favoriteIcon)
                composerImpl.U(false)
                dirty = dirty and 0xe000.inv()
            }
            if (shapeDefault != 0) {
                shape = FavoriteSemantics.Default
            }
        }
        composerImpl.V()
        // The transition follows favorite under the label "favorite"; its flag keeps favorite's
        // slot (dirty and 0xe) and sets 0x30 for the label's slot.
        val transition = g1_2.c(favorite, "favorite", composerImpl, (dirty and 0xe) or 0x30, 0)
        val empty = n0.i_2.a_2.a

        // Animated background color.
        composerImpl.v(-1939694975)
        val backgroundSpec = BackgroundTransitionSpec
        val backgroundTarget = transition.d() as Boolean
        composerImpl.v(-74584268)
        // colors must be non-null here: the default branch builds one, and otherwise the !! throws
        // NullPointerException.
        val backgroundTargetColor = if (backgroundTarget) colors!!.favoriteBackgroundColor else colors!!.backgroundColor
        composerImpl.U(false)
        val backgroundSpace = d1.f0_2.f(backgroundTargetColor)
        composerImpl.v(1157296644)
        val backgroundSpaceChanged = composerImpl.J(backgroundSpace)
        var backgroundConverter = composerImpl.e0()
        if (backgroundSpaceChanged || backgroundConverter === empty) {
            backgroundConverter = s.n_2.a_5.invoke(backgroundSpace) as i1_2
            composerImpl.L0(backgroundConverter)
        }
        composerImpl.U(false)
        composerImpl.v(-142660079)
        val backgroundInitial = transition.b() as Boolean
        composerImpl.v(-74584268)
        val favoriteBackground = colors!!.favoriteBackgroundColor
        val background = colors!!.backgroundColor
        val backgroundInitialColor = if (backgroundInitial) favoriteBackground else background
        composerImpl.U(false)
        val backgroundFrom = d1.f0_2(backgroundInitialColor)
        val backgroundTargetState = transition.d() as Boolean
        composerImpl.v(-74584268)
        val backgroundTo = if (backgroundTargetState) favoriteBackground else background
        composerImpl.U(false)
        // The spring comes from calling backgroundSpec with transition.c(); the state's value is
        // read when building the Box modifier below.
        val backgroundColorState = g1_2.b(
            transition,
            backgroundFrom,
            d1.f0_2(backgroundTo),
            backgroundSpec(transition.c(), composerImpl, 0),
            backgroundConverter as i1_2,
            "backgroundColor",
            composerImpl
        )
        composerImpl.U(false)
        composerImpl.U(false)

        // Animated icon color.
        composerImpl.v(-1939694975)
        // Same steps as the background block, using iconColor, favoriteIconColor and the
        // IconTransitionSpec spring; the resulting value tints the icon.
        val iconSpec = IconTransitionSpec
        val iconTarget = transition.d() as Boolean
        composerImpl.v(400604105)
        val favoriteIcon = colors!!.favoriteIconColor
        val icon = colors!!.iconColor
        val iconTargetColor = if (iconTarget) favoriteIcon else icon
        composerImpl.U(false)
        val iconSpace = d1.f0_2.f(iconTargetColor)
        composerImpl.v(1157296644)
        val iconSpaceChanged = composerImpl.J(iconSpace)
        var iconConverter = composerImpl.e0()
        if (iconSpaceChanged || iconConverter === empty) {
            iconConverter = s.n_2.a_5.invoke(iconSpace) as i1_2
            composerImpl.L0(iconConverter)
        }
        composerImpl.U(false)
        composerImpl.v(-142660079)
        val iconInitial = transition.b() as Boolean
        composerImpl.v(400604105)
        val iconInitialColor = if (iconInitial) favoriteIcon else icon
        composerImpl.U(false)
        val iconFrom = d1.f0_2(iconInitialColor)
        val iconTargetState = transition.d() as Boolean
        composerImpl.v(400604105)
        val iconTo = if (iconTargetState) favoriteIcon else icon
        composerImpl.U(false)
        val iconColorState = g1_2.b(
            transition,
            iconFrom,
            d1.f0_2(iconTo),
            iconSpec(transition.c(), composerImpl, 0),
            iconConverter as i1_2,
            "iconColor",
            composerImpl
        )
        composerImpl.U(false)
        composerImpl.U(false)

        // The description is chosen from favorite itself, so it switches with the argument rather
        // than following the transition's states.
        val description = jj.a_2.M(
            if (favorite) com.garritia.tdg.R.string.recipe_favorite_on_description
            else com.garritia.tdg.R.string.recipe_favorite_off_description,
            composerImpl
        )
        val circle = d0.g_2.a
        // Elevation, the animated background color and l1_2.h all use the same shape d0.g_2.a,
        // applied in the order a1.m_2.q, ch.a_2.j, l1_2.h.
        val shapedModifier = l1_2.h(
            ch.a_2.j(a1.m_2.q(modifier, elevation, circle), (backgroundColorState.getValue() as d1.f0_2).a, circle),
            circle
        )
        // The interaction source always comes from composerImpl.e0(), or from q1_2.e on the
        // sentinel; FavoriteButton has no parameter for it.
        composerImpl.v(-492369756)
        val cachedSource = composerImpl.e0()
        val rememberedSource = if (cachedSource === empty) q1_2.e(composerImpl) else cachedSource
        composerImpl.U(false)
        val interactionSource = rememberedSource as w.l_2
        val role = x1.h_2(2)
        composerImpl.v(1157296644)
        // onValueChange is rebuilt when composerImpl.J(onToggleFavorite) returns true or nothing
        // was stored. It drops the Boolean it receives and only calls onToggleFavorite.
        val onToggleChanged = composerImpl.J(onToggleFavorite)
        var onValueChange = composerImpl.e0()
        if (onToggleChanged || onValueChange === empty) {
            val toggle: (Boolean) -> Unit = { onToggleFavorite() }
            onValueChange = toggle
            composerImpl.L0(onValueChange)
        }
        composerImpl.U(false)
        val toggleableModifier = a0.b0_2.k(
            shapedModifier,
            favorite,
            interactionSource,
            enabled,
            role,
            onValueChange as (Boolean) -> Unit
        )
        composerImpl.v(1157296644)
        // The semantics block is rebuilt under the same rule, keyed on description, and writes
        // description into the receiver through x1.s_2.b_4.a.
        val descriptionChanged = composerImpl.J(description)
        var semanticsBlock = composerImpl.e0()
        if (descriptionChanged || semanticsBlock === empty) {
            val describe: (x1.y_2) -> Unit = { receiver -> x1.s_2.b_4.a(receiver, x1.v_2.a[0], description) }
            semanticsBlock = describe
            composerImpl.L0(semanticsBlock)
        }
        composerImpl.U(false)
        val semanticsModifier = kotlin.jvm.internal.k_2.d0(toggleableModifier, false, semanticsBlock as (x1.y_2) -> Unit)

        // Box layout holding the icon.
        composerImpl.v(733328855)
        val measurePolicy = x.j_2.c(y0.a_2.a_3.a, true, composerImpl)
        composerImpl.v(-1323940314)
        val density = composerImpl.z(androidx.compose.ui.platform.i1_2.e_4) as m2.b_2
        val layoutDirection = composerImpl.z(androidx.compose.ui.platform.i1_2.k_4) as m2.k_2
        val viewConfiguration = composerImpl.z(androidx.compose.ui.platform.i1_2.o_3) as c4_2
        val nodeConstructor = t1.f.a_2.b_4
        val skippableUpdate = a0.b0_2.h(semanticsModifier)
        // If composerImpl.a is not an n0.d_2, a2.c_2.x() runs and a NullPointerException is
        // thrown, so the Box is emitted only with that kind of object there.
        if (composerImpl.a !is n0.d_2) {
            a2.c_2.x()
            throw NullPointerException()
        }
        composerImpl.C()
        // composerImpl.L selects m(nodeConstructor) or o(). After that, measurePolicy, density and
        // layoutDirection are written under keys from t1.f.a_2, and gd.l_2.d receives
        // skippableUpdate and the view configuration.
        if (composerImpl.L) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.o()
        }
        composerImpl.x = false
        dg.a_2.x(composerImpl, measurePolicy, t1.f.a_2.e_4)
        dg.a_2.x(composerImpl, density, t1.f.a_2.d_4)
        dg.a_2.x(composerImpl, layoutDirection, t1.f.a_2.f_3)
        gd.l_2.d(
            0,
            skippableUpdate,
            androidx.datastore.preferences.protobuf.u0_2.b(composerImpl, viewConfiguration, t1.f.a_2.g, composerImpl),
            composerImpl,
            2058660585,
            -2137368960
        )
        // The painter comes from shape.icon and the size from shape.size, with null as the second
        // argument. The tint is the animated icon color, while the description sits on the Box's
        // modifier.
        k0.t0_2.a(
            ch.a_2.N(shape!!.icon, composerImpl),
            null,
            androidx.activity.u_2.F(companion, shape!!.size),
            (iconColorState.getValue() as d1.f0_2).a,
            composerImpl,
            56,
            0
        )
        androidx.activity.p_2.c(composerImpl, false, false, true, false)
        composerImpl.U(false)
    }
    val scope = composerImpl.X()
    if (scope != null) {
        scope.d = { restartComposer: n0.i_2, _: Int ->
            FavoriteButton(
                favorite,
                modifier,
                enabled,
                elevation,
                colors,
                shape,
                onToggleFavorite,
                restartComposer,
                bn1.h(changed or 1),
                defaults
            )
        }
    }
}

/**
 * Defaults bits: 1 onClick, 2 modifier, 4 enabled, 8 interactionSource, 0x10 color, 0x20 content.
 * A defaulted color is read from k0.k0_2.a_5 through composerImpl.z, the same key then provided to
 * content with color, so by default content sees the value already in effect.
 */
fun ClickableSurface(
    onClick: () -> Unit,
    modifier: y0.h_2?,
    enabled: Boolean,
    interactionSource: w.l_2?,
    color: Long,
    content: (n0.i_2, Int) -> Unit,
    composer: n0.i_2,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var enabled = enabled
    var interactionSource = interactionSource
    var color = color
    val composerImpl = composer.j(-1031572379)
    // Bit mask of the parameters that changed since the last composition.
    var dirty = changed
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (composerImpl.y(onClick)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composerImpl.J(modifier)) 32 else 16)
    }
    val enabledDefault = defaults and 4
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (composerImpl.a(enabled)) 256 else 128)
    }
    val interactionSourceDefault = defaults and 8
    if (interactionSourceDefault != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (composerImpl.J(interactionSource)) 2048 else 1024)
    }
    // color follows FavoriteButton's elevation and colors pattern: a defaulted color gets 8192 (2
    // in slot 0xe000) without a composer call, is filled later, and its slot is then cleared.
    if (changed and 0xe000 == 0) {
        dirty = dirty or (if (defaults and 0x10 == 0 && composerImpl.f(color)) 16384 else 8192)
    }
    if (defaults and 0x20 != 0) {
        dirty = dirty or 196608
    } else if (changed and 0x70000 == 0) {
        dirty = dirty or (if (composerImpl.y(content)) 131072 else 65536)
    }
    // Skip when no parameter changed and the composer allows skipping.
    if (dirty and 0x5b6db == 74898 && composerImpl.k()) {
        composerImpl.E()
    } else {
        composerImpl.x0()
        // Same branch as in FavoriteButton: with bit 0 of changed set and composerImpl.b0() false,
        // no defaults are filled, and only color's slot is cleared when color is defaulted.
        if (changed and 1 != 0 && !composerImpl.b0()) {
            composerImpl.E()
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            if (modifierDefault != 0) {
                modifier = y0.h_2.a_2.a
            }
            if (enabledDefault != 0) {
                enabled = true
            }
            if (interactionSourceDefault != 0) {
                composerImpl.v(-492369756)
                val cached = composerImpl.e0()
                val remembered = if (cached === n0.i_2.a_2.a) q1_2.e(composerImpl) else cached
                composerImpl.U(false)
                interactionSource = remembered as w.l_2
            }
            if (defaults and 0x10 != 0) {
                color = (composerImpl.z(k0.k0_2.a_5) as d1.f0_2).a
                dirty = dirty and 0xe000.inv()
            }
        }
        composerImpl.V()
        val clickableModifier = u.s_2.c(modifier, interactionSource, null, enabled, x1.h_2(0), onClick)

        // Box layout providing the content color.
        val measurePolicy = o2_2.c(composerImpl, 733328855, y0.a_2.a_3.e, false, composerImpl, -1323940314)
        val density = composerImpl.z(androidx.compose.ui.platform.i1_2.e_4) as m2.b_2
        val layoutDirection = composerImpl.z(androidx.compose.ui.platform.i1_2.k_4) as m2.k_2
        val viewConfiguration = composerImpl.z(androidx.compose.ui.platform.i1_2.o_3) as c4_2
        val nodeConstructor = t1.f.a_2.b_4
        val skippableUpdate = a0.b0_2.h(clickableModifier)
        if (composerImpl.a !is n0.d_2) {
            a2.c_2.x()
            throw NullPointerException()
        }
        composerImpl.C()
        if (composerImpl.L) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.o()
        }
        composerImpl.x = false
        dg.a_2.x(composerImpl, measurePolicy, t1.f.a_2.e_4)
        dg.a_2.x(composerImpl, density, t1.f.a_2.d_4)
        dg.a_2.x(composerImpl, layoutDirection, t1.f.a_2.f_3)
        gd.l_2.d(
            0,
            skippableUpdate,
            androidx.datastore.preferences.protobuf.u0_2.b(composerImpl, viewConfiguration, t1.f.a_2.g, composerImpl),
            composerImpl,
            2058660585,
            -2137368960
        )
        // content gets the mask ((dirty shr 12) and 0x70) or 8: content's slot 0x70000 moves down
        // to 0x70 and bit 3 is set. The array provides d1.f0_2(color) under k0.k0_2.a_5.
        n0.m0_2.a(
            arrayOf<z1_2>(k0.k0_2.a_5.b(d1.f0_2(color))),
            content,
            composerImpl,
            ((dirty shr 12) and 0x70) or 8
        )
        composerImpl.U(false)
        composerImpl.U(false)
        composerImpl.U(true)
        composerImpl.U(false)
        composerImpl.U(false)
    }
    val scope = composerImpl.X()
    if (scope != null) {
        scope.d = { restartComposer: n0.i_2, _: Int ->
            ClickableSurface(
                onClick,
                modifier,
                enabled,
                interactionSource,
                color,
                content,
                restartComposer,
                bn1.h(changed or 1),
                defaults
            )
        }
    }
}
