/*
 * Frames packets on the socket held by the config. The first 16 bytes are a prefix: a 4-byte total
 * length, a 2-byte header length fixed at 16, then the remaining header fields. The protobuf body
 * follows the prefix. send serializes the header and body, then flushes. receive reads the fixed
 * prefix into a PacketHeader, reads exactly the remaining body bytes, and hands them to the
 * config's packet parser keyed by operation. Any failure in either direction closes the socket and
 * rethrows as a PacketException with code 771.
 */
package imlib.core.transmission

import imlib.IMConfig
import imlib.exception.transmisson.PacketException
import imlib.model.packet.Packet
import imlib.model.packet.PacketHeader
import imlib.model.proto.request.IRequestBody
import io.ktor.utils.io.core.ByteReadPacket
import platform.util.log

class PacketTransmission : IPacketTransmission
{
    companion object
    {
        private const val TAG = "PacketTransmission"
    }

    override suspend fun send(config: IMConfig, packet: Packet)
    {
        val socketIO = config.socketIO
        try
        {
            val header = packet.header

            val headerData = header.extract()
            // 4-byte total length, 2-byte header length, then the header data
            val headerLength = (headerData.size + 6).toShort()

            // The extracted header must be exactly 10 bytes so that the prefix totals 16, the size
            // that receive expects.
            if (headerLength.toInt() != 16)
            {
                throw PacketException(771, "Invalid packet header length!")
            }

            val body = packet.body as IRequestBody
            val bodyData = body.toProto()
            // The total counts the prefix plus the body, so a 20-byte body gives 36.
            val length = headerLength + bodyData.size
            socketIO.writeInt(length)
            socketIO.writeShort(headerLength)
            socketIO.writeBytes(headerData)
            socketIO.writeBytes(bodyData)
            socketIO.flush()
        } catch (e: Exception) {
            socketIO.closeSocket()
            throw PacketException.wrap(e, 771, "Cannot send packet!")
        }
    }

    override suspend fun receive(config: IMConfig): Packet
    {
        val socketIO = config.socketIO
        try
        {
            // The 16 bytes are an int total, a short header length, a short operation, an int
            // sequence id and an int codec value.
            val headerBytes = socketIO.readBytes(16)
            val headerBuffer = ByteReadPacket(headerBytes)
            val totalLength = headerBuffer.readInt()
            val headerLength = headerBuffer.readShort()
            // A total under 16 would make the body length computed below negative.
            if (totalLength < 16
                || headerLength.toInt() != 16)
            {
                log("Unknown packet length header $headerLength / 16 total $totalLength!")
                throw PacketException(771,
                    "Unknown packet length header $headerLength / 16 total $totalLength!")
            }

            val operation = headerBuffer.readShort()
            val sequenceId = headerBuffer.readInt()
            val codecException = headerBuffer.readInt()

            // Read header data
            val header = PacketHeader()
            header.apply(operation, sequenceId, codecException)

            // Read body data
            val bodyLength = totalLength - headerLength
            val bodyBytes = socketIO.readBytes(bodyLength)
            val packetBody = config.packetParser
                .createPacketBody(config, header.operation, bodyBytes)

            return Packet(header, packetBody)
        } catch (e: Exception) {
            socketIO.closeSocket()
            throw PacketException.wrap(e, 771, "Cannot receive packet!")
        }
    }
}
