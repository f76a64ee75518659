package unnamed

import androidx.compose.ui.Modifier

/** This modifier followed by [block]'s modifiers when [condition] holds, else unchanged. */
fun Modifier.configure(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) this.block() else this
