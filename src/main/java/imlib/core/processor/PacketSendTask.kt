/*
 * Sends one packet, waits up to fifteen seconds for its response and reports the outcome as a
 * Result. First it stamps the config's sequence id on the packet and runs operation-specific
 * processing and the optional send processor. Then it stores a record holding a deferred in the
 * processor's mutex-guarded cache, keyed by operation and sequence id, and transmits the packet on
 * the send dispatcher. Finally it awaits that deferred. On failure it removes the record and
 * routes the exception to the processor's timeout or error callbacks.
 */
package imlib.core.processor

import imlib.IMConfig
import imlib.exception.transmisson.ProcessException
import imlib.exception.transmisson.TimeoutException
import imlib.model.packet.Packet
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import library.request.ResultException
import platform.util.log

class PacketSendTask(
    private val packet: Packet,
    private val config: IMConfig,
    private val packetSendProcessor: IPacketSendProcessor?,
    private val packetId: ULong,
    private val processor: PacketProcessor
) {

    suspend operator fun invoke(): Result<Packet> {
        val operation = packet.header.operation
        // The sequence id is read once, so the packet header and the cache key always carry the
        // same value.
        val sequenceId = config.sequenceId
        packet.header.sequenceId = sequenceId

        // Cache key example: operation 101 with sequence id 7 gives "101_7".
        val sequence = "${operation}_${sequenceId}"
        val body = packet.body
        val content = "${operation} / ${body::class.simpleName}"

        // Packets with operation 0 are sent without this log line.
        if (operation != 0) {
            log("send sequence $sequence packet $content")
        }

        try {
            // Only operations 101 and 102 get this extra processing. The casts assume their bodies
            // have those proto types.
            when (operation) {
                101 -> processor.processSendMessage(
                    config,
                    body as SendMessageRequestProto,
                    packetId
                )

                102 -> processor.processSendRoomMessage(
                    config,
                    body as SendRoomMessageRequestProto,
                    packetId
                )
            }

            if (packetSendProcessor != null) {
                try {
                    log("process packet $packetId")
                    packetSendProcessor.process(config, packet, packetId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // A failure in the send processor is wrapped with code 1024 before anything is
                    // cached or transmitted.
                    throw ProcessException(
                        1024,
                        "Failed to process packet!",
                        ex
                    )
                }
            }

            val deferred = CompletableDeferred<Result<Packet>>()
            // The record is stored before transmission, under the same mutex the failure path uses
            // to remove it.
            processor.mPacketSendMutex.withLock {
                processor.mPacketSendCache[sequence] = PacketProcessor.PacketSendRecord(packet, packetId, deferred)
            }

            withContext(processor.mSendDispatcher) {
                config.packetTransmission.send(config, packet)
            }

            // Wait up to 15 seconds for the response matching this sequence
            val result = withTimeoutOrNull(15000L) {
                AwaitPacketResult(deferred)()
            }

            if (result != null) {
                return result
            }

            log("timeout sequence $sequence packet $content")
            // A timeout is turned into an exception so that it reaches the shared cleanup and
            // callback handling below.
            throw TimeoutException(packet, packetId)
        } catch (ex: Exception) {
            // The record is removed on every failure. On success it is not removed here.
            val record = processor.mPacketSendMutex.withLock {
                processor.mPacketSendCache.remove(sequence)
            }

            // Only a cancellation of this coroutine is rethrown. The CancellationException that
            // PacketProcessor.disconnect() fails pending sends with still ends as a failure below.
            if (ex is CancellationException) {
                currentCoroutineContext().ensureActive()
            }

            if (ex is TimeoutException) {
                processor.onTimeout(config, operation, body, packetId)

                if (record == null) {
                    log("Packet send timeout but no record!")
                }

                return Result.failure(ex)
            }

            if (ex is ResultException) {
                processor.onSendError(
                    config, operation, body, ex.errorCode, ex.errorMessage, packetId, ex
                )

                return Result.failure(ex)
            }

            // Any other exception reports code -1 with its own message and is also passed to
            // mSolveException when one is set.
            processor.onSendError(config, operation, body, -1, ex.message, packetId, ex)

            processor.mSolveException?.invoke(ex)
            return Result.failure(ex)
        }
    }
}
