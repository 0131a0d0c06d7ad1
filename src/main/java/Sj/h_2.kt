package Sj

import android.content.Intent
import kotlin.reflect.KProperty

/** R8's holder of the messaging activity's intent extras: [b] the credentials extra, [a] its property. */
object h_2 {
    const val CREDENTIALS = "MessagingActivity.INTENT_CREDENTIALS"

    @JvmField
    val a: Array<KProperty<*>> = arrayOf(::CREDENTIALS)

    @JvmField
    val b = Extra()

    /** Reads the extra [property] names from an intent. */
    class Extra {
        fun a(intent: Intent, property: KProperty<*>): String = intent.getStringExtra(CREDENTIALS).orEmpty()
    }
}
