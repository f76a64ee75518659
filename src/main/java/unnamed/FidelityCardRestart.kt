/*
 * Recomposes FidelityCard by calling it again with the composer and the recorded flags. Or-ing 1
 * into the flags marks the call as forced, so it runs even when its inputs are unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposes [FidelityCard] alone, with its callback and flags, when it is invalidated. */
class FidelityCardRestart(private val changed: Int, private val ctaRequest: () -> Unit) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        FidelityCard(ctaRequest, composer, updateChangedFlags(changed or 1))
    }
}
