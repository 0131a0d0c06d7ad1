/*
 * Runs one posted task chosen by the kind code fixed at construction. run() switches on kind and
 * casts target to the type that case expects, so a kind paired with the wrong target fails with
 * ClassCastException. Most cases make a single call on the target. A few do more work inline, such
 * as the spring-animation frame step of kind 24, which reposts the handler's frame runnable while
 * springs remain, and the emoji metadata load of kind 26.
 */
package app.runtime;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.miraren.core.Miraren;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView;
import zendesk.ui.android.conversation.receipt.MessageReceiptView;

import actions.PendingAction;
import animation.FrameAnimationHandler;
import animation.MotionState;
import animation.ScaleChangeListener;
import animation.SpringModel;
import animation.SpringMotion;
import blocks.ActionLambda;
import tasks.SuspendTask;
import callbacks.LoadCallback;
import choreography.FrameCallbackSource;
import collections.ArrayMapLite;
import androidx.emoji2.text.MetadataRepo;
import common.Holder;
import coroutines.CoroutineLaunchers;
import database.DatabaseSession;
import dbutil.DatabaseRunner;
import diagnostics.TraceSections;
import androidx.customview.widget.ViewDragHelper;
import com.google.android.material.sidesheet.SideSheetAccess;
import emoji.FontMetadataLoader;
import endicons.ClearTextDelegate;
import endicons.DropdownDelegate;
import emoji.FontResult;
import framecallbacks.FrameCallbackAdapter;
import gestures.Refresher;
import holders.ListenerHolder;
import hosting.HostState;
import input.InputController;
import input.InputRequest;
import input.InputSession;
import connectivity.NetworkMonitor;
import players.PlayerComponent;
import players.PlayerCounter;
import playerui.SurfaceListener;
import prefs.PersistedQueue;
import queries.QueryBlock;
import rendering.FrameScheduler;
import sheets.SettleTracker;
import storage.FileMapper;
import sync.SyncTask;
import tracing.TraceHelper;
import triggers.PendingInvocation;
import typeface.TypefaceFactory;
import video.VideoSurfaceHolder;
import views.RelayoutView;
import views.ViewUpdater;
import workers.StartableWorker;

// Runs one of several posted tasks, selected by kind.
public final class DeferredTaskRunnable implements Runnable {
	/**
	 * Selects the branch run() takes; values 0 to 28 have their own cases, and any other value
	 * reaches the default branch.
	 */
	public final int kind;
	/**
	 * Cast in run() to the type the chosen case needs, so it must match kind.
	 */
	public final Object target;

