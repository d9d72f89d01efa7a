/*
 * Supports a gift-sending bottom dialog by keeping a list of candidate recipients, one selected
 * recipient id held in a MutableState, and a target list of at most one account derived from those
 * two. upsertCandidate merges an account into the candidates by id, can select it, and then calls
 * refreshTargetAccounts to rebuild the target list. GiftCandidateRow draws a loading message, an
 * empty message or the candidates, and marks the account found in the target list. Tapping a
 * circle only writes the selected id, so the target list changes only when refreshTargetAccounts
 * runs again. showMemberSendGiftDialog opens the bottom dialog.
 */
package business.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import platform.widget.HeadNetImage

/** 按 id 插入或替换候选账号，可选地设为当前目标，然后刷新目标列表 */
private fun upsertCandidate(
    candidates: SnapshotStateList<Account>,
    selectedTargetIdState: MutableState<String>,
    targetAccounts: SnapshotStateList<Account>,
    account: Account,
    select: Boolean,
) {
    val id = account.id
    // An account with an empty id is dropped before any change: nothing is inserted, the selection
    // stays as it was, and no refresh runs.
    if (id.isEmpty()) return
    // Matching by id means this path never adds a duplicate. For example, with candidates
    // [A(id=1), B(id=2)], an account with id=2 and a new name replaces index 1 in place instead of
    // becoming a third entry.
    val index = candidates.indexOfFirst { it.id == id }
    if (index >= 0) {
        candidates[index] = account
    } else {
        candidates.add(account)
    }
    // The id is written before the refresh so that the rebuilt target list already uses the new
    // selection.
    if (select) {
        setTargetId(selectedTargetIdState, id)
    }
    // The refresh also runs when select is false, so a newer copy of an account that is already
    // selected replaces the old object in targetAccounts.
    refreshTargetAccounts(targetAccounts, candidates, selectedTargetIdState)
}

/** 记录当前选中的目标 id */
private fun setTargetId(selectedTargetIdState: MutableState<String>, id: String) {
    // Writing this state leaves targetAccounts unchanged; only the next refreshTargetAccounts call
    // reads the new id.
    selectedTargetIdState.value = id
}

/** 读取当前选中的目标 id */
private fun getSelectedTargetId(selectedTargetIdState: MutableState<String>): String = selectedTargetIdState.value

/** 关注列表是否仍在加载 */
private fun isLoading(loadingState: MutableState<Boolean>): Boolean = loadingState.value

/**
 * 按选中的 id 从候选列表重建目标列表：最多一个账号，未选中或 id 不在候选中时为空。
 */
internal fun refreshTargetAccounts(
    targetAccounts: SnapshotStateList<Account>,
    candidates: List<Account>,
    selectedId: MutableState<out String?>,
) {
    // The list is cleared first so a stale target disappears when the id is null, empty or missing
    // from the candidates. For example, selected id "3" with candidate ids 1 and 2 leaves the list
    // empty.
    targetAccounts.clear()
    val id = selectedId.value
    if (!id.isNullOrEmpty()) {
        // firstOrNull keeps only the first match, so the list never holds more than one account,
        // even when candidates share an id.
        candidates.firstOrNull { it.id == id }?.let { targetAccounts.add(it) }
    }
}

/** 接收者形式的 [refreshTargetAccounts]。 */
@JvmName("refreshTargetAccountsOf")
internal fun SnapshotStateList<Account>.refreshTargetAccounts(
    candidates: List<Account>,
    selectedId: MutableState<out String?>,
) = refreshTargetAccounts(this, candidates, selectedId)

