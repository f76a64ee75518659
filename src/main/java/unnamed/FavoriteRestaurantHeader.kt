package unnamed

import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import kotlin.Unit

class FavoriteRestaurantHeader(
    val visibleState: MutableValue,
    val scope: ConstraintScope,
    val onFavoriteClick: () -> Unit,
    val restaurant: RestaurantInfos?,
    val query: String,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, modifier: Int) {
        // Skips only when the low two bits equal 2 and the composer is skipping.
        if (modifier and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            visibleState.value = Unit
            val scope = this.scope
            // The helpers hash is captured before reset so a change made during this pass can be
            // detected at the end.
            val last = scope.helpersHashCode
            scope.reset()
            composer.startReplaceableGroup(808789325)
            scope.createRefs()
            val row = scope.createRef()
            val nameRef = scope.createRef()
            val placeholder = scope.createRef()
            val rowClick = scope.createRef()
            val headerOptions = PainterResources.load(R.drawable.logoflunch, composer, 6)
            val b2 = Modifier
            val f2 = 42f
            // The logo is sized 42 by 42, constrained to row, and drawn with an empty content
            // description.
            val d1 = androidx.compose.foundation.layout.f.k(b2, f2, f2)
            // The logo constraint lambda captures nothing, so it is remembered once and never
            // rebuilt.
            var o2 = composer.rememberedValue()
            if (o2 === Composer.Empty) {
                o2 = LogoConstraints.instance
                composer.updateRememberedValue(o2)
            }
            val d2 = ConstraintScope.constrainAs(d1, row, o2 as (Any?) -> Unit)
            drawPainter(headerOptions, "", d2, null, null, 0.0f, null, composer, 48, 120)
            val title = restaurant?.formattedName()
            val str: String
            // With no restaurant, or no formatted name, the empty favorite label is shown instead.
            if (title == null) {
                composer.startReplaceableGroup(-112442438)
                str = StringResources.get(composer, R.string.screen_home_empty_favorite_restaurant_label)
            } else {
                composer.startReplaceableGroup(-112443647)
                str = title
            }
            composer.endReplaceableGroup()
            val typeId = AppTypography.titleStyle
            val titleColor = AppColors.titleText
            // The title constraints capture row, restaurant, query and placeholder, so a change to
            // any of them rebuilds the lambda.
            val invalid = composer.changed(row) or composer.changedInstance(restaurant) or
                composer.changed(query) or composer.changed(placeholder)
            var o3 = composer.rememberedValue()
            if (invalid || o3 === Composer.Empty) {
                o3 = TitleConstraints(row, restaurant, query, placeholder)
                composer.updateRememberedValue(o3)
            }
            AppText.text(str, ConstraintScope.constrainAs(b2, nameRef, o3 as (Any?) -> Unit), titleColor, 0L, null,
                null, 0L, null, null, 0L, 0, false, 2, 0, null, typeId, composer, 384, 1575936, 57336)
            // Without a restaurant nothing below the title is drawn; an empty group still opens so
            // both branches keep the same group shape.
            if (restaurant == null) {
                composer.startReplaceableGroup(809997300)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(809997301)
                // The caption and its 16 spacer appear only for a non-empty query.
                if (query.length > 0) {
                    composer.startReplaceableGroup(-1993554075)
                    val captionStyle = AppTypography.captionStyle
                    val captionColor = ColorValue.secondary
                    var o4 = composer.rememberedValue()
                    if (o4 === Composer.Empty) {
                        o4 = SubtitleConstraints.instance
                        composer.updateRememberedValue(o4)
                    }
                    val d4 = ConstraintScope.constrainAs(b2, placeholder, o4 as (Any?) -> Unit)
                    AppText.text(this.query, d4, captionColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, captionStyle, composer, 384, 1572864, 65528)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.f.n(b2, 16f))
                } else {
                    composer.startReplaceableGroup(-1998305228)
                }
                composer.endReplaceableGroup()
                // The 8 spacer and info text are drawn for any restaurant, with or without a
                // query.
                Spacers.spacer(composer, androidx.compose.foundation.layout.f.c(b2, 8f))
                val infoStyle = AppTypography.captionStyle
                val nameChanged = composer.changed(nameRef)
                var o5 = composer.rememberedValue()
                // The info constraints depend only on nameRef, so only its change rebuilds them.
                if (nameChanged || o5 === Composer.Empty) {
                    o5 = InfoConstraints(nameRef)
                    composer.updateRememberedValue(o5)
                }
                RestaurantInfoText.draw(ConstraintScope.constrainAs(b2, rowClick, o5 as (Any?) -> Unit),
                    this.restaurant, infoStyle, composer, 384, 0)
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // Helpers changed during this pass: run the callback after composition.
            if (scope.helpersHashCode != last) {
                val marker = LayoutEffects.noOp
                composer.recordSideEffect(onFavoriteClick)
            }
        }
    }
}
