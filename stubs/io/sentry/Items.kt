// Stand-in: Sentry's envelope item and data category (not served here).
package io.sentry

class X1_2

class m_2
