/*
 * Runs a paged sync loop: each round builds a request from the previous reply, sends it through
 * the config's packet processor, parses the reply and folds it into shared state. Subclasses
 * supply packet building, parsing, max-id extraction, the completion test and the final
 * completeSync step. syncMaxId keeps the highest id seen across pages. A null or complete reply
 * sets the completion flag, and from then on pushes update stored ids. reset clears the state so a
 * new sync can start.
 */
package imlib.core.synchronizer

import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.main.ILocalIdDB
import imlib.model.packet.Packet
import imlib.model.proto.request.AckRequestProto
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.util.IAtomicBool
import platform.util.atomicBool

abstract class Synchronizer<REPLY : Any, PUSH : Any>(
    val syncDelay: Boolean = false
) : ISynchronizer<REPLY, PUSH> {

    protected var lastReply: REPLY? = null
    protected var syncMaxId: ULong = 0UL
    protected val syncCompleteFlag: IAtomicBool = atomicBool(false)

    override fun reset(config: IMConfig) {
        lastReply = null
        syncMaxId = 0UL
        syncCompleteFlag.value = false
    }

    override suspend fun sync(config: IMConfig) {
        while (true) {
            if (syncCompleteFlag.value) break
            val lastReply = this.lastReply
            val packet = makeSyncPacket(config, lastReply)
            // getOrThrow ends sync with an exception on a failed send, keeping lastReply and
            // syncMaxId for a later call.
            val reply = config.packetProcessor.send(config, packet).await().getOrThrow()
            onReceiveSyncReply(config, parseReply(reply.body))
        }
    }

    protected abstract fun isSyncComplete(reply: REPLY): Boolean

    protected abstract suspend fun makeSyncPacket(config: IMConfig, lastReply: REPLY?): Packet

    protected abstract suspend fun completeSync(config: IMConfig, syncMaxId: ULong)

    protected abstract suspend fun updateSyncIdByPush(localIdDB: ILocalIdDB, push: PUSH)

    protected abstract fun getReplyMaxId(reply: REPLY): ULong

    abstract fun parseReply(body: Any?): REPLY

    open suspend fun onReceiveSyncReply(config: IMConfig, reply: REPLY?) {
        if (reply != null) {
            val replyMaxId = getReplyMaxId(reply)
            // Keeps the largest id across pages, so replies with max ids 40 then 25 leave 40.
            syncMaxId = maxOf(syncMaxId, replyMaxId)
            lastReply = reply
            if (isSyncComplete(reply)) {
                syncCompleteFlag.value = true
                completeSync(config, syncMaxId)
            } else {
                if (syncDelay) {
                    delay(50)
                }
            }
        } else {
            // A null reply ends the sync, and completeSync gets the max from earlier pages, or 0
            // if there were none.
            lastReply = reply
            syncCompleteFlag.value = true
            completeSync(config, syncMaxId)
        }
    }

    override suspend fun onReceivePush(config: IMConfig, push: PUSH) {
        // Pushes that arrive before sync completes are dropped, not queued.
        if (syncCompleteFlag.value) {
            updateSyncIdByPush(config.localIdDB, push)
        }
    }

    protected suspend fun ack(config: IMConfig, ackReq: AckRequestProto) {
        if (config.imAck) {
            // coroutineScope waits for the launched send to finish, so ack suspends until the
            // send's result arrives.
            coroutineScope {
                launch {
                    Packet.create(130, ackReq)
                        .let {
                            config.packetProcessor.send(config, it).await()
                        }
                }
            }
        }
    }

    override fun init(client: IMClient) {
    }

    override fun destroy(client: IMClient) {
    }
}
