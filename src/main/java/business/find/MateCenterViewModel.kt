/*
 * Keeps the mate center's Compose state. loadMates pages through getMateList with a private token,
 * and after each load mates is non-empty because a blank MateBean flagged by noMate fills an empty
 * list. selectedMateIndex points into mates and drives getCurrentMate, the permission switches and
 * the chat red dot. The selection and the switches also exist as MutableState objects, so
 * launchMateLoad, started by onLaunch, writes the same state the page reads.
 */
package business.find

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.find.bean.MateBean
import business.find.bean.MatePermission
import business.find.bean.MateTask
import business.model.api.getMateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.jsonToStringList
import platform.util.readString

/**
 * 我的搭子页面的状态：搭子列表、当前选中的搭子、其任务与权限开关，以及聊天入口的红点
 */
class MateCenterViewModel : ViewModel() {

    /** 搭子列表；没有搭子时放一个空的 MateBean 占位，并置 noMate */
    val mates = mutableStateListOf<MateBean>()

    /** TA 的任务（发给搭子的任务）与我的任务 */
    val tasks = mutableStateListOf<MateTask>()
    val myTasks = mutableStateListOf<MateTask>()

    /** 已提醒过的任务 id */
    val urgedTaskIds = mutableStateListOf<String>()

    /** 有新消息红点的搭子 id */
    val msgRedDotIds = mutableStateListOf<String>()

    /** 当前选中搭子的聊天入口是否有红点 */
    var msgRedDot by mutableStateOf(false)

    /** 选中的搭子与其三项权限：[launchMateLoad] 写的是这几个 state */
    val selectedMateIndexState = mutableStateOf(0)
    var selectedMateIndex by selectedMateIndexState
    var selectedTaskTabIndex by mutableStateOf(0)
    var noMate by mutableStateOf(false)
    var isInitData = false

    val screenPermissionState = mutableStateOf(false)
    val appPermissionState = mutableStateOf(false)
    val lockPermissionState = mutableStateOf(false)
    var screenPermissionGranted by screenPermissionState
    var appPermissionGranted by appPermissionState
    var lockPermissionGranted by lockPermissionState

    /** 任务页：0 TA 的任务，1 我的任务 */
    val pagerState = PagerState(currentPage = 0) { 2 }

    private var pageToken = ""

    /**
     * 加载下一页搭子；空 token 为第一页，此时替换列表
     *
     * @return 是否还有更多
     */
    suspend fun loadMates(keyword: String): Boolean {
        // A null response or null data returns false and leaves the list and the token as they
        // were.
        val response = getMateList(pageToken, 10)?.data ?: return false
        // Account and usage data are matched by partner_account_id; a missing key leaves them
        // null.
        response.items?.forEach { bean ->
            bean.partnerAccount = response.accountMap?.get(bean.partner_account_id)
            bean.usageData = response.partner_monitor_map?.get(bean.partner_account_id)
        }
        // The keyword filters only this page; with a non-empty keyword, a mate without an account
        // name is dropped.
        val items = response.items.orEmpty().filter {
            keyword.isEmpty() || it.partnerAccount?.name.orEmpty().contains(keyword)
        }
        withContext(Dispatchers.Main) {
            // pageToken still holds this request's token here; clearing on noMate also drops the
            // placeholder before real items go in.
            if (pageToken.isEmpty() || noMate) {
                mates.clear()
            }
            pageToken = response.next_page_token.orEmpty()
            mates.addAll(items)
            // Example: a first page with no items leaves mates as one blank MateBean and noMate
            // true.
            if (mates.isEmpty()) {
                // 没有数据，创建一个empty
                mates.add(MateBean())
                noMate = true
            } else {
                noMate = false
            }
        }
        // page_more comes from the server, so it can be true even when the keyword filtered out
        // the whole page.
        return response.page_more
    }

    fun getCurrentMate(): MateBean? = mates.getOrNull(selectedMateIndex)

    fun checkHasMate(): Boolean = !noMate && mates.isNotEmpty()

    /**
     * 权限页返回后，写回该搭子的权限，选中的正是它时同步开关
     */
    fun updatePermissionsFromResult(
        partnerId: String,
        screenPermission: Boolean,
        appPermission: Boolean,
        lockPermission: Boolean
    ) {
        val index = mates.indexOfFirst { it.partner_account_id == partnerId }
        if (index < 0) return
        val permission = mates[index].permissions ?: MatePermission()
        permission.is_open_screen_time_notify = screenPermission
        permission.is_open_app_time_notify = appPermission
        permission.is_open_unlock_count_notify = lockPermission
        mates[index].permissions = permission
        // The switches follow only the selected mate, so another mate's result never shows on
        // them.
        if (index == selectedMateIndex) {
            screenPermissionGranted = screenPermission
            appPermissionGranted = appPermission
            lockPermissionGranted = lockPermission
        }
    }

    /**
     * 解除搭子后移出列表，选中项退回有效范围
     */
    fun removeMate(partnerId: String) {
        val index = mates.indexOfFirst { it.partner_account_id == partnerId }
        if (index < 0) return
        mates.removeAt(index)
        // The placeholder keeps index 0 valid; with three mates and index 2, removing one clamps
        // the index to 1.
        if (mates.isEmpty()) {
            mates.add(MateBean())
            noMate = true
        }
        if (selectedMateIndex >= mates.size) {
            selectedMateIndex = mates.size - 1
        }
    }

    fun addMsgRedDot(id: String) {
        // Duplicate ids are kept once, and the flag is raised only when the id is the current
        // mate's.
        if (id !in msgRedDotIds) msgRedDotIds.add(id)
        if (id == getCurrentMate()?.id) msgRedDot = true
    }

    /**
     * 切换搭子时检查其聊天入口红点：本页加过的，或好友通知记下的申请者
     */
    fun checkMsgRedDot(id: String) {
        val mate = mates.firstOrNull { it.id == id }
        val recorded = readString("KV_MAT_CHAT_ITEM_RED_DOT").orEmpty().jsonToStringList().orEmpty()
        // With no stored list under the key, only ids added by addMsgRedDot count; an unknown id
        // is checked against that set alone.
        msgRedDot = id in msgRedDotIds || (mate != null && mate.partner_account_id in recorded)
    }

    fun setUrgeAll(taskId: String) {
        if (taskId !in urgedTaskIds) urgedTaskIds.add(taskId)
    }

    /**
     * 回到页面时重新拉取当前搭子的任务与权限，并检查其红点（同选中搭子时的 [launchMateLoad]）
     */
    fun onLaunch() {
        // Cancelled when the model is cleared; the state objects, not their values, are passed so
        // writes reach the page.
        viewModelScope.launch {
            launchMateLoad(this@MateCenterViewModel, selectedMateIndexState, screenPermissionState, lockPermissionState, appPermissionState)
        }
    }
}
