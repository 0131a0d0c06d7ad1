/*
 * Picks one of several unrelated behaviours by the integer kind fixed at construction and applies
 * it to the single argument. Kinds 0 and 1 both build a label of the form "typeName(resourceName)"
 * from a resource, kind 2 turns on a builder option, and kind 3 decides whether a cache entry has
 * expired, closing its resource when it has. The other kinds cast and return their argument,
 * return a view id or a combined check, or return Unit. Every branch casts the argument, so a
 * value of the wrong type for the kind throws at the cast.
 */
package app.dispatch4

import android.view.View
import cache.ExpiringEntry
import cache.FileCache
import com.microblink.blinkid.core.resources.ota.model.OtaResource
import composer.ComposerState
import gesture.GestureDefaults
import app.gesture.GestureHandler
import java.io.IOException
import json.JsonBuilder
import listeners.NoOpListeners
import logging.Logger
import validation.Checks
import zendesk.messaging.android.internal.conversationscreen.MessageComposerView

public class SwitchFunction(public val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val resource = p1 as OtaResource
                val typeName = resource.a.a()
                // For example, a type name "font" and a resource name "main" give "font(main)".
                val resourceName = resource.d

                return typeName + "(" + resourceName + ")"
            }
            1 -> {
                val res = p1 as OtaResource
                return res.a.a() + "(" + res.d + ")"
            }
            2 -> {
                val builder = p1 as JsonBuilder
                builder.optionEnabled = true
                return Unit
            }
            3 -> {
                val entry = p1 as Map.Entry<Any?, Any?>
                val fileInfo = entry.value as ExpiringEntry
                // Expiry is inclusive: with expiresAt 1000 and a current time of 1000 the entry
                // counts as expired.
                if (System.currentTimeMillis() >= fileInfo.expiresAt) {
                    try {
                        fileInfo.closeable.close()
                    } catch (e: IOException) {
                        // A failed close is only logged; the entry is still reported as expired.
                        Logger
                            .warn(
                                FileCache.TAG,
                                "Failed to close expired file",
                                e,
                            )
                    }
                    return true
                }
                return false
            }
            4 -> {
                // Generic type arguments are erased, so this cast only checks that the argument is
                // a Map.
                return p1 as Map<Any?, Any?>
            }
            5 -> {
                return (p1 as View).id
            }
            6 -> {
                p1 as String
                val marker = NoOpListeners.marker
                return Unit
            }
            7 -> {
                // The cast still throws when the argument is not an Int, even though its value is
                // never used.
                p1 as Int
                val marker = NoOpListeners.marker
                return Unit
            }
            8 -> {
                p1 as String
                val marker = NoOpListeners.marker
                return Unit
            }
            9 -> {
                val state = p1 as ComposerState
                val composerId = MessageComposerView.B0
                return state
            }
            10 -> {
                val handler = p1 as GestureHandler
                val origin = GestureDefaults.origin
                // With &&, isConsumed is only read when the target passes the validity check.
                return Checks.isValid(handler.target) && !handler.isConsumed
            }
            11 -> {
                // This is the only kind whose cast accepts a null argument.
                p1 as String?
                val marker = NoOpListeners.marker
                return Unit
            }
            else -> {
                // Any kind not matched above ends here, so a null or non-String argument throws.
                p1 as String
                val marker = NoOpListeners.marker
                return Unit
            }
        }
    }
}
