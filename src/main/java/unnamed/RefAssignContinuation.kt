package unnamed

import kotlin.jvm.internal.Ref

/** Loads a value from [source] and stores it in this reference. */
suspend fun Ref.ObjectRef<RequestState?>.refAssign(source: AssignSource) {
    // If load throws, the assignment never happens and element keeps its value.
    element = source.load()
}
