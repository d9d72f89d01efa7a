/*
 * Holds the state of a voice room report form and sends the report. The page writes
 * selectedReason, inputText and realPictures, then calls validReportEnable to refresh submitValid.
 * submitReport runs on an IO coroutine: it uploads the pictures, then posts their URLs with the
 * reason and text to the report endpoint. It hands the outcome to the callback on the main
 * dispatcher and clears isRequesting there, both after a failed upload and after the request
 * returns.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.attack_discriminate
import and.composeapp.generated.resources.bloody_violence
import and.composeapp.generated.resources.complain_copyright
import and.composeapp.generated.resources.fake_means
import and.composeapp.generated.resources.harass_advertisement
import and.composeapp.generated.resources.incite_self_harm
import and.composeapp.generated.resources.minor
import and.composeapp.generated.resources.other
import and.composeapp.generated.resources.other_app_invite
import and.composeapp.generated.resources.politics
import and.composeapp.generated.resources.pretend_official
import and.composeapp.generated.resources.report_upload_image_failure
import and.composeapp.generated.resources.swindle
import and.composeapp.generated.resources.vulgar_sex
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsSuccessResultSafe
import library.thirdparty.uploader.WelbelioUploader
import library.thirdparty.uploader.models.UploaderImageResult
import org.jetbrains.compose.resources.StringResource
import platform.util.log
import platform.util.toast

class VoiceRoomReportPageModel : ViewModel() {
    /**
     * An empty string means no reason is chosen, which keeps submitValid false.
     */
    var selectedReason by mutableStateOf("")
    var inputText by mutableStateOf("")
    /**
     * This is a plain list, not Compose state, so replacing it triggers no recomposition. Call
     * validReportEnable afterwards so submitValid reflects it.
     */
    var realPictures: List<String> = arrayListOf()
    var submitValid by mutableStateOf(false)
    var isRequesting by mutableStateOf(false)

    /**
     * All three inputs must be non-empty. For example, a chosen reason and some text with no
     * picture still gives false.
     */
    fun validReportEnable() {
        // 多张图片，至少一张
        submitValid = selectedReason.isNotEmpty() && inputText.isNotEmpty()
                && realPictures.isNotEmpty()
    }

    /**
     * The callback gets false after a failed upload, without any request being sent. Otherwise it
     * gets whatever requestAsSuccessResultSafe returns.
     */
    fun submitReport(roomId: String, onSuccess: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // 上传到腾讯云图片
            val uploadPics = arrayListOf<String>()
            // With no pictures the upload is skipped and reason_images is sent as an empty array.
            if (realPictures.isNotEmpty()) {
                var uploadPicFailed = false
                try {
                    var cosImageResult: UploaderImageResult? =
                        WelbelioUploader.uploadImageSync("dmpub", realPictures, null,
                            "report/img",
                            true,
                            cancellerGetter = {
                                log("MsgReportDetailPage::submitReport failed: cancelled")
                            })

                    // The upload counts as done only when code is 0 and data holds at least one
                    // entry. A null result or empty data takes the failure path.
                    if (cosImageResult?.code == 0 && cosImageResult.data?.isNotEmpty() == true) {
                        uploadPics.clear()
                        cosImageResult.data?.forEach { imgInfo ->
                            uploadPics.add(imgInfo.url)
                        }
                    } else {
                        uploadPicFailed = true
                    }
                } catch (ex: Exception) {
                    // Any exception thrown by the upload is folded into the same failure handling.
                    uploadPicFailed = true
                }

                if (uploadPicFailed) {
                    // The toast, callback and state change are moved to the main dispatcher. The
                    // return below then ends the IO coroutine so no report is posted.
                    viewModelScope.launch(Dispatchers.Main) {
                        toast(Res.string.report_upload_image_failure)
                        onSuccess(false)
                        isRequesting = false
                    }
                    return@launch
                }
            }

            // 上传数据到服务器
            val result = BaseAPI
                .path("v1/fengkong/report_chat_room/create").setRawContent(buildJsonObject {
                    put("room_id", roomId)
                    put("reason", selectedReason)
                    // URLs are added in the order the upload result lists them.
                    putJsonArray("reason_images") {
                        uploadPics.forEach { pic ->
                            add(pic)
                        }
                    }
                    put("reason_explain", inputText)
                }).requestAsSuccessResultSafe()

            // Switching back to the main dispatcher keeps the callback and the Compose state write
            // off the IO thread.
            withContext(Dispatchers.Main) {
                onSuccess(result)
                isRequesting = false
            }
        }
    }

    companion object {
        const val MAX_INPUT_TEXT_SIZE = 200

        /**
         * Builds a new list on each call, in display order, with the general other entry last.
         */
        fun getReportReasonList(): List<StringResource> {
            return listOf(
                Res.string.politics,
                Res.string.vulgar_sex,
                Res.string.attack_discriminate,
                Res.string.bloody_violence,
                Res.string.harass_advertisement,
                Res.string.pretend_official,
                Res.string.fake_means,
                Res.string.complain_copyright,
                Res.string.swindle,
                Res.string.minor,
                Res.string.incite_self_harm,
                Res.string.other_app_invite,
                Res.string.other
            )
        }
    }
}
