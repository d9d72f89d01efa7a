/*
 * Backs the account-deletion screen for either the master account (null or empty accountId) or a
 * linked sub-account. On creation it loads friend avatars from the local friendship store and a
 * feed count from the server, and publishes both as Compose state on the main thread.
 * sendVerifyCode asks for an SMS code for the master phone; when the server answers with error
 * 20010 it shows a captcha and retries with the captcha ticket. performDelete sends the entered
 * code to the master or sub-account cancel request and runs the callback only when that succeeds.
 */
package business.account

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_del_account_valid_code_not_null
import and.composeapp.generated.resources.home_del_account_valid_success

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.getInt
import library.extension.mutableStateListOf
import library.extension.replaceAll
import library.extension.requestAsJsonObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ResultException

import platform.util.toast
import platform.verifyWithCaptcha

class DeleteAccountPageModel(val accountId: String?) : ViewModel() {

    /**
     * 是否删除主账号，true:删除主账号，false:删除关联的副账号
     */
    val deleteMasterAccount = accountId.isNullOrEmpty()

    var state by mutableStateOf(0)

    var friendAvatars = mutableStateListOf<String>()
    /**
     * -1 means the count has not arrived; it stays -1 when the request fails or returns no data.
     */
    var feedCount by mutableStateOf(-1)

    val coolDownTime = 60
    var timeLeft by mutableStateOf(coolDownTime)

    /**
     * Phone and area code always come from the master account, even when a sub-account is being
     * deleted.
     */
    val phone = AccountManager.master.phone
    val phoneAreaCode = AccountManager.master.phoneAreaCode
    /**
     * Masked once at construction, e.g. "13812345678" becomes "138****5678".
     */
    val phoneEncrypted = replacePhoneNumberMiddle(phone)

    //1:发送验证码 等待手机短信 2:等待输入验证码
    var verifyCodeState by mutableStateOf(1)
    var verifyCode by mutableStateOf("")

    init {
        // Loads the friends of whichever account is being deleted and drops null avatars; the list
        // is replaced on Main because it is Compose state.
        WelbelioClient.work {
            val allBySelfId =
                if (deleteMasterAccount)
                    config.friendshipDB.getAllBySelfId(AccountManager.accountId) ?: emptyList()
                else
                    config.friendshipDB.getAllBySelfId(accountId ?: "") ?: emptyList()
            withContext(Dispatchers.Main) {
                friendAvatars.replaceAll(allBySelfId.mapNotNull { it.friend.avatar })
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // The master request takes no query, while the sub-account preview passes member_id.
            val result = (if (deleteMasterAccount) {
                BaseAPI
                    .path("v1/account/cancel/counts")
            } else {
                BaseAPI
                    .path("v1/member/preview_cancel")
                    .addQuery("member_id", accountId)
            }).requestAsJsonObjectResultSafe()
            result?.data?.let {
                withContext(Dispatchers.Main) {
                    feedCount = it.getInt("feed_count")
                }
            }
        }
    }

    /**
     * Keeps characters 0-2 and everything from index 7 on, putting four stars over indices 3-6;
     * input shorter than seven characters returns an empty string so substring(7) cannot throw.
     */
    private fun replacePhoneNumberMiddle(phoneNumber: String): String {
        if (phoneNumber.length < 7) {
            return ""
        }

        val prefix = phoneNumber.substring(0, 3)
        val suffix = phoneNumber.substring(7)
        return "$prefix****$suffix"
    }

    fun sendVerifyCode(validData: String? = null) {
        // The countdown starts only when a captcha ticket is passed, that is, on the retry after a
        // successful captcha, not on a plain first call.
        if (validData != null) {
            verifyCodeState = 2

            viewModelScope.launch {
                while (timeLeft > 0) {
                    delay(1000)
                    timeLeft -= 1
                }
                // Once the counter reaches zero it resets to 60 and state 1 lets the user request
                // a code again.
                timeLeft = coolDownTime
                verifyCodeState = 1
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                UserApi.sendVerifyCode(
                    phone,
                    phoneAreaCode,
                    "cancel",
                    validData
                )
                toast(Res.string.home_del_account_valid_success)
            } catch (e: Exception) {
                // Error 20010 shows the captcha on Main, and a successful check calls this method
                // again with its ticket. Other ResultExceptions are shown as a toast, and any
                // other exception shows nothing.
                if (e is ResultException && e.errorCode == 20010) {
                    withContext(Dispatchers.Main) {
                        verifyWithCaptcha(
                            { success, ticket ->
                                if (success) {
                                    sendVerifyCode(validData = ticket)
                                }
                            },
                            {},
                            {})
                    }
                } else if (e is ResultException) {
                    toast(e)
                }
            }
        }

    }

    fun performDelete(callback: () -> Unit) {
        // An empty code stops here, before any request is sent.
        if (verifyCode.isEmpty()) {
            toast(Res.string.home_del_account_valid_code_not_null)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = if (!deleteMasterAccount) {
                BaseAPI
                    .path("v1/member/cancel")
                    .addBody("phone", phone)
                    .addBody("phone_area_code", phoneAreaCode)
                    .addBody("phone_code", verifyCode)
                    .addBody("member_id", accountId)
                    .requestAsSuccessResultSafe()
            } else {
                UserApi.deleteAccount(
                    phone,
                    phoneAreaCode,
                    verifyCode
                )
            }

            // A failed result does nothing here; the callback runs on Main only after success.
            if (result) {
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }
}
