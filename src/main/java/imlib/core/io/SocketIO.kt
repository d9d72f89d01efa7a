/*
 * Wraps a ktor Socket with suspending helpers that read and write bytes and big-endian primitives.
 * openSocket must run first to set the read and write channels. closeSocket clears them, and after
 * that every read, write and flush throws SocketClosedException. Writes are buffered and reach the
 * peer only after flush.
 */
package imlib.core.io

import imlib.exception.transmisson.SocketClosedException
import io.ktor.network.sockets.Socket
import io.ktor.network.sockets.openReadChannel
import io.ktor.network.sockets.openWriteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.readByte
import io.ktor.utils.io.readFully
import io.ktor.utils.io.readInt
import io.ktor.utils.io.readLong
import io.ktor.utils.io.readShort
import io.ktor.utils.io.writeByte
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writeInt
import io.ktor.utils.io.writeLong
import io.ktor.utils.io.writeShort

/**
 * Socket 读写器.
 */
class SocketIO : ISocketIO {

    private var mSocket: Socket? = null
    private var mReader: ByteReadChannel? = null
    private var mWriter: ByteWriteChannel? = null

    override suspend fun openSocket(socket: Socket) {
        try {
            // mSocket is assigned before the channels open, so if opening fails it stays set while
            // the channels may still be null.
            mSocket = socket
            mReader = socket.openReadChannel()
            // 不自动 flush，需手动调用 flush()
            mWriter = socket.openWriteChannel(autoFlush = false)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any error while opening is printed and then rethrown as SocketClosedException, with
            // the original error as its cause.
            throw SocketClosedException("Cannot open server socket!", ex)
        }
    }

    override fun closeSocket() {
        try {
            // Errors from close are ignored so that the three fields below are always cleared.
            mSocket?.close()
        } catch (ignore: Exception) {
        }
        mSocket = null
        mReader = null
        mWriter = null
    }

    override suspend fun readByte(): Byte {
        // A null channel means openSocket has not run or closeSocket has; the same check guards
        // every read, write and flush.
        val reader = mReader ?: throw SocketClosedException("Socket io input has closed!")
        return reader.readByte()
    }

    override suspend fun writeByte(value: Byte) {
        val writer = mWriter ?: throw SocketClosedException("Socket io output has closed!")
        writer.writeByte(value)
    }

    override suspend fun readInt(): Int {
        val reader = mReader ?: throw SocketClosedException("Socket io input has closed!")
        return reader.readInt()
    }

    override suspend fun writeInt(value: Int) {
        val writer = mWriter ?: throw SocketClosedException("Socket io output has closed!")
        writer.writeInt(value)
    }

    override suspend fun readShort(): Short {
        val reader = mReader ?: throw SocketClosedException("Socket io input has closed!")
        return reader.readShort()
    }

    override suspend fun writeShort(value: Short) {
        val writer = mWriter ?: throw SocketClosedException("Socket io output has closed!")
        writer.writeShort(value)
    }

    override suspend fun readLong(): Long {
        val reader = mReader ?: throw SocketClosedException("Socket io input has closed!")
        return reader.readLong()
    }

    override suspend fun writeLong(value: Long) {
        val writer = mWriter ?: throw SocketClosedException("Socket io output has closed!")
        writer.writeLong(value)
    }

    override suspend fun readBytes(count: Int): ByteArray {
        val reader = mReader ?: throw SocketClosedException("Socket io input has closed!")
        val bytes = ByteArray(count)
        // readFully suspends until all count bytes have arrived; a count of 0 returns an empty
        // array, and a negative count fails at the allocation above.
        reader.readFully(bytes)
        return bytes
    }

    override suspend fun writeBytes(bytes: ByteArray) {
        val writer = mWriter ?: throw SocketClosedException("Socket io output has closed!")
        // Since auto-flush is off, the bytes are only buffered here, and the caller must call
        // flush afterwards.
        writer.writeFully(bytes)
    }

    override suspend fun flush() {
        val writer = mWriter ?: throw SocketClosedException("Socket io output has closed!")
        // Sends everything written since the last flush, so a header written with writeInt and a
        // body written with writeBytes go out together.
        writer.flush()
    }

}
