/*
 * Holds the state of a ban form and sends the ban request. Compose state fields track the chosen
 * reason and duration, validNetStep recomputes whether the next step is allowed, and banAccount
 * picks an API call by mBanType, runs it on the IO dispatcher, then returns the result on the main
 * thread. mTargetAccountId and mBanType should be set before banAccount is called.
 */
package business.report

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_ban_duration_one_day
import and.composeapp.generated.resources.report_ban_duration_one_hour
import and.composeapp.generated.resources.report_ban_duration_one_month
import and.composeapp.generated.resources.report_ban_duration_one_week
import and.composeapp.generated.resources.report_ban_duration_three_day
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import platform.util.log

class BanAccountViewModel : ViewModel(){

    companion object {
        const val MAX_NUM: Int = 120
        // Ban duration in milliseconds for the selected duration option
        fun getDuration(checkedDurationIndex: Int): Long{
            // Indexes 0 to 4 follow the order of banTimes, for example 2 gives 3 × 86,400,000 =
            // 259,200,000. Any other index, including the unselected -1, gives 0.
            return when (checkedDurationIndex) {
                0 -> 3600000L
                1 -> 86400000L
                2 -> 259200000L
                3 -> 604800000L
                4 -> 2592000000L
                else -> 0L
            }
        }
    }
    /**
     * 0 calls banByAdmin, 1 calls banCustomNickname, and any other value makes no call and yields
     * false.
     */
    var mBanType = 0

    var mTargetAccountId: String = ""
    var mTargetName: String = ""

    /**
     * -1 means no reason is chosen. The last index of the menu list selects the free-text
     * otherReason.
     */
    var checkedIndex by mutableStateOf(-1)
    var checkedDurationIndex by mutableStateOf(-1)
    var checkedReason by mutableStateOf<StringResource?>(null)
    var checkedDuration by mutableStateOf("")
    var otherReason by mutableStateOf("")
    var nextStepEnable by mutableStateOf(false)
    var isReqesting by  mutableStateOf(false)
    var keyboardShowout by mutableStateOf(false)

    var banTimes:ArrayList<StringResource> = arrayListOf(Res.string.report_ban_duration_one_hour, Res.string.report_ban_duration_one_day, Res.string.report_ban_duration_three_day, Res.string.report_ban_duration_one_week, Res.string.report_ban_duration_one_month)

    /**
     * The last menu entry returns the typed text. Otherwise it resolves the chosen resource, or
     * gives null if none is chosen.
     */
    suspend fun getReason(menus: List<StringResource>): String? = if (checkedIndex == menus.size - 1) otherReason else checkedReason?.let { getString(it) }

    fun validNetStep(menus: List<StringResource>){
        // With 5 menus, checkedIndex 4 and otherReason "abc", the text is shorter than 4
        // characters, so this is false even when a duration is set.
        nextStepEnable = ((checkedReason != null && checkedIndex != menus.size - 1) || (checkedIndex == menus.size - 1 && otherReason.length >= 4)) && (checkedDuration.isNotEmpty())
        log(
            tag = "BanAccountPage",
            message = "checkedDuration = $checkedDuration, checkedReason=$checkedReason, checkedIndex =$checkedIndex, checkedDurationIndex = $checkedDurationIndex, nextStepEnable = $nextStepEnable"
        )
    }

    fun banAccount(menus: List<StringResource>, onSuccess: (Boolean) -> Unit) {
        // Ignores taps while a request is in flight, so only one ban is sent at a time.
        if (isReqesting){
            return
        }
        isReqesting = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = when(mBanType) {
                0 -> CommunityApi.banByAdmin(mTargetAccountId, getDuration(checkedDurationIndex), getReason(menus))
                1 -> CommunityApi.banCustomNickname(mTargetAccountId, getDuration(checkedDurationIndex), getReason(menus))
                else -> false
            }
            // Runs the callback and clears the busy flag on the main thread, where Compose state
            // is observed.
            withContext(Dispatchers.Main) {
                onSuccess.invoke(result)
                isReqesting = false
            }
        }
    }



}
