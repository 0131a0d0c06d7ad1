// Stand-ins: SoLoader's SoSource (R8 name z_2) and SoLoaderULError (t_2), with SoLoader's RecoveryStrategy
// under the name the code gives it (soloading.LinkErrorRecovery).
package com.facebook.soloader

abstract class z_2

class t_2(message: String, cause: Throwable) : UnsatisfiedLinkError(message) {
    init {
        initCause(cause)
    }
}
