// Stand-in: BlinkID's StringResult (the SDK is not served): a read text.
package com.microblink.blinkid.core.result

class StringResult(@JvmField val value: String)
