/*
 * Wraps an upstream Flow so that collecting it feeds the downstream sink through an
 * IndexedEmitter, whose mode is chosen from this flow's kind. The emitter sits between upstream
 * and sink, so every value upstream emits passes through it. collect either hands back the
 * coroutine-suspended marker, letting the caller's continuation resume later, or returns A_2.a
 * once upstream has finished without suspending.
 */
package app.dispatch;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import fg.A_2;

import kotlin.coroutines.Continuation;

import kg.a_2;

public final class IndexedCollector implements Flow {
    public final int kind;
    public final Flow upstream;

    public IndexedCollector(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector sink, Continuation continuation) {
        // Kinds map to emitter modes without a fixed offset: 0 to 0, 1 to 2, 2 to 3, 3 to 4, 4 to
        // 7, 5 to 8, and any other value, negatives included, to 9.
        switch (kind) {
            case 0: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 0), continuation);
                // Any upstream result other than the suspended marker is replaced by A_2.a, so
                // upstream's own return value never reaches the caller.
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
            case 1: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 2), continuation);
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
            case 2: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 3), continuation);
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
            case 3: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 4), continuation);
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
            case 4: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 7), continuation);
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
            case 5: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 8), continuation);
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
            default: {
                Object collect = upstream.collect(new IndexedEmitter(sink, 9), continuation);
                if (collect != a_2.COROUTINE_SUSPENDED) {
                    collect = A_2.a;
                }
                return collect;
            }
        }
    }
}
