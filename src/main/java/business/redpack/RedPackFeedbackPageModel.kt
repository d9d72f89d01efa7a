/*
 * Holds the form state for a red pack refund appeal and sends it. submit() marks the page busy and
 * uploads the chosen image paths on the IO dispatcher. It then posts the phone, the reason and the
 * returned image URLs to the refund appeal endpoint. Results return to the main dispatcher, which
 * clears the busy flag, shows a toast and pops the page on success.
 */
package business.redpack

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.redPack_apply_upload_image_failure
import and.composeapp.generated.resources.redPack_refund_appeal_success
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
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
import platform.pop
import platform.util.log
import platform.util.toast

class RedPackFeedbackPageModel(val redPackId: String) : ViewModel() {
    var phone by mutableStateOf("")      // 联系电话号码
    val paths = mutableStateListOf<String>()
    var reason by mutableStateOf("")     // 申诉理由
    /**
     * Recomputes whenever phone or paths change; reason is optional, so an empty reason still
     * enables submit.
     */
    val submitEnabled by derivedStateOf { phone.isNotEmpty() && paths.isNotEmpty() }
    var submitting by mutableStateOf(false)
        /**
         * Only the submit flow changes this flag, while the UI can still observe it.
         */
        private set

    fun submit() {
        submitting = true
        viewModelScope.launch(Dispatchers.IO) {
            val imageUrls = uploadImage()
            // A null list from a failed or throwing upload and an empty URL list both take the
            // failure branch.
            if (!imageUrls.isNullOrEmpty()) {
                submitAppeal(imageUrls)
            } else {
                withContext(Dispatchers.Main) {
                    submitting = false
                    toast(Res.string.redPack_apply_upload_image_failure)
                }
            }
        }
    }

    private suspend fun submitAppeal(imageUrls: List<String>) {
        val result = BaseAPI.path("v1/red_pack/refund_appeal")
            .setRawContent(buildJsonObject {
                put("pack_id", redPackId)
                put("phone", phone)
                putJsonArray("image_urls") { imageUrls.forEach { add(it) } }
                put("reason", reason)
            }).requestAsSuccessResultSafe()
        // A false result clears the busy flag with no toast, so the user stays on the page.
        withContext(Dispatchers.Main) {
            submitting = false
            if (result) {
                toast(Res.string.redPack_refund_appeal_success)
                pop()
            }
        }
    }

    /**
     * Any exception from the upload is turned into null, which submit treats as an upload failure.
     */
    private suspend fun uploadImage() = try {
        WelbelioUploader
            .uploadImageSync(
                "dmpub",
                paths,
                null,
                "report/img",
                true
            ) {
                // This callback only logs; success is judged only by the returned data.
                log("RedPackFeedbackPageModel::submit failed: cancelled")
            }?.data?.map { it.url }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
