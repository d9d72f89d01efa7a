/*
 * Wraps the start of a packet send in a coroutine. The class, the CoroutineScope extension and
 * sendAsync all run a PacketSendTask with the same arguments. The first two run it inside async,
 * so the caller gets a Deferred Result.
 */
package imlib.core.processor

import imlib.IMConfig
import imlib.model.packet.Packet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class PacketProcessorSend2(
    private val packet: Packet,
    private val config: IMConfig,
    private val processor: PacketProcessor,
    private val signature: ULong,
    private val packetSendProcessor: IPacketSendProcessor,
) {
    /**
     * The send starts in the given scope straight away, and invoke returns without waiting for it
     * to finish.
     */
    suspend operator fun invoke(scope: CoroutineScope): Deferred<Result<Packet>> {
        return scope.async { sendAsync(packet, config, processor, signature,packetSendProcessor) }
    }
}

/**
 * Starts the send as a child of this scope; the result is the send task's.
 */
internal fun CoroutineScope.sendPacket(
    packet: Packet,
    config: IMConfig,
    processor: PacketProcessor,
    signature: ULong,
    packetSendProcessor: IPacketSendProcessor?,
): Deferred<Result<Packet>> = async { sendAsync(packet, config, processor, signature, packetSendProcessor) }

/**
 * Runs the send task in the caller's coroutine and suspends until it returns its Result.
 */
internal suspend fun sendAsync(
    packet: Packet,
    config: IMConfig,
    processor: PacketProcessor,
    signature: ULong,
    packetSendProcessor: IPacketSendProcessor?,
): Result<Packet> = PacketSendTask(packet, config, packetSendProcessor, signature, processor)()
