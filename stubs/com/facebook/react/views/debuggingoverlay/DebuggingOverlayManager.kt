// Stand-in: React Native's DebuggingOverlay view manager (React Native is not served): a plain frame under its name.
package com.facebook.react.views.debuggingoverlay

import com.facebook.react.uimanager.PlainViewManager

class DebuggingOverlayManager : PlainViewManager("DebuggingOverlay")
