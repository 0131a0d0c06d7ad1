// Stand-in: Firebase Common's registrar (not served): `a` makes a value safe for the user agent.
package com.google.firebase

class FirebaseCommonRegistrar {
    companion object {
        @JvmStatic
        fun a(value: String) = value.replace(' ', '_').replace('/', '_')
    }
}
