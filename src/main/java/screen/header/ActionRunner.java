/*
 * Bundles many small callbacks into one class. Each instance holds an integer kind and two
 * captured objects. Whichever callback interface method is called casts first and second to the
 * types it expects and runs its logic. attachCompleter, accept(ITransaction), e, run and s switch
 * on kind, while the other methods ignore it and assume one fixed pair of types. All three fields
 * are final, so an instance's behaviour is fixed at construction. Calling a method whose casts do
 * not fit the stored objects throws ClassCastException.
 */
package screen.header;

import A3.q_2;

import B3.o;

import L1.m_2;

import P.B0_2;
import P.C0_2;
import P.C_2;
import P.s_2;
import P.t_2;

import Pb.v_2;

import Qc.I_2;

import V.B_2;
import V.f0_2;
import V.g0_2;

import Zc.l_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.camera2.CameraAccessException;
import android.os.Bundle;
import android.os.Trace;
import android.view.MenuItem;
import android.view.Surface;

import androidx.camera.extensions.ExtensionsManager$Companion;

import app.miraren.core.BlockStateBroadcastReceiver;
import app.miraren.core.Logger;
import app.miraren.core.event.BlockStateEvent;
import app.miraren.core.interfaces.MethodCallResult;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.firebase.FirebaseCommonRegistrar;

import f5.k_2;

import h0.i_2;

import io.sentry.Scope;
import io.sentry.ObjectReader;
import io.sentry.SentryOptions;
import io.sentry.SentryTracer;
import io.sentry.IScope;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.m0_2;
import io.sentry.android.core.q0_2;
import io.sentry.SentryLevel;
import io.sentry.ITransaction;
import io.sentry.protocol.User;
import io.sentry.protocol.SentryId;
import io.sentry.v1_2;
import io.sentry.ScopeCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import jc.r_2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import lb.n_2;

import androidx.appcompat.widget.Toolbar;

public final class ActionRunner implements Toolbar.OnMenuItemClickListener, lb.c_2, lb.a_2, jc.d_2, f0_2, k_2, MethodCallResult, B0_2, CallbackToFutureAdapter.Resolver, ScopeCallback, Scope.IWithTransaction, Scope.IWithPropagationContext, m0_2, v1_2, Kc.a_2 {

    /**
     * Selects the branch in the methods that switch on it. In attachCompleter, any value other
     * than 11, 12, 25 or 28 falls into the default branch, which expects n0.q_2 and Surface.
     */
    public final int kind;
    /**
     * Captured arguments whose real types depend on kind and on which interface method is called;
     * no method checks them before casting.
     */
    public final Object first;
    public final Object second;

    /**
     * Hands the completer to work that finishes later. The returned object serves
     * CallbackToFutureAdapter as the future's debug tag, not as its result.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws CameraAccessException {
        switch (kind) {
            case 11: {
                f0.c_2 gLHandler = (f0.c_2) this.first;
                C_2 request = (C_2) this.second;
                // The completer travels inside the o object instead of being completed here, so
                // the future is still pending when this method returns.
                gLHandler.d(new o(gLHandler, request, completer), new m_2(3));
                return "Init GlRenderer";
            }
            case 12: {
                g0.e_2 camera2 = (g0.e_2) this.first;
                C_2 request = (C_2) this.second;
                // Kind 12 repeats kind 11 with a g0.e_2 in place of the f0.c_2, and returns the
                // same debug tag.
                camera2.d(new o(camera2, request, completer), new m_2(3));
                return "Init GlRenderer";
            }
            case 25:
                // Kind 25 delegates everything to ExtensionsManager$Companion.a, including the
                // value returned as the tag.
                return ExtensionsManager$Companion.a((Context) this.first, (t_2) this.second, completer);
            case 28: {
                s_2 control = (s_2) this.first;
                ArrayList list = (ArrayList) this.second;
                n0.c_2 callback = new n0.c_2(completer, control);
                // The callback is appended to the caller's list before j registers it, so the list
                // that was passed in keeps a reference to it.
                list.add(callback);
                ((B_2) control).j(l_2.i(), callback);
                return "waitForCaptureResult";
            }
            default: {
                n0.q_2 textureView = (n0.q_2) this.first;
                Surface surface = (Surface) this.second;
                T6.b.j("TextureViewImpl", "Surface set on Preview.");
                // The completer is wrapped in U.c_2 and passed with the surface to textureView.h.
                // The tag embeds both h and the surface for debugging.
                textureView.h.a(surface, l_2.i(), new U.c_2(3, completer));
                return "provideSurface[request=" + textureView.h + " surface=" + surface + "]";
            }
        }
    }

    /**
     * Ignores both its argument and kind, and forwards the captured adapter to the captured f0_2
     * callback.
     */
    @Override
    public final void k(g0_2 completer) {
        E6.d_2 adapter = (E6.d_2) first;
        f0_2 callback = (f0_2) second;
        callback.k(adapter);
    }

