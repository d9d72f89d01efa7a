/*
 * Holds the family avatar picker's state in Compose-observable fields and keeps it in step with
 * FamilyApi. refresh loads the current avatar and the passed-avatar history off the main thread,
 * then publishes both on Main. submitAvatar rejects empty or unchanged URLs locally, sends the
 * update, and on success calls refresh so the current avatar matches the server.
 */
package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.toast

/**
 * 家族头像 picker VM。
 *
 * 当前头像 + 历史通过的头像组成候选池；换头像直接提交到服务端。
 */
class FamilyAvatarPageModel(val familyId: String) : ViewModel() {
    /** 家族当前头像 URL；空串表示没设过或未取到 */
    var currentAvatarUrl by mutableStateOf("")

    /**
     * 历史通过的头像。
     * 用 neverEqualPolicy —— 即使新列表与旧列表相等，UI 也会强制重组刷一遍。
     */
    var historyAvatars by mutableStateOf<List<String>>(emptyList(), neverEqualPolicy())

    /** 拉详情期间显示占位 */
    var loading by mutableStateOf(true)

    /** 提交中（禁用按钮防连点） */
    var submitting by mutableStateOf(false)

    /**
     * Loading starts at construction, and loading is already true, so placeholders show until it
     * finishes.
     */
    init { refresh() }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading = true }
            val d = FamilyApi.getDetail(familyId)
            // A null detail or avatar gives an empty current URL.
            val cur = d?.family?.avatarUrl.orEmpty()
            val history = FamilyApi.getPassedAvatars(familyId)
            // Both fields are written in one Main block, so the UI never sees one updated without
            // the other.
            withContext(Dispatchers.Main) {
                currentAvatarUrl = cur
                historyAvatars = history
                loading = false
            }
        }
    }

    /** 点候选项提交换头像；如果点的是当前已用的，提示并跳过 */
    fun submitAvatar(avatarUrl: String, onDone: (success: Boolean) -> Unit = {}) {
        if (avatarUrl.isEmpty()) { onDone(false); return }
        // Picking the avatar already in use skips the server call and reports false.
        if (avatarUrl == currentAvatarUrl) {
            toast("已是当前头像")
            onDone(false)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { submitting = true }
            val ok = FamilyApi.updateBasic(familyId = familyId, avatarUrl = avatarUrl)
            withContext(Dispatchers.Main) {
                submitting = false
                if (ok) {
                    toast("已提交")
                    refresh()
                }
                // onDone always receives the server result, whether or not the update succeeded.
                onDone(ok)
            }
        }
    }
}
