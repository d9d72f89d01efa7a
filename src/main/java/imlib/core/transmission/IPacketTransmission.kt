/*
 * Declares the contract for exchanging one packet over a config's connection.
 */
package imlib.core.transmission

import imlib.IMConfig
import imlib.model.packet.Packet

interface IPacketTransmission
{
    suspend fun receive(config: IMConfig): Packet

    suspend fun send(config: IMConfig, packet: Packet)
}
