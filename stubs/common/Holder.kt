// Stand-in: Firebase Messaging's bind request (Firebase is not served): the intent and the completion it finishes.
package common

import android.content.Intent
import java.util.concurrent.CompletableFuture

class Holder(@JvmField val intent: Intent) {
    @JvmField val completion = CompletableFuture<Void?>()
}
