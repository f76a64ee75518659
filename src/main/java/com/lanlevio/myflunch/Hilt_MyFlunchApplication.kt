/*
 * Base class that MyFlunchApplication extends, so that injection happens before any application
 * code runs. The component manager builds FlunchAppComponent from its two modules, and onCreate
 * has that component inject the application. The injected flag limits injection to a single time
 * even if hiltInternalInject is called again.
 */
package com.lanlevio.myflunch

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import unnamed.ApplicationModule
import unnamed.FlunchAppComponent
import unnamed.ManagerModule

/**
 * The application's base, as Hilt_MainActivity is the activity's: it holds the singleton
 * component FlunchAppComponent, built on first use, and has it inject the application before
 * onCreate goes on.
 */
abstract class Hilt_MyFlunchApplication : Application(), GeneratedComponentManagerHolder {
    /**
     * The factory lambda captures this application and hands it to ApplicationModule, with a fresh
     * ManagerModule beside it.
     */
    private val componentManager = ApplicationComponentManager {
        FlunchAppComponent(ApplicationModule(this), ManagerModule())
    }

    private var injected: Boolean = false

    final override fun componentManager(): ApplicationComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate() {
        // Injection comes before super.onCreate, so any onCreate code in MyFlunchApplication that
        // follows its super call already sees injected fields.
        hiltInternalInject()
        super.onCreate()
    }

    protected fun hiltInternalInject() {
        // The flag is set before injecting. The cast to MyFlunchApplication throws
        // ClassCastException for any other subclass.
        if (!injected) {
            injected = true
            (generatedComponent() as FlunchAppComponent).injectApplication(this as MyFlunchApplication)
        }
    }
}
