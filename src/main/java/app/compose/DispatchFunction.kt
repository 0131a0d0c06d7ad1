/*
 * One Function1 class serves many unrelated one-argument callbacks. The constructor fixes a case
 * number and two captured values, and each invoke runs the branch for that number, casting the
 * captured values and the argument to the types that branch expects. A value of the wrong type
 * fails with a ClassCastException at the first cast. Branches share no state with each other;
 * whatever they change lives in the captured objects, such as a cache guarded by its own lock, a
 * click timestamp holder or a preferences editor. Any case number without a branch of its own runs
 * the final branch.
 */
package app.compose

import android.content.SharedPreferences
import android.graphics.Typeface
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.events.EventDispatcher
import com.margelo.nitro.image.HybridImageLoader
import com.margelo.nitro.image.HybridImageSpec
import com.margelo.nitro.image.HybridImageView
import com.microblink.misavio.ux.camera.compose.CameraComposeKt
import com.microblink.misavio.ux.camera.compose.CameraPermissionCallbacks
import com.sbaiahmed1.reactnativeblur.ReactNativeBlurSwitchManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import zendesk.messaging.android.internal.conversationscreen.MessageComposerView

/**
 * caseIndex picks the branch and the two captured values are read only, so an instance always runs
 * the same branch on the same captured pair and only the argument changes from call to call.
 */
class DispatchFunction(@JvmField val caseIndex: Int, @JvmField val capturedFirst: Any?, @JvmField val capturedSecond: Any?) : Function1<Any?, Any?> {