/** 候选行，「更多」仅在不用固定 target 时显示 */
@Composable
private fun GiftCandidateRow(
    fixedTarget: Boolean,
    onMoreClick: (String) -> Unit,
    displayList: SnapshotStateList<Account>,
    targetAccounts: SnapshotStateList<Account>,
    loadingState: MutableState<Boolean>,
    selectedTargetIdState: MutableState<String>,
) {

    val t = LocalGiftPanelTheme.current
    Box(modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                // 非固定目标时右侧留出「更多」按钮的位置
                .padding(end = if (fixedTarget) 0.dp else 64.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The embedded newline stacks the two characters into a narrow vertical label in front
            // of the avatars.
            Text(
                text = "送\n给",
                color = t.textSecondary,
                fontSize = 11.sp
            )

            // Loading is checked first, so the empty-list message cannot appear while loading,
            // even if displayList is empty.
            if (isLoading(loadingState)) {
                Text(
                    text = "加载中…",
                    color = t.textSecondary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(start = 8.dp)
                )
            } else if (displayList.isEmpty()) {
                // The wording depends on fixedTarget. A fixed target that was not found reads as a
                // missing user, while an empty free choice reads as having no followed users.
                Text(
                    text = if (fixedTarget) "用户不存在" else "暂无关注用户",
                    color = t.textSecondary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(start = 8.dp)
                )
            } else {
                // Weight 1f gives the lazy row whatever width the label leaves inside the padded
                // Row, and the avatars scroll horizontally within that width.
                LazyRow(
                    modifier = Modifier
                        .padding(start = 8.dp).weight(weight = 1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Account ids serve as item keys, and Compose requires these keys to be unique
                    // within displayList.
                    items(
                        items = displayList,
                        key = { it.id }
                    ) { account ->
                        Column(
                            modifier = Modifier
                                .width(44.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The selection circle and its spacer appear only in free-choice mode.
                            // A fixed target shows just its avatar and name.
                            if (!fixedTarget) {
                                // Selection is read from targetAccounts, not from the id state, so
                                // the check mark follows the list as it was last rebuilt by
                                // refreshTargetAccounts.
                                val isSelected = targetAccounts.any { it.id == account.id }
                                Box(
                                    modifier = Modifier
                                        .size(18.dp)
                                        .noIndicationClickable(true) {
                                            // The tap stores this account's id and does not touch
                                            // targetAccounts.
                                            setTargetId(selectedTargetIdState, account.id)
                                        }
                                        .border(
                                            1.dp,
                                            if (isSelected) t.tabSelected else t.textHint,
                                            CircleShape
                                        )
                                        .background(
                                            if (isSelected) t.tabSelected else Color.Transparent,
                                            CircleShape
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    if (isSelected) {
                                        Text(
                                            text = "✓",
                                            color = Color.White,
                                            fontSize = 10.sp,
                                            lineHeight = 10.sp,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.height(4.dp))
                            }
                            HeadNetImage(
                                model = account.avatar,
                                modifier = Modifier.size(44.dp).clip(CircleShape),
                            )
                            Spacer(modifier = Modifier.height(2.dp))
                            // The name is kept to one line and ellipsized to fit the 44dp column
                            // above it.
                            Text(
                                text = account.name,
                                color = t.textSecondary,
                                fontSize = 11.sp,
                                lineHeight = 11.sp,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }

        // The button is aligned to the Box's end, on top of the 64dp that the Row leaves free on
        // its right in this mode.
        if (!fixedTarget) {
            Text(
                text = "更多",
                color = t.multiSelectText,
                fontSize = 13.sp,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noIndicationClickable {
                        // The callback receives the current selected id, which can be empty when
                        // nothing has been chosen.
                        onMoreClick(getSelectedTargetId(selectedTargetIdState))
                    }
                    .background(t.multiSelectBg, RoundedCornerShape(15.dp))
                    .run { padding(horizontal = 11.dp, vertical = 8.dp) }
            )
        }
    }
}

/**
 * 对外入口。
 */
fun showMemberSendGiftDialog(
    initialIdx: Int = 0,
    targetAccount: Account?,
    senderAccount: Account,
    defaultGiftId: String?,
    giftSourceType: Int,
    giftSourceId: String?,
    sources: List<String>?,
    fromConversation: Boolean,
    canNote: Boolean,
    bondIdForIntimacy: String? = null,
    asBless: Boolean = false,
    filterBondType: Int = 0,
    panelTheme: GiftPanelTheme = defaultGiftPanelTheme,
    defaultCount: Int = 1,
    onSuccess: ((Int) -> Unit)?,
    onRecharge: (Int) -> Unit,
) {
    // When there is no target, the function returns without opening a dialog, and neither
    // onSuccess nor onRecharge is called.
    if (targetAccount == null) return

    // orEmpty turns null strings and a null source list into empty values before they are passed
    // on. The dialog's dismiss lambda is passed as the last argument, after initialIdx, which
    // moves from first to near last.
    showBottomDialog { dismiss ->
        MemberSendGiftContent(
            targetAccount,
            senderAccount,
            defaultGiftId.orEmpty(),
            giftSourceType,
            giftSourceId.orEmpty(),
            sources.orEmpty(),
            fromConversation,
            canNote,
            bondIdForIntimacy,
            asBless,
            filterBondType,
            panelTheme,
            defaultCount,
            onSuccess,
            onRecharge,
            initialIdx,
            dismiss
        )
    }
}
