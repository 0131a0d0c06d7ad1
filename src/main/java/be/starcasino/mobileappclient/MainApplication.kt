package be.starcasino.mobileappclient

import android.app.Application
import app.dispatch.ValueProducer
import com.facebook.react.runtime.ReactHostImpl

/** The app: it builds the React host once, through ValueProducer kind 19, which caches it. */
class MainApplication : Application() {
    val reactHost: ReactHostImpl
        get() = ValueProducer(19, this).invoke() as ReactHostImpl

    override fun onCreate() {
        super.onCreate()
        reactHost.start()
    }
}
