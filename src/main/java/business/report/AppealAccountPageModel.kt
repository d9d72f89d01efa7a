/*
 * Keeps the state of an account-appeal form in Compose state, checks the phone, option and text
 * before submitting, and sends the appeal. Pictures are uploaded first on the IO dispatcher. Their
 * returned URLs go into the CommunityApi call, and the flags and toasts are then set back on Main.
 * isRequesting blocks a second submit while one is running. isLoading and isRequesting are both
 * reset on each exit path shown here.
 */
package business.report

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_appeal_reason_hint
import and.composeapp.generated.resources.report_appeal_submit_disabled_phone
import and.composeapp.generated.resources.report_appeal_submit_failure
import and.composeapp.generated.resources.report_appeal_submit_success
import and.composeapp.generated.resources.report_appeal_type_hint
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.CommunityApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.getErrorMessage
import library.thirdparty.uploader.WelbelioUploader
import platform.util.log
import platform.util.toast

class AppealAccountPageModel : ViewModel() {
    companion object {
        /** 投诉内容字数限制 */
        const val MAX_INPUT_TEXT_SIZE = 300
        /** 图片上传数个数限制 */
        const val MAX_PICTURES_SIZE = 9
    }

    /** 是否显示加载状态 */

    var isLoading by mutableStateOf(false)
    /**
     * A plain list, not Compose state, so changing it alone does not cause recomposition;
     * realPicsSize is the observable count.
     */
    var realPictures = mutableListOf<String>()
    var realPicsSize by mutableStateOf(0)
    /**
     * Starts as the hint resource; the checks below treat "still equal to the hint" as no choice
     * made, alongside index -1.
     */
    var selectedOption by mutableStateOf(Res.string.report_appeal_type_hint)
    var selectedOptionIndex by mutableStateOf<Int>(-1)
    var hasCheckedIn by mutableStateOf(false)
    var keyboardShowOut by mutableStateOf(false)
    var inputText by mutableStateOf("")
    var phoneNumber by mutableStateOf("")
    /**
     * Set synchronously in submitAppeal before the coroutine starts, so a quick second tap returns
     * at once.
     */
    var isRequesting by mutableStateOf(false) //请求锁

    fun isPhoneNumberValid(): Boolean {
        // There is no trimming, so a 10-digit value, a leading "+" or surrounding spaces all fail.
        val regex = Regex("^\\d{11}$") // 校验是否11位数字
        return regex.matches(phoneNumber)
    }

    /**
     * Written to hasCheckedIn inside a Main coroutine, so the flag may update after this call
     * returns rather than during it.
     */
    fun validButtonEnable() {
        viewModelScope.launch(Dispatchers.Main) {
            hasCheckedIn = isPhoneNumberValid() &&
                selectedOptionIndex >= 0 && selectedOption != Res.string.report_appeal_type_hint && inputText.length > 0
        }
    }

    /**
     * Only the first failing check is toasted, in the order phone, option, text; nothing is shown
     * when hasCheckedIn is already true.
     */
    fun toastSubmitDisabled() {
        if (hasCheckedIn) {
            return
        }
        if (!isPhoneNumberValid()) {
            toast(Res.string.report_appeal_submit_disabled_phone)
            return
        }
        if (selectedOptionIndex < 0 || selectedOption == Res.string.report_appeal_type_hint) {
            toast(Res.string.report_appeal_type_hint)
            return
        }
        if (inputText.length == 0) {
            toast(Res.string.report_appeal_reason_hint)
            return
        }
    }

    fun submitAppeal(onSuccess: () -> Unit) {
        if (isRequesting) return
        isRequesting = true
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            val imgUrls = ArrayList<String>()
            var callFinish: String? = null
            // With no pictures, imgUrls stays empty and the appeal is sent without images.
            if (realPictures.isNotEmpty()) {//用户图片上传
                try {
                    WelbelioUploader.uploadImageSync(
                        "dmpub",
                        realPictures,
                        null,
                        "report/img",
                        true
                    ) { _ ->
                        log(
                            "AppealAccountPage::submitAppeal realPictures upload failed: " +
                                "cancelled"
                        )
                    }.also { result ->
                        result?.takeIf { it.code == 0 && it.data != null }?.data?.takeIf {
                            // The upload counts as successful only when code is 0 and data is
                            // non-empty; a null result or anything else takes the run branch.
                            it.isNotEmpty()
                        }?.let { presidents ->
                            imgUrls.clear()
                            // Earlier entries are cleared, then each returned url is appended in
                            // the order it was received.
                            presidents.forEach { imgUrls += it.url }
                        } ?: run {
                            withContext(Dispatchers.Main) {
                                toast(Res.string.report_appeal_submit_failure)
                                isLoading = false
                                isRequesting = false
                            }
                            // Leaves the coroutine after the failure toast and the flag reset, so
                            // the API is never called when the upload fails.
                            return@launch
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        toast(Res.string.report_appeal_submit_failure)
                        isLoading = false
                        isRequesting = false
                    }
                    return@launch
                }
            }
            try {
                // Option index 0 sends 6, and any other index sends 3.
                CommunityApi.appealAccount(
                    phoneNumber,
                    imgUrls,
                    if (selectedOptionIndex == 0) 6 else 3,
                    inputText,
                    false
                )
            } catch (e: CancellationException) {
                // On cancellation the flags are reset and the exception is rethrown, so the
                // coroutine still ends as cancelled.
                withContext(Dispatchers.Main) {
                    isLoading = false
                    isRequesting = false
                }
                throw e
            } catch (e: Exception) {
                callFinish = e.getErrorMessage()
            }
            withContext(Dispatchers.Main) {
                // A null callFinish means no exception was caught; an empty message falls back to
                // the generic failure text.
                if (callFinish == null) {
                    toast(Res.string.report_appeal_submit_success)
                    onSuccess.invoke()
                } else if (callFinish.isNotEmpty()) {
                    toast(callFinish)
                } else {
                    toast(Res.string.report_appeal_submit_failure)
                }
                // Reset after the toast and after onSuccess, so the form stays locked until both
                // have run.
                isLoading = false
                isRequesting = false
            }
        }
    }
}
