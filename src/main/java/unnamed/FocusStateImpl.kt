package unnamed

import androidx.compose.ui.focus.FocusState

/**
 * ActiveParent is the only state in which hasFocus is true while isFocused is false.
 */
internal enum class FocusStateImpl : FocusState {
    Active,

    ActiveParent,

    Captured,

    Inactive;

    /**
     * True in every state except [Inactive].
     */
    override val hasFocus: Boolean
        get() = this == Active || this == Captured || this == ActiveParent

    /**
     * True only in the [Captured] state.
     */
    override val isCaptured: Boolean
        get() = this == Captured

    /**
     * True in the [Active] and [Captured] states.
     */
    override val isFocused: Boolean
        get() = this == Active || this == Captured
}
