/*
 * Renders one restaurant row inside a ConstraintLayout as a composable lambda that takes the
 * composer and the change flags. The row is a title text built from the restaurant's formatted
 * name plus a clickable icon image tinted with a single color. Its two constraint references are
 * created fresh on each pass. The constraint lambdas, interaction source and click handler are
 * cached in the composer's remembered slots and rebuilt only when the values they capture change.
 * Comparing the scope's helpersHashCode before and after composing decides whether onEmptyClick is
 * queued as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import kotlin.jvm.internal.Lambda

/**
 * Holds the values captured from the enclosing composition. Arity 2 matches the composer and
 * changed-flags arguments of invoke.
 */
class RestaurantItemContent(@JvmField val expandedState: MutableState<Unit>, @JvmField val scrollState: ConstraintLayoutScope, @JvmField val onEmptyClick: Function0<*>, @JvmField val restaurant: RestaurantInfos?, @JvmField val iconRestaurant: Int, @JvmField val textRestaurant: Int, @JvmField val showNavigation: Boolean, @JvmField val onClickNavigation: Function0<*>, @JvmField val standardSpacing: Long) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(composerObject: Any?, changedFlags: Any?): Any? {
        val composer = composerObject as Composer
        // Example: changedFlags 6 gives 6 and 3 = 2. If the composer also reports skipping, the
        // whole group is skipped and nothing below runs.
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            expandedState.value = Unit
            val scope = scrollState
            // The hash is captured before reset, so that the check at the end can detect whether
            // composing the children changed the layout helpers.
            val previousVersion = scope.helpersHashCode
            scope.reset()
            // This replace group has a fixed key and is closed by endReplaceGroup below. The
            // remembered slots inside must be read in the same order on every pass, because each
            // rememberedValue call consumes the next slot.
            composer.startReplaceGroup(150398875)
            val refsScope = scope.createRefs()
            val iconRef = refsScope.component1()
            val titleRef = refsScope.component2()
            val modifier = Modifier
            val iconRefChanged = composer.changedInstance(iconRef)
            var titleConstraints = composer.rememberedValue()
            val empty = Composer.Empty
            // Rebuilt when the icon reference instance differs from the last pass, or on first
            // composition, when the slot still holds Composer.Empty.
            if (iconRefChanged || titleConstraints === empty) {
                titleConstraints = TitleConstraints(iconRef)
                composer.updateRememberedValue(titleConstraints)
            }
            val titleModifier = with(scope) { modifier.constrainAs(titleRef, titleConstraints as ConstrainScope.() -> Unit) }
            // A null restaurant shows an empty title.
            val title = restaurant?.formattedName() ?: ""
            val style = AppTypography.readexTitle15
            val textColor = AppColors.textColor
            composer.compose { Text(title, titleModifier, color = textColor, style = style) }
            val painter = composer.compose { painterResource(iconRestaurant) }
            val description = composer.compose { stringResource(textRestaurant) }
            // A 48dp box with 12dp padding on each side, leaving 24dp for the image.
            val iconModifier = modifier.size(48.dp).padding(12.dp)
            var interactionSource = composer.rememberedValue()
            // Not keyed on any value, so a single interaction source lives for as long as this
            // slot stays in the composition.
            if (interactionSource === empty) {
                interactionSource = MutableInteractionSource()
                composer.updateRememberedValue(interactionSource)
            }
            val showNav = showNavigation
            // Uses or rather than ||, so both changed checks run and both are recorded with the
            // composer on every pass.
            val navigationChanged = composer.changed(showNav) or composer.changedInstance(onClickNavigation)
            var onClick = composer.rememberedValue()
            if (navigationChanged || onClick === empty) {
                onClick = NavigationClick(onClickNavigation, showNav)
                composer.updateRememberedValue(onClick)
            }
            // A null indication means a click draws no visual feedback.
            val clickableModifier = iconModifier.clickable(interactionSource as MutableInteractionSource, null, onClick = onClick as () -> Unit)
            val titleRefChanged = composer.changedInstance(titleRef)
            var iconConstraints = composer.rememberedValue()
            if (titleRefChanged || iconConstraints === empty) {
                iconConstraints = IconConstraints(titleRef)
                composer.updateRememberedValue(iconConstraints)
            }
            val iconModifierConstrained = with(scope) { clickableModifier.constrainAs(iconRef, iconConstraints as ConstrainScope.() -> Unit) }
            // The Long standardSpacing is read as a packed Color value and applied as a SrcIn
            // tint. The icon's shape is kept and its colors are replaced by that one color.
            composer.compose { Image(painter, description, iconModifierConstrained, colorFilter = ColorFilter.tint(Color(standardSpacing.toULong()), BlendMode.SrcIn)) }
            composer.endReplaceGroup()
            // The layout scope changed while composing: run the callback as a side effect
            if (scope.helpersHashCode != previousVersion) {
                composer.recordSideEffect(onEmptyClick as () -> Unit)
            }
        }
        return Unit
    }
}
