/*
 * Backs a story-publishing screen. It holds Compose state for the text, media, music and loading
 * flags, uploads the chosen media and then posts the story. publishUserStory runs on IO and
 * uploads either all images in one batch or the single video (compressed, plus its thumbnail),
 * then hands the resulting Photo list to submitStoryContent, which builds the JSON body and calls
 * the create endpoint. Upload failures switch to Main, show a toast and clear isRequesting and
 * isLoading through resetUploadState. initSet fills photos and hasVideo, and getLocation fills
 * location; publishing reads both.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_person_unknown
import and.composeapp.generated.resources.meet_publish_story_publish_success
import and.composeapp.generated.resources.meet_publish_story_upload_fail
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.widget.cityFromLocInfo
import business.community.widget.getIpLoc
import business.me.model.ProfileModel
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.Music
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.audioplayer.MediaPlayerController
import library.eventbus.EventBus
import library.extension.requestAsSuccessResultSafe
import library.extension.toArrayList
import library.thirdparty.uploader.WelbelioUploader
import library.thirdparty.uploader.models.UploaderFile
import org.jetbrains.compose.resources.getString
import platform.util.CompressResult
import platform.util.FileUtil
import platform.util.baseEventParams
import platform.util.compressVideo
import platform.util.log
import platform.util.onEvent
import platform.util.requestLocInfo
import platform.util.toast

class PublishStoryPageViewModel : ViewModel() {
    /**
     * Guard flag that lets the initSet method run only once per ViewModel instance.
     */
    var initSet = false
    /**
     * Plain field, not Compose state, so it does not trigger recomposition. It blocks a second
     * publish while one is running, and handleVideoUpload reads it to detect a failed thumbnail
     * upload.
     */
    var isRequesting = false
    var enableDone by mutableStateOf(true)
    /**
     * Plain list that Compose does not observe, filled by initSet. When hasVideo is true, only its
     * first element is uploaded.
     */
    var photos = mutableListOf<Photo>()
    var music by mutableStateOf<Music?>(null)
    var isPlayingMusic by mutableStateOf(false)
    var isAutoScrollPics by mutableStateOf(true)
    /**
     * buildStoryRequestBody sends this value as music_id. It reads musicId, not the music
     * property.
     */
    var musicId by mutableStateOf("")
    var musicName by mutableStateOf("")
    var musicUrl by mutableStateOf("")
    var musicAuthor by mutableStateOf("")
    var musicExist by mutableStateOf(false)
    var hasVideo by mutableStateOf(false)
    var textInputContent: TextFieldValue by mutableStateOf(TextFieldValue(""))
    var isLoading by mutableStateOf(false)
    var showSuccess by mutableStateOf(false)
    var profile: ProfileModel? = null
    /**
     * Stays empty until getLocation resolves it, so a publish sent before then carries an empty
     * location.
     */
    var location: String = ""

    override fun onCleared() {
        super.onCleared()
        // Pauses the shared player so the music does not keep playing after this screen's
        // ViewModel is cleared.
        MediaPlayerController.instance().pause()
    }

    fun initSet(theMusic: Music?, photos: List<Photo>) {
        // Later calls are ignored, so passing the same arguments again cannot reset state the user
        // has already changed.
        if (initSet) return
        initSet = true
        music = theMusic
        this.photos.clear()
        this.photos.addAll(photos)
        // Chooses both the upload path in publishUserStory and the JSON key ("videos" or
        // "pictures") in the request body.
        hasVideo = Photo.hasVideo(photos)
    }

    fun publishUserStory(callback: () -> Unit) {
        // Only photos with a localPath are counted; for example, three photos with one lacking a
        // path give two paths.
        val realPictures = photos.toArrayList().mapNotNull { it.localPath }

        // Returns silently, with no toast, when there is nothing to upload or a publish is already
        // running.
        if (realPictures.isEmpty() || isRequesting) return
        isRequesting = true
        isLoading = true

        viewModelScope.launch(Dispatchers.IO) {
            val uploadedPics = if (!hasVideo) {
                handleImageUpload(realPictures)
            } else {
                // The elvis return stops the coroutine on any failed upload; the helper has
                // already reset the state and shown the toast.
                handleVideoUpload()
            } ?: return@launch

            submitStoryContent(uploadedPics, callback)
        }
    }

    /**
     * Returns null when the first photo is missing or has no path, compression fails, the upload
     * throws or returns no URL, or the thumbnail upload fails.
     */
    private suspend fun handleVideoUpload(): ArrayList<Photo>? {
        val videoContent = photos.getOrNull(0) ?: return null
        val path = videoContent.localPath.orEmpty()
        if (path.isEmpty()) return null

        val compressed = compressVideo(path) ?: run {
            withContext(Dispatchers.Main) {
                toast(Res.string.meet_publish_story_upload_fail)
                resetUploadState()
            }
            return null
        }

        // Exceptions from the uploader are caught here, including the one first() throws on an
        // empty data list.
        val uploadedVideo = try {
            WelbelioUploader.uploadFileSync("dmim", compressed.path, null, "video") {}
                ?.data?.first()
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                toast(Res.string.meet_publish_story_upload_fail)
                resetUploadState()
            }
            return null
        }

        if (uploadedVideo == null || uploadedVideo.url.isEmpty()) {
            withContext(Dispatchers.Main) {
                toast(Res.string.meet_publish_story_upload_fail)
                resetUploadState()
            }
            return null
        }

        // Mutates the original Photo in place, so the returned list holds the same object, now
        // with the remote url and the compressed size.
        updateVideoContent(videoContent, uploadedVideo, compressed)
        FileUtil.deleteFile(compressed.path)

        // The thumbnail is optional: with a null or empty path the video is published without one.
        compressed.thumbnailPath?.takeIf { it.isNotEmpty() }?.let { thumbPath ->
            handleThumbnailUpload(videoContent, thumbPath)
            FileUtil.deleteFile(thumbPath)
        }
        // handleThumbnailUpload clears isRequesting on failure, so this check turns a failed
        // thumbnail upload into an aborted publish.
        if (!isRequesting) return null

        return arrayListOf(videoContent)
    }

    private fun resetUploadState() {
        isRequesting = false
        isLoading = false
    }

    private fun updateVideoContent(
        videoContent: Photo?,
        file: UploaderFile,
        compressed: CompressResult
    ) {
        // A null videoContent makes this a no-op.
        videoContent?.apply {
            url = file.url
            width = compressed.width
            height = compressed.height
        }
    }

    private suspend fun handleThumbnailUpload(videoContent: Photo?, thumbnailPath: String) {
        try {
            val thumbnailRes = WelbelioUploader.uploadImageSync(
                "dmim",
                thumbnailPath,
                null,
                "img",
                false,
            ) {}
            // The !! throws when the response or its data is missing, and the catch below handles
            // that like an upload error.
            val thumbnail = thumbnailRes?.data?.first()!!
            videoContent?.thumbnail = thumbnail.image
            log("thumbnail url=${thumbnail.image}")
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                toast(Res.string.meet_publish_story_upload_fail)
                resetUploadState()
            }
        }
    }

    /**
     * Uploads all paths in one call. The result is accepted only when code is 0 and data is
     * non-empty; each returned entry is converted with toPhoto.
     */
    private suspend fun handleImageUpload(realPictures: List<String>): ArrayList<Photo>? {
        val res = try {
            WelbelioUploader.uploadImageSync(
                "dmpub",
                realPictures,
                null,
                "dm/work_story",
                true
            ) {
                log("AppealAccountPage::submitAppeal realPictures upload failed: cancelled")
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                toast(Res.string.meet_publish_story_upload_fail)
                resetUploadState()
            }
            return null
        }

        // This second try also covers exceptions thrown while the entries are mapped to Photo.
        return try {
            res?.takeIf { it.code == 0 }?.data
                ?.takeIf { it.isNotEmpty() }
                ?.mapTo(arrayListOf()) { it.toPhoto() }
                ?: run {
                    withContext(Dispatchers.Main) {
                        toast(Res.string.meet_publish_story_upload_fail)
                        resetUploadState()
                    }
                    null
                }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                toast(Res.string.meet_publish_story_upload_fail)
                resetUploadState()
            }
            null
        }
    }

    private suspend fun submitStoryContent(uploadedPics: List<Photo>, callback: () -> Unit) {
        val content = textInputContent.text

        // The request outcome is reduced to a Boolean, so on failure no detail reaches this
        // method.
        val requestSuccess = BaseAPI.path("v1/work_story/create")
            .setRawContent(buildStoryRequestBody(content, uploadedPics))
            .requestAsSuccessResultSafe(true)

        // UI state changes on Main. On failure only isLoading is cleared here, and this method
        // shows no message. isRequesting is cleared in both cases, after handleSuccess has
        // finished its delay and callback.
        withContext(Dispatchers.Main) {
            if (requestSuccess) {
                handleSuccess(callback)
            } else {
                isLoading = false
            }
            isRequesting = false
        }
    }

    /**
     * content, location and music_id are always sent. Video entries carry a thumbnail field;
     * picture entries do not.
     */
    private fun buildStoryRequestBody(content: String, uploadedPics: List<Photo>): JsonObject {
        return buildJsonObject {
            put("content", content)
            put("location", location)
            put("music_id", musicId)

            if (hasVideo) {
                putJsonArray("videos") {
                    uploadedPics.forEach { photo ->
                        add(buildJsonObject {
                            put("width", photo.width)
                            put("height", photo.height)
                            put("type", photo.type)
                            put("size", photo.size)
                            put("url", photo.url)
                            put("thumbnail", photo.thumbnail)
                        })
                    }
                }
            } else {
                putJsonArray("pictures") {
                    uploadedPics.forEach { photo ->
                        add(buildJsonObject {
                            put("width", photo.width)
                            put("height", photo.height)
                            put("type", photo.type)
                            put("size", photo.size)
                            put("url", photo.url)
                        })
                    }
                }
            }
        }
    }

    /**
     * Runs on the Main dispatcher inside submitStoryContent's withContext. The order is toast,
     * analytics event, success flag, a one-second pause, flag reset, refresh event, then callback.
     */
    private suspend fun handleSuccess(callback: () -> Unit) {
        toast(Res.string.meet_publish_story_publish_success)
        onEvent("publish_story_success", "故事发布成功", baseEventParams {
            // Counts every entry in photos, including ones skipped earlier for lacking a
            // localPath.
            put("picture_number", photos.size.toString())
        })

        showSuccess = true
        // Keep the success state visible briefly before refreshing and leaving
        withContext(Dispatchers.Main) {
            delay(1000)
            showSuccess = false
            isLoading = false
            EventBus.dispatchEvent("EVENT_REFRESH_MY_STORY")
            callback()
        }
    }

    /**
     * Returns without calling onFinished when the account id is empty. Otherwise the profile is
     * fetched on IO, then the profile and location are set on Main.
     */
    fun getLocation(hasPermission: Boolean, onFinished: () -> Unit) {
        val userId = AccountManager.account.id
        if (userId.isEmpty()) return

        viewModelScope.launch(Dispatchers.IO) {
            val result = UserApi.getProfile(userId)

            withContext(Dispatchers.Main) {
                profile = result?.data
                if (hasPermission) {
                    // The device city is read only with permission, and it overwrites an earlier
                    // location only when non-empty. Example: with permission, an empty city and an
                    // empty location, the IP location is used, or the unknown string if that is
                    // also empty.
                    val cityFromLocInfo = cityFromLocInfo(requestLocInfo(true))
                    if (cityFromLocInfo.isNotEmpty()) location = cityFromLocInfo
                }
                // Location priority is the device city (only with permission and when it is
                // non-empty), then any value already set, then `getIpLoc()`, then the "unknown" string.
                if (location.isEmpty())
                    location = getIpLoc().ifEmpty { getString(Res.string.me_person_unknown) }
                onFinished()
            }
        }
    }
}
