/*
 * Pages family cards through the LazyPolymerModel onRequest hook, keeps the joined family id from
 * each response, and overlays local state on each card's button. effectiveCta reads
 * pendingRevision so Compose recomposes when applyJoin's callback adds to the unobserved
 * localPendingIds set.
 */
package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.LazyPolymerModel
import library.request.ListPage

class FamilySquarePageModel : LazyPolymerModel() {

    /** 已加入家庭 id（来自接口 myFamilyId） */
    var myFamilyId by mutableStateOf("")

    /** 前台本地已申请的 id 集合 */
    private val localPendingIds = mutableSetOf<String>()

    /** localPendingIds 的版本号，每次变更+1，用于驱动 effectiveCta MutableState 失效 */
    var pendingRevision by mutableStateOf(0)
        private set

    override suspend fun onRequest(page: Int, pageToken: String): Any {
        // A null response yields an empty page that reuses the incoming token.
        val resp = FamilyApi.list(pageToken = pageToken)
            ?: return ListPage.create(emptyList<FamilySquareItem>(), pageToken, false)

        // Written on Main because this is Compose state; an empty id keeps the previous value.
        withContext(Dispatchers.Main) {
            if (resp.myFamilyId.isNotEmpty()) myFamilyId = resp.myFamilyId
        }
        return resp.toSquareListPage()
    }

    /** 当前卡片实际显示的按钮样式（叠加前台 myFamilyId / localPendingIds） */
    fun effectiveCta(item: FamilySquareItem): FamilyJoinCta {
        // Without this read, additions to localPendingIds would not trigger recomposition.
        pendingRevision  // touch 使 Compose 观察
        return when {
            // Checked first, so an id both joined and pending shows EnterMine.
            myFamilyId.isNotEmpty() && item.id == myFamilyId -> FamilyJoinCta.EnterMine
            item.id in localPendingIds -> FamilyJoinCta.Applied
            else -> item.joinCta
        }
    }

    /**
     * 申请加入家庭。
     * 结果交由 handleFamilyJoinResult 处理，回调中就地标记为已申请。
     */
    fun applyJoin(familyId: String, familyName: String = "", avatarUrl: String = "") {
        // The request runs on IO; the set and counter change only on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val result = FamilyApi.apply(familyId)
            withContext(Dispatchers.Main) {
                handleFamilyJoinResult(result, familyName, avatarUrl) {
                    localPendingIds.add(familyId)
                    pendingRevision++
                }
            }
        }
    }
}