    /**
     * Clears the scope's transaction only when the incoming transaction is the captured one. For
     * kind 14 that is the tracer, for kind 15 the expected transaction, and otherwise the gesture
     * listener's Z field. Any other transaction leaves the scope unchanged.
     */
    @Override
    public void accept(ITransaction transaction) {
        int selected = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (selected) {
            case 14: {
                SentryTracer tracer = (SentryTracer) firstArg;
                IScope scope = (IScope) secondArg;
                // This is an identity comparison, so clearTransaction runs only for the exact hub
                // instance captured, not an equal one.
                if (transaction == tracer) {
                    scope.clearTransaction();
                }
                return;
            }
            case 15: {
                ITransaction expected = (ITransaction) firstArg;
                IScope scope = (IScope) secondArg;
                if (transaction == expected) {
                    scope.clearTransaction();
                }
                return;
            }
            default: {
                io.sentry.android.core.internal.gestures.g_2 gestureListener = (io.sentry.android.core.internal.gestures.g_2) firstArg;
                IScope scope = (IScope) secondArg;
                if (transaction == gestureListener.Z) {
                    scope.clearTransaction();
                }
                return;
            }
        }
    }

    /**
     * Passes the captured intent to handler.a and ignores the task it is given.
     */
    @Override
    public void t(lb.h_2 task) {
        Qc.f_2 handler = (Qc.f_2) this.first;
        Intent intent = (Intent) this.second;
        handler.a(intent);
    }

