package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * A single shared instance applies the same empty configuration everywhere.
 */
object SemanticsConfig : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(property: SemanticsPropertyReceiver) {
        // No semantics properties are set.
    }
}
