/*
 * Hands one received packet and its config to the processor's inner read handling.
 */
package imlib.core.processor

import imlib.IMConfig
import imlib.model.packet.Packet

class ReceiveProcessTask(
    private val processor: PacketProcessor,
    private val config: IMConfig,
    private val packet: Packet,
) {

    suspend operator fun invoke() = processor.processReadInner(config, packet)
}
