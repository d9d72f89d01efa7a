/*
 * Holds a tag picker's Compose-observable state: it loads tag groups on creation, toggles tags up
 * to a level-based limit, and on confirm either returns the list at once or saves it first.
 * Network calls run on IO, and every state write switches back to Main.
 */
package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.popWithResult
import platform.util.toast

class FamilyTagsPageModel(
    initialSelected: List<String>,
    /** 编辑已有家族的标签；空表示新建（只回传） */
    val familyId: String,
    familyLevel: Int,
) : ViewModel() {

    val tagLimit: Int = FamilyLevelLimits.tagLimit(familyLevel)

    var groups by mutableStateOf<List<FamilyTagGroup>>(emptyList())

    /**
     * take runs before the set collapses duplicates, so with a limit of 2, ["a","a","b"] becomes
     * {"a"}.
     */
    var selected by mutableStateOf<Set<String>>(initialSelected.take(tagLimit).toSet())

    var loading by mutableStateOf(true)

    var submitting by mutableStateOf(false)

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading = true }
            val list = FamilyApi.listTagGroups()
            withContext(Dispatchers.Main) {
                groups = list
                loading = false
            }
        }
    }

    /**
     * 切换标签选中状态。
     * 取消选中：无条件移除。
     * 选中：达到等级上限时弹 Toast，不加入。
     */
    fun toggle(tagName: String, maxToast: String) {
        if (tagName in selected) {
            selected = selected - tagName
            return
        }
        // Only additions are checked, so the set never grows past tagLimit.
        if (selected.size >= tagLimit) {
            toast(maxToast)
            return
        }
        selected = selected + tagName
    }

    /**
     * 确认：编辑模式调接口保存；新建模式只回传并返回上页。
     * [onDone] 接收结果；编辑模式下在主线程回调。
     */
    fun confirm(onDone: (Boolean) -> Unit) {
        val list = selected.toList()
        val fid = familyId
        if (fid.isEmpty()) {
            popWithResult("familyTagsPage", FamilyTagsSelectResult(list))
            onDone(true)
            return
        }
        // Blocks a second save while one is in flight.
        if (submitting) return
        submitting = true
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.updateTags(fid, list)
            withContext(Dispatchers.Main) {
                submitting = false
                if (ok) {
                    toast("已更新")
                    popWithResult("familyTagsPage", FamilyTagsSelectResult(list))
                }
                // Runs on failure too; the page stays and submitting is already cleared, so the
                // user can retry.
                onDone(ok)
            }
        }
    }
}
