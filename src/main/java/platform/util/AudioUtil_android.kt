/*
 * Encodes recordings to MP3 with one shared converter and joins two MP3 files by copying bytes.
 * mergeMp3File runs the join on the IO dispatcher and reports success through onEnd. The join
 * writes the first file without its trailing ID3v1 tag, then the second file without its leading
 * ID3v2 tag, so no tag ends up in the middle of the output.
 */
package platform.util

import com.welbelio.audiosdk.Mp3Convert
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun convertToMP3Sync(inputFilename: String, outputFilename: String) {
    // Any return value other than 1 is treated as an encoding failure.
    val ret = mConvert.convert(inputFilename, outputFilename, 128, 5)
    if (ret != 1) throw RuntimeException("录音文件编码失败！")
}

/**
 * Created lazily on first use and shared by all conversions.
 */
private val mConvert by lazy { Mp3Convert() }

suspend fun mergeMp3File(
    firstFile: String,
    secondFile: String,
    outputFile: String,
    onEnd: (success: Boolean) -> Unit
) {
    val result = withContext(Dispatchers.IO) {
        runCatching {
            concatenateMp3(
                firstFile = firstFile,
                secondFile = secondFile,
                outputFile = outputFile,
            )
        }.isSuccess
    }
    // onEnd runs after withContext returns, so it runs on the caller's dispatcher. Any exception,
    // including a failed require check, is reported as false.
    onEnd(result)
}

private fun concatenateMp3(firstFile: String, secondFile: String, outputFile: String) {
    val first = File(firstFile)
    val second = File(secondFile)
    require(first.isFile && first.length() > 0L) { "first mp3 missing" }
    require(second.isFile && second.length() > 0L) { "second mp3 missing" }

    // FileOutputStream truncates an existing output file.
    File(outputFile).parentFile?.mkdirs()
    FileOutputStream(outputFile).use { out ->
        copyRange(first, out, 0L, first.length() - id3v1Size(first))
        // Long.MAX_VALUE means copy to the end of the file.
        copyRange(second, out, id3v2Size(second), Long.MAX_VALUE)
    }
}

private fun copyRange(
    file: File,
    out: FileOutputStream,
    start: Long,
    length: Long,
) {
    file.inputStream().use { input ->
        skipFully(input, start)
        // Example: a 3000-byte file with start 267 leaves 2733 bytes to copy.
        var remaining = if (length == Long.MAX_VALUE) {
            file.length() - start
        } else {
            length
        }
        if (remaining <= 0L) return
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (remaining > 0L) {
            val read = input.read(buffer, 0, minOf(remaining, buffer.size.toLong()).toInt())
            // An early end of file stops the copy instead of looping.
            if (read <= 0) break
            out.write(buffer, 0, read)
            remaining -= read
        }
    }
}

private fun id3v2Size(file: File): Long {
    FileInputStream(file).use { input ->
        val header = ByteArray(10)
        val readCount = input.read(header)
        // A file shorter than the 10-byte header has no tag to skip.
        if (readCount < header.size) return 0L
        if (header[0] != 'I'.code.toByte() || header[1] != 'D'.code.toByte() || header[2] != '3'.code.toByte()) {
            return 0L
        }
        // The size is stored as four 7-bit groups. Bytes 00 00 02 01 give 2*128+1 = 257, and
        // adding the 10-byte header gives 267 bytes to skip.
        val tagSize =
            ((header[6].toInt() and 0x7F) shl 21) or
                ((header[7].toInt() and 0x7F) shl 14) or
                ((header[8].toInt() and 0x7F) shl 7) or
                (header[9].toInt() and 0x7F)
        return 10L + tagSize
    }
}

private fun id3v1Size(file: File): Long {
    // An ID3v1 tag is a fixed 128-byte block at the end of the file that begins with "TAG".
    if (file.length() < 128L) return 0L
    FileInputStream(file).use { input ->
        skipFully(input, file.length() - 128L)
        val tagHead = ByteArray(3)
        val readCount = input.read(tagHead)
        return if (readCount == tagHead.size &&
            tagHead[0] == 'T'.code.toByte() &&
            tagHead[1] == 'A'.code.toByte() &&
            tagHead[2] == 'G'.code.toByte()
        ) {
            128L
        } else {
            0L
        }
    }
}

private fun skipFully(input: FileInputStream, bytes: Long) {
    var remaining = bytes
    while (remaining > 0L) {
        // skip() can return 0 before the end of the file. Reading one byte tells whether the end
        // was actually reached, and the method returns early at end of file.
        val skipped = input.skip(remaining)
        if (skipped > 0L) {
            remaining -= skipped
            continue
        }
        if (input.read() == -1) return
        remaining -= 1L
    }
}
