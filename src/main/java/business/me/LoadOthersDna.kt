/*
 * Loads a user's profile impressions and fills the caller's click states and up to three tag slots
 * from pre-checked ids. It then sets the editable and shared flags from whether the page is the
 * user's own and whether the target was already voted on. If every checked id got a slot on
 * someone else's page and no vote exists yet, it submits one. All state is caller-owned and
 * changed in place, so clickStates should start empty and clickedItems should start as null slots.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.me.model.ProfileModel
import business.model.api.UserApi
import business.model.bean.Dna
import kotlinx.coroutines.CoroutineScope
import platform.util.log

suspend fun loadOthersDna(
    accountId: String,
    checkedIds: List<String>,
    profile: MutableState<ProfileModel>,
    clickStates: SnapshotStateList<Int>,
    clickedItems: MutableList<Dna?>,
    checkedCount: MutableState<Int>,
    editable: MutableState<Boolean>,
    isShared: MutableState<Boolean>,
    scope: CoroutineScope
) {
    // 判断是否为自己主页
    val isSelf = (AccountManager.accountId == accountId)
    // 1. 拉取画像详情（包括 impressions）
    val response = UserApi.getProfile(
        accountId,
        arrayListOf<String>("impression_map")
    )
    // A null response keeps the existing profile.value, which the rest of the function then reads.
    response?.data?.let {
        profile.value = it
    }

    // 2. 标签点击状态初始化
    for (i in 0 until (profile.value.impressions?.size ?: 0)) {
        // clickStates[i] holds the slot used by impression i, with -1 meaning none; because values
        // are appended, the indices only line up if the list started empty.
        clickStates.add(-1)
    }

    // 3. 将已选标签填入空槽位
    val fixedTags = profile.value.impressions ?: arrayListOf()
    // Example: checkedIds [a, b], impressions [x, a, b], slots [null, null, null] give clickStates
    // [-1, 0, 1], slots [a, b, null] and a count of 2.
    for (id in checkedIds) {
        // 查找当前id在fixedTags中的索引
        val fixedIndex = fixedTags.indexOfFirst { it.id == id }
        val tag = fixedTags.getOrNull(fixedIndex)
        // Ids not among the impressions give index -1 and are skipped; once the count reaches 3,
        // later ids are skipped, counting any value it had on entry.
        if (fixedIndex in fixedTags.indices && tag != null && checkedCount.value < 3) {
            // 找到第一个空位
            val emptyIndex = clickedItems.indexOfFirst { it == null }
            // With no null slot left, the tag is not placed.
            if (emptyIndex in clickedItems.indices) {
                // 更新点击状态
                clickStates[fixedIndex] = emptyIndex
                // 更新点击项目
                clickedItems[emptyIndex] = tag
                // 更新计数器
                checkedCount.value += 1
                checkedCount.value.coerceAtMost(clickedItems.size)
            }
        }
    }

    //4.查询状态
    val allTagsSelected = checkedIds.isNotEmpty() && (checkedCount.value == checkedIds.size)
    if (!allTagsSelected) {
        log("DnaPage", "isSelf = $isSelf, editable = ${editable.value}, isShared = ${isShared.value}")
        // On the user's own page with an incomplete selection, the page becomes read-only and no
        // vote lookup is made.
        if (isSelf) {
            // 自己主页，不可编辑
            editable.value = false
            return
        }
        // 他人主页，查询是否已评价
        val isVotedResponse = UserApi.isDnaVoted(accountId)
        // A missing response or field counts as not voted.
        val isVoted = isVotedResponse?.data?.isVoted ?: false
        if (isVoted) {
            editable.value = false
            isShared.value = true
        } else {
            editable.value = true
            isShared.value = false
        }
    } else {
        //自己主页，不更新状态
        if (isSelf) {
            // On the user's own page, the flags stay as they are.
            return
        }
        // 所有已选标签都已填入，他人主页用户进入，提交评论
        // 是否已经评价过
        val isVotedResponse = UserApi.isDnaVoted(accountId)
        val isVoted = isVotedResponse?.data?.isVoted ?: false
        if (isVoted) {
            editable.value = false
            isShared.value = true
        } else {
            // Not voted yet, but every checked tag is placed, so the filled slots are submitted.
            voteImpression(scope, clickStates, accountId, clickedItems, editable)
        }
    }
}
