package app.miraren.core

import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.miraren.core.model.NotificationModel
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

/** R8's merged notification manager: [a] its state, [d] the executor its callbacks run on. */
object w_2 {
    @JvmField val a = Any()
    @JvmField val d: Executor = MoreExecutors.directExecutor()

    /** Shows [model]'s notification (its id's hash is the Android id); done once it was posted. */
    @JvmStatic
    fun a(model: NotificationModel, extras: Bundle?): ListenableFuture<Any?> {
        val context = app.miraren.core.utility.c_2.a_3!!
        val notification = NotificationCompat.Builder(context, model.channelId ?: "default")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(model.title)
            .setContentText(model.body)
            .build()
        @Suppress("MissingPermission")
        NotificationManagerCompat.from(context).notify(model.id.hashCode(), notification)
        return Futures.immediateFuture(null)
    }
}
