package com.lanlevio.myflunch.ui.main.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import unnamed.ActivityComponentManager
import unnamed.ActivityViewModelLazy
import unnamed.ComponentCaster
import unnamed.GeneratedComponentProvider
import unnamed.HiltViewModelFactory
import unnamed.InjectionListener
import unnamed.OptionalHolder
import unnamed.StoreOwnerFactory
import unnamed.ViewModelEntryPoint
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewModelProviderImpl

abstract class Hilt_MainActivity : ComponentActivity(),
    GeneratedComponentProvider {
    private var extrasHolder: OptionalHolder? = null

    /**
     * Volatile together with the second null check inside the lock: every thread sees a fully
     * built manager, and only one is ever created.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val lock: Any = Any()

    private var injected: Boolean = false

    init {
        // Injection runs when the context becomes available, which is before onCreate.
        addOnContextAvailableListener(InjectionListener(this))
    }

    final override fun generatedComponent(): Any {
        return this.componentManager().generatedComponent()
    }

    fun componentManager(): ActivityComponentManager {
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
        val viewModelLazy: ActivityViewModelLazy = this.componentManager().viewModelLazy
        val activity = viewModelLazy.activity
        val storeOwner = viewModelLazy.storeOwner
        val factory: StoreOwnerFactory = StoreOwnerFactory(storeOwner)
        val store = activity.viewModelStore
        val defaultCreationExtras = activity.defaultViewModelCreationExtras
        // The holder is taken from the activity's view model store, so it is kept across
        // configuration changes.
        val extrasHolder = ViewModelProviderImpl(store, factory, defaultCreationExtras)

        // qualifiedName is only null for local or anonymous classes
        val holderClass = ActivityViewModelLazy.ViewModelHolder::class
        val extrasClass = holderClass.qualifiedName
        require(!(extrasClass == null)) { "Local and anonymous classes can not be ViewModels" }
        this.extrasHolder = extrasHolder
            .getViewModel(holderClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + extrasClass).resources
        // The extras are filled only when empty. onDestroy clears them, so each new activity
        // instance stores its own.
        if (this.extrasHolder!!.value == null) {
            val creationExtras = defaultViewModelCreationExtras
            val holder = this.extrasHolder!!
            check(holder.present) { "setExtras should only be called for an Activity that extends ComponentActivity" }
            holder.value = creationExtras
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (extrasHolder != null) {
            // Clears the extras so the retained holder does not keep them after this activity is
            // gone.
            extrasHolder!!.value = null
        }
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        val component = ComponentCaster.getComponent(ViewModelEntryPoint::class.java, this).viewModelComponent()
        // View models found in the component's map are built by the Hilt factory. All others go to
        // the superclass default factory.
        return HiltViewModelFactory(component.viewModelMap, defaultFactory, component.defaultArgs)
    }
}
