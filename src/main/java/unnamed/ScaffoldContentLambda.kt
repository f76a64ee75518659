/*
 * Emits a column node with a top-arranged, start-aligned measure policy and runs the wrapped
 * content inside it with the column scope, unless the caller's flags allow skipping and the
 * composer is skipping.
 */
package unnamed

class ScaffoldContentLambda(@JvmField val content: ComposableContent) :
    Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // (changed and 3) == 2 means bit 1 is set and bit 0 is clear; only then may the whole body
        // be skipped.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.d.a.b
            // Column node wrapping the content
            val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.Companion.start, composer, 0)
            val keyHash = composer.currentKeyHash()
            val localMap = composer.currentCompositionLocalMap()
            val nodeModifier = androidx.compose.ui.c.c(composer, modifier)
            val nodeConstructor = UiNodeFactory.Companion.nodeConstructor
            // Without an applier, the error is reported and a NullPointerException is thrown, so
            // no node is created.
            if (composer.applier() == null) {
                ApplierErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, columnPolicy, UiNodeFactory.Companion.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, UiNodeFactory.Companion.setLocalMap)
            val setKeyHash = UiNodeFactory.Companion.setKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                KeyHashWriter.write(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, nodeModifier, UiNodeFactory.Companion.setModifier)
            content.invoke(ColumnContentScope.INSTANCE, composer, 6)
            composer.endNode()
        }
    }

}
