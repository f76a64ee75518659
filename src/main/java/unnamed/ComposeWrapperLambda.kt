/*
 * Restart callback that reruns AlertDialogStub.show with the captured click handler, slots, shape,
 * elevation, colors and text style, using a fixed changed-flags value.
 */
package unnamed

class ComposeWrapperLambda(val onClick: () -> Unit, val content: ComposableSlot, val modifier: androidx.compose.ui.d, val trailing: ComposableSlot, val shape: DialogShape, val elevation: Float, val colors: PickerColors, val textStyle: DialogSettings, val icon: ComposableSlot, changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int): Unit {
        AlertDialogStub.show(onClick, content, modifier, trailing, shape, elevation, colors, textStyle, icon, composer, AnyRecordWriter.updateChangedFlags(100666417))
    }
}
