// Stand-in: BlinkID UX's torch state (the SDK is not served).
package com.microblink.blinkid.ux.state

enum class MbTorchState { On, Off }
