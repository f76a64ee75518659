/*
 * Builds a view-model factory for a store owner during composition. When the owner supplies a
 * default factory, it walks the current composition context through its wrappers to the enclosing
 * activity. It reads the view-model keys and a component builder from that activity's entry point,
 * and combines them with the owner's default factory. Owners without a default factory get null,
 * and a context chain that never reaches an activity throws.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

object HiltViewModelFactoryHelper {
    @Composable
    @PublishedApi
    internal fun createHiltViewModelFactory(
        owner: ViewModelStoreOwner
    ): ActivityViewModelFactory? {
        if (owner is HasDefaultViewModelProviderFactory) {
            var context: Context = LocalContext.current
            val delegateFactory = owner.defaultViewModelProviderFactory
            // Walk up the wrapped contexts until the hosting activity is found.
            while (context is ContextWrapper) {
                if (context is ComponentActivity) {
                    val entryPoint = EntryPointLookup.get(
                        ActivityViewModelFactory.ActivityEntryPoint::class.java,
                        context
                    )
                    return ActivityViewModelFactory(
                        entryPoint.viewModelKeys(),
                        delegateFactory,
                        entryPoint.viewModelComponentBuilder()
                    )
                }
                // Unwraps one level; reaching a context that is not a wrapper ends the loop and
                // leads to the exception below.
                context = context.baseContext
            }
            throw IllegalStateException(
                "Expected an activity context for creating a HiltViewModelFactory but instead found: $context"
            )
        }
        return null
    }
}
