// Stand-in: Sentry React Native's first-draw event listener on a screen (not served): the callbacks, the
// dispatcher it listens on, the screen view and what runs at the first draw.
package io.sentry.react

class j_2(val callbacks: Any?, val dispatcher: Any?, val view: android.view.View, val onDraw: Runnable)
