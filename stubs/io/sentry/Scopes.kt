// R8's names for Sentry's scopes, their executor service and SentryLevel, handed on to them.
package io.sentry

typealias D1_2 = IScopes

typealias f0_2 = ISentryExecutorService

typealias i2_2 = SentryLevel
