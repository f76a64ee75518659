/*
 * Defers a call to owner.decode with the captured arguments. The Ref holders are read only when
 * saveSession runs, so it sees any values written to them before then. At that point the fetch
 * result must be a SourceFetchResult, or the cast throws.
 */
package unnamed

import kotlin.jvm.internal.Ref

public class SaveSessionCoroutine(
    private val owner: StateMachineOwner,
    private val itemRef: Ref.ObjectRef<FetchResult>,
    private val stateRef: Ref.ObjectRef<ComponentRegistry>,
    private val scope: ImageRequest,
    private val argument: Any?,
    private val callbackRef: Ref.ObjectRef<RequestOptions>,
    private val options: RequestEventListener,
) {
    public suspend fun saveSession(): Any? =
        owner.decode(
            itemRef.element as SourceFetchResult,
            stateRef.element,
            scope,
            argument,
            callbackRef.element,
            options,
        )
}
