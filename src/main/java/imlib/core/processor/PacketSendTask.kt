package imlib.core.processor

import imlib.IMConfig
import imlib.model.packet.Packet

class PacketSendTask(
    private val config: IMConfig,
    private val packet: Packet,
) {

    /**
     * Sends the held packet through the configured transmission.
     */
    suspend operator fun invoke() = config.packetTransmission.send(config, packet)
}
