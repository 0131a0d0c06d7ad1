package authflow

import android.app.Activity

/** Hands the result of a sign-in back to the [activity] that started it. */
class AuthResultRelay(@JvmField val activity: Activity)
