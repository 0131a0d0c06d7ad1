package kotlin.jvm.internal;

/** Stand-in: an R8-named internal of Kotlin's runtime that a suspend function's saved state holds; nothing reads it. */
public final class x_2 {
}
