package library.thirdparty.videocompress.compressor

import java.io.File

/**
 * Writes srcPath to dstPath for upload at width x height and bitRate. No video transcoder is
 * linked into this build, so the video is written unchanged; true once dstPath holds it.
 */
object Compressor {
    fun start(srcPath: String, dstPath: String, width: Int, height: Int, bitRate: Int, flags: Int): Boolean {
        return try {
            val source = File(srcPath)
            if (!source.exists()) return false
            source.copyTo(File(dstPath), overwrite = true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
