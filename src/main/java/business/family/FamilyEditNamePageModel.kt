/*
 * Holds a family's avatar and editable name as Compose state, loading them from FamilyApi when
 * created and sending the edited name back on submit. Network calls run on Dispatchers.IO, and
 * every state change happens on Main.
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
import platform.util.toast

class FamilyEditNamePageModel(val familyId: String) : ViewModel() {
    var avatarUrl by mutableStateOf("")
    var name by mutableStateOf("")
    var loading by mutableStateOf(true)
    var submitting by mutableStateOf(false)

    init { refresh() }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // loading starts as true; setting it again makes a later refresh show the spinner too.
            withContext(Dispatchers.Main) { loading = true }
            val detail = FamilyApi.getDetail(familyId)?.family
            withContext(Dispatchers.Main) {
                avatarUrl = detail?.avatarUrl ?: ""
                // If the detail or its family is null, both fields become empty and a failure
                // toast is shown.
                name = detail?.name ?: ""
                loading = false
                if (detail == null) toast("家族信息加载失败")
            }
        }
    }

    fun submit(onDone: (Boolean) -> Unit) {
        val v = name.trim()
        // The check uses the trimmed name, so " ab " becomes "ab" (length 2) and passes. A failing
        // name calls onDone(false) before the submitting check.
        if (v.length !in 2..12) { toast("家族名称需为2-12个字"); onDone(false); return }
        if (submitting) return
        // Setting submitting here, before the coroutine starts, makes a second tap return at the
        // check above.
        submitting = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { submitting = true }
            val ok = FamilyApi.updateBasic(familyId, v)
            withContext(Dispatchers.Main) {
                submitting = false
                if (ok) toast("已提交")
                // onDone runs on Main after submitting is cleared; a false result shows no toast
                // here.
                onDone(ok)
            }
        }
    }
}
