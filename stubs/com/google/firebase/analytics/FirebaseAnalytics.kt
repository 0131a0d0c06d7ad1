// Stand-in: Firebase Analytics (not served here): one instance per app, whose measurement client
// ([a], R8's B3_2) runs the tasks it is given and keeps what they set.
package com.google.firebase.analytics

import android.content.Context
import com.google.android.gms.internal.measurement.B3_2

class FirebaseAnalytics private constructor() {
    @JvmField val a = B3_2()

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics = instance ?: FirebaseAnalytics().also { instance = it }
    }
}
