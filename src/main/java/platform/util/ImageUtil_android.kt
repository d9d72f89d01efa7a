package platform.util

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import business.model.bean.Photo
import business.picture.model.bean.Album
import com.welbelio.and.MainApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * What compressPicture and compressVideo wrote: the file, its size, and for a video the path of
 * its first-frame thumbnail.
 */
class CompressResult(
    val path: String,
    val width: Int,
    val height: Int,
    val thumbnailPath: String? = null,
)

/** The pixel size of an image file, null when it can't be decoded. */
fun decodeImageSize(path: String): IntSize? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path.removePrefix("file://"), options)
    if (options.outWidth <= 0 || options.outHeight <= 0) return null
    return IntSize(options.outWidth, options.outHeight)
}

fun decodeImageByteArray(bytes: ByteArray): ImageBitmap? =
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()

fun getImageFromFile(path: String): ImageBitmap? =
    BitmapFactory.decodeFile(path.removePrefix("file://"))?.asImageBitmap()

/** An album entry is a file path on Android. */
fun getImageBitmapFromAlbum(path: String): ImageBitmap? = getImageFromFile(path)

/** Writes bitmap to file in format; the file's path, or null when that fails. */
fun saveBitmap(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int): String? {
    return try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(format, quality, it) }
        file.absolutePath
    } catch (e: Exception) {
        log(e)
        null
    }
}

private fun newImageFile(extension: String): File {
    val dir = File(MainApp.context.cacheDir, "images")
    dir.mkdirs()
    return File(dir, "${UUID.randomUUID()}.$extension")
}

/** Saves the image as a PNG in the cache; its path, or "" when that fails. */
fun saveImageToFile(bitmap: ImageBitmap): String =
    saveBitmap(bitmap.asAndroidBitmap(), newImageFile("png"), Bitmap.CompressFormat.PNG, 100).orEmpty()

/** Saves the bytes as a file in the cache; its path, or null when that fails. */
fun saveByteArrayIntoFile(bytes: ByteArray): String? {
    return try {
        val file = newImageFile("png")
        file.writeBytes(bytes)
        file.absolutePath
    } catch (e: Exception) {
        log(e)
        null
    }
}

/** Copies an image or video file into the shared Pictures; its content URI, or null. */
fun copyToAlbum(filePath: String): String? {
    val source = File(filePath.removePrefix("file://"))
    if (!source.exists()) return null
    val isVideo = source.extension.lowercase() in setOf("mp4", "mov", "3gp", "webm", "mkv")
    val resolver = MainApp.context.contentResolver
    val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        }
    }
    var uri: Uri? = null
    return try {
        uri = resolver.insert(collection, values) ?: return null
        (resolver.openOutputStream(uri) ?: throw IOException("No output stream")).use { out -> source.inputStream().use { it.copyTo(out) } }
        uri.toString()
    } catch (e: Exception) {
        log(e)
        uri?.let { runCatching { resolver.delete(it, null, null) } }
        null
    }
}

private const val ALL_ALBUM_NAME = ""

/**
 * The device's photo albums (by bucket), the first holding every picture; null when they can't be
 * read.
 */
fun getAlbums(): List<Album>? {
    return try {
        val photos = queryMedia(null, false)
        val albums = ArrayList<Album>()
        albums.add(Album(ALL_ALBUM_NAME, photos.size, photos.firstOrNull()?.localPath.orEmpty()))
        photos.groupBy { File(it.localPath.orEmpty()).parentFile?.name.orEmpty() }.forEach { (name, list) ->
            albums.add(Album(name, list.size, list.first().localPath.orEmpty()))
        }
        albums
    } catch (e: Exception) {
        log(e)
        null
    }
}

/** The pictures (and with includingVideo the videos) of album, newest first; all for null. */
fun getAlbumPhotos(album: Album?, includingVideo: Boolean): List<Photo>? {
    return try {
        val photos = queryMedia(album?.name?.takeIf { it != ALL_ALBUM_NAME }, includingVideo)
        photos
    } catch (e: Exception) {
        log(e)
        null
    }
}

private fun queryMedia(bucket: String?, includingVideo: Boolean): List<Photo> {
    val resolver = MainApp.context.contentResolver
    val uri = MediaStore.Files.getContentUri("external")
    val projection = arrayOf(
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Video.VideoColumns.DURATION,
    )
    val types = if (includingVideo) "(?, ?)" else "(?)"
    val args = arrayListOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
    if (includingVideo) args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
    var selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN $types"
    if (bucket != null) {
        selection += " AND ${MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} = ?"
        args.add(bucket)
    }
    val photos = ArrayList<Photo>()
    resolver.query(uri, projection, selection, args.toTypedArray(), "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")?.use { cursor ->
        while (cursor.moveToNext()) {
            val path = cursor.getString(0) ?: continue
            val isVideo = cursor.getInt(4) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            photos.add(Photo.create(path, null, cursor.getInt(1), cursor.getInt(2), if (isVideo) 2 else 0).apply {
                size = cursor.getLong(3)
                duration = if (isVideo) cursor.getLong(5) else 0L
            })
        }
    }
    return photos
}
