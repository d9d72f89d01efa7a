/*
 * Copies one stream into another in 1024-byte chunks, and closes resources while swallowing
 * failures. Whenever both streams are non-null, copy closes both of them, so callers must not
 * reuse them afterwards.
 */
package library.util

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object IOUtil {
    fun copy(inputStream: InputStream?, outputStream: OutputStream?): Boolean {
        if (inputStream == null || outputStream == null) {
            return false
        }
        return try {
            val buffer = ByteArray(1024)
            var length = inputStream.read(buffer)
            while (length != -1) {
                outputStream.write(buffer, 0, length)
                outputStream.flush()
                length = inputStream.read(buffer)
            }
            true
        } catch (e: IOException) {
            false
        } finally {
            // Close failures are ignored. A true result means every chunk was written, not that
            // closing succeeded.
            try {
                inputStream.close()
            } catch (ioe: IOException) {
            }
            try {
                outputStream.close()
            } catch (ioe: IOException) {
            }
        }
    }

    fun close(closable: Closeable?) {
        if (closable != null) {
            try {
                closable.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
