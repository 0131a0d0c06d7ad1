package kotlin.jvm.internal;

import java.util.Iterator;

/** Stand-in: R8's name for Kotlin's ArrayIteratorKt, handed on to it. */
public final class k_2 {
    private k_2() {
    }

    public static <T> Iterator<T> j(T[] array) {
        return ArrayIteratorKt.iterator(array);
    }
}
