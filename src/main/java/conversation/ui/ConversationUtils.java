/*
 * Static helpers with no shared state: int hash combiners, string builders, a trace-ending
 * elapsed-time reader, release routines for closeables, executors and Android resources, and a
 * JSON token name lookup. The three release methods share one pattern: close an AutoCloseable,
 * otherwise shut down an ExecutorService and wait for it, rethrowing any failure unchecked through
 * sneakyThrow. Apart from sneakyThrow, no method here calls another.
 */
package conversation.ui;

import J.L_2;

import U0.j0_2;

import U1.O_2;

import V3.G_2;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import r1.r_2;

public abstract class ConversationUtils {

    /**
     * Maps level 1 to 15, 2 to 255 and 3 to 32768; any other level reaches throw null, which
     * throws NullPointerException.
     */
    public static final int bitmaskForLevel(int level) {
        if (level == 1) {
            return 15;
        }
        if (level == 2) {
            return 255;
        }
        if (level == 3) {
            return 32768;
        }
        throw null;
    }

    /**
     * Adds base to the long's hash and multiplies, wrapping on int overflow; for example base 3,
     * multiplier 31, value 1 gives (1 + 3) * 31 = 124. The list, map and object variants below use
     * the same formula with their argument's hashCode.
     */
    public static final int hashLong(int base, int multiplier, long value) {
        return (Long.hashCode(value) + base) * multiplier;
    }

    /**
     * A null list throws NullPointerException; an empty list hashes to 1 under List.hashCode, so
     * base 0 and multiplier 31 give 31.
     */
    public static final int hashList(int base, int multiplier, List list) {
        return (list.hashCode() + base) * multiplier;
    }

    /**
     * An empty map hashes to 0 under Map.hashCode, so the result is then base * multiplier.
     */
    public static final int hashMap(int base, int multiplier, Map map) {
        return (map.hashCode() + base) * multiplier;
    }

    public static final int hashObject(O_2 style, int base, int multiplier) {
        return (style.hashCode() + base) * multiplier;
    }

    /**
     * Ends the current trace section before reading the clock, so a matching Trace.beginSection
     * must have run on this thread; startNanos must come from SystemClock.elapsedRealtimeNanos for
     * the difference to mean anything.
     */
    public static final long elapsedSince(long startNanos) {
        Trace.endSection();
        return SystemClock.elapsedRealtimeNanos() - startNanos;
    }

    /**
     * Reads the next element only to call getClass on it, so an exhausted iterator throws
     * NoSuchElementException and a null element throws NullPointerException; otherwise the new
     * ClassCastException is returned, not thrown, for the caller to throw.
     */
    public static final ClassCastException castFailure(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    /**
     * Output order is prefix, value, suffix despite the parameter order: ('!', 5, "n=") gives
     * "n=5!".
     */
    public static final String appendCharAndInt(char suffix, int value, String prefix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Result is prefix + middle + suffix, for example (')', "f(", "x") gives "f(x)".
     */
    public static final String appendCharBetween(char suffix, String prefix, String middle) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    /**
     * Only the number is appended, with no separator, so (7, "id") gives "id7".
     */
    public static final String appendLongSuffix(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to the caller's builder, which keeps the change, and returns its whole content
     * including any earlier text.
     */
    public static final String appendChildCount(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.getChildCount());
        return sb.toString();
    }

    public static final String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static final String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Formats with only the first count entries of args: a count above args.length pads with nulls
     * and a negative count throws NegativeArraySizeException. The text is appended to sb and all
     * of sb is returned.
     */
    public static final String appendFormatted(Object[] args, int count, Locale locale, String format, StringBuilder sb) {
        sb.append(String.format(locale, format, Arrays.copyOf(args, count)));
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static final StringBuilder buildFiveParts(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static final rf.b lazyValue(K.d_2 source, int index) {
        return rf.a_2.a(new K.c_2(source, index));
    }

    /**
     * Throws NullPointerException, not IllegalArgumentException, with the given message when value
     * is zero; every other value, negatives included, passes.
     */
    public static final void requireNonZero(int value, String message) {
        if (value == 0) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Wraps value in a new r_2 before storing it, so each call sets a fresh object in state.
     */
    public static final void setElapsed(long value, j0_2 state) {
        state.setValue(new r_2(value));
    }

    /**
     * Releases resource in one of two ways: close it if it is AutoCloseable, otherwise treat it as
     * an ExecutorService; anything else raises IllegalArgumentException.
     */
    public static final void shutdownExecutor(L_2 resource) {
        try {
            if (resource instanceof AutoCloseable) {
                resource.close();
                return;
            }
            if (!((Object) resource instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            ExecutorService executorService = (ExecutorService) (Object) resource;
            // The common pool is left alone, since shutting it down has no effect.
            if (executorService == ForkJoinPool.commonPool()) {
                return;
            }
            boolean terminated = executorService.isTerminated();
            if (terminated) {
                return;
            }
            // shutdown stops new tasks but lets running ones finish; the loop then waits in
            // one-day slices until the executor reports termination.
            executorService.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Only the first interrupt triggers shutdownNow to stop running tasks; later
                    // interrupts are swallowed and the wait goes on until termination.
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // Restores the interrupt flag that the caught InterruptedException cleared, so callers
            // further up still see the interruption.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        } catch (Throwable th) {
            // Any failure, checked or not, including the IllegalArgumentException above,
            // propagates unchanged.
            throw sneakyThrow(th);
        }
    }

    /**
     * Same release sequence as shutdownExecutor, typed for an O.b resource.
     */
    public static final void closeExecutorOrCloseable(O.b resource) {
        try {
            if (resource instanceof AutoCloseable) {
                resource.close();
                return;
            }
            if (!((Object) resource instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            ExecutorService executorService = (ExecutorService) (Object) resource;
            if (executorService == ForkJoinPool.commonPool()) {
                return;
            }
            boolean terminated = executorService.isTerminated();
            if (terminated) {
                return;
            }
            executorService.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Accepts any object: an AutoCloseable is closed, an ExecutorService is shut down and awaited
     * as in shutdownExecutor, a TypedArray is recycled and a MediaMetadataRetriever released;
     * other types, null included, throw IllegalArgumentException.
     */
    public static final void releaseResource(Object obj) {
        try {
            if (obj instanceof AutoCloseable) {
                ((AutoCloseable) obj).close();
                return;
            }
            if (obj instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) obj;
                if (executorService == ForkJoinPool.commonPool()) {
                    return;
                }
                boolean terminated = executorService.isTerminated();
                if (terminated) {
                    return;
                }
                executorService.shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
                return;
            }
            // Checked after AutoCloseable, so a TypedArray or MediaMetadataRetriever that also
            // implements AutoCloseable is closed by the first branch instead.
            if (obj instanceof TypedArray) {
                ((TypedArray) obj).recycle();
            } else if (obj instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) obj).release();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Logs prefix followed by value at debug level, for example ("count=", 3, tag) logs "count=3".
     */
    public static final void logDebugValue(String prefix, int value, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static final void registerCallback(p3.n_2 node, G_2 target) {
        target.b(new p3.o(node));
    }

    /**
     * Maps token codes 1 through 10 to their names; any other code returns the four-letter string
     * "null", never a null reference.
     */
    public static final String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static final <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th), and the
        // method never returns normally.
        throw (T) th;
    }
}
