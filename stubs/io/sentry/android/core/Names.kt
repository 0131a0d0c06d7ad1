// R8's names for Sentry Android's pieces: t0_2, a task run on the SDK's executor, is handed on to Runnable.
package io.sentry.android.core

typealias t0_2 = Runnable
