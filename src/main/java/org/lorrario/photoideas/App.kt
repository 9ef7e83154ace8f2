/*
 * Sets up process-wide state at startup: the app observes the whole process lifecycle, gives
 * ApiRest its context and builds the shared Kodein container for the API clients, SettingPrefs and
 * ImageWorkManager. Each return to the foreground increments a show counter.
 */
package org.lorrario.photoideas

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import org.lorrario.photoideas.net.Api
import org.lorrario.photoideas.net.ApiCurrency
import org.lorrario.photoideas.net.ApiGraph
import org.lorrario.photoideas.net.ApiIntagramm
import org.lorrario.photoideas.net.ApiRest
import org.lorrario.photoideas.util.ImageWorkManager
import org.lorrario.photoideas.util.SettingPrefs
import org.lorrario.photoideas.util.incAppShowCount
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

class App : Application(), LifecycleObserver {

    companion object {
        const val PLATFORM = "android"
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var kodein: Kodein
    }

    override fun onCreate() {
        super.onCreate()
        val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(this)

        ApiRest.context = this
        kodein = Kodein {
            import(settingModule)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so classes in secondary dex files can load.
        MultiDex.install(this)
    }

    /**
     * Kodein singletons are created on first retrieval, not when the module is imported.
     */
    private val settingModule = Kodein.Module("APP") {

        bind<Api>() with singleton { ApiRest.api }
        bind<ApiIntagramm>() with singleton { ApiRest.apiInstagramm }
        bind<ApiGraph>() with singleton { ApiRest.apiGraph }
        bind<ApiCurrency>() with singleton { ApiRest.apiCurrency }
        bind<SettingPrefs>() with singleton { SettingPrefs.get(this@App) }

        bind<ImageWorkManager>() with singleton { ImageWorkManager(this@App) }
    }

    /**
     * From ProcessLifecycleOwner, ON_START fires once when the app becomes visible, not for each
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        incAppShowCount(SettingPrefs.get(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }

}
