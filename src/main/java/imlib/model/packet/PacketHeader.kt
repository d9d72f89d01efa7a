/*
 * Holds a packet's version, operation and sequence id and serializes them into bytes.
 */
package imlib.model.packet

import io.ktor.utils.io.core.readBytes
import kotlinx.io.Buffer

class PacketHeader {
    companion object {
        const val HEADER_LENGTH = 16

        /**
         * Sets version to 2 and leaves sequenceId at 0, to be filled in later through the internal
         * setter or apply.
         */
        fun create(operation: Int): PacketHeader = PacketHeader().apply {
            version = 2
            this.operation = operation
        }
    }

    var version: Short = 0
        private set
    var operation: Int = 0
        private set
    var sequenceId: Int = 0
        internal set

    fun apply(version: Short, operation: Int, sequenceId: Int) {
        this.version = version
        this.operation = operation
        this.sequenceId = sequenceId
    }

    /**
     * Writes version, operation and sequenceId in that order as big-endian values, 2 + 4 + 4 = 10
     * bytes, then drains the buffer into the returned array.
     */
    fun extract(): ByteArray {
        val buffer = Buffer()
        buffer.writeShort(version)
        buffer.writeInt(operation)
        buffer.writeInt(sequenceId)
        return buffer.readBytes()
    }
}
