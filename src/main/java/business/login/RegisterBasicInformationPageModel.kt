/*
 * Holds the state of a multi-page registration form and submits it as a new account. The UI fills
 * basicInformation, then awaits request(). On IO that call registers the user and, if any tags
 * were picked, uploads them. On success it sends analytics events and, on the main dispatcher,
 * copies the form into the local account. Any failure shows a toast and yields false.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_regist_fail
import and.composeapp.generated.resources.login_regist_fail_err
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.account.model.singleton.AccountManager
import business.common.AuthDataTrack
import business.login.model.BasicInformation
import business.me.approvedCustomTags
import business.me.model.UpdatePictureModel
import business.model.api.UserApi
import business.model.bean.Tag
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orZero
import platform.device
import platform.platform
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.onEvent
import platform.util.thinkingFinishRegister
import platform.util.thinkingTrackDataParam
import platform.util.timeInfo
import platform.util.toast

internal class RegisterBasicInformationPageModel : ViewModel() {
    /**
     * Backed by Compose state, so composables that read these fields recompose when they are
     * reassigned.
     */
    var basicInformation by mutableStateOf(BasicInformation())
    var currentPageNumber by mutableStateOf(1)
    var currentGender by mutableStateOf(1)
    
    /**
     * Taken when the page model is created, so the reported duration runs from then until a
     * successful registration.
     */
    val registerStartTimeMs: Long = currentTimeMillis()

    /**
     * Returns true only when the server answers code 0 and every later step completes; a non-zero
     * code or any thrown exception shows a toast and returns false.
     */
    suspend fun request(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val phone = AccountManager.master.phone
                val phoneAreaCode = AccountManager.master.phoneAreaCode
                val name = basicInformation.name
                val gender = basicInformation.gender
                val birthday = getBirthdayTimeMillis(
                    basicInformation.birthYear, basicInformation.birthMonth, basicInformation.birthDay
                )
                val province = basicInformation.province
                val city = basicInformation.city
                val district = basicInformation.district
                val avatar = basicInformation.avatar
                val anonymousAvatar = basicInformation.anonymousAvatar
                val avatarId = basicInformation.avatarId
                // The list argument is always empty here; tags are sent afterwards through
                // updateTags, and only after registration succeeds.
                val registerResult = UserApi.register(
                    phone,
                    phoneAreaCode,
                    name,
                    gender,
                    birthday,
                    province,
                    city,
                    district,
                    emptyList(),
                    avatar,
                    anonymousAvatar,
                    avatarId
                )
                return@withContext if (registerResult.code == 0) {
                    // Skipped when the user picked no tags at all, so no tag request is made.
                    if (basicInformation.tagIds.isNotEmpty() || basicInformation.customTags.isNotEmpty()) {
                        val tagList = basicInformation.tagIds
                            .map { tagId -> Tag().apply { id = tagId } }
                        val updateTagsResult = UserApi.updateTags(
                            tagList,
                            basicInformation.customTags
                        )
                        // Keeps the result of approvedCustomTags given the server's pending list,
                        // so the tag count and later steps work from that filtered list.
                        basicInformation.customTags = approvedCustomTags(
                            basicInformation.customTags,
                            updateTagsResult.pendingCustomTags
                        ).toMutableList()
                    }
                    onEvent("register_success", "新注册账号", baseEventParams {
                        put("upload_cover", basicInformation.avatar.isNotEmpty().toString())
                        put("device_model", platform.model)
                    })
                    val registerResponse = registerResult.data
                    val nowTimeInfo = timeInfo()
                    // A response gender of 1 maps to the male label; any other value, or a missing
                    // response, maps to the female label. Age is the absolute difference of
                    // calendar years, with a missing birthday treated as zero.
                    thinkingFinishRegister(mapOf(
                        "device_id" to device.deviceId,
                        "app_ver" to platform.versionName,
                        "gender" to if (registerResponse?.gender == 1) "男" else "女",
                        "age" to abs(nowTimeInfo.year - timeInfo(registerResponse?.birthday.orZero()).year),
                        "phone_number" to AccountManager.master.phone
                    ))
                    // Counts the custom tags after the filtering above, not as the user entered
                    // them.
                    val tagCount = basicInformation.tagIds.size + basicInformation.customTags.size
                    // Whole seconds, rounded down; a start 95,400 ms ago gives 95. The floor of
                    // zero stops a negative value if the clock moves backwards.
                    val registerDurationSec = ((currentTimeMillis() - registerStartTimeMs) / 1000L)
                        .toInt()
                        .coerceAtLeast(0)
                    AuthDataTrack.trackRegisterSuccess(tagCount, registerDurationSec)
                    thinkingTrackDataParam("register", null)
                    // Reads the account's gender and age before updateAccount below runs, so these
                    // are the values held before this registration's data is copied in.
                    thinkingTrackDataParam("register_set_personaldata", mapOf(
                        "gender" to AccountManager.account.gender,
                        "age" to AccountManager.account.age,
                    ))
                    // Only the account update runs on the main dispatcher; the block then resumes
                    // on IO and returns true.
                    withContext(Dispatchers.Main) {
                        AccountManager.updateAccount {
                            this.name = basicInformation.name
                            this.gender = basicInformation.gender
                            this.birthday = getBirthdayTimeMillis(
                                basicInformation.birthYear,
                                basicInformation.birthMonth,
                                basicInformation.birthDay
                            )
                            location = mutableListOf<String>().apply {
                                add(basicInformation.province)
                                // A city that is not a number parses to 0 and takes the else
                                // branch. A city of "93" gives a location of province, "90", "3",
                                // and the district is dropped.
                                val city = basicInformation.city.toIntOrNull() ?: 0
                                // City codes from 90 up are stored as "90" followed by the offset
                                if (city > 89) {
                                    add("90")
                                    add((city - 90).toString())
                                } else {
                                    add(basicInformation.city)
                                    add(basicInformation.district)
                                }
                            }
                            // Replaces the picture list with a single entry for the avatar URL,
                            // even when that URL is empty.
                            pictureUrls = listOf(UpdatePictureModel().apply {
                                url = basicInformation.avatar
                            })
                            tagIds = basicInformation.tagIds
                            // The update time is stamped only when tags were actually chosen,
                            // matching the condition that sent them to the server.
                            if (basicInformation.tagIds.isNotEmpty() || basicInformation.customTags.isNotEmpty()) {
                                tagIdsUpdatedAt = currentTimeMillis()
                            }
                        }
                    }
                    true
                } else {
                    toast(Res.string.login_regist_fail_err, registerResult.code.toString())
                    false
                }
            } catch (e: Exception) {
                toast(e, Res.string.login_regist_fail)
                false
            }
        }
    }
}
