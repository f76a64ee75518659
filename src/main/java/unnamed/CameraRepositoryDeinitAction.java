/*
 * Attacher that, on deinit, stores the given completion handle in the registry's deinitCompleter
 * under the registry lock and returns a fixed tag string.
 */
package unnamed;

public final class CameraRepositoryDeinitAction implements CallbackFutures.Attacher {
    public final CameraRegistry repository;

    public CameraRepositoryDeinitAction(CameraRegistry repository) {
        this.repository = repository;
    }

    @Override
    public final Object onDeinit(CallbackFutures.Completion completion) {
        CameraRegistry repository = this.repository;
        synchronized (repository.lock) {
            repository.deinitCompleter = completion;
            return "CameraRepository-deinit";
        }
    }
}
