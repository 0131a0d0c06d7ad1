// R8's names for Sentry's envelope item and data category, handed on to them.
package io.sentry

typealias X1_2 = SentryEnvelopeItem

typealias m_2 = DataCategory
