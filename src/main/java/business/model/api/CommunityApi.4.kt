package business.model.api

import business.community.model.FeedTopic
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Photo
import library.extension.orZero
import library.thirdparty.uploader.WelbelioUploader
import library.thirdparty.uploader.models.UploaderFile
import library.thirdparty.uploader.models.UploaderFileResult
import library.thirdparty.uploader.models.UploaderImage
import library.thirdparty.uploader.models.UploaderImageResult
import platform.util.FileUtil
import platform.util.compressVideo
import platform.util.log

object CommunityApi {

    suspend fun reqPublishFeed(
        account: AccountDetail,
        pictures: List<Photo>,
        video: Photo?,
        content: String?,
        location: String?,
        attachedLink: String?,
        topics: List<FeedTopic>?,
        relatedRoom: ChatRoom?,
        options: Pair<Boolean, Int>?,
        atUserMap: Map<String, String>?,
        pkOptions: List<String>?,
        audioPath: String,
        audioDuration: Long,
        audioPicture: String,
        publishTime: Long?,
        progressCallback: (progress: Int) -> Unit
    ): Boolean {
        val images = arrayListOf<String>()
        pictures.forEach { photo ->
            val localPath = if (photo.localPath == null) "" else photo.localPath!!
            if (localPath.isNotEmpty()) {
                images.add(localPath)
            }
        }

        // This copies the list but shares its Photo objects, so filling in url, size and type
        // below also changes the caller's pictures.
        val imgTemp = ArrayList(pictures)

        // Cached with a false result before any upload, so the draft is kept even if a step below
        // returns early.
        cacheFeedInfo(
            content, location, attachedLink, pictures, video, topics,
            relatedRoom, options, atUserMap, pkOptions,
            false, audioPath, audioDuration, audioPicture
        )
        progressCallback(15)
        if (pictures.isNotEmpty()) {
            try {
                val uploadImgResult = WelbelioUploader.uploadImageSync(
                    "dmpub",
                    images,
                    null,
                    "feed/img",
                    true,
                    { log("PublishFeedPage::reqPublishFeed failed: cancelled") }
                ) as UploaderImageResult?
                val imgData = uploadImgResult?.data
                // A null result, a non-zero code or an empty list all count as failure. Every
                // failure resets progress to 0 before returning false.
                if (uploadImgResult == null || uploadImgResult.code != 0
                    || imgData == null || imgData.isEmpty()
                ) {
                    progressCallback(0)
                    return false // 上传错误
                }
                if (imgData.any { image -> image.url.isEmpty() }) {
                    log("PublishFeedPage::reqPublishFeed failed: url is empty, upload failed")
                    progressCallback(0)
                    return false // 上传错误
                }
                // Upload results are matched to photos by position. A photo with no matching
                // result keeps its previous url.
                imgData.forEachIndexed { index: Int, image: UploaderImage ->
                    val photo = imgTemp.getOrNull(index)
                    if (photo != null) {
                        photo.url = image.url
                        photo.width = image.width
                        photo.height = image.height
                        photo.type = image.type
                    }
                }

                progressCallback(80)

            } catch (e: Exception) {
                log("PublishFeedPage::reqPublishFeed failed:upload pics failed ::$e, upload failed")
                progressCallback(0)
                return false // 上传错误
            }
        }

        var newAudioPath = audioPath
        var newAudioDuration = audioDuration
        var audioUrlData: UploaderFile? = null
        var audioThumbnailUrl = ""
        // A missing or nonexistent audio file is not an error. The feed is published with an empty
        // audio url and a duration of 0.
        if (audioPath.isEmpty() || !FileUtil.checkExists(audioPath)) {
            newAudioDuration = 0L
        } else {
            // 音频
            try {
                val uploaderResult = WelbelioUploader.uploadFileSync(
                    "dmpub",
                    newAudioPath,
                    null,
                    "feed/audio",
                    null
                ) as UploaderFileResult?
                audioUrlData = uploaderResult?.data?.firstOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                progressCallback(0)
                return false
            }

            // A missing audio picture URL does not fail the publish; only the audio file's URL is
            // checked below.
            if (audioPicture.isNotEmpty()) {
                val uploaderResult = WelbelioUploader.uploadImageSync(
                    "dmpub",
                    audioPicture,
                    null,
                    "feed/img",
                    true,
                    { log("PublishFeedPage::reqPublishFeed failed: cancelled") }
                ) as UploaderImageResult?

                audioThumbnailUrl =  uploaderResult?.data?.firstOrNull()?.url?:""
            }

            // The local audio file is deleted only after its upload returned a url, so a failed
            // attempt keeps it for retry.
            if (audioUrlData != null && audioUrlData.url.isNotEmpty()) {
                FileUtil.deleteFile(newAudioPath)
            } else {
                progressCallback(0)
                return false // 上传错误
            }
        }

        // When there is no local video this empty Photo is still sent to publishFeed.
        var newVideoThumbnail = Photo()
        val newVideoPath = video?.localPath ?: ""
        if (newVideoPath.isNotEmpty() && FileUtil.checkExists(newVideoPath)) {
            // Only the compressed copy is uploaded, and it is deleted afterwards. The original
            // video file is left in place.
            val compressedVideo = compressVideo(newVideoPath)
            if (compressedVideo == null) {
                progressCallback(0)
                return false
            }
            // first() throws on an empty data list, and the catch below turns that into a failed
            // publish.
            val videoFile =
                try {
                    (WelbelioUploader.uploadFileSync(
                        "dmpub",
                        compressedVideo.path,
                        null,
                        "feed/video",
                        null
                    ) as UploaderFileResult?)?.data?.first()
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressCallback(0)
                    return false // 上传错误
                }
            if (videoFile == null || videoFile.url.isEmpty()) {
                progressCallback(0)
                return false
            }
            newVideoThumbnail.url = videoFile.url
            newVideoThumbnail.width = compressedVideo.width
            newVideoThumbnail.height = compressedVideo.height
            newVideoThumbnail.type = 2
            newVideoThumbnail.duration = video?.duration.orZero()
            FileUtil.deleteFile(compressedVideo.path)

            val thumbPath = compressedVideo.thumbnailPath
            // A thumbnail upload failure fails the whole publish, even though the video itself was
            // uploaded.
            if (!thumbPath.isNullOrEmpty()) {
                try {
                    val imgData = (WelbelioUploader.uploadImageSync(
                        "dmpub",
                        thumbPath,
                        null,
                        "feed/video",
                        false,
                        null
                    ) as UploaderImageResult?)?.data?.first()!!
                    newVideoThumbnail.thumbnail = imgData.image// 这里是image 字段
                    log("thumbnail url=${imgData.image}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressCallback(0)
                    return false
                }
                FileUtil.deleteFile(thumbPath)
            }
        }

        progressCallback(90)

        val result = publishFeed(
            account,
            content ?: "",
            location ?: "",
            attachedLink ?: "",
            imgTemp,
            newVideoThumbnail,
            audioUrlData?.url ?: "",
            newAudioDuration,
            audioThumbnailUrl,
            topics,
            relatedRoom,
            options,
            atUserMap,
            pkOptions,
            publishTime = publishTime
        )
        // Cached again with the real result and with imgTemp, whose photos now carry the uploaded
        // urls.
        cacheFeedInfo(
            content, location, attachedLink, imgTemp, video, topics,
            relatedRoom, options, atUserMap, pkOptions,
            result, audioPath, audioDuration, audioPicture
        )

        // Progress goes 15 after caching, 80 after images, 90 before publishing, then 100.
        progressCallback(100)

        return result
    }


}
