// R8's name for Auth0's DefaultThreadSwitcher, a thin ThreadSwitcher whose main-thread handler (x) is visible:
// main-thread work is posted to it, background work runs at once.
package com.auth0.android.request.internal

import android.os.Handler

class a_2(@JvmField val x: Handler) : ThreadSwitcher {
    override fun mainThread(runnable: Runnable) {
        x.post(runnable)
    }

    override fun backgroundThread(runnable: Runnable) = runnable.run()
}
