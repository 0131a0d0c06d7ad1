/*
 * Wraps a status value of type a_2 as an SdkBase subtype.
 */
package app.lorlavex.store

import io.sentry.config.a_2

data class ProactiveMessageStatusChanged(val status: a_2) :
    SdkBase()
