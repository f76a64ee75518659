package unnamed

import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import kotlin.jvm.internal.Lambda

class RestaurantItemContent(@JvmField val expandedState: MutableValueState, @JvmField val scrollState: ConstraintScope, @JvmField val onEmptyClick: Function0<*>, @JvmField val restaurant: RestaurantInfos?, @JvmField val iconRestaurant: Int, @JvmField val textRestaurant: Int, @JvmField val showNavigation: Boolean, @JvmField val onClickNavigation: Function0<*>, @JvmField val standardSpacing: Long) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(composerObject: Any?, changedFlags: Any?): Any? {
        val composer = composerObject as ComposeContext
        // The body is skipped only when the low two bits of changedFlags equal 2 and the composer
        // allows skipping. Otherwise the whole body runs.
        if (((changedFlags as Number).toInt() and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            expandedState.setValue(Unit)
            val scope = scrollState
            // Read before reset so the check after endReplaceGroup can tell whether the scope's
            // version moved during this pass.
            val previousVersion = scope.version
            scope.reset()
            composer.startReplaceGroup(150398875)
            val refsScope = scope.createRefs().`this$0`
            val iconRef = refsScope.createRef()
            val titleRef = refsScope.createRef()
            val modifier = androidx.compose.ui.d.a.b
            val iconRefChanged = composer.changedInstance(iconRef)
            // Remembered slots are matched by call order: title constraints, then interaction
            // source, then click handler, then icon constraints. Adding, removing or reordering a
            // rememberedValue call shifts every later slot.
            var titleConstraints = composer.rememberedValue()
            val empty = ComposeContext.Companion.Empty
            if (iconRefChanged || titleConstraints === empty) {
                titleConstraints = TitleConstraints(iconRef)
                composer.updateRememberedValue(titleConstraints)
            }
            val titleModifier = ConstraintScope.constrainAs(modifier, titleRef, titleConstraints as Function1<*, *>)
            // A null restaurant gives an empty title.
            val title = restaurant?.formattedName() ?: ""
            val style = AppTextStyles.title
            val textColor = AppColors.textColor
            TextComposables.text(title, titleModifier, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 384, 1572864, 65528)
            val painter = PainterResources.painterResource(iconRestaurant, composer, 0)
            val description = StringResources.stringResource(composer, textRestaurant)
            val iconModifier = androidx.compose.foundation.layout.e.f(androidx.compose.foundation.layout.f.j(modifier, 48), 12)
            var interactionSource = composer.rememberedValue()
            // Created once and never rebuilt, so the same interaction source survives
            // recompositions.
            if (interactionSource === empty) {
                interactionSource = MutableInteractionsImpl()
                composer.updateRememberedValue(interactionSource)
            }
            val showNav = showNavigation
            // The non-short-circuit or makes both changed calls always run and record their
            // values.
            val navigationChanged = composer.changed(showNav) or composer.changedInstance(onClickNavigation)
            var onClick = composer.rememberedValue()
            if (navigationChanged || onClick === empty) {
                onClick = NavigationClick(onClickNavigation, showNav)
                composer.updateRememberedValue(onClick)
            }
            val clickableModifier = androidx.compose.foundation.c.b(iconModifier, interactionSource as MutableInteractions, null, false, null, onClick as Function0<*>, 28)
            val titleRefChanged = composer.changedInstance(titleRef)
            var iconConstraints = composer.rememberedValue()
            // Icon constraints depend on titleRef, and title constraints depend on iconRef. Each
            // is rebuilt only when its reference instance changes.
            if (titleRefChanged || iconConstraints === empty) {
                iconConstraints = IconConstraints(titleRef)
                composer.updateRememberedValue(iconConstraints)
            }
            IconComposables.icon(painter, description, ConstraintScope.constrainAs(clickableModifier, iconRef, iconConstraints as Function1<*, *>), null, null, 0.0f, TintColorFilter(5, standardSpacing), composer, 0, 56)
            composer.endReplaceGroup()
            // The layout scope changed while composing: run the callback as a side effect
            if (scope.version != previousVersion) {
                composer.recordSideEffect(onEmptyClick)
            }
        }
        return Unit
    }
}
