/*
 * Runs one of many small jobs from a single Runnable, picking the job by the integer kind and
 * casting target and arg to the types that job expects. The jobs include releasing a latch after a
 * task, deleting work rows, launching activities, wiring camera SurfaceTextures to an effect
 * renderer, delivering Pusher and auth callbacks, emitting keyboard events and shutting Sentry
 * down. Some branches create further DispatchRunnable instances. Kind 10 runs a ChatController
 * call and posts kind 11 or 12 back through an executor, which then delivers success or failure to
 * a ResultCallback. The three constructor values are read-only, so each run works only by changing
 * the objects it is given.
 */
package dispatch

import screen.header.ActionRunner
import h0.i_2 as AnalyticsTask
import auth.AuthException
import backhandling.BackDispatcher
import callbacks.ResultCallback
import camera.FrameConfig
import camera.OutputEvent
import chat.ChatController
import dualeffects.DualInputSurfaceCallback
import dualeffects.DualSurfaceEffectProcessor
import effects.EffectOutput
import effects.InputSurfaceCallback
import effects.SurfaceEffectProcessor
import eventdispatch.EventDispatchUtils
import events.ViewModelEvent
import functions.ValueConsumer
import keyboard.KeyboardInsetsCallback
import keyboardevents.KeyboardMoveEvent
import outputs.OutputListener
import proxy.ProxyHandler
import referrer.ReferrerClientBridge
import storage.DatabaseSession
import app.compose.DatabaseTask
import app.compose.DispatchFunction
import tasks.ViewStateApplier
import textures.TextureHolder
import viewmodel.ViewModelWrapper
import web.UrlRequest
import workdb.WorkDatabaseUtils
import app.rive.`RiveKt$Rive$8$1$1$1`
import app.rive.runtime.kotlin.renderers.RenderContextEvent
import app.rive.runtime.kotlin.renderers.Renderer
import app.miraren.core.Logger
import com.facebook.react.bridge.Arguments
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.impl.InternalChannel
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.connection.websocket.WebSocketConnection
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.text.TextWatcher
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.l0_2
import androidx.fragment.app.n0_2
import androidx.fragment.app.q_2
import io.sentry.D1_2
import io.sentry.ShutdownHookIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.t0_2
import io.sentry.f0_2
import io.sentry.i2_2
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.functions.Function1

/**
 * A Runnable that performs one of several actions, selected by [kind], on [target] with [arg].
 */
class DispatchRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    /**
     * Every branch casts target and arg without checks. Pairing a kind with objects of other
     * types, or with null where a non-null type is cast, throws as soon as that cast runs.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val t = target as t0_2
                val latch = arg as CountDownLatch
                // countDown sits in finally, so a thread waiting on the latch is released even
                // when run() throws. The exception still propagates after the count drops.
                try {
                    t.run()
                } finally {
                    latch.countDown()
                }
            }
            1 -> (target as ViewModelWrapper).dispatchEvent(arg as ViewModelEvent)
            2 -> {
                val t = target as UrlRequest
                val holder = t.handler
                // The URL comes from the same handler that sends, so the message goes to that
                // handler's current URL.
                holder.send(arg as String, holder.getUrl())
            }
            3 -> {
                val t = target as androidx.fragment.app.p
                val parent = arg as ViewGroup
                val fragmentList = t.c as ArrayList<*>
                val numFragments = fragmentList.size
                // Entries are walked in index order, and each one's stored state is applied to its
                // view under the given parent. Entries whose view is null are skipped.
                for (i in 0 until numFragments) {
                    val state = (fragmentList[i] as q_2).y as n0_2
                    val view = state.c.view
                    if (view != null) {
                        ViewStateApplier.apply(state.a, view, parent)
                    }
                }
            }
            4 -> {
                val t = target as app.miraren.core.database.h_2
                val ids = arg as List<*>?
                run {
                    val source = t.y as app.miraren.core.database.d_2
                    // For three ids this builds DELETE FROM work_data WHERE id in (?,?,?). The
                    // query and the same id list are then passed together to the callback that
                    // WorkDatabaseUtils.perform runs.
                    val stringBuilder = StringBuilder("DELETE FROM ")
                    val name = "work_data"
                    stringBuilder.append(name)
                    stringBuilder.append(" WHERE id in (")
                    // One placeholder per id; a null list still gets a single placeholder
                    val size = if (ids == null) 1 else ids.size
                    for (i in 0 until size) {
                        stringBuilder.append("?")
                        // A comma follows every placeholder but the last. For size 3, i = 0 and i
                        // = 1 append a comma, while i = 2 does not.
                        if (i < (size - 1)) {
                            stringBuilder.append(",")
                        }
                    }
                    stringBuilder.append(")")
                    val query = stringBuilder.toString()
                    run {
                        val database = source.y as DatabaseSession
                        val callback = DispatchFunction(12, query, ids)
                        WorkDatabaseUtils.perform(database, false, true, callback)
                    }
                }
            }
            5 -> {
                val t = target as app.miraren.core.database.h_2
                val str = arg as String
                // This uses the same session lookup and perform flags as kind 4, but the work is a
                // DatabaseTask built from the string with code 5.
                WorkDatabaseUtils.perform(
                    (t.y as app.miraren.core.database.d_2).y as DatabaseSession,
                    false,
                    true,
                    DatabaseTask(str, 5)
                )
            }
            6 -> {
                val context = target as Context
                val intent = arg as Intent
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Logger.e("IntentUtils", "An error occurred whilst trying to start activity on Ui Thread", e)
                }
            }
            7 -> {
                val intentPool = target as ArrayList<*>
                val appContext = arg as Context
                var startedActivity = false
                val poolSize = intentPool.size
                // Intents are tried in list order, and the first one that starts ends the loop.
                for (i in 0 until poolSize) {
                    // Each Intent is copied, so the pool's own Intents are not changed. Assigning
                    // flags replaces the copy's flags with FLAG_ACTIVITY_NEW_TASK alone, which
                    // Android requires when starting an activity from a non-Activity context.
                    val intent = Intent(intentPool[i] as Intent).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    try {
                        appContext.startActivity(intent)
                        app.miraren.core.utility.d_2.K(intent)
                        startedActivity = true
                        break
                    } catch (e: ActivityNotFoundException) {
                        Logger.w("PowerManagerUtils", "Unable to start activity: " + com.bumptech.glide.d_2.m(intent), e)
                        continue
                    } catch (e: SecurityException) {
                        Logger.w("PowerManagerUtils", "Unable to start activity: " + com.bumptech.glide.d_2.m(intent), e)
                        continue
                    } catch (e: RuntimeException) {
                        Logger.w("PowerManagerUtils", "Unable to start activity: " + com.bumptech.glide.d_2.m(intent), e)
                        continue
                    }
                }
                // startedActivity is still false here when the pool is empty or every intent
                // failed.
                if (!startedActivity) {
                    Logger.w("PowerManagerUtils", "Unable to open the device's power manager")
                }
            }
            8 -> `RiveKt$Rive$8$1$1$1`.a(target as TextureHolder, arg as TextureView)
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<RenderContextEvent, Unit>
                Renderer.b(callback, arg as RenderContextEvent)
            }
            10 -> {
                val t = target as ChatController
                val callback = arg as ResultCallback
                val executor = (t.threadSwitcher as com.auth0.android.request.internal.a_2).x
                try {
                    // execute() runs on the calling thread, and only its outcome is posted to the
                    // executor. Success goes as kind 11 and AuthException as kind 12, so the
                    // callback runs wherever the executor runs it. Any other exception propagates
                    // from run(), and then nothing is posted.
                    val result = t.execute()
                    executor.post(DispatchRunnable(11, callback, result))
                } catch (e: AuthException) {
                    executor.post(DispatchRunnable(12, callback, e))
                }
            }
            // arg may be null, and it is passed to onSuccess unchanged.
            11 -> (target as ResultCallback).onSuccess(arg)
            12 -> (target as ResultCallback).onFailure(arg as AuthException)
            13 -> {
                val t = target as com.imagepicker.b
                val uriList = arg as List<*>
                try {
                    // If building the result throws a RuntimeException, X is invoked instead with
                    // an error built from "others" and the exception message. In both cases
                    // finally then sets X to null.
                    t.X.invoke(app.miraren.core.utility.d_2.x(uriList, t.Y, t.y))
                } catch (ex: RuntimeException) {
                    t.X.invoke(app.miraren.core.utility.d_2.o("others", ex.message))
                } finally {
                    t.X = null
                }
            }
            14 -> (target as SubscriptionEventListener).onEvent(arg as PusherEvent)
            // The exception's message, which may be null, is passed first, followed by the same
            // exception object.
            15 -> ((target as InternalChannel).eventListener as PrivateChannelEventListener).onAuthenticationFailure((arg as Exception).message, arg)
            16 -> (target as ConnectionEventListener).onConnectionStateChange(arg as ConnectionStateChange)
            17 -> (target as WebSocketConnection).onError(arg as Exception)
            18 -> PseudoSelectorManager.k(target as View, arg as com.swmansion.reanimated.pseudoSelectors.c_2)
            19 -> {
                val t = target as SurfaceEffectProcessor
                val s = arg as EffectOutput
                // obtainSurface gets a listener built with code 2. The returned surface is
                // registered with the renderer first and only then recorded in outputSurfaces,
                // keyed by this EffectOutput.
                val registerListener = OutputListener(2, t, s)
                val surface = s.obtainSurface(t.executor, registerListener)
                t.renderer.registerOutputSurface(surface)
                t.outputSurfaces.put(s, surface)
            }
            20 -> {
                val t = target as SurfaceEffectProcessor
                val config = arg as FrameConfig
                // The count goes up before the renderer checks below, so it has already risen if
                // one of them throws.
                t.inputSurfaceCount++
                val renderer = t.renderer
                // Both checks take the renderer's flag and thread, and both run before the
                // SurfaceTexture is built on the renderer's input texture name.
                AnalyticsTask.checkInitialized(renderer.initialized as AtomicBoolean, true)
                AnalyticsTask.checkGlThread(renderer.glThread as Thread)
                // Create our opengl texture
                val surfaceTexture = SurfaceTexture(renderer.inputTextureName)
                val resolution = config.resolution
                // The producer's buffers take the requested resolution, for example 1920 by 1080
                // for a config of that size.
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val executor = t.executor
                val asyncCallback = InputSurfaceCallback(t, config, surfaceTexture, surface)
                // The info listener is set before the surface is handed out. The frame-available
                // listener is attached with glHandler, so frame callbacks reach t on that
                // handler's thread.
                config.setInfoListener(executor, ActionRunner(10, t, config))
                config.provideSurface(surface, executor, asyncCallback)
                surfaceTexture.setOnFrameAvailableListener(t, t.glHandler)
            }
            21 -> {
                val t = target as EffectOutput
                val ref = arg as AtomicReference<*>
                (ref.get() as ValueConsumer).accept(OutputEvent(t))
            }
            22 -> {
                val t = target as androidx.fragment.app.E_2
                val callback = arg as BackDispatcher
                t.lifecycle.addObserver(androidx.core.view.p(1, callback, t))
            }
            23 -> {
                val t = target as DualSurfaceEffectProcessor
                val config = arg as FrameConfig
                // As in kind 20, the count goes up before the checks run.
                t.inputSurfaceCount++
                val renderer = t.renderer
                val resolution = config.resolution
                AnalyticsTask.checkInitialized(renderer.initialized as AtomicBoolean, true)
                AnalyticsTask.checkGlThread(renderer.glThread as Thread)
                // A primary config is given the renderer's primary texture name, and any other
                // config gets the secondary one.
                val id = if (config.primary) renderer.primaryTextureName else renderer.secondaryTextureName
                // Create our opengl texture
                val surfaceTexture = SurfaceTexture(id)
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val asyncCallback = DualInputSurfaceCallback(t, surfaceTexture, surface)
                config.provideSurface(surface, t.executor, asyncCallback)
                // Both textures are stored, but only the secondary one gets a frame-available
                // listener. Frame callbacks on glHandler are therefore driven by the secondary
                // input alone.
                if (config.primary) {
                    t.primaryInputTexture = surfaceTexture
                } else {
                    t.secondaryInputTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(t, t.glHandler)
                }
            }
            24 -> {
                val t = target as DualSurfaceEffectProcessor
                val s = arg as EffectOutput
                // This follows the same steps and order as kind 19; only the listener code
                // differs, 3 instead of 2.
                val registerListener = OutputListener(3, t, s)
                val surface = s.obtainSurface(t.executor, registerListener)
                t.renderer.registerOutputSurface(surface)
                t.outputSurfaces.put(s, surface)
            }
            25 -> {
                val t = target as ReferrerClientBridge
                val context = arg as Context
                try {
                    val builderClass = ReferrerClientBridge.clientClass
                    // The client is built by reflection: the static newBuilder(Context) is called
                    // first, then build() is found on the builder's runtime class.
                    val newBuilderMethod = builderClass.getMethod("newBuilder", Context::class.java)
                    val builder = newBuilderMethod.invoke(null, context)
                    // builder!! throws NullPointerException if newBuilder returned null.
                    val buildMethod = builder!!::class.java.getMethod("build")
                    t.client = buildMethod.invoke(builder)

                    val listenerClass = ReferrerClientBridge.listenerClass
                    // The dynamic proxy implements the listener class and routes its calls to a
                    // ProxyHandler built with code 1 and t.
                    t.listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), arrayOf<Class<*>>(listenerClass), ProxyHandler(1, t))
                    // startConnection is looked up on clientClass and invoked on the built client,
                    // with the proxy as its listener.
                    val startConnectionMethod = builderClass.getMethod("startConnection", listenerClass)

                    startConnectionMethod.invoke(t.client, t.listenerProxy)
                } catch (e: Exception) {
                    // Any exception in these steps is printed to standard error and not rethrown.
                    // Fields already assigned, such as client, stay set if a later step fails.
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + e.message)
                    e.printStackTrace(System.err)
                }
            }
            26 -> {
                val textWatcher = target as TextWatcher?
                val editText = arg as EditText
                // A null watcher leaves the EditText untouched.
                if (textWatcher != null) {
                    editText.removeTextChangedListener(textWatcher)
                }
            }
            27 -> {
                val t = target as KeyboardInsetsCallback
                val animation = arg as l0_2
                val keyboardHeight = t.getKeyboardHeight(null)
                val reactRoot = t.view
                val reactContext = t.context
                // Keyboard visibility and height are recorded before branching, so both paths
                // leave keyboardVisible and lastKeyboardHeight current.
                t.keyboardVisible = t.isKeyboardVisible()
                t.lastKeyboardHeight = keyboardHeight

                // An ignored animation is handled only once. It is removed from the set, duration
                // and current animation are reset, and no events are sent.
                if (t.ignoredAnimations.contains(animation)) {
                    t.animationDuration = 0
                    t.currentAnimation = null
                    t.ignoredAnimations.remove(animation)
                } else {
                    t.finishAnimation()

                    // The event name is KeyboardController::keyboardDidShow when the keyboard is
                    // visible and KeyboardController::keyboardDidHide otherwise.
                    val kbEvent = if (t.keyboardVisible) "keyboardDidShow" else "keyboardDidHide"
                    EventDispatchUtils.sendEvent(reactContext, "KeyboardController::$kbEvent", t.createEventData(keyboardHeight))

                    EventDispatchUtils.dispatchEvent(
                        reactContext,
                        KeyboardMoveEvent(
                            t.surfaceId,
                            reactRoot.id,
                            KeyboardMoveEvent.END_EVENT_NAME,
                            keyboardHeight,
                            if (t.keyboardVisible) 1.0 else 0.0,
                            t.animationDuration,
                            t.focusedViewTag
                        )
                    )
                    // The duration is cleared only after the end event has been dispatched,
                    // because that event carries it. The event's progress is 1.0 when the keyboard
                    // is shown and 0.0 when it is hidden.
                    t.animationDuration = 0

                    val rootTag = reactRoot.id
                    // The payload is {tags: [root view id]}, a one-element array holding the root
                    // view's id.
                    val tags = intArrayOf(rootTag)
                    val ids = Arguments.createArray()
                    ids.pushInt(tags[0])
                    val data = Arguments.createMap()
                    data.putArray("tags", ids)
                    EventDispatchUtils.sendEvent(reactContext, "onUserDrivenAnimationEnded", data)
                }
            }
            28 -> {
                val sentryClient = target as D1_2
                val hub = arg as f0_2
                // arg is closed with the shutdown timeout, in milliseconds, read from target's
                // options.
                hub.close(sentryClient.getOptions().getShutdownTimeoutMillis())
            }
            else -> {
                // Every kind not matched above ends up here, including negative values and values
                // above 28.
                val integration = target as ShutdownHookIntegration
                val sentryOptions = arg as SentryAndroidOptions
                integration.x.addShutdownHook(integration.y)
                sentryOptions.getLogger().log(i2_2.DEBUG, "ShutdownHookIntegration installed.")
                io.sentry.util.b.a("ShutdownHook")
            }
        }
    }
}
