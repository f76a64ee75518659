/*
 * Composes a favorite-restaurant header inside a ConstraintLayout scope. It shows a 42 dp logo,
 * then a title that falls back to a string resource when there is no restaurant. When a restaurant
 * is present, it adds an optional query caption and a RestaurantCard. Each child's constraint
 * block is stored in the composer's remembered slots and rebuilt only when the references or data
 * it captures change. The scope's helper hash is read before reset and compared at the end; a
 * difference schedules onFavoriteClick as a side effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import kotlin.Unit

class FavoriteRestaurantHeader(
    val visibleState: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onFavoriteClick: () -> Unit,
    val restaurant: RestaurantInfos?,
    val query: String,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, modifier: Int) {
        // Low two bits equal to 2 with a skipping composer let the whole group be reused
        // untouched.
        if (modifier and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            visibleState.value = Unit
            val scope = this.scope
            // Captured before reset so that helpers created during this pass show up as a
            // different hash at the end.
            val last = scope.helpersHashCode
            scope.reset()
            composer.startReplaceableGroup(808789325)
            scope.createRefs()
            val row = scope.createRef()
            val nameRef = scope.createRef()
            val placeholder = scope.createRef()
            val rowClick = scope.createRef()
            val headerOptions = composer.compose { painterResource(R.drawable.logoflunch) }
            val b2 = Modifier
            val f2 = 42f
            val d1 = b2.size(f2.dp, f2.dp)
            // The logo's constraints capture no inputs, so the shared LogoConstraints instance is
            // remembered once and reused on every later pass.
            var o2 = composer.rememberedValue()
            if (o2 === Composer.Empty) {
                o2 = LogoConstraints.instance
                composer.updateRememberedValue(o2)
            }
            val d2 = with(scope) { d1.constrainAs(row, o2 as ConstrainScope.() -> Unit) }
            composer.compose { Image(headerOptions, "", d2) }
            val title = restaurant?.formattedName()
            val str: String
            // Each branch opens a group under its own key so the composer keeps the fallback text
            // and the restaurant name apart. Both branches share the single end call after the if.
            if (title == null) {
                composer.startReplaceableGroup(-112442438)
                str = composer.compose { stringResource(R.string.screen_home_empty_favorite_restaurant_label) }
            } else {
                composer.startReplaceableGroup(-112443647)
                str = title
            }
            composer.endReplaceableGroup()
            val typeId = AppTypography.readexTitle15SemiBold
            val titleColor = AppColors.titleText
            // The title's constraint block captures row, restaurant, query and placeholder, with
            // restaurant compared by instance. A change in any of them replaces the remembered
            // block.
            val invalid = composer.changed(row) or composer.changedInstance(restaurant) or
                composer.changed(query) or composer.changed(placeholder)
            var o3 = composer.rememberedValue()
            if (invalid || o3 === Composer.Empty) {
                o3 = HeaderTitleConstraints(row, restaurant, query, placeholder)
                composer.updateRememberedValue(o3)
            }
            val titleModifier = with(scope) { b2.constrainAs(nameRef, o3 as ConstrainScope.() -> Unit) }
            composer.compose { Text(str, titleModifier, color = titleColor, maxLines = 2, style = typeId) }
            if (restaurant == null) {
                composer.startReplaceableGroup(809997300)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(809997301)
                // The caption and its trailing 16 dp spacer appear only for a non-empty query. An
                // empty query still opens a group, under a different key, so the group structure
                // stays balanced.
                if (query.length > 0) {
                    composer.startReplaceableGroup(-1993554075)
                    val captionStyle = AppTypography.openSansCaption12
                    val captionColor = ColorPalette.textSecondary
                    var o4 = composer.rememberedValue()
                    if (o4 === Composer.Empty) {
                        o4 = SubtitleConstraints.instance
                        composer.updateRememberedValue(o4)
                    }
                    val d4 = with(scope) { b2.constrainAs(placeholder, o4 as ConstrainScope.() -> Unit) }
                    composer.compose { Text(this.query, d4, color = captionColor, style = captionStyle) }
                    composer.compose { Spacer(b2.width(16f.dp)) }
                } else {
                    composer.startReplaceableGroup(-1998305228)
                }
                composer.endReplaceableGroup()
                composer.compose { Spacer(b2.height(8f.dp)) }
                val infoStyle = AppTypography.openSansCaption12
                // InfoConstraints captures only nameRef, so the card's constraint block is rebuilt
                // only when that reference changes.
                val nameChanged = composer.changed(nameRef)
                var o5 = composer.rememberedValue()
                if (nameChanged || o5 === Composer.Empty) {
                    o5 = InfoConstraints(nameRef)
                    composer.updateRememberedValue(o5)
                }
                val infoModifier = with(scope) { b2.constrainAs(rowClick, o5 as ConstrainScope.() -> Unit) }
                composer.compose { RestaurantCard(infoModifier, this.restaurant, infoStyle) }
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // Helpers changed during this pass: run the callback after composition.
            if (scope.helpersHashCode != last) {
                val marker = Unit
                composer.recordSideEffect(onFavoriteClick)
            }
        }
    }
}