	public DeferredTaskRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	// Builds the emoji metadata from the requested font and reports it to the loader's callback.
	private void loadEmojiMetadata() {
		FontMetadataLoader loader = (FontMetadataLoader) target;
		// Nothing is loaded when no callback is registered at the start; every read of callback
		// happens under the loader's lock.
		synchronized (loader.lock) {
			if (loader.callback == null) {
				return;
			}
		}
		try {
			// Any Throwable from here on, including the non-zero result code below, is passed to
			// onFailed and followed by cleanUp, just as a success is followed by cleanUp.
			FontResult font = loader.fetchFont();
			int resultCode = font.resultCode;
			if (resultCode == 2) {
				synchronized (loader.lock) {
				}
			}
			// Only result code 0 proceeds; a code of 1, for example, throws with a message ending
			// in (1).
			if (resultCode != 0) {
				throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
			}
			MetadataRepo repository;
			try {
				Method traceMethod = TraceHelper.traceMethod;
				// The outer finally closes this section, and the inner finally closes the
				// createFromFontInfo section opened just after it, so both sections end even when
				// typeface creation or file mapping throws.
				Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
				Context context = loader.context;
				FontResult[] fonts = new FontResult[]{font};
				com.facebook.react.uimanager.y_2 typefaceImpl = TypefaceFactory.impl;
				TraceSections.begin("TypefaceCompat.createFromFontInfo");
				Typeface typeface;
				try {
					typeface = TypefaceFactory.impl.m(context, fonts, 0);
				} finally {
					Trace.endSection();
				}
				// Both the mapped font file and the typeface are needed to build the repository,
				// and either one being null aborts the load.
				MappedByteBuffer buffer = FileMapper.mapFile(loader.context, font.uri);
				if (buffer == null || typeface == null) {
					throw new RuntimeException("Unable to open file.");
				}
				try {
					Trace.beginSection("EmojiCompat.MetadataRepo.create");
					repository = MetadataRepo.create(typeface, buffer);
				} finally {
					Trace.endSection();
				}
			} finally {
				Method traceMethod = TraceHelper.traceMethod;
				Trace.endSection();
			}
			// The callback is read again under the lock, and the repository is dropped if it is
			// null by now.
			synchronized (loader.lock) {
				LoadCallback callback = loader.callback;
				if (callback != null) {
					callback.onLoaded(repository);
				}
			}
			loader.cleanUp();
		} catch (Throwable e) {
			synchronized (loader.lock) {
				LoadCallback callback = loader.callback;
				if (callback != null) {
					callback.onFailed(e);
				}
			}
			loader.cleanUp();
		}
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				// The host is measured and laid out before semantics are checked, each step in its
				// own trace section that closes even on failure; needsSemantics is cleared only
				// after both steps return normally.
				ComposeHostView hostView = (ComposeHostView) target;
				Trace.beginSection("measureAndLayout");
				try {
					hostView.layout.measureAndLayout(true);
				} finally {
					Trace.endSection();
				}
				Trace.beginSection("checkForSemanticsChanges");
				try {
					hostView.updateSemantics();
				} finally {
					Trace.endSection();
				}
				hostView.needsSemantics = false;
				break;
			}
			case 1:
				((PendingAction) target).perform();
				break;
			case 2: {
				int receiptState = MessageReceiptView.y0;
				((ImageView) target).animate().alpha(1.0f).setStartDelay(100L).setDuration(200L).setInterpolator(new LinearInterpolator()).start();
				break;
			}
			case 3: {
				int receiptState = MessageReceiptView.y0;
				((TextView) target).setVisibility(View.VISIBLE);
				break;
			}
			case 4:
				// Blocks the running thread until the host-state task completes.
				CoroutineLaunchers.runBlocking(new SuspendTask((HostState) target, null, 25));
				break;
			case 5: {
				SettleTracker tracker = (SettleTracker) target;
				// The continuing flag is cleared first. While the drag helper still reports
				// settling, the tracker continues toward targetState; otherwise a behavior still
				// reporting state 2 is set straight to targetState.
				tracker.isContinuing = false;
				SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
				ViewDragHelper dragHelper = SideSheetAccess.viewDragHelper(sideSheetBehavior);
				if (dragHelper != null && dragHelper.continueSettling(true)) {
					tracker.continueSettling(tracker.targetState);
				} else if (sideSheetBehavior.getState() == 2) {
					SideSheetAccess.setStateInternal(sideSheetBehavior, tracker.targetState);
				}
				break;
			}
			case 6:
				ConversationsListView.b((ConversationsListView) target);
				break;
			case 7: {
				InputSession session = (InputSession) target;
				// Under the session lock the scheduled marker is cleared, and at most one pending
				// request is taken, nulled and dispatched.
				synchronized (session.lock) {
					session.scheduledTask = null;
					InputRequest request = session.pendingRequest;
					if (request != null) {
						session.pendingRequest = null;
						session.dispatch(request);
					}
				}
				break;
			}
			case 8:
				((InputController) target).refresh();
				break;
			case 9:
				((ClearTextDelegate) target).animateIcon(true);
				break;
			case 10: {
				DropdownDelegate delegate = (DropdownDelegate) target;
				// Both the icon's checked state and the dropdownShowing flag are set from whether
				// the popup is showing at this moment.
				boolean isPopupShowing = delegate.autoCompleteView.isPopupShowing();
				delegate.setIconChecked(isPopupShowing);
				delegate.dropdownShowing = isPopupShowing;
				break;
			}
			case 11:
				((TextInputLayout) target).getEditText().requestLayout();
				break;
			case 12:
				FrameScheduler.onFrame((FrameScheduler) target);
				break;
			case 13: {
				PersistedQueue persistedQueue = (PersistedQueue) target;
				// The string is built while holding the queue's lock, and each entry is followed
				// by the separator: entries a and b with separator , give a,b, while an empty
				// queue saves an empty string. apply() commits the edit asynchronously.
				synchronized ((ArrayDeque) persistedQueue.queue) {
					SharedPreferences.Editor editor = ((SharedPreferences) persistedQueue.preferences).edit();
					String queueKey = (String) persistedQueue.queueKey;
					StringBuilder builder = new StringBuilder();
					for (String entry : (ArrayDeque<String>) persistedQueue.queue) {
						builder.append(entry);
						builder.append((String) persistedQueue.separator);
					}
					editor.putString(queueKey, builder.toString()).apply();
				}
				break;
			}
			case 14: {
				Holder holder = (Holder) target;
				Log.w("FirebaseMessaging", "Service took too long to process intent: " + holder.intent.getAction() + " finishing.");
				// Logs a warning naming the intent's action, then completes the holder's
				// completion with null.
				holder.completion.complete(null);
				break;
			}
			case 15:
				((StartableWorker) target).start();
				break;
			case 16:
				((PlayerComponent) target).listener.notifyChanged();
				break;
			case 17:
				((PlayerCounter) target).pendingCount--;
				break;
			case 18:
				((SyncTask) target).execute();
				break;
			case 19:
				((Refresher) target).refresh();
				break;
			case 20: {
				VideoSurfaceHolder surfaceHolder = (VideoSurfaceHolder) target;
				// Players are detached from the surface before anything is released, and the
				// texture is released before the surface. Both fields are then nulled, so a
				// repeated run finds nothing to release.
				Surface surface = surfaceHolder.surface;
				if (surface != null) {
					for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) surfaceHolder.listeners) {
						listener.player.setVideoSurface(null);
					}
				}
				SurfaceTexture surfaceTexture = surfaceHolder.surfaceTexture;
				if (surfaceTexture != null) {
					surfaceTexture.release();
				}
				if (surface != null) {
					surface.release();
				}
				surfaceHolder.surfaceTexture = null;
				surfaceHolder.surface = null;
				break;
			}
			case 21:
				((ViewUpdater) target).update();
				break;
			case 22: {
				RelayoutView view = (RelayoutView) target;
				view.layoutRequested = false;
				// The view is re-measured at its current size and laid out at its current bounds.
				view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
				view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
				break;
			}
			case 23: {
				NetworkMonitor monitor = (NetworkMonitor) target;
				try {
					monitor.capabilities = monitor.connectivityManager.getNetworkCapabilities(monitor.network);
					monitor.notifyChange();
				} catch (SecurityException ignored) {
					// Capabilities stay as they were when the lookup is denied.
				}
				break;
			}
			case 24: {
				// Advances every running spring animation by one frame.
				FrameAnimationHandler handler = (FrameAnimationHandler) ((FrameAnimationHandler) target).provider.handler;
				long frameTime = SystemClock.uptimeMillis();
				ArrayList callbacks = handler.callbacks;
				long currentTime = SystemClock.uptimeMillis();
				for (int i = 0; i < callbacks.size(); i++) {
					SpringMotion motion = (SpringMotion) callbacks.get(i);
					if (motion != null) {
						ArrayMapLite delayedStartTimes = handler.delayedStartTimes;
						Long startTime = (Long) delayedStartTimes.get(motion);
						// A spring with a delayed start is skipped until its start time is
						// strictly earlier than now; after that its entry is removed and it
						// animates normally.
						if (startTime != null) {
							if (startTime >= currentTime) {
								continue;
							}
							delayedStartTimes.remove(motion);
						}
						long lastFrameTime = motion.lastFrameTime;
						// On a spring's first frame only the timestamp is recorded and the current
						// value is published, with no physics step.
						if (lastFrameTime == 0L) {
							motion.lastFrameTime = frameTime;
							motion.setValue(motion.value);
						} else {
							motion.lastFrameTime = frameTime;
							float durationScale = SpringMotion.getHandler().durationScale;
							// Elapsed time is divided by the duration scale, so 16 ms at scale 2
							// steps 8 ms and at 0.5 steps 32 ms. A scale of 0 uses 2147483647 ms
							// as the step.
							long deltaTime = durationScale == 0.0F ? 2147483647L : (long) ((frameTime - lastFrameTime) / durationScale);
							boolean finished;
							// An end request skips the physics: the target is first updated from
							// any pending position, then it becomes the value and velocity drops
							// to zero.
							if (motion.endRequested) {
								float pendingPosition = motion.pendingPosition;
								// Float.MAX_VALUE marks that no pending position is set.
								if (pendingPosition != Float.MAX_VALUE) {
									motion.spring.finalPosition = pendingPosition;
									motion.pendingPosition = Float.MAX_VALUE;
								}
								motion.value = (float) motion.spring.finalPosition;
								motion.velocity = 0.0F;
								motion.endRequested = false;
								finished = true;
							} else {
								if (motion.pendingPosition != Float.MAX_VALUE) {
									// Run half the frame toward the old target, then switch to the pending one.
									SpringModel spring = motion.spring;
									float value = motion.value;
									float velocity = motion.velocity;
									// A 16 ms delta becomes two 8 ms halves; integer division
									// drops any odd remainder, so 17 ms also steps 8 + 8.
									long halfDelta = deltaTime / 2L;
									MotionState midState = spring.step(value, velocity, halfDelta);
									SpringModel nextSpring = motion.spring;
									nextSpring.finalPosition = motion.pendingPosition;
									motion.pendingPosition = Float.MAX_VALUE;
									MotionState endState = nextSpring.step(midState.value, midState.velocity, halfDelta);
									motion.value = endState.value;
									motion.velocity = endState.velocity;
								} else {
									MotionState state = motion.spring.step(motion.value, motion.velocity, deltaTime);
									motion.value = state.value;
									motion.velocity = state.velocity;
								}
								// The value is clamped into [minValue, maxValue] before the rest
								// test.
								motion.value = Math.max(motion.value, motion.minValue);
								motion.value = Math.min(motion.value, motion.maxValue);
								float value = motion.value;
								float velocity = motion.velocity;
								SpringModel spring = motion.spring;
								// The spring finishes only when its speed is below
								// velocityThreshold and its distance to the target is below
								// valueThreshold; it then snaps to the target with zero velocity.
								if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(value - (float) spring.finalPosition) < spring.valueThreshold)) {
									finished = false;
								} else {
									motion.value = (float) motion.spring.finalPosition;
									motion.velocity = 0.0F;
									finished = true;
								}
							}
							// Clamped again because the end-request branch and the snap to the
							// target can set a value outside the range.
							motion.value = Math.min(motion.value, motion.maxValue);
							motion.value = Math.max(motion.value, motion.minValue);
							motion.setValue(motion.value);
							if (finished) {
								motion.endAnimation(false);
							}
						}
					}
				}
				// Null slots are removed only when the list is marked dirty, and the walk runs
				// backward so each removal leaves the indices still to be checked unchanged.
				if (handler.listDirty) {
					for (int i = callbacks.size() - 1; i >= 0; i--) {
						if (callbacks.get(i) == null) {
							callbacks.remove(i);
						}
					}
					// On API 33 and up, an emptied list also unregisters the duration-scale
					// listener and clears the holder's reference.
					if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
						ListenerHolder listenerHolder = handler.scaleListenerHolder;
						ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) listenerHolder.listener);
						listenerHolder.listener = null;
					}
					handler.listDirty = false;
				}
				// The frame runnable is reposted as a frame callback only while springs remain, so
				// stepping stops once the list is empty.
				if (callbacks.size() > 0) {
					FrameCallbackSource callbackSource = handler.frameCallbackSource;
					DeferredTaskRunnable frameRunnable = handler.frameRunnable;
					((Choreographer) callbackSource.choreographer).postFrameCallback(new FrameCallbackAdapter(2, frameRunnable));
				}
				break;
			}
			case 25: {
				PendingInvocation invocation = (PendingInvocation) target;
				// Cleared before invoking, so the action runs with scheduled already false.
				invocation.scheduled = false;
				((ActionLambda) invocation.action).invoke();
				break;
			}
			case 26:
				loadEmojiMetadata();
				break;
			case 27: {
				ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
				// Pause is dispatched before stop.
				owner.dispatchPauseIfNeeded$lifecycle_process_release();
				owner.dispatchStopIfNeeded$lifecycle_process_release();
				break;
			}
			case 28:
				Miraren.a((Intent) target);
				break;
			default:
				// Every kind without its own case, including negative values and values above 28,
				// runs this database task.
				DatabaseRunner.perform((DatabaseSession) ((app.miraren.core.database.d_2) ((app.miraren.core.database.h_2) target).y).y, false,
						true, new QueryBlock(4));
				break;
		}
	}
}
