package imlib.core.io

import io.ktor.network.sockets.Socket

/**
 * Socket 读写接口. Reads and writes are big-endian; writes are buffered until flush.
 */
interface ISocketIO {

    suspend fun openSocket(socket: Socket)

    fun closeSocket()

    suspend fun readByte(): Byte

    suspend fun writeByte(value: Byte)

    suspend fun readInt(): Int

    suspend fun writeInt(value: Int)

    suspend fun readShort(): Short

    suspend fun writeShort(value: Short)

    suspend fun readLong(): Long

    suspend fun writeLong(value: Long)

    suspend fun readBytes(count: Int): ByteArray

    suspend fun writeBytes(bytes: ByteArray)

    suspend fun flush()
}
