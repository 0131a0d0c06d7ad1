// Stand-in: BlinkID UX's UI settings (the SDK is not served): the one the theme reads.
package com.microblink.blinkid.ux

class UiSettings(val darkTheme: Boolean = false)
