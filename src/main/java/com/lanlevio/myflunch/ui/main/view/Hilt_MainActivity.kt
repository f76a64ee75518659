/*
 * Base activity that hooks MainActivity into Hilt. The activity component manager is created
 * lazily, and the activity's fields are injected from that component once a context is available.
 * View models get a Hilt factory that wraps the default one. The saved-state handle holder
 * receives the default creation extras in onCreate and is cleared in onDestroy.
 */
package com.lanlevio.myflunch.ui.main.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import androidx.lifecycle.ViewModelProvider
import unnamed.FlunchActivityComponent

abstract class Hilt_MainActivity : ComponentActivity(),
    GeneratedComponentManagerHolder {
    private var extrasHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val lock: Any = Any()

    private var injected: Boolean = false

    init {
        // ComponentActivity calls these listeners early in its onCreate, so the fields are ready
        // before code that runs after super.onCreate.
        addOnContextAvailableListener { inject() }
    }

    final override fun generatedComponent(): Any {
        return this.componentManager().generatedComponent()
    }

    final override fun componentManager(): ActivityComponentManager {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is kept by the activity-retained component, so it survives configuration
        // changes. Its extras are filled only when empty: onDestroy clears them, so each new
        // activity instance stores its own.
        val extrasHolder = this.componentManager().savedStateHandleHolder
        this.extrasHolder = extrasHolder
        if (extrasHolder.isInvalid) {
            extrasHolder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        extrasHolder?.clear()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        return HiltViewModelFactory.createInternal(this, defaultFactory)
    }

    // Injects the activity's fields from its component once, when its context is available.
    private fun inject() {
        // The flag makes repeated calls do nothing, so the fields are injected at most once.
        if (!injected) {
            injected = true
            (generatedComponent() as FlunchActivityComponent).injectMainActivity(this as MainActivity)
        }
    }
}
