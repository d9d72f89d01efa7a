/*
 * Holds the state for a page where a visitor views a family and may apply to join it. Each value
 * sits in Compose state behind a plain property, so composables that read it update when it
 * changes. refresh runs from init: on the IO dispatcher it loads the detail and then one page of
 * members, and it writes the results back on Main. applyJoin sends a join request only while
 * joinCta is Apply and no request is already running.
 */
package business.family

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.toast

class FamilyVisitorIntroPageModel(
    val familyId: String
) : ViewModel() {
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new detail equals the
     * old one.
     */
    private val detailState: MutableState<FamilyDetail?> = mutableStateOf(null, neverEqualPolicy())
    var detail: FamilyDetail?
        get() = detailState.value
        set(value) { detailState.value = value }

    private val loadingState = mutableStateOf(true)
    var loading: Boolean
        get() = loadingState.value
        set(value) { loadingState.value = value }

    private val applyingState = mutableStateOf(false)
    var applying: Boolean
        get() = applyingState.value
        set(value) { applyingState.value = value }

    private val myFamilyIdState = mutableStateOf("")
    var myFamilyId: String
        get() = myFamilyIdState.value
        set(value) { myFamilyIdState.value = value }

    private val hasPendingApplyState = mutableStateOf(false)
    var hasPendingApply: Boolean
        get() = hasPendingApplyState.value
        set(value) { hasPendingApplyState.value = value }

    init {
        refresh()
    }

    /**
     * Recomputed on each read, so it follows writes to myFamilyId or hasPendingApply at once.
     */
    val joinCta: FamilyJoinCta
        get() = resolveFamilyJoinCta(
            familyId = familyId,
            myFamilyId = myFamilyId,
            hasPendingApply = hasPendingApply,
        )

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading = true }
            val res = FamilyApi.getDetail(familyId)
            val baseDetail = res?.toFamilyDetail()
            // Members are only fetched once the family detail itself loaded
            val membersPage = if (baseDetail != null) {
                FamilyApi.listMembers(familyId = familyId, pageSize = 20)
            } else {
                null
            }
            // A skipped or failed members fetch gives an empty list rather than null.
            val members = membersPage?.toDetailMembers().orEmpty()
            withContext(Dispatchers.Main) {
                // When the detail fails to load, these fall back to an empty string and false, and
                // detail becomes null.
                myFamilyId = res?.myFamilyId ?: ""
                hasPendingApply = res?.hasPendingApply ?: false
                detail = baseDetail?.copy(members = members)
                loading = false
                if (baseDetail == null) toast("家族信息加载失败")
            }
        }
    }

    fun markApplied() {
        hasPendingApply = true
    }

    fun applyJoin(onDone: (Boolean) -> Unit = {}) {
        // applying is checked and set before the coroutine starts, so a second call while a
        // request is running returns early.
        if (applying || joinCta != FamilyJoinCta.Apply) return
        applying = true
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { applying = true }
            val res = FamilyApi.apply(familyId = familyId)
            // Name and avatar come from detail as it stands when the response arrives; a null
            // detail gives empty strings.
            val familyName = detail?.name.orEmpty()
            val familyAvatarUrl = detail?.avatarUrl.orEmpty()
            withContext(Dispatchers.Main) {
                applying = false
                if (res != null) {
                    handleFamilyJoinResult(
                        result = res,
                        familyName = familyName,
                        avatarUrl = familyAvatarUrl,
                        onApplied = { markApplied() },
                    )
                    // true only means a response came back; a null response reports false.
                    onDone(true)
                } else {
                    onDone(false)
                }
            }
        }
    }
}
