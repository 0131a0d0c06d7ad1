package app.coroutine;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.DelayKt;

/**
 * Holds a {@link #resource} that {@link #release} closes once a delay has passed.
 */
public final class ResourceOwner
{
    public final Closeable resource;

    public ResourceOwner(final Closeable resource)
    {
        this.resource = resource;
    }

    /**
     * Waits {@code delayMillis} ms, then closes {@code resource} (the owner's own when null); a
     * {@link ResumeContinuation} whose label has its sign bit set goes on after the wait.
     */
    public static Object release(final ResourceOwner owner, final Closeable resource, final long delayMillis, final Continuation<Object> continuation)
    {
        final ResumeContinuation frame;
        if (continuation instanceof ResumeContinuation && ((ResumeContinuation) continuation).labelBits < 0) {
            frame = (ResumeContinuation) continuation;
            frame.labelBits &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
        } else {
            frame = new ResumeContinuation(owner, continuation);
            frame.mutex = resource != null ? resource : owner.resource;
            frame.labelBits = 1;
            if (DelayKt.delay(delayMillis, frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        try {
            frame.mutex.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
