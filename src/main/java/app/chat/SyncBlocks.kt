package app.chat

import app.articles.removeUnfinishedDownload
import app.core.ConnectionStatus
import app.faye.FayeConnection
import app.files.FileManager
import components.StateStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop

/**
 * R8's merged loop of the syncer; kind 1 reconnects: whenever the device is back online, or the
 * realtime connection dropped while it is online, it connects again if needed.
 */
class ReconnectBlock(private val syncer: ConversationSyncer, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val monitor = syncer.connectionHolder as StateStore
        val connection = syncer.connection as FayeConnection
        combine(monitor.online, connection.state) { online, status -> online && status == ConnectionStatus.DISCONNECTED }
            .drop(1)
            .collect { if (it) syncer.connectIfNeeded() }
    }
}

/**
 * Removes the download [downloadId] of [fileManager] if it has not finished or started after the
 * poll delay, and then tells [onRemoved] its [name] (see removeUnfinishedDownload).
 */
class DownloadProgressBlock(
    private val fileManager: FileManager,
    private val downloadId: Long,
    private val onRemoved: suspend (String) -> Unit,
    private val name: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        removeUnfinishedDownload(fileManager.owner, downloadId, onRemoved, name).invoke(scope)
}
