/*
 * Saves a suspended ResourceOwner.release call: invokeSuspend stores the resumed value, flags
 * labelBits and re-enters release with this object as its continuation.
 */
package app.coroutine;

import java.io.Closeable;

import kotlin.coroutines.Continuation;
import lg.c_2;

/**
 * Continuation of {@code ResourceOwner.release}. The sign bit of {@code labelBits}
 * marks a resumed call.
 */
public final class ResumeContinuation
extends c_2
{
    public int labelBits;
    public Closeable mutex;
    public Object result;
    public final ResourceOwner owner;

    public ResumeContinuation(final ResourceOwner owner, final Continuation<Object> completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result)
    {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower label bits
        // unchanged.
        this.labelBits |= Integer.MIN_VALUE;
        return ResourceOwner.release(owner, null, 0L, this);
    }
}
