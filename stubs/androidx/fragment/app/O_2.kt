// R8's name for androidx.activity's ActivityResultContract, handed on to it.
package androidx.fragment.app

typealias O_2 = androidx.activity.result.contract.ActivityResultContract<Any?, Any?>
