/*
 * Uploads the first photo's local file, encodes the first returned item as JSON, and passes it to
 * updateSayHiItem with the model's picture index.
 */
package business.message.room.voice

import business.model.bean.Photo
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.thirdparty.uploader.WelbelioUploader

internal suspend fun uploadPhotoAndSayHi(list: List<Photo>, model: VoiceRoomIMPageModel) {
    // Callers must pass a non-empty list whose first photo has a local path.
    val cutPicPath = list[0].localPath!!
    var photo: String? = null
    val imageResult = WelbelioUploader.uploadImageSync("dmpub", cutPicPath, null, "img", true) {}
    if (imageResult != null) {
        photo = imageResult.data?.get(0)?.toPhoto()?.let { jsonUtil.encodeToString(it) }
    }
    // No say-hi update is made when the upload returned nothing or no data.
    if (null == photo) {
        return
    }
    updateSayHiItem(
        model = model,
        msgParty = 3,
        mCutPhoto = photo,
        mSayHi = model.pictureIndex
    )
}
