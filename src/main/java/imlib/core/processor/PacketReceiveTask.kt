/*
 * Suspends until the configured packet transmission yields the next incoming packet.
 */
package imlib.core.processor

import imlib.IMConfig
import imlib.model.packet.Packet

class PacketReceiveTask(
    private val config: IMConfig,
) {

    suspend operator fun invoke(): Packet = config.packetTransmission.receive(config)
}