    /**
     * Kind 5 builds an Sc.a_2 that pairs the captured version name with a string read from the app
     * context. Any other kind runs the captured component's factory inside a named trace section.
     */
    @Override
    public final Object e(r_2 container) {
        switch (kind) {
            case 5: {
                String versionName = (String) first;
                v_2 target = (v_2) second;
                Context appContext = (Context) container.a(Context.class);
                String value;
                // target.x chooses which property is read, and every case falls back to an empty
                // string when the information is missing. Example: with x = 20 and an
                // ApplicationInfo whose minSdkVersion is 24, value becomes "24".
                switch (target.x) {
                    case 19: {
                        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    case 20: {
                        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    case 21:
                        // Features are checked in a fixed order, so a device that reports both
                        // television and watch features is labelled "tv".
                        if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                            break;
                        }
                        value = "";
                        break;
                    default: {
                        // Any target.x other than 19, 20 or 21 reads the installer package name
                        // and passes it through FirebaseCommonRegistrar.a.
                        String installerPackageName = appContext.getPackageManager()
                                .getInstallerPackageName(appContext.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        value = "";
                        break;
                    }
                }
                return new Sc.a_2(versionName, value);
            }
            default: {
                String sectionName = (String) this.first;
                jc.b component = (jc.b) this.second;

                // The finally block ends the section even when the factory throws, which keeps
                // beginSection and endSection balanced on this thread.
                try {
                    Trace.beginSection(sectionName);
                    return component.f.e(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Calls the handler with the label and the item only when the map has a label for the item's
     * id. It returns true either way, so every click is reported as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Map labels = (Map) this.first;
        kotlin.jvm.functions.Function2 handler = (kotlin.jvm.functions.Function2) this.second;
        // The int id is boxed to an Integer for the lookup, so only Integer keys in the map can
        // match.
        String label = (String) labels.get(item.getItemId());
        if (label != null) {
            handler.invoke(label, item);
        }

        return true;
    }

    /**
     * Sends one value to two listeners in order. If the first listener throws, the second is not
     * called.
     */
    @Override
    public void i(Kc.b value) {
        Kc.a_2 firstListener = (Kc.a_2) first;
        Kc.a_2 secondListener = (Kc.a_2) second;
        firstListener.i(value);
        secondListener.i(value);
    }

    /**
     * On error, logs the failure and fails the captured completer with an s5.s_2. On success,
     * posts a BlockStateEvent built from the request's type, its blocked flag and the received
     * bundle.
     */
    @Override
    public void onComplete(Exception e, Object result) {
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.first;
        A3.h_2 request = (A3.h_2) this.second;
        Bundle bundle = (Bundle) result;
        int ignored = BlockStateBroadcastReceiver.a;

        if (e != null) {
            Logger.e("BlockState", "Failed getting channel or channel group bundle, received error: ", e);
            completer.setException(new s5.s_2());
            return;
        }

        // Success is delivered through the request's own completer in X. The captured completer in
        // first is used only on the error path.
        CallbackToFutureAdapter.Completer resultCompleter = (CallbackToFutureAdapter.Completer) request.X;
        int type = request.x;
        boolean blocked = request.y;
        I_2 callback = new I_2(14, resultCompleter);
        app.miraren.core.b.a(new BlockStateEvent(type, bundle, blocked, callback));
    }

    /**
     * Reads a number by trying int, then double, then long. Each fallback runs only when the
     * previous read throws, and an exception from nextLong propagates to the caller.
     */
    @Override
    public final Object g() throws java.io.IOException {
        ObjectReader reader = (ObjectReader) second;
        try {
            return reader.nextInt();
        } catch (Exception e) {
            Number number;
            try {
                number = reader.nextDouble();
            } catch (Exception e2) {
                number = reader.nextLong();
            }
            return number;
        }
    }

    /**
     * Applies a scope change chosen by kind. Kinds 16 and 19 pass a callback holding the scope and
     * the captured transaction to withTransaction. Kind 21 sets or clears the user, and other
     * kinds set or remove a named context.
     */
    @Override
    public void run(IScope scope) {
        int selected = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (selected) {
            case 16: {
                ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) firstArg;
                ITransaction span = (ITransaction) secondArg;
                scope.withTransaction(new io.sentry.android.core.d_2(integration, scope, span));
                return;
            }
            case 19: {
                io.sentry.android.core.internal.gestures.g_2 gestureListener = (io.sentry.android.core.internal.gestures.g_2) firstArg;
                ITransaction span = (ITransaction) secondArg;
                scope.withTransaction(new q_2(gestureListener, scope, span, 11));
                return;
            }
            case 21: {
                ReadableMap userMap = (ReadableMap) firstArg;
                ReadableMap dataMap = (ReadableMap) secondArg;
                io.sentry.react.b logger = io.sentry.react.h_2.r;
                // Both maps null clears the user. If only the user map is null, an empty map is
                // deserialized, so the data map can still be attached to a user.
                if (userMap == null && dataMap == null) {
                    scope.setUser(null);
                } else {
                    try {
                        User user = new User.Deserializer().deserialize(new io.sentry.util.MapObjectReader(userMap != null ? io.sentry.react.c_2.c(userMap)
                                : new HashMap<>()), logger);
                        if (dataMap != null) {
                            HashMap data = new HashMap<>();
                            ReadableMapKeySetIterator iterator = dataMap.keySetIterator();
                            // Only entries whose getString result is non-null are copied, so keys
                            // with null values are left out of the user's data.
                            while (iterator.hasNextKey()) {
                                String key = iterator.nextKey();
                                String value = dataMap.getString(key);
                                if (value != null) {
                                    data.put(key, value);
                                }
                            }
                            user.setData(io.sentry.util.b.o(data));
                        }
                        scope.setUser(user);
                    } catch (Exception e) {
                        logger.log(SentryLevel.ERROR, "Failed to deserialize user from map.", e);
                        scope.setUser(null);
                    }
                }
                return;
            }
            default: {
                ReadableMap map = (ReadableMap) firstArg;
                String key = (String) secondArg;
                // A null map removes the key's context; otherwise setContexts gets the key and the map
                // converted to a HashMap.
                if (map == null) {
                    scope.removeContexts(key);
                } else {
                    scope.setContexts(key, map.toHashMap());
                }
                return;
            }
        }
    }

    /**
     * For kinds 2 and 3, a failed task's exception is passed along, or the next request in the
     * chain is started. Any other kind removes the key from the deduplicator's map and returns the
     * task unchanged.
     */
    @Override
    public Object s(lb.h_2 task) {
        switch (this.kind) {
            case 2: {
                Y7.b messaging = (Y7.b) this.first;
                ExecutorService executorService = (ExecutorService) this.second;
                n_2 result;
                // When f() is false and c() is null, the result still fails, with a generic
                // RuntimeException wrapped in an ExecutionException.
                if (!task.f()) {
                    result = com.bumptech.glide.f_2.m(task.c() != null ? task.c()
                            : new ExecutionException(new RuntimeException("Unexpected Error")));
                } else {
                    String token = (String) task.d();
                    // On success, a new ActionRunner of kind 3 carries the token into the next
                    // step, which runs on a new single-thread executor. The Fc.v_2 continuation
                    // then runs on the captured executor service.
                    result = ((Lc.d_2) (Lc.e_2) messaging.X).d()
                            .j(Executors.newSingleThreadExecutor(new Oa.a_2("Firebase-Messaging-Network-Io", 0)),
                            new ActionRunner(3, messaging, token)).i(executorService, new Fc.v_2(token, 3));
                }
                return result;
            }
            case 3: {
                Y7.b messaging = (Y7.b) this.first;
                String token = (String) this.second;
                cc.g_2 app = (cc.g_2) messaging.y;
                n_2 result;
                if (!task.f()) {
                    result = com.bumptech.glide.f_2.m(task.c() != null ? task.c()
                            : new ExecutionException(new RuntimeException("Unexpected Error")));
                } else {
                    // The request gets its arguments in the order app key, options.b, options.a,
                    // the token from the earlier step, and the a field of this task's result.
                    String installationId = ((Lc.a_2) task.d()).a;
                    app.a();
                    cc.i_2 options = app.c;
                    String firstOption = options.a;
                    app.a();
                    String secondOption = options.b;
                    String appKey = Qc.r_2.c(app);
                    Ea.b request = new Ea.b(appKey, secondOption, firstOption, token, installationId);
                    Ga.i_2 api = (Za.d_2) messaging.x;
                    Ha.j_2 builder = Ha.j_2.b();
                    builder.b = new Fa.d_2[]{Ea.h_2.a};
                    builder.e = new Wf.a_2(4, api, request, false);
                    builder.d = 39001;
                    result = api.b(0, builder.a());
                }
                return result;
            }
            default: {
                Qc.h_2 deduplicator = (Qc.h_2) this.first;
                String key = (String) this.second;
                // Locking the deduplicator keeps this removal from interleaving with other blocks
                // that lock the same object.
                synchronized (deduplicator) {
                    ((androidx.collection.ArrayMap) deduplicator.b).remove(key);
                }
                return task;
            }
        }
    }

    /**
     * Fixes kind to 28, the attachCompleter branch that adds a callback to the list and registers
     * it with the control.
     */
    public ActionRunner(s_2 control, ArrayList arrayList, n0.d_2 cameraInteropUtil) {
        this.kind = 28;
        this.first = control;
        this.second = arrayList;
    }

    /**
     * Fixes kind to 11, the attachCompleter branch that initializes through gLHandler.
     */
    public ActionRunner(f0.c_2 gLHandler, C_2 renderThread) {
        super();
        this.kind = 11;
        this.first = gLHandler;
        this.second = renderThread;
    }

    /**
     * Fixes kind to 12, the attachCompleter branch that initializes through camera2.
     */
    public ActionRunner(g0.e_2 camera2, C_2 texturerenderer) {
        super();
        this.kind = 12;
        this.first = camera2;
        this.second = texturerenderer;
    }

    /**
     * The value of kind must match a branch whose casts fit first and second.
     */
    public ActionRunner(int kind, Object first, Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The activity is held through a WeakReference. Nothing is posted if it has been collected, is
     * finishing or is destroyed; otherwise the work runs on its UI thread.
     */
    @Override
    public void a() {
        q0_2 integration = (q0_2) this.first;
        Activity activity = (Activity) ((WeakReference) this.second).get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new io.sentry.android.core.f_2(6, integration, activity));
        }
    }

    /**
     * Chooses YUV only when both cameraCapability.c.a() and the result's d flag are true, and
     * DEFAULT otherwise.
     */
    @Override
    public void c(P.j_2 captureResult) {
        f0.c_2 gLHandler = (f0.c_2) this.first;
        C0_2 cameraCapability = (C0_2) this.second;
        h0.f_2 srcFormat;
        if (cameraCapability.c.a() && captureResult.d) {
            srcFormat = h0.f_2.YUV;
        } else {
            srcFormat = h0.f_2.DEFAULT;
        }

        f0.d_2 renderer = gLHandler.x;
        i_2.d((AtomicBoolean) renderer.X, true);
        i_2.c((Thread) renderer.Z);
        // Comparing before assigning means q runs only when the format changes. Repeated results
        // with the same format leave the renderer as it is.
        if ((h0.f_2) renderer.D0 != srcFormat) {
            renderer.D0 = srcFormat;
            renderer.q(renderer.x);
        }
    }

    @Override
    public void accept(io.sentry.PropagationContext holder) {
        IScope scopes = (IScope) this.first;
        SentryOptions options = (SentryOptions) this.second;
        io.sentry.Baggage baggage = holder.getBaggage();
        // Baggage is filled only while it is mutable. Freezing it last means later calls leave the
        // baggage untouched.
        if (baggage.isMutable()) {
            io.sentry.PropagationContext propagationContext = scopes.getPropagationContext();
            SentryId replayId = scopes.getReplayId();
            baggage.set("sentry-trace_id", propagationContext.getTraceId().toString());
            // The public key is the DSN's user info up to the first colon. For user info
            // "key:secret", only "key" is stored.
            baggage.set("sentry-public_key", java.net.URI.create(options.getDsn()).getUserInfo().split(":")[0]);
            baggage.set("sentry-release", options.getRelease());
            baggage.set("sentry-environment", options.getEnvironment());
            // The replay id is added only when it differs from SentryId.EMPTY_ID.
            if (!SentryId.EMPTY_ID.equals(replayId)) {
                baggage.set("sentry-replay_id", replayId.toString());
            }
            baggage.set("sentry-org_id", options.getEffectiveOrgId());
            baggage.set("sentry-transaction", null);
            if (baggage.isMutable()) {
                baggage.setSampleRate(null);
            }
            baggage.set("sentry-sampled", null);
            baggage.freeze();
        }
    }
}
