/*
 * Publishes a diary entry in order: it uploads photos that lack a URL, then a local voice file,
 * then sends the text, pictures, mood emoji and voice data to the diary API. On success it shows a
 * toast, logs a tracking event and pops the write page with the date as its result.
 */
package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.find.bean.DiaryContent
import business.model.api.UserApi
import business.model.bean.Photo
import library.thirdparty.uploader.WelbelioUploader
import platform.popWithResult
import platform.util.thinkingTrackDataParam
import platform.util.toast

suspend fun publishDiary(
    pictures: SnapshotStateList<Photo>,
    model: WriteDiaryViewModel,
    id: String,
    date: String,
    moodEmoji: String?
) {
    pictures.forEach { photo ->
        if (photo.url.isNullOrEmpty()) {
            // Keeps the URL of the first uploaded entry, or null when any step of the result is
            // missing; a null localPath throws here.
            photo.url = WelbelioUploader.uploadImageSync(
                "dmpub",
                photo.localPath!!,
                null,
                "img",
                true,
                {}
            )?.data?.getOrNull(0)?.url
        }
    }
    // A path starting with "http" counts as already uploaded, and a failed upload empties it, so
    // no voice URL is sent.
    if (model.localPath.isNotEmpty() && !model.localPath.startsWith("http")) {
        model.localPath = WelbelioUploader.uploadFileSync(
            "dmpub",
            model.localPath,
            null,
            "dm/voice_match",
            {}
        )?.data?.getOrNull(0)?.url
            ?: ""
    }
    val content = DiaryContent().also { content ->
        content.text = model.input.text
        content.pictures = pictures
        content.mood_emoji = moodEmoji ?: ""
        content.voice_url = model.localPath
        content.voice_duration = model.recordTime
    }
    val ret = UserApi.createDiary(id, date, content)
    if (ret) {
        toast("保存成功")
        thinkingTrackDataParam(
            "post_diary", null
        )
        popWithResult("WriteDiaryPage", date)
    }
}
