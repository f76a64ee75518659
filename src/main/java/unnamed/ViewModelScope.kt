/*
 * Gives each ViewModel a single coroutine scope, created on first read. It is stored among the
 * ViewModel's closeables under a fixed key, so later reads return it and clearing the ViewModel
 * closes it.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val LOCK = LockObject()

val ViewModel.viewModelScope: CloseableCoroutineScope
    get() {
        // The lock makes the check and the add one step, so two threads cannot each create a
        // scope.
        synchronized(LOCK) {
            var scope = getCloseable<CloseableCoroutineScope>("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY")
            if (scope != null) return scope
            // Without a usable main dispatcher the scope runs on an empty context
            val context: CoroutineContext = try {
                Dispatchers.Main.immediate
            } catch (e: NotImplementedError) {
                EmptyCoroutineContext
            } catch (e: IllegalStateException) {
                EmptyCoroutineContext
            }
            // SupervisorJob stops one failed child from cancelling the others.
            scope = CloseableCoroutineScope(context + SupervisorJob())
            addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope)
            return scope
        }
    }
