/*
 * Composes a coupon card into a BoxWithConstraints scope by emitting layout nodes by hand. An
 * outer column holds a clickable full-width row. The row has an image clipped to a path shape and
 * a surface carrying the title header. Under the row, a spacer and a QR code button appear only
 * for a non-empty label. Each node sets its measure policy, composition locals, key hash and
 * modifier in that order. Every startReusableNode needs its endNode and every replace group its
 * end, so the nodes line up across passes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageResult

/**
 * Each invoke is one composition pass of the card; the constructor values are read again on every
 * pass.
 */
class CouponCardContent(
    val onClick: () -> Unit,
    val qrCodeLabel: String?,
    val onQrCodeClick: () -> Unit,
    val imageRequest: ImageResult?,
    val title: String,
    val subtitle: String
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller has not settled whether boxScope changed, the composer is asked, and the
        // answer is set as 4 for changed or 2 for unchanged.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(boxScope)) 4 else 2)
        }
        // The body runs unless the masked flags equal 18 and the composer allows a skip. A skipped
        // pass jumps to the group end and keeps the nodes from the last pass.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // Card height follows the available width, so a 360 dp wide box gives 147 dp. The
            // image uses the same value as its width with a 1:1 ratio.
            val cardHeight = boxScope.maxWidth * 147 / 360
            val modifier = Modifier

            // Outer column node
            val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(modifier)
            val constructor = ComposeUiNode.Constructor
            // Nodes can only be emitted through an applier; without one the pass stops with an
            // exception.
            if (composer.applier == null) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // A new node is created while inserting, and the node in this slot is reused on
            // recomposition. For that reason the sequence of nodes must not change between passes.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insert or when it differs from the remembered copy,
            // so recomposition does not set it again needlessly.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            // Clickable row node
            val fillModifier = Modifier.fillMaxWidth()
            // The interaction source is remembered in the slot table so the same instance survives
            // recomposition; Composer.Empty marks the first pass.
            var interactionSource = composer.rememberedValue()
            if (interactionSource === Composer.Empty) {
                interactionSource = MutableInteractionSource()
                composer.updateRememberedValue(interactionSource)
            }
            // With null as indication, this clickable draws no press feedback of its own.
            val clickModifier = fillModifier.clickable(
                interactionSource as MutableInteractionSource, null, onClick = onClick
            )
            val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(clickModifier)
            if (composer.applier == null) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)

            // Prefer an already loaded image, else fall back to the request
            val image = imageRequest
            val loadedImage = image?.drawable
            val drawable: Drawable?
            if (loadedImage == null) {
                composer.startReplaceGroup(-2143610868)
                composer.endReplaceGroup()
                drawable = null
            } else {
                composer.startReplaceGroup(-1454622059)
                val resources = (composer.consume(LocalContext) as Context).resources
                drawable = loadedImage
                composer.endReplaceGroup()
            }
            // A drawable already on the result is loaded directly. Otherwise the result's request
            // is used, and with no result the model is null.
            val imageModel = drawable ?: image?.request
            val scale = ContentScale.Crop
            composer.compose {
                // zIndex 1 draws the image above its row sibling, and the background fills the
                // clipped area while the image loads.
                AsyncImage(
                    imageModel, "",
                    modifier.width(cardHeight).aspectRatio(1.0f)
                        .clip(
                            SvgPathShape("M0 8C0 3.58172 3.58172 0 8 0H147.103V148H33.7437C29.7777 148 25.9531 146.527 23.0117 143.867L5.26802 127.82C1.91383 124.787 0 120.476 0 115.953V8Z")
                        )
                        .background(ColorPalette.imageBackground, RectangleShape).zIndex(1f),
                    contentScale = scale
                )
            }

            val spacing = 8f
            // Only the end corners are rounded, so the surface meets the image flat on its start
            // side.
            val cornerShape = RoundedCornerShape(topEnd = spacing.dp, bottomEnd = spacing.dp)
            val surfaceColor = ColorPalette.cardBackground
            val header = CouponCardHeader(title, subtitle)
            composer.compose {
                // The surface matches the image height, and fillModifier makes it fill the width
                // the row has left after the image.
                Surface(
                    modifier.height(cardHeight).then(fillModifier),
                    cornerShape, surfaceColor, shadowElevation = 2.dp
                ) { header(currentComposer, 0) }
            }
            // This closes the clickable row; the children below go into the outer column.
            composer.endNode()

            val label = qrCodeLabel
            // A null or empty label adds neither spacer nor button. Both branches open a replace
            // group that the shared endReplaceGroup below closes.
            if (!label.isNullOrEmpty()) {
                composer.startReplaceGroup(-25677748)
                composer.compose { Spacer(modifier.height(spacing.dp)) }
                val qrCodeIcon: Int? = dev.Flunch1.R.drawable.ic_24qrcode
                composer.compose {
                    // The string resource goes in as icon and the drawable as iconRes.
                    OutlinedIconButton(
                        onClicked = onQrCodeClick,
                        icon = dev.Flunch1.R.string.screen_fidelity_coupons_qrcode_cta_label,
                        iconRes = qrCodeIcon
                    )
                }
            } else {
                composer.startReplaceGroup(-30544717)
            }
            composer.endReplaceGroup()
            // This closes the outer column node opened at the start of the body.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
