/*
 * Supplies a motion duration scale that tracks the system animator duration setting. The first
 * getScaleFactor call looks up a shared read-only state stream for this Context, or creates and
 * caches one fed by a content observer on the setting. It then copies the stream's current value
 * into scaleState and launches a collector in coroutineScope; later calls only read scaleState.
 * coroutineScope must be assigned before that first call. The CoroutineContext methods treat the
 * provider as a single context element.
 */
package app.runtime;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import kotlin.jvm.functions.Function2;

import blocks.SettingObserverTask;
import kotlinx.coroutines.channels.Channel;
import collections.ObjectTable;
import collectors.ScaleCollector;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.coroutines.CoroutineContext;
import contexts.ContextOps;
import kotlinx.coroutines.Job;
import coroutines.CoroutineLaunchers;
import coroutines.DispatcherProvider;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import factories.ChannelFactory;
import androidx.compose.ui.MotionDurationScale;
import kotlinx.coroutines.CoroutineDispatcher;
import scopes.LaunchScope;
import scopes.MainDispatcherSource;
import sharing.SharingConfig;
import sharingtasks.SharingLaunch;
import snapshots.FloatHolder;
import streams.CallbackStream;
import streams.MutableStateStream;
import streams.ReadOnlyStateStream;
import streams.StartPolicies;
import streams.StartPolicy;
import streams.StateStream;
import streams.Stream;
import streams.StreamOps;

// Motion duration scale that follows the global "animator_duration_scale" setting.
public final class AnimatorDurationScaleProvider implements MotionDurationScale {
    /**
     * Handle of the collector launched by the first getScaleFactor call; null means setup has not
     * yet run, and once it is set no later call repeats setup.
     */
    public Job job;
    /**
     * Scope the collector is launched in; if it is still null at the first getScaleFactor call,
     * that call throws IllegalStateException.
     */
    public LaunchScope coroutineScope;
    
    public final Context context;
    
    /**
     * Holds the scale returned to callers; it reads 1.0 until the first getScaleFactor call copies
     * in the setting's value.
     */
    public final FloatHolder scaleState;
    
    public AnimatorDurationScaleProvider(Context context) {
        super();
        this.context = context;
        scaleState = new FloatHolder(1.0f);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        return ContextOps.plus(this, other);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return ContextOps.minusKey(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // The provider is the only element folded, so the operation runs exactly once, with the
        // initial value and this.
        return operation.invoke(initial, this);
    }
    
    @Override
    public final float getScaleFactor() {
        if (job == null) {
            Context context = this.context;
            // The cache is static and keyed by Context, so providers built with the same context
            // reuse one stream and one observer; holding its lock keeps two concurrent first calls
            // from building two.
            ObjectTable cache = ScaleStreams.cache;
            StateStream scaleStream;
            // One shared stream of the setting per context.
            synchronized (cache) {
                Object cached = cache.get(context);
                if (cached == null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    // The observer task watches this global settings URI and feeds the channel,
                    // with the observer bound to an asynchronous handler on the main looper.
                    Uri uriFor = Settings.Global.getUriFor("animator_duration_scale");
                    Channel channel = ChannelFactory.create(-1, null, null, 6);
                    Handler handler = Handler.createAsync(Looper.getMainLooper());
                    ScaleSettingObserver observer = new ScaleSettingObserver(channel, handler);
                    SettingObserverTask observerTask = new SettingObserverTask(contentResolver, uriFor, observer, channel, context, null);
                    CallbackStream settingStream = new CallbackStream(observerTask);
                    CompletableJob rootJob = CoroutineLaunchers.supervisorJob();
                    CoroutineDispatcher defaultScheduler = DispatcherProvider.defaultDispatcher;
                    // Sharing is launched in a separate scope built from a fresh supervisor job
                    // and the main dispatcher, not in coroutineScope.
                    CoroutineContext scopeContext = ContextOps.plus(rootJob, MainDispatcherSource.dispatcher);
                    LaunchScope sharingScope = new LaunchScope(scopeContext);
                    StartPolicy startPolicy = new StartPolicy();
                    // The setting is read synchronously as the stream's initial value, falling
                    // back to 1.0 when it is unset, so the getValue below already reflects the
                    // current setting.
                    Float initialScale = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F);
                    SharingConfig sharingConfig = StreamOps.configureSharing(settingStream);
                    MutableStateStream state = StreamOps.createState(initialScale);
                    CoroutineContext sharingContext = (CoroutineContext) sharingConfig.context;
                    Stream upstream = (Stream) sharingConfig.upstream;
                    // The sharing coroutine starts with CoroutineStart.DEFAULT only when the start
                    // policy equals StartPolicies.standard; otherwise it starts undispatched,
                    // running on the calling thread until its first suspension.
                    CoroutineLaunchers.launch(sharingScope, sharingContext, startPolicy.equals(StartPolicies.standard) ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED,
                            new SharingLaunch(startPolicy, upstream, state, initialScale, null));
                    // The read-only wrapper is what gets cached and returned; the mutable state is
                    // passed only to the sharing launch.
                    cached = new ReadOnlyStateStream(state);
                    cache.put(context, cached);
                }
                scaleStream = (StateStream) cached;
            }
            // Seeding scaleState here means this first call already returns the setting rather
            // than the default 1.0.
            float floatValue = ((Number) scaleStream.getValue()).floatValue();
            scaleState.setValue(floatValue);

            LaunchScope scope = this.coroutineScope;
            if (scope == null)
                throw new IllegalStateException("MotionDurationScale scale factor requested before recomposer loop start");

            // Assigning job marks setup as done; the collector receives the stream and this
            // provider.
            job = CoroutineLaunchers.launchDefault(scope, null, null, new ScaleCollector(scaleStream, this, null, 8), 3);
        }

        return scaleState.getValue();
    }

    @Override
    public final Element get(CoroutineContext.Key key) {
        return ContextOps.get(this, key);
    }
}