    /**
     * Branches that act only by side effect return Unit and the SQL branch returns null; the rest
     * return what they compute or what their delegate returns. Several branches, such as 25, 20,
     * 23, 26, 24, 22 and 19, never read arg.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            11 -> {
                // Delegates wholly to VideoManagerModule.b with the captured map and module and
                // the argument, and returns its result unchanged.
                return VideoManagerModule.b(capturedFirst as ReadableMap, capturedSecond as VideoManagerModule, arg as Z6.t_2)
            }
            25 -> {
                val owner = capturedFirst as w0.h0_2
                val entry = capturedSecond as w0.c0_2
                // Nothing is changed before the result is built; unlike case 26, the entry is not
                // added to any list on the owner first.
                return G0.u0_2(6, owner, entry)
            }
            9 -> {
                val cache = capturedFirst as app.miraren.core.database.h_2
                val request = capturedSecond as X1.B_2
                val loadResult = arg as X1.E_2
                // The test and the update run while holding the object in cache.y, so concurrent
                // completions that lock the same object reach cache.X one at a time.
                synchronized(cache.y as u8.u_2) {
                    // When loadResult.b() is true, l stores the result for the request; otherwise
                    // m is called with the request alone.
                    if (loadResult.b()) {
                        (cache.X as O4.u0_2).l(request, loadResult)
                    } else {
                        (cache.X as O4.u0_2).m(request)
                    }
                }
                return Unit
            }
            2 -> {
                val holder = capturedFirst as S0.A_2
                val previous = capturedSecond as G0.t0_2
                val current = arg as G0.t0_2
                // Previous and current are wrapped together, so whatever reads holder.a gets both
                // values from a single setValue.
                val entry = G0.E_2(previous, current)
                holder.a.setValue(entry)
                return Unit
            }
            12 -> {
                val sql = capturedFirst as String
                val list = capturedSecond as List<String?>?
                val statement = (arg as Y4.a_2).q1(sql)
                try {
                    if (list == null) {
                        statement.q(1)
                    } else {
                        var index = 1
                        for (value in list) {
                            if (value == null) statement.q(index) else statement.b0(index, value)
                            index++
                        }
                    }
                    // i1 runs only after every position is bound; the finally block closes the
                    // statement even when binding or running throws.
                    statement.i1()
                } finally {
                    statement.close()
                }
                return null
            }
            20 -> {
                val lock = capturedFirst as nh.g_2
                val call = capturedSecond as Ha.w_2
                // call.p() runs while holding the captured lock, so it cannot overlap other code
                // that synchronizes on the same object.
                synchronized(lock) { call.p() }
                return Unit
            }
            5 -> {
                val keys = capturedFirst as Set<*>
                val owner = capturedSecond as U0.X_2
                // An argument missing from the captured key set returns Unit with no effect, even
                // if map.g would find something for it.
                if (keys.contains(arg)) {
                    val map = owner.c
                    val target = owner.e
                    val found = map.g(arg)
                    // The lookup yields nothing, a single element passed straight to target.a, or
                    // a t0.E_2 holding many elements that are each passed to target.a in turn.
                    if (found != null) {
                        if (found is t0.E_2) {
                            val elements = found.b
                            val metadata = found.a
                            // lastGroup is the index of the last metadata word to scan; a metadata
                            // array shorter than two words makes it negative and the walk is
                            // skipped.
                            val lastGroup = metadata.size - 2
                            if (lastGroup >= 0) {
                                var group = 0
                                // Walk the occupied slots of the scatter set, eight per metadata word
                                while (true) {
                                    var slots = metadata[group]
                                    // A word whose masked test equals the constant is skipped
                                    // without examining any of its slots.
                                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // slotCount is 8 for every word before lastGroup and 7 for
                                        // the word at lastGroup: with group 2 and lastGroup 2,
                                        // (0).inv() is -1, ushr 31 gives 1, and 8 - 1 is 7.
                                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0 until slotCount) {
                                            // The low byte of the word holds the current slot's
                                            // state; a byte below 128 sends the element at index
                                            // group * 8 + slot to target.a, and the shift by 8
                                            // moves on to the next slot.
                                            if ((slots and 0xffL) < 128L) {
                                                target.a(elements[(group shl 3) + slot] as Mg.x_2)
                                            }
                                            slots = slots shr 8
                                        }
                                        // Only the word at lastGroup has fewer than 8 slots, so
                                        // the loop ends after that word.
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            target.a(found as Mg.x_2)
                        }
                    }
                }
                return Unit
            }
            27 -> {
                val job: Kg.r0_2 = capturedFirst as Kg.z0_2
                val channel = capturedSecond as Mg.u_2
                val value = arg as w5.c_2
                // job.cancel(null) runs before the value is handed to the channel.
                job.cancel(null)
                (channel as Mg.t_2).d(value)
                return Unit
            }
            14 -> {
                val copier = capturedFirst as be.c_2
                val file = capturedSecond as File
                val stream = arg as InputStream?
                val inputStream = stream ?: throw FileNotFoundException("No input stream was found for the source file")
                // Opening the stream creates or truncates the file before any byte is read from
                // the input.
                val outputStream = FileOutputStream(file)
                // Both streams are closed once the copy ends, whether it succeeds or throws.
                val bytesCopied = inputStream.use { outputStream.use { (copier.b.invoke(inputStream, outputStream) as Number).toLong() } }
                // A copy that reports zero bytes counts as failure; the file has already been
                // truncated and stays empty when this throws.
                if (bytesCopied == 0L) {
                    throw IOException("No data was copied to the destination file")
                }
                return Unit
            }
            8 -> {
                val resolver = capturedFirst as X1.k_2
                val request = capturedSecond as X1.B_2
                val function = arg as Function1<*, *>
                // adapter.a is the cache consulted below, loader.h loads a chosen font, and
                // fallback.invoke(request) supplies the result when loading fails or no font
                // matches.
                val adapter = resolver.d
                val loader = resolver.a
                val fallback = resolver.f
                val family = request.a
                var result: Any?
                if (family !is X1.m_2) {
                    result = null
                } else {
                    var fonts: List<*> = family.Y
                    val weight = request.b
                    val style = request.c
                    // An exact match needs both the requested weight and the requested style; when
                    // several fonts match, only the first is used further on.
                    var matching: List<Any?> = fonts.filter { (it as X1.y_2).b == weight && it.c == style }
                    if (matching.isEmpty()) {
                        // No exact match: pick the closest weight among fonts of the requested style
                        val sameStyle = fonts.filter { (it as X1.y_2).c == style }
                        // When no font has the requested style, every font stays a candidate and
                        // only weight decides.
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        // A request below X1.t_2.Normal prefers the closest lighter weight, then the
                        // closest heavier one. With target 350 and candidates 300 and 400, 300 is
                        // chosen.
                        val normalComparison = weight.compareTo(X1.t_2.Normal)
                        val targetWeight = weight.weight
                        if (normalComparison < 0) {
                            var lower: X1.t_2? = null
                            var higher: X1.t_2? = null
                            // In one pass, lower keeps the heaviest weight below the target and
                            // higher keeps the lightest weight above it; a candidate equal to the
                            // target sets both and stops the pass.
                            for (font in fonts) {
                                val candidate = (font as X1.y_2).b
                                val candidateWeight = candidate.weight
                                if (candidateWeight < targetWeight) {
                                    if (lower == null || candidateWeight > lower.weight) {
                                        lower = candidate
                                    }
                                } else {
                                    if (candidateWeight <= targetWeight) {
                                        lower = candidate
                                        higher = candidate
                                        break
                                    }
                                    if (higher == null || candidateWeight < higher.weight) {
                                        higher = candidate
                                    }
                                }
                            }
                            val chosen = lower ?: higher
                            // Every font of the chosen weight is kept, so several files with the
                            // same weight all stay in matching; an empty font list leaves chosen
                            // null and matching empty.
                            matching = fonts.filter { (it as X1.y_2).b == chosen }
                        } else {
                            // Requests equal to X1.t_2.Normal, or between Normal and Medium, skip
                            // the branch just below and take the final else.
                            val mediumWeight = X1.t_2.Medium
                            // A request above X1.t_2.Medium reverses the preference: closest heavier
                            // first, then closest lighter. With target 650 and candidates 600 and
                            // 700, 700 is chosen.
                            if (weight.compareTo(mediumWeight) > 0) {
                                var lower: X1.t_2? = null
                                var higher: X1.t_2? = null
                                for (font in fonts) {
                                    val candidate = (font as X1.y_2).b
                                    val candidateWeight = candidate.weight
                                    if (candidateWeight < targetWeight) {
                                        if (lower == null || candidateWeight > lower.weight) {
                                            lower = candidate
                                        }
                                    } else {
                                        if (candidateWeight <= targetWeight) {
                                            lower = candidate
                                            higher = candidate
                                            break
                                        }
                                        if (higher == null || candidateWeight < higher.weight) {
                                            higher = candidate
                                        }
                                    }
                                }
                                // Here higher wins over lower, the reverse of the order used for
                                // requests below Normal.
                                val chosen = higher ?: lower
                                matching = fonts.filter { (it as X1.y_2).b == chosen }
                            } else {
                                // Otherwise only weights up to X1.t_2.Medium are considered, and the
                                // closest heavier one is preferred.
                                var lower: X1.t_2? = null
                                var higher: X1.t_2? = null
                                for (font in fonts) {
                                    val candidate = (font as X1.y_2).b
                                    // Candidates heavier than Medium are ignored in this pass:
                                    // with one candidate lighter than the target and one above
                                    // Medium, the lighter one is chosen even if the other is
                                    // closer.
                                    if (candidate.weight <= mediumWeight.weight) {
                                        val candidateWeight = candidate.weight
                                        if (candidateWeight < targetWeight) {
                                            if (lower == null || candidateWeight > lower.weight) {
                                                lower = candidate
                                            }
                                        } else {
                                            if (candidateWeight <= targetWeight) {
                                                lower = candidate
                                                higher = candidate
                                                break
                                            }
                                            if (higher == null || candidateWeight < higher.weight) {
                                                higher = candidate
                                            }
                                        }
                                    }
                                }
                                val chosen = higher ?: lower
                                matching = fonts.filter { (it as X1.y_2).b == chosen }
                                // If no font lies at or below X1.t_2.Medium, the search is repeated
                                // among weights at or above it, closest heavier first.
                                if (matching.isEmpty()) {
                                    val lowerBound = X1.t_2.Medium
                                    var below: X1.t_2? = null
                                    var above: X1.t_2? = null
                                    for (font in fonts) {
                                        val candidate = (font as X1.y_2).b
                                        if (lowerBound == null || candidate.weight >= lowerBound.weight) {
                                            val candidateWeight = candidate.weight
                                            if (candidateWeight < targetWeight) {
                                                if (below == null || candidateWeight > below.weight) {
                                                    below = candidate
                                                }
                                            } else {
                                                if (candidateWeight <= targetWeight) {
                                                    below = candidate
                                                    above = candidate
                                                    break
                                                }
                                                if (above == null || candidateWeight < above.weight) {
                                                    above = candidate
                                                }
                                            }
                                        }
                                    }
                                    val closest = above ?: below
                                    matching = fonts.filter { (it as X1.y_2).b == closest }
                                }
                            }
                        }
                    }
                    // The lock in cache.X guards both lookups here and the store further down;
                    // cache.x is consulted before cache.y, and the first hit wins.
                    val cache = adapter.a
                    val resolved: Pair<List<*>?, Any?>
                    if (matching.size > 0) {
                        val font = matching[0] as X1.h_2
                        val cached = synchronized(cache.X as u8.u_2) {
                            val key = X1.e_2(font)
                            (cache.x as O4.u0_2).h(key) as X1.d_2? ?: (cache.y as t0.D_2).g(key) as X1.d_2?
                        }
                        val loaded: Any?
                        if (cached != null) {
                            loaded = cached.a
                        } else {
                            loaded = try {
                                // Any exception from loader.h is caught and replaced by the
                                // fallback result, which is then cached under the font's key as if
                                // the font had loaded.
                                loader.h(font)
                            } catch (e: Exception) {
                                fallback.invoke(request)
                            }
                            val key = X1.e_2(font)
                            synchronized(cache.X as u8.u_2) {
                                // A null result is recorded in cache.y and a non-null one in
                                // cache.x, each wrapped in X1.d_2 under a key built from the same
                                // font.
                                if (loaded == null) {
                                    (cache.y as t0.D_2).m(key, X1.d_2(null))
                                } else {
                                    (cache.x as O4.u0_2).l(key, X1.d_2(loaded))
                                }
                            }
                        }
                        // loaded is null only when the fallback returned null or a cached null was
                        // found; fallback.invoke is then called again to get the typeface.
                        val typeface = loaded ?: fallback.invoke(request)
                        // The typeface comes from Zc.l_2.G, which receives the request's d field,
                        // the typeface, the matched font and the requested weight and style.
                        resolved = Pair(null, Zc.l_2.G(request.d, typeface, font, request.b, request.c))
                    } else {
                        resolved = Pair(null, fallback.invoke(request))
                    }
                    val pendingFonts = resolved.first
                    val immediate = resolved.second
                    if (pendingFonts == null) {
                        result = X1.D_2(immediate, true)
                    } else {
                        val asyncLoader = X1.c_2(pendingFonts, immediate, request, adapter.a, function, loader)
                        Kg.C_2.A(adapter.b, null, Kg.A_2.UNDISPATCHED, R0.a0_2(asyncLoader, null, 3), 1)
                        result = X1.C_2(asyncLoader)
                    }
                }
                // Reached for any family that is not X1.m_2: a null family or an X1.f_2 passes no
                // name to l8.f_2.a, an X1.v_2 passes its Y, and any other kind throws
                // IllegalStateException.
                if (result == null) {
                    resolver.e.x
                    val platformFamily = request.a
                    val style = request.c
                    val weight = request.b
                    val platformResult: X1.D_2?
                    if (platformFamily == null || platformFamily is X1.f_2) {
                        val typeface: Typeface = l8.f_2.a(null, weight, style)
                        platformResult = X1.D_2(typeface, true)
                    } else if (platformFamily is X1.v_2) {
                        val typeface: Typeface = l8.f_2.a(platformFamily.Y, weight, style)
                        platformResult = X1.D_2(typeface, true)
                    } else {
                        platformResult = null
                    }
                    if (platformResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = platformResult
                }
                return result
            }
            23 -> {
                val scope = capturedFirst as Kg.z_2
                val target = capturedSecond as w0.h0_2
                // Kg.C_2.A receives the captured scope and a Q0.g_2 built for target; a new
                // w0.g0_2 is returned as soon as that call returns.
                Kg.C_2.A(scope, null, Kg.A_2.UNDISPATCHED, Q0.g_2(target, null), 1)
                return w0.g0_2()
            }
            10 -> {
                val navState = capturedFirst as Ye.h_2
                val name = capturedSecond as String
                val observer = arg as Ye.i_2
                val screen = observer as Ze.a_2
                val emitter = screen.`getEventEmitter$react_native_screens_release`()
                val dispatcher = emitter.c as EventDispatcher
                // The event built by af.b carries the surface id computed from the emitter's React
                // context, the view id from emitter.a, the captured navigation state and the name,
                // and goes to the emitter's dispatcher.
                val surfaceId = com.facebook.react.uimanager.O_2.i(emitter.b as ReactContext)
                val viewId = emitter.a
                dispatcher.dispatchEvent(af.b(surfaceId, viewId, navState, name))
                return Unit
            }
            16 -> {
                // Delegates to CameraComposeKt.e with the permission callbacks, the captured
                // U0.a0_2 and the nullable Boolean argument, and returns its result.
                return CameraComposeKt.e(capturedFirst as CameraPermissionCallbacks, capturedSecond as U0.a0_2, arg as Boolean?)
            }
            0 -> {
                val state = capturedFirst as R0.U0_2
                val progress = capturedSecond as w0.b
                val layerScope = arg as r1.y_2
                val offset = (state.d.j as U0.f0_2).floatValue
                // The height is the low 32 bits of E0, read as the bits of a Float.
                val height = Float.fromBits(((layerScope as r1.H_2).E0 and 0xffffffffL).toInt())
                // Nothing is set when offset or height is NaN or height is zero; the zero test
                // also keeps the division below away from zero. With offset 20 and height 100,
                // r1.x_2.g receives 0.5 and (20 + 100) / 100 = 1.2.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    // The same progress fraction is passed to both R0.q0_2 calls, whose results go
                    // to h and k on the layer.
                    val fraction = (progress.value as Number).toFloat()
                    val xValue = R0.q0_2.d(layerScope, fraction)
                    val graphicsLayer = layerScope as r1.H_2
                    graphicsLayer.h(xValue)
                    graphicsLayer.k(R0.q0_2.e(layerScope, fraction))
                    graphicsLayer.u(r1.x_2.g(0.5f, (offset + height) / height))
                }
                return Unit
            }
            26 -> {
                val owner = capturedFirst as w0.h0_2
                val entry = capturedSecond as w0.e0_2
                // The entry joins owner.i before the result is built, so it is already in the list
                // when the caller receives the returned object.
                owner.i.add(entry)
                return G0.u0_2(7, owner, entry)
            }
            13 -> {
                val configs = capturedFirst as HashMap<Any?, Any?>
                val base = capturedSecond as V.B_2
                val useCase = arg as P.E0_2
                // A use case with no entry in configs throws IllegalArgumentException; otherwise
                // both parts of its b0.d_2 go to useCase.p together with base.
                val pair = (configs[useCase] ?: throw IllegalArgumentException("Required value was null.")) as b0.d_2
                return useCase.p(base, pair.a, pair.b)
            }
            1 -> {
                val label = capturedFirst as String
                val function = capturedSecond as Function0<*>
                val semantics = arg as R1.A_2
                // R1.y_2.h and R1.y_2.b receive 1.0 and the label; the captured function is then
                // wrapped in K0.F_2 and stored under the key R1.n_2.b.
                R1.y_2.h(semantics, 1.0f)
                R1.y_2.b(semantics, label)
                val action = K0.F_2(2, function)
                semantics[R1.n_2.b] = R1.a_2(null, action)
                return Unit
            }
            3 -> {
                val scope = capturedFirst as Kg.z_2
                val owner = capturedSecond as R0.B1_2
                val coordinates = arg as p1.t_2
                // Kg.C_2.A receives the scope and a J.W0_2 built from the coordinates and owner;
                // this branch returns right after that call and waits for nothing.
                Kg.C_2.A(scope, null, null, J.W0_2(coordinates, owner, null, 25), 3)
                return Unit
            }
            7 -> {
                val owner = capturedFirst as U0.A0_2
                val cause = capturedSecond as Throwable?
                val other = arg as Throwable?
                synchronized(owner.c) {
                    // other is attached to cause only when both are non-null and other is not a
                    // CancellationException, so a cancellation is never added as suppressed, and
                    // other is dropped when cause is null.
                    val suppressed = (if (cause != null && other != null) {
                        if (other is CancellationException) null else other
                    } else null)
                    if (suppressed != null) {
                        Ra.f_2.a(cause, suppressed)
                    }
                    // owner.e takes cause even when it is null, and owner.u moves to ShutDown;
                    // both happen while holding owner.c, together with the suppression step.
                    owner.e = cause
                    owner.u.k(null, U0.x0_2.ShutDown)
                }
                return Unit
            }
            24 -> {
                val owner = capturedFirst as w0.h0_2
                val child = capturedSecond as w0.h0_2
                // The child joins owner.j before the result is built, the same order case 26 uses
                // for owner.i.
                owner.j.add(child)
                return G0.u0_2(5, owner, child)
            }
            4 -> {
                val owner = capturedFirst as U0.X_2
                val channel = capturedSecond as Mg.x_2
                // Each call appends a new U0.U_2 pairing the captured channel with the argument,
                // so equal values are kept as separate entries in arrival order.
                owner.d.add(U0.U_2(channel, arg))
                return Unit
            }
            6 -> {
                val target = capturedFirst as U0.q_2
                val observed = capturedSecond as t0.E_2?
                target.A(arg)
                if (observed != null) {
                    observed.a(arg)
                }
                return Unit
            }
            17 -> {
                val action = capturedFirst as Function1<Any?, Any?>
                val lastClick = capturedSecond as U0.Z_2
                val currentTimeMillis = System.currentTimeMillis()
                val holder = lastClick as U0.h0_2
                val last = holder.longValue
                val elapsed = currentTimeMillis - last
                // Ignore repeated calls within 500 ms
                if (elapsed >= 500L) {
                    // The stored time changes only when the action runs, so dropped calls do not
                    // extend the wait: with the last run at 1000, a call at 1300 is dropped and a
                    // call at 1500 runs and stores 1500.
                    holder.longValue = currentTimeMillis
                    action.invoke(arg)
                }
                return Unit
            }
            19 -> {
                val launcher = capturedFirst as i.b
                val request = capturedSecond as h.f_2
                val registry = launcher.a
                // The registry path wins when launcher.a is set and receives request.b; the other
                // path receives request.a. With neither set, the branch throws before any result
                // is built.
                if (registry != null) {
                    G4.c_2.a(registry, request.b)
                } else {
                    val fallback = launcher.b
                    if (fallback != null) {
                        fallback.b(request.a)
                    } else {
                        throw IllegalStateException("Unreachable")
                    }
                }
                return G0.u0_2(3, launcher, request)
            }
            22 -> {
                val state = capturedFirst as w0.E_2
                val entry = capturedSecond as w0.C_2
                // state.a.b receives entry before state.b is set to true, and both happen before
                // the result is built.
                state.a.b(entry)
                state.b.setValue(true)
                return G0.u0_2(4, state, entry)
            }
            21 -> {
                val node = capturedFirst as nk.d_2
                val placeable = capturedSecond as I1.b0_2
                val scope = arg as I1.a0_2
                val direction = K1.k_2.h(node, L1.j0_2.n) as f2.l_2
                // Right-to-left layouts place with a layer. All others place plainly at 0, 0.
                if (direction == f2.l_2.Rtl) {
                    with(scope) { placeable.placeWithLayer(0, 0, layerBlock = com.microblink.misavio.ux.components.z_2(19)) }
                } else {
                    with(scope) { placeable.place(0, 0) }
                }
                return Unit
            }
            28 -> {
                return ReactNativeBlurSwitchManager.a(capturedFirst as com.facebook.react.uimanager.H_2, capturedSecond as we.b, arg as Boolean?)
            }
            18 -> {
                val value = capturedFirst
                val key = capturedSecond as String
                val editor = arg as SharedPreferences.Editor
                // A null value removes the key. String, Int, Boolean, Float and Long are tested in
                // that order, and each is written with its matching put call. Any other type
                // writes nothing. Changes reach storage only once the caller calls apply or commit
                // on the editor.
                if (value == null) {
                    editor.remove(key)
                } else {
                    if (value is String) {
                        editor.putString(key, value)
                    } else {
                        if (value is Int) {
                            editor.putInt(key, value)
                        } else {
                            if (value is Boolean) {
                                editor.putBoolean(key, value)
                            } else {
                                if (value is Float) {
                                    editor.putFloat(key, value)
                                } else {
                                    if (value is Long) {
                                        editor.putLong(key, value)
                                    } else {
                                        wj.a_2.a
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            15 -> {
                // Delegates to HybridImageLoader.a with the loader, the view and the image
                // argument, and returns its result.
                return HybridImageLoader.a(capturedFirst as HybridImageLoader, capturedSecond as HybridImageView, arg as HybridImageSpec)
            }
            else -> {
                // Every case number not listed above lands here. The selected Int goes to
                // composer.rendering.b before the dialog is dismissed, so the callback runs while
                // the dialog is still showing.
                val composer = capturedFirst as MessageComposerView
                val dialog: n.z_2 = capturedSecond as tb.d_2
                val selection = arg as Int
                composer.rendering.b.invoke(selection)
                dialog.dismiss()
                return Unit
            }
        }
    }
}
