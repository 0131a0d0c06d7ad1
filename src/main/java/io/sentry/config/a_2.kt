package io.sentry.config

/** R8's name for the status of a proactive message (sent, replied to, opened, ...). */
abstract class a_2
