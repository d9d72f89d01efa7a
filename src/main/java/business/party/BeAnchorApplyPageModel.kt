/*
 * ViewModel holding Compose state for an application form made of a face recording file path, age,
 * WeChat and phone text, and a rule-acceptance flag. submitApply gates on submitValid, then on the
 * IO dispatcher uploads the recording with WelbelioUploader and only sends the form to
 * v2/anchor/create once a non-empty URL comes back. Toasts are switched to the Main dispatcher.
 */
package business.party

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.model.api.BaseAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResultSafe
import library.extension.toIntSafe
import library.thirdparty.uploader.WelbelioUploader

import platform.util.log
import platform.util.toast

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_upload_image_failure

class BeAnchorApplyPageModel : ViewModel() {

    var faceRecordPath by mutableStateOf("")
    var ageText by mutableStateOf("")
    var wechatText by mutableStateOf("")
    var phoneText by mutableStateOf("")
    var checkRule by mutableStateOf(false)

    /**
     * Recomputed whenever faceRecordPath or checkRule changes; age, WeChat and phone are not part
     * of the check, so a recording plus the ticked rule is enough even with those fields empty.
     */
    val submitValid by derivedStateOf { faceRecordPath.isNotEmpty() && checkRule }

    fun submitApply() {
        // An invalid form returns quietly with no toast and no upload.
        if (!submitValid) return
        viewModelScope.launch(Dispatchers.IO) {
            val uploadPic = uploadCertificationImage()
            // Upload failures were already toasted inside uploadCertificationImage, so this only
            // stops the flow before any request is sent.
            if (uploadPic.isNullOrEmpty()) {
                return@launch
            }
            submitApplication(uploadPic)
        }
    }

    private suspend fun uploadCertificationImage(): String? {
        try {
            val uploadResult = WelbelioUploader.uploadImageSync(
                "dmpub",
                faceRecordPath,
                null,
                "dm/anchor",
                true
            ) {
                log("MsgReportDetailPage::submitReport failed: cancelled")
            }
            // Success needs code 0 and at least one result item. Only the first item's url is
            // returned; a null or empty url is treated as a failure.
            if (uploadResult != null && uploadResult.code == 0 && !uploadResult.data.isNullOrEmpty()) {
                uploadResult.data?.first()?.url?.takeIf { it.isNotEmpty() }?.let { return it }
            }
            withContext(Dispatchers.Main) {
                toast(Res.string.report_upload_image_failure)
            }
            return null
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                toast(Res.string.report_upload_image_failure)
            }
        }
        return null
    }

    private suspend fun submitApplication(uploadPic: String) {
        if (uploadPic.isEmpty()) {
            withContext(Dispatchers.Main) {
                toast("认证图片上传失败")
            }
            return
        }
        // The uploaded URL is sent as the "video" field beside the form values, so the request
        // depends on the upload finishing first.
        val successfulResult = BaseAPI
            .path("v2/anchor/create")
            .addBody("age", ageText.toIntSafe())
            .addBody("wx", wechatText)
            .addBody("phone", phoneText)
            .addBody("video", uploadPic)
            .requestAsSuccessResultSafe()
        // Only a successful result shows a toast; a false result shows nothing.
        withContext(Dispatchers.Main) {
            if (successfulResult) {
                toast("申请成功，请等待审核")
            }
        }
    }
}
