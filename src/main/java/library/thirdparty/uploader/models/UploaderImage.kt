/*
 * Describes an uploaded image: the constructor probes the local file for pixel size and a
 * dynamic-or-static type, and toPhoto turns that into a Photo. The companion fills a Photo
 * straight from paths using the same size and extension checks.
 */
package library.thirdparty.uploader.models

import androidx.compose.ui.unit.IntSize
import business.model.bean.Photo
import library.extension.trueOrFalse
import platform.util.FileUtil
import platform.util.decodeImageSize

/**
 * 上传图片
 */
class UploaderImage(localPath: String, baseUrl: String, remoteName: String) : UploaderOutput(localPath, baseUrl, remoteName) {

    companion object {

        /** 静态图 */
        const val IMAGE_TYPE_STATIC = 0

        /** 动图 */
        const val IMAGE_TYPE_DYNAMIC = 1

        /** 视频 */
        const val IMAGE_TYPE_VIDEO = 2

        /** 音频 */
        const val IMAGE_TYPE_AUDIO = 3

        /**
         * 创建 Photo 对象
         * @param baseUrl 上传文件的 baseUrl
         * @param remoteUrl 上传到远程的文件
         * @param localPath 上传文件的本地地址
         */
        fun createPhoto(baseUrl: String, remoteUrl: String, localPath: String): Photo {
            val photo = Photo()
            photo.url = baseUrl + remoteUrl
            photo.localPath = localPath
            // When decodeImageSize yields null, width and height both fall back to 0.
            val size: IntSize? = decodeImageSize(localPath)
            photo.width = size?.width ?: 0
            photo.height = size?.height ?: 0
            // Only a .gif or .GIF suffix marks the image dynamic; anything else, even .Gif, gets
            // the static type.
            photo.type = (localPath.endsWith(".gif") || localPath.endsWith(".GIF")).trueOrFalse(IMAGE_TYPE_DYNAMIC, IMAGE_TYPE_STATIC)
            return photo
        }

        /** 通过本地地址获取远程地址并更新 Photo */
        fun generateUrlSync(photo: Photo, baseUrl: String): Photo {
            // A null localPath is treated as empty for both the ETag and the size probe.
            val localPath = photo.localPath ?: ""
            // Unlike createPhoto, the remote name comes from FileUtil.fileETag rather than a
            // caller-supplied name.
            photo.url = baseUrl + FileUtil.fileETag(localPath)
            val size: IntSize? = decodeImageSize(localPath)
            photo.width = size?.width ?: 0
            photo.height = size?.height ?: 0
            photo.type =
                (localPath.endsWith(".gif") || localPath.endsWith(".GIF")).trueOrFalse(IMAGE_TYPE_DYNAMIC, IMAGE_TYPE_STATIC)
            return photo
        }

    }

    val width: Int
    val height: Int
    val type: Int

    val image: String
        get() = this.url

    init {
        val size: IntSize? = decodeImageSize(localPath)
        width = size?.width ?: 0
        height = size?.height ?: 0
        type = (localPath.endsWith(".gif") || localPath.endsWith(".GIF")).trueOrFalse(IMAGE_TYPE_DYNAMIC, IMAGE_TYPE_STATIC)
    }

    /** 转换为 Photo */
    fun toPhoto(clearLocalPath: Boolean = true): Photo {
        val photo = Photo()
        // By default the local path is left off, so the Photo holds only remote data.
        if (!clearLocalPath) {
            photo.localPath = localPath
        }
        photo.url = image
        photo.width = width
        photo.height = height
        photo.type = type
        // Static images get -large and -thumbnail suffixed URLs; others reuse one URL, e.g. x.gif
        // stays x.gif for all three.
        if (type == IMAGE_TYPE_STATIC) {
            photo.large = image + "-large"
            photo.thumbnail = image + "-thumbnail"
        } else {
            photo.large = image
            photo.thumbnail = image
        }
        return photo
    }

}
