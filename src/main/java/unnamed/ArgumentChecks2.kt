package unnamed

import kotlin.jvm.internal.Intrinsics

object ArgumentChecks2 {

    // Throws a NullPointerException for the first argument that is null
    @JvmStatic
    fun checkArguments(
        integer: Int?,
        receiver: m9?,
        navHostName: String,
        argument: D01?,
        entryName: String
    ) {
        // A null integer throws NullPointerException without a parameter name.
        integer!!
        // navHostName and entryName only name the parameter in the exception message.
        Intrinsics.checkNotNullParameter(receiver, navHostName)
        Intrinsics.checkNotNullParameter(argument, entryName)
    }
}
