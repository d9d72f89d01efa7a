package imlib.model.packet

// COMPOSED of Header + Parsed Body.
class Packet(val header: PacketHeader, val body: Any) {
    companion object {
        /**
         * The header gets version 2, and sequenceId stays 0 until set later.
         */
        fun create(operation: Int, body: Any): Packet = Packet(PacketHeader.create(operation), body)
    }
}
