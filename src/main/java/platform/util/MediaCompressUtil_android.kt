/*
 * Shrinks images through Luban and videos through Compressor, returning a CompressResult with the
 * output path and its final width and height, or null when the path is empty, unreadable or
 * processing throws. Video output and its half-size JPEG thumbnail are written to a
 * video_disk_cache folder under the app's external cache directory.
 */
package platform.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.forjrking.lubankt.Luban
import com.welbelio.and.MainApp
import java.io.File
import kotlin.math.min
import library.extension.toIntSafe
import library.extension.toLongSafe
import library.thirdparty.videocompress.compressor.Compressor

/**
 * Returns null for an empty path or when decodeImageSize gives no size; GIFs and very elongated
 * images come back unchanged with their measured size.
 */
suspend fun compressPicture(filePath: String): CompressResult? {
    if (filePath.isEmpty()) return null;

    val size = decodeImageSize(filePath)
    if (size == null) return null
    var width = size.width
    var height = size.height

    if (filePath.endsWith("gif", true)) {
        return CompressResult(filePath, width, height)
    }
    //宽或高的比例达到4：1时不压缩
    if (width / height >= 4 || height / width >= 4) {
        return CompressResult(filePath, width, height)
    }

    try {
        // Luban runs at quality 100; if its output cannot be measured, the original path and size
        // are returned instead, so only an exception here yields null.
        val outFile = Luban.with().load(filePath).quality(100).get() as java.io.File
        return decodeImageSize(outFile.absolutePath)?.let {
            CompressResult(outFile.absolutePath, it.width, it.height)
        } ?: CompressResult(filePath, width, height)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

//短边大于720时等比缩放到720，码率最高1536kbps
suspend fun compressVideo(filePath: String): CompressResult? {
    if (filePath.isEmpty()) return null
    // Released in the finally block, which also covers the early null returns below.
    val metadataRetriever = MediaMetadataRetriever()
    try {
        metadataRetriever.setDataSource(filePath)
        //视频宽
        var width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toIntSafe()
        // Width, height, duration or bitrate parsing to zero or less aborts with null.
        if (width <= 0) return null
        //视频高
        var height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toIntSafe()
        if (height <= 0) return null
        val duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLongSafe()
        if (duration <= 0) return null
        var bitrate = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE).toIntSafe()
        if (bitrate <= 0) return null
        var rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).toIntSafe()

        var w = width
        var h = height
        // Scales so the short side becomes 720, keeping aspect: 1920x1080 gives ratio 1.777 and
        // 1280x720, 1080x1920 gives 720x1280, and a square takes the else branch to 720x720.
        if (min(w, h) > 720) {
            val ratio = w.toFloat() / h
            if (w > h) {
                w = (720 * ratio).toInt()
                h = 720
            } else {
                h = (720 / ratio).toInt()
                w = 720
            }
        }
        //最大码率1536kpps
        bitrate = bitrate.coerceAtMost(1536000)
        val context = MainApp.context
        val file = java.io.File(filePath)
        // A creation failure lands in the catch below and returns null; output takes the source
        // file name, so same-named sources overwrite each other.
        val fileCache = java.io.File(context.externalCacheDir, "video_disk_cache")
        if (!fileCache.exists() && !fileCache.mkdir()) {
            throw IllegalStateException("无法创建视频缓存！")
        }


        val dstFile = java.io.File(fileCache, file.name)
        val dstPath = dstFile.absolutePath
        //旋转90或270度时交换宽高
        if (rotation == 90 || rotation == 270) {
            val tmp = w
            w = h
            h = tmp
        }
        val success = Compressor.start(filePath, dstPath, w, h, bitrate, 0)
        log("convert $filePath success=${success}")
        if (!success) return null

        //视频第一帧缩略图
        val frame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Takes the sync frame nearest 100 microseconds at half the output size; a missing
            // frame only leaves the thumbnail null.
            metadataRetriever.getScaledFrameAtTime(100, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, w / 2, h / 2)
        } else {
            metadataRetriever.getFrameAtTime(100, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let { fullFrame -> Bitmap.createScaledBitmap(fullFrame, w / 2, h / 2, true) }
        }
        val thumbFile = frame?.let {
            saveBitmap(it, java.io.File(fileCache, "thumb_" + file.nameWithoutExtension + ".jpg"), android.graphics.Bitmap.CompressFormat.JPEG, 100)
        }
        thumbFile?.let {
            log("thumbnail $thumbFile, length=${java.io.File(it).length()}")
        }
        return CompressResult(dstPath, w, h, thumbFile)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        metadataRetriever.release()
    }
    return null
}
