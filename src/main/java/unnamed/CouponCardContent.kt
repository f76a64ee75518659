package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.platform.LocalContext

/**
 * Card body drawn inside a box scope: a clickable row holding the image and the title surface,
 * then an optional QR code button, all stacked in one column.
 */
class CouponCardContent(
    val onClick: () -> Unit,
    val qrCodeLabel: String?,
    val onQrCodeClick: () -> Unit,
    val imageRequest: ImageResult?,
    val title: String,
    val subtitle: String
) : (ConstraintsScope, UiComposer, Int) -> Unit {
    override fun invoke(boxScope: ConstraintsScope, composer: UiComposer, changed: Int) {
        var flags = changed
        // A zero in the bits under mask 6 means the caller did not say whether boxScope changed,
        // so the composer is asked: 4 marks it changed, 2 unchanged.
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(boxScope)) 4 else 2)
        }
        // The body runs unless the composer allows skipping; when skipped, the whole existing
        // group is kept as is.
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            // Card height follows width at a 147:360 ratio, e.g. a maxWidth of 360 gives 147 and
            // 720 gives 294.
            val cardHeight = boxScope.maxWidth() * 147 / 360
            val modifier = Modifier

            // Outer column node
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.Companion.start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash().hashCode()
            val columnLocals = composer.currentLocalMap()
            val columnModifier = androidx.compose.ui.c.c(composer, modifier)
            val constructor = UiNode.Companion.constructor
            // Node creation needs an applier; invalidApplier is called when there is none.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the node; later passes reuse it and only update its
            // properties.
            if (composer.inserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.Companion.setMeasurePolicy
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = UiNode.Companion.setCompositionLocalMap
            NodeUpdater.set(composer, columnLocals, setLocalMap)
            val setKeyHash = UiNode.Companion.setCompositeKeyHash
            // The key hash is written only on insert or when it differs, so unchanged nodes get no
            // extra update.
            if (composer.inserting() || composer.rememberedValue() != columnKeyHash) {
                CompositeKeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = UiNode.Companion.setModifier
            NodeUpdater.set(composer, columnModifier, setModifier)

            // Clickable row node
            val fillModifier = androidx.compose.foundation.layout.f.a_4
            // The interaction source is remembered, so one instance survives recompositions and a
            // new one is made only on the first pass.
            var interactionSource = composer.rememberedValue()
            if (interactionSource === UiComposer.Companion.empty) {
                interactionSource = DefaultInteractionTracker()
                composer.updateRememberedValue(interactionSource)
            }
            val clickModifier = androidx.compose.foundation.c.b(
                fillModifier, interactionSource as InteractionTracker, null, false, null, onClick, 28
            )
            val rowPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.Companion.top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash().hashCode()
            val rowLocals = composer.currentLocalMap()
            val rowModifier = androidx.compose.ui.c.c(composer, clickModifier)
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocalMap)
            if (composer.inserting() || composer.rememberedValue() != rowKeyHash) {
                CompositeKeyHashes.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            NodeUpdater.set(composer, rowModifier, setModifier)

            // Prefer an already loaded image, else fall back to the request
            val image = imageRequest
            val loadedImage = image?.loadedImage()
            val drawable: Drawable?
            if (loadedImage == null) {
                // Each branch opens a replace group with its own key so the composer can tell
                // which branch ran; the null branch keeps an empty group.
                composer.startReplaceGroup(-2143610868)
                composer.endReplaceGroup()
                drawable = null
            } else {
                composer.startReplaceGroup(-1454622059)
                val resources = (composer.consume(LocalContext) as Context).resources
                drawable = ImageDrawables.toDrawable(loadedImage, resources)
                composer.endReplaceGroup()
            }
            // An already decoded image wins over the request; with no imageRequest the model is
            // null.
            val imageModel = drawable ?: image?.request
            val scale = ContentScaling.Companion.standard
            RemoteImage.show(
                imageModel, "",
                androidx.compose.foundation.a.b(
                    ClipModifiers.clip(
                        androidx.compose.foundation.layout.a.a(
                            androidx.compose.foundation.layout.f.j(modifier, cardHeight), 1.0f
                        ),
                        PathShape("M0 8C0 3.58172 3.58172 0 8 0H147.103V148H33.7437C29.7777 148 25.9531 146.527 23.0117 143.867L5.26802 127.82C1.91383 124.787 0 120.476 0 115.953V8Z")
                    ),
                    Palette.imageBackground, RectangleShapes.rectangle
                ).then(ZIndexElement()),
                scale, composer, 1572912, 1976
            )

            val spacing = 8f
            val cornerShape = RoundedCorners.create(0.0f, spacing, spacing, 0.0f, 9)
            val surfaceColor = Palette.cardBackground
            SurfaceLayout.surface(
                androidx.compose.foundation.layout.f.c(modifier, cardHeight).then(fillModifier),
                cornerShape, surfaceColor, 0L, 0.0f, 2, null,
                ComposableLambdas.remember(-1833266960, CardHeaderContent(title, subtitle), composer),
                composer, 12779904, 88
            )
            // Closes the clickable row; the column stays open for the QR code section.
            composer.endNode()

            val label = qrCodeLabel
            // The spacer and QR button appear only for a non-null, non-empty label; the button
            // text comes from a string resource, not from the label.
            if (!label.isNullOrEmpty()) {
                composer.startReplaceGroup(-25677748)
                Spacers.spacer(composer, androidx.compose.foundation.layout.f.c(modifier, spacing))
                val qrCodeIcon: Int? = dev.Flunch1.R.drawable.ic_24qrcode
                IconButtons.outlined(
                    null, false, onQrCodeClick,
                    dev.Flunch1.R.string.screen_fidelity_coupons_qrcode_cta_label,
                    false, 0.0f, qrCodeIcon, composer, 1575936, 947
                )
            } else {
                // An empty group keeps the structure balanced with the shared endReplaceGroup
                // below.
                composer.startReplaceGroup(-30544717)
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
