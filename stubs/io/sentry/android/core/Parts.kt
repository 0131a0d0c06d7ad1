// Stand-ins: Sentry Android's pieces under R8 names whose private state the callbacks read (sentry-android-core's
// own are private): the activity-lifecycle scope binding (d_2: a scope without a transaction is given it), an
// integration that works on an activity on the UI thread (q0_2, its UI task f_2 kind 6) and its callback (m0_2).
package io.sentry.android.core

import android.app.Activity
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope

class d_2(private val integration: Any?, private val scope: IScope, private val transaction: ITransaction) : Scope.IWithTransaction {
    override fun accept(current: ITransaction?) {
        if (current == null) scope.setTransaction(transaction)
    }
}

class q0_2 {
    val uiWork = ArrayList<Activity>()
}

class f_2(private val kind: Int, private val integration: q0_2, private val activity: Activity) : Runnable {
    override fun run() {
        integration.uiWork += activity
    }
}

fun interface m0_2 {
    fun a()
}
