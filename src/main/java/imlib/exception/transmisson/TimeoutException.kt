package imlib.exception.transmisson

import imlib.model.packet.Packet

/**
 * Thrown when sending a packet times out.
 */
class TimeoutException(val packet: Packet, val signature: ULong) :
    RuntimeException("Packet $signature / ${packet.body::class.simpleName} send timeout!")
