/*
 * Wires Hilt's runtime interfaces to FlunchAppComponent: the singleton component hands out an
 * activity-retained builder, the retained component builds activity components around a given
 * activity, and each activity component builds ViewModelFactory components on a SavedStateHandle.
 * The builders keep what they are given in mutable fields, so the setter must be called before
 * build or build throws. View models are looked up by class through LazyClassKeyMap over
 * ViewModelFactory's name-keyed map.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lanlevio.myflunch.MyFlunchApplication
import com.lanlevio.myflunch.ui.main.view.MainActivity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

// The component classes that FlunchAppComponent, ViewModelFactory and the two Hilt_ bases name,
// on the served Hilt runtime: application -> activity-retained -> activity -> view model.

// The application's context, as the component reads it.
class ApplicationModule(@JvmField val application: Application) {
    @JvmField
    val context: Context = application
}

// The component's module of managers: they are all built by the component's providers.
class ManagerModule

object ScopedProvider {
    /**
     * DoubleCheck makes the provider create its instance once and return that same instance on
     * every later get.
     */
    fun <T : Any> of(provider: Provider<T>): Provider<T> = dagger.internal.DoubleCheck.provider<Provider<T>, T>(provider)
}

object ProvidesChecks {
    // Dagger's check of a @Provides result.
    fun <T> requireNonNull(instance: T?): T = instance ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

/**
 * The application-level component; Hilt asks it for the retained builder through
 * retainedComponentBuilder, which forwards to activityRetainedComponentBuilder.
 */
abstract class AppSingletonComponent : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    abstract fun injectApplication(application: MyFlunchApplication)

    abstract fun activityRetainedComponentBuilder(): ActivityRetainedComponentBuilder

    override fun retainedComponentBuilder(): dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder =
        activityRetainedComponentBuilder()
}

class ActivityRetainedComponentBuilder(private val component: FlunchAppComponent) :
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    /**
     * The SavedStateHandleHolder is ignored, so retained components built here carry no saved
     * state.
     */
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

    /**
     * Each build creates a new retained component, with its own lifecycle, over the same app
     * component.
     */
    override fun build(): ActivityRetainedComponent = FlunchRetainedComponent(component)
}

// Lives as long as the activity across configuration changes.
class FlunchRetainedComponent(private val component: FlunchAppComponent) : ActivityRetainedComponent,
    GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    /**
     * One RetainedLifecycleImpl per retained component, returned by every
     * getActivityRetainedLifecycle call.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

        // activity() must be called first; build with no activity throws NullPointerException from
        // !!.
        override fun build(): ActivityComponent = FlunchActivityComponent(component, activity!!)
    }
}

// The activity's component: it injects MainActivity and builds the view-model components that
// hiltViewModel() and the activity's default factory ask for.
class FlunchActivityComponent(@JvmField val component: FlunchAppComponent, @JvmField val activity: Activity) :
    ActivityComponent, GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    /**
     * Builds a throwaway ViewModelFactory on an empty SavedStateHandle only to read its view-model
     * names; every name maps to true, and LazyClassKeyMap lets them be looked up by class.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(ViewModelFactory(component, this, SavedStateHandle()).createViewModelMap().mapValues { true })

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

        // The view-model lifecycle is dropped; only the saved state handle reaches the built
        // component.
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        // savedStateHandle() must be called before build, or !! throws; each build yields a new
        // ViewModelFactory.
        override fun build(): ViewModelComponent = ViewModelFactory(component, this@FlunchActivityComponent, savedStateHandle!!)
    }

    /**
     * Fills MainActivity's injected fields from the app component's providers; call it before the
     * activity reads any of the four.
     */
    fun injectMainActivity(activity: MainActivity) {
        activity.trackingManager = component.trackingManager.get()
        activity.deeplinkNavigationManager = component.deeplinkNavigationManager.get()
        activity.accountManager = component.accountManager.get()
        activity.authManager = component.authManager.get()
    }
}

// A view-model component: the view models it can build, by class name.
abstract class HiltViewModelComponent : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    abstract fun createViewModelMap(): Map<String, Provider<ViewModel>>

    abstract fun getScope(): Map<String, Any>

    /**
     * Both maps are keyed by class name and exposed by class through LazyClassKeyMap; getScope
     * feeds the assisted map.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(createViewModelMap())

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = LazyClassKeyMap.of(getScope())
}
