package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.util.Linkify
import app.conversation.model.MessageContent
import appearance.GroupPosition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import message.MessageDirection
import zendesk.ui.android.R

/** R8's merged serializer helpers of the app, and the message cells' looks (o, p, q). */
object f_2 {
    /** The nullable form of [serializer]. */
    @JvmStatic
    fun <T : Any> r(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable

    /** The serializer of a list of [serializer]'s values. */
    @JvmStatic
    fun <T> a(serializer: KSerializer<T>): KSerializer<List<T>> = ListSerializer(serializer)

    // u, v, w, x: device checks of ImageCaptureFailedWhenVideoCaptureIsBoundQuirk (ValueProducer#9).
    // The build blanked their maker and model names, as it did the checks beside them.

    @JvmStatic
    fun u(): Boolean = isDevice("", "")

    @JvmStatic
    fun v(): Boolean = isDevice("", "")

    @JvmStatic
    fun w(): Boolean = isDevice("", "")

    @JvmStatic
    fun x(): Boolean = isDevice("", "")

    /** A task failed with [exception] (Play services' Tasks.forException). */
    @JvmStatic
    fun m(exception: Exception): lb.n_2 = lb.n_2(null, exception)

    private fun isDevice(maker: String, model: String): Boolean =
        (maker.equals(Build.MANUFACTURER, true) || maker.equals(Build.BRAND, true)) && model.equals(Build.MODEL, true)

    /** The bubble of a message at [position]: the last (or only) one of a run has a tail on its [direction]'s side. */
    @JvmStatic
    fun p(position: GroupPosition, direction: MessageDirection): Int = when {
        position == GroupPosition.GROUP_TOP || position == GroupPosition.GROUP_MIDDLE -> R.drawable.zuia_cell_rounded
        direction == MessageDirection.INBOUND -> R.drawable.zuia_cell_tail_inbound
        else -> R.drawable.zuia_cell_tail_outbound
    }

    /** The bubble of a file being sent. */
    @JvmStatic
    fun p(context: Context, density: Float): Int = R.drawable.zuia_cell_rounded

    /** An image cell's placeholder until its image comes: a light grey box with rounded corners. */
    @JvmStatic
    fun q(context: Context, density: Float): Drawable = GradientDrawable().apply {
        setColor(0xFFE9EBED.toInt())
        cornerRadius = 16 * density
    }

    /** The kinds of text a text cell makes links of: web addresses, e-mail addresses and phone numbers. */
    @JvmStatic
    fun o(content: MessageContent, context: Context): Int = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
}
