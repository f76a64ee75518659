package unnamed

import androidx.compose.ui.Modifier

// Shared body for two single-argument lambdas; kind picks which one runs.
class ModifierAddIfFunction(
    private val captured: Any?, private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Any kind but 0 reads the held value; captured must be the type that kind casts to.
        return when (kind) {
            0 -> {
                val modifier = arg as Modifier
                ComposeModifierUtils.addIf(
                    modifier, captured as ModifierFactory, true, true
                )
            }
            else -> (captured as ValueHolder).value
        }
    }
}
