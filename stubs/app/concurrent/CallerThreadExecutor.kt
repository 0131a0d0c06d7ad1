// A name of Fresco's CallerThreadExecutor singleton, handed on to it.
package app.concurrent

object CallerThreadExecutor {
    @JvmField val instance: java.util.concurrent.Executor = com.facebook.common.executors.CallerThreadExecutor.getInstance()
}
