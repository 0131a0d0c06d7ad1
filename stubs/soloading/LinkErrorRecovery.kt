// Stand-in: SoLoader's RecoveryStrategy (not served): whether a failed library load may be retried.
package soloading

interface LinkErrorRecovery {
    fun recover(error: UnsatisfiedLinkError, oldError: Array<com.facebook.soloader.z_2>): Boolean
}
