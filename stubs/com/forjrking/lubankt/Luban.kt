/*
 * Stand-in for KLuban (com.forjrking.lubankt.Luban), which no registry here serves: a small
 * working image compressor with only the members the app calls. It follows Luban's rule: files
 * under 100 KB are returned as they are; others are decoded with Luban's sample size (from the
 * long side and aspect ratio), turned upright from their EXIF orientation and written as JPEG
 * (PNG when the source is a PNG with transparency) at the given quality, with Android's Bitmap.
 */
package com.forjrking.lubankt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

object Luban {
    /** [context] gives the cache folder for the output; without one the JVM's temp folder is used. */
    fun with(context: Context? = null): Builder = Builder(context)

    class Builder internal constructor(private val context: Context?) {
        fun load(path: String): Request = Request(context, path)
    }

    class Request internal constructor(private val context: Context?, private val path: String) {
        private var quality = 80
        private val ignoreBytes = 100L * 1024

        fun quality(quality: Int): Request {
            this.quality = quality.coerceIn(0, 100)
            return this
        }

        suspend fun get(): File = withContext(Dispatchers.IO) {
            val source = File(path)
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not an image: $path")
            if (source.length() <= ignoreBytes) return@withContext source

            val options = BitmapFactory.Options().apply {
                inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight)
            }
            var bitmap = BitmapFactory.decodeFile(path, options) ?: throw IOException("Cannot decode: $path")
            val degrees = orientationDegrees(path)
            if (degrees != 0) {
                val rotated = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height,
                    Matrix().apply { postRotate(degrees.toFloat()) }, true,
                )
                if (rotated !== bitmap) bitmap.recycle()
                bitmap = rotated
            }
            val png = bounds.outMimeType == "image/png" && bitmap.hasAlpha()
            val dir = File(context?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: "."), "luban_disk_cache")
            if (!dir.exists() && !dir.mkdirs()) throw IOException("Cannot create $dir")
            val out = File(dir, "${System.currentTimeMillis()}_${(0..9999).random()}" + if (png) ".png" else ".jpg")
            try {
                FileOutputStream(out).use {
                    if (!bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, it)) {
                        throw IOException("Cannot encode $out")
                    }
                }
            } finally {
                bitmap.recycle()
            }
            out
        }

        private fun orientationDegrees(path: String): Int = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            0
        }

        /** Luban's sample size: from the long side, by how close the picture is to 16:9. */
        private fun computeSampleSize(width: Int, height: Int): Int {
            val w = if (width % 2 == 1) width + 1 else width
            val h = if (height % 2 == 1) height + 1 else height
            val longSide = max(w, h)
            val shortSide = min(w, h)
            val scale = shortSide.toFloat() / longSide
            return if (scale <= 1f && scale > 0.5625f) {
                when {
                    longSide < 1664 -> 1
                    longSide < 4990 -> 2
                    longSide in 4991 until 10240 -> 4
                    else -> max(1, longSide / 1280)
                }
            } else if (scale <= 0.5625f && scale > 0.5f) {
                max(1, longSide / 1280)
            } else {
                ceil(longSide / (1280.0 / scale)).toInt().coerceAtLeast(1)
            }
        }
    }
}
