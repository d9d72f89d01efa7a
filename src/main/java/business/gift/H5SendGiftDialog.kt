/*
 * Opens a bottom-sheet gift dialog whose recipient comes from either one fixed account or the
 * sender's follow list. showH5SendGiftDialog trims its parameters, clamps the tab index and hosts
 * H5SendGiftContent. H5SendGiftContent keeps the candidate list, the selected id and a target list
 * of at most one account in Compose state. It loads candidates in the background, shows them
 * through targetSelectionContent and hands the send itself to SendGiftContent. Every change to the
 * candidates or the selection rebuilds the target list, which is what SendGiftContent sends to,
 * and "more" closes this sheet and continues in showH5SendGiftDialogAfterFriendSelect.
 */
package business.gift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.extension.rememberSaveableMutableStateListOf
import library.widget.dialog.showBottomDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.api.UserApi
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import platform.widget.HeadNetImage

/**
 * 通过业务方发送礼物
 * @param productCode 默认选中的礼物code
 * @param initialIdx 默认选中的礼物列表索引，取值限制在 0..3
 * @param preferredAccount 优先的候选操作对象，指定 targetAccountId 时忽略
 * @param targetAccountId 指定目标账号
 */
fun showH5SendGiftDialog(
    productCode: String? = null,
    targetAccountId: String? = null,
    preferredAccount: Account? = null,
    initialIdx: Int = 0,
    onRecharge: (missingByovCoins: Int) -> Unit,
    onSuccess: ((spentByovCoins: Int) -> Unit)? = null,
) {
    // 空白参数按未传处理
    val defaultGiftCode = productCode?.trim()?.takeIf { it.isNotEmpty() }
    // A non-null id here puts the content into fixed-target mode, where only that profile is
    // loaded and the avatars cannot be tapped.
    val fixedTargetId = targetAccountId?.trim()?.takeIf { it.isNotEmpty() }
    // For example, 5 becomes 3 and -1 becomes 0.
    val initialIdx = initialIdx.coerceIn(0, 3)

    showBottomDialog { dismiss ->
        val account = AccountManager.account
        // The preferred account is dropped whenever a non-blank fixed target is given.
        H5SendGiftContent(
            senderAccount = account,
            defaultGiftCode = defaultGiftCode,
            fixedTargetAccountId = fixedTargetId,
            preferredAccount = if (fixedTargetId != null) null else preferredAccount,
            initialIdx = initialIdx,
            onRecharge = onRecharge,
            onSuccess = onSuccess,
            onPickMoreFriends = remember(defaultGiftCode, dismiss, initialIdx, onRecharge, onSuccess) {
                { giftCode ->
                    dismiss()
                    // The dialog is already dismissed here, so the send is launched in a MainScope
                    // that is not cancelled along with the dialog's composition.
                    MainScope().launch {
                        // The follow-up call gets an empty preselected id, the gift code current
                        // in the panel when "more" was tapped, and the same tab index and recharge
                        // callback; onSuccess is wrapped so a null callback is simply skipped.
                        showH5SendGiftDialogAfterFriendSelect(
                            preSelectedId = "",
                            code = giftCode,
                            tabIndex = initialIdx,
                            onRecharge = onRecharge,
                            onSuccess = { onSuccess?.invoke(it) }
                        )
                    }
                }
            },
            dismiss = dismiss
        )
    }
}

/**
 * Owns the recipient state for one dialog and bridges it to SendGiftContent, turning the panel's
 * success result into a single coin amount.
 */
@Composable
private fun H5SendGiftContent(
    senderAccount: Account,
    defaultGiftCode: String?,
    fixedTargetAccountId: String?,
    preferredAccount: Account?,
    initialIdx: Int,
    onRecharge: (missingByovCoins: Int) -> Unit,
    onSuccess: ((spentByovCoins: Int) -> Unit)?,
    onPickMoreFriends: (String) -> Unit,
    dismiss: () -> Unit
) {
    // The load is launched in this composition-bound scope, so it is cancelled once the sheet
    // leaves composition.
    val dialogScope = rememberCoroutineScope()
    // 候选用户列表
    val candidateAccounts = remember { mutableStateListOf<Account>() }
    // With a preferred account this starts at its id, so that account is shown as selected as soon
    // as it becomes a candidate; otherwise nothing is selected.
    var selectedTargetId by remember { mutableStateOf(preferredAccount?.id) }
    // 已选目标用户列表
    val targetAccounts = rememberSaveableMutableStateListOf<Account>()
    // The flag starts true, so the row shows the loading text instead of an empty message before
    // the first result arrives.
    var loadingFollowing by remember { mutableStateOf(true) }
    val preferredId = preferredAccount?.id
    // showH5SendGiftDialog already turns a blank id into null, so this is true exactly when a
    // fixed id was passed.
    val hasFixedTarget = !fixedTargetAccountId.isNullOrEmpty()

    // 按当前选中的 id 从候选列表重建目标列表
    fun refreshTargetAccounts() {
        // The target list holds at most one account, and is empty when nothing is selected or the
        // selected id is not among the candidates yet.
        targetAccounts.clear()
        // Copying the delegated state into a local lets the null check smart-cast it.
        val selectedId = selectedTargetId
        if (!selectedId.isNullOrEmpty()) {
            candidateAccounts.firstOrNull { it.id == selectedId }?.let { targetAccounts.add(it) }
        }
    }

    // 加入或更新候选用户，select 为 true 时同时选中该用户
    fun upsertCandidate(account: Account, select: Boolean = false) {
        // Replacing by id keeps one entry per account and keeps its position in the list.
        val index = candidateAccounts.indexOfFirst { it.id == account.id }
        if (index >= 0) {
            candidateAccounts[index] = account
        } else {
            candidateAccounts.add(account)
        }
        // Selecting only sets the id; the refresh below then moves the matching candidate into the
        // target list.
        if (select) {
            selectedTargetId = account.id
        }
        // Rebuilding after every upsert makes the target list hold the newest Account object for
        // the selected id.
        refreshTargetAccounts()
    }

    // 拉取关注列表，有固定目标时仅查该用户，否则查关注列表
    LaunchedEffect(fixedTargetAccountId, preferredId, remember(dialogScope, hasFixedTarget, fixedTargetAccountId, targetAccounts, preferredAccount) {{
        // The effect restarts only when the fixed id or the preferred id changes, and its body
        // only launches the load into dialogScope on the IO dispatcher.
        dialogScope.launch(Dispatchers.IO) {
            // In fixed mode the single loaded profile is also selected; in follow mode accounts
            // are added unselected and keep the server order.
            loadFollowingAccounts(
                hasFixedTarget = hasFixedTarget,
                fixedTargetAccountId = fixedTargetAccountId
            ).forEach { upsertCandidate(it, select = hasFixedTarget) }
            // The preferred account is added after the loaded list and without select, so it
            // appears as a candidate even when not followed; it is selected only because
            // selectedTargetId starts at its id.
            preferredAccount?.let { upsertCandidate(it) }
            // Cleared only after the preferred account has been added, so the row switches
            // straight from the loading text to the final list or the empty message.
            loadingFollowing = false
        }
    }})

    // The panel sends to targetAccounts, so a send can only reach the one selected candidate, and
    // the target row is rebuilt with whatever gift code the panel passes in.
    SendGiftContent(
        dialogScope,
        0,
        null,
        targetLayout = { giftCode ->
            targetSelectionContent(
                hasFixedTarget = hasFixedTarget,
                giftCode = giftCode,
                onPickMoreFriends = onPickMoreFriends,
                candidateAccounts = candidateAccounts,
                selectedTargetAccounts = targetAccounts,
                loadingFollowing = loadingFollowing,
                selectedTargetId = selectedTargetId,
                onSelectTarget = { id ->
                    selectedTargetId = id
                    refreshTargetAccounts()
                }
            )
        },
        targetAccounts = targetAccounts,
        senderAccount = senderAccount,
        defaultGiftId = defaultGiftCode.orEmpty(),
        giftSourceType = 3,
        giftSourceId = senderAccount.id,
        initialIdx = initialIdx,
        sources = listOf("活动"),
        fromConversation = false,
        canNote = true,
        onRecharge = onRecharge,
        onClickChat = remember(targetAccounts, senderAccount) {
            {
                // Only the first target is notified, and nothing happens when the list is empty.
                targetAccounts.firstOrNull()?.let { target ->
                    WelbelioClient.work {
                        // Opens (creating when needed) the chat with the target.
                        MemberConversationSender(target, senderAccount)(it)
                    }
                }
            }
        },
        onSuccess = remember(onSuccess) { { _, gift, count, _, _, isFree ->
            val spent = if (isFree) 0 else (gift?.price ?: 0) * count
            // For example, a gift priced 10 sent 3 times reports 30; a free send, or a null gift,
            // reports 0.
            onSuccess?.invoke(spent)
        } },
        dismiss = dismiss
    )
}

/**
 * 拉取候选账号：有固定目标时只查该账号资料，否则按页拉取全部关注列表（失败页视为最后一页）。
 */
private suspend fun loadFollowingAccounts(
    hasFixedTarget: Boolean,
    fixedTargetAccountId: String?,
): List<Account> {
    if (hasFixedTarget) {
        // A failed or empty profile lookup gives an empty list, which the row shows as the
        // not-found message.
        return listOfNotNull(UserApi.getProfile(fixedTargetAccountId.orEmpty())?.data?.account)
    }
    val accounts = mutableListOf<Account>()
    var cursor: String? = null
    while (true) {
        // The first request goes out with a null cursor, and each page holds up to 50 accounts
        // followed by the current user.
        val page = BaseAPI.getPage(
            BaseAPI.path("v1/relation/follow_account/list_following")
                .addQuery("account_id", AccountManager.accountId),
            cursor,
            50,
        ).requestAsObjectResultSafe<FollowListPage>()?.data
        page?.transform()
        // Entries without targetAccountInfo are skipped and do not count toward any limit.
        page?.items?.forEach { item -> item.targetAccountInfo?.let { accounts += it } }
        // A null page, as from a failed request, leaves the cursor null and so ends the loop after
        // this pass.
        cursor = page?.nextPageToken
        // A missing cursor also ends the loop, so a server that keeps reporting more pages
        // cannot loop forever.
        if (page?.pageMore != true || cursor.isNullOrEmpty()) break
    }
    // Any account repeated across pages is merged later, because upsertCandidate replaces by id.
    return accounts
}

/**
 * 目标选择行：候选头像（选中的带边框），加载中/空态提示；非固定目标时右侧有「更多」，
 * 带着当前礼物 code 去选择其他好友。
 */
@Composable
private fun targetSelectionContent(
    hasFixedTarget: Boolean,
    giftCode: String,
    onPickMoreFriends: (String) -> Unit,
    candidateAccounts: List<Account>,
    selectedTargetAccounts: List<Account>,
    loadingFollowing: Boolean,
    selectedTargetId: String?,
    onSelectTarget: (String) -> Unit,
) {
    val theme = LocalGiftPanelTheme.current
    Box(modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        // The 64dp end padding in follow mode leaves room for the "more" button laid over the
        // right edge of the Box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = if (hasFixedTarget) 0.dp else 64.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "送\n给", color = theme.textSecondary, fontSize = 11.sp)
            // Loading is checked first, so an empty candidate list counts as empty only after the
            // load finishes.
            when {
                loadingFollowing -> Text(
                    text = "加载中…",
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(start = 8.dp),
                )
                candidateAccounts.isEmpty() -> Text(
                    text = if (hasFixedTarget) "用户不存在" else "暂无关注用户",
                    color = theme.textSecondary,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(start = 8.dp),
                )
                else -> LazyRow(
                    modifier = Modifier.padding(start = 8.dp).weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keys are account ids, which stay unique because every candidate passes
                    // through upsertCandidate.
                    items(candidateAccounts, key = { it.id }) { account ->
                        val selected = account.id == selectedTargetId ||
                            selectedTargetAccounts.any { it.id == account.id }
                        // The click flag is !hasFixedTarget, and a tap always selects that
                        // account; tapping the selected one again does not clear the selection.
                        Column(
                            modifier = Modifier
                                .width(44.dp)
                                .noIndicationClickable(!hasFixedTarget) { onSelectTarget(account.id) },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The 2dp padding sits between the border and the clip, so the ring is
                            // drawn just outside the round avatar; unselected avatars get a
                            // transparent ring, so their size does not change.
                            HeadNetImage(
                                model = account.avatar,
                                modifier = Modifier
                                    .size(44.dp)
                                    .border(1.dp, if (selected) theme.avatarBorder else Color.Transparent, CircleShape)
                                    .padding(2.dp)
                                    .clip(CircleShape),
                            )
                            // Names are cut to one line with an ellipsis so each column stays 44dp
                            // wide.
                            Text(
                                text = account.name,
                                color = theme.textSecondary,
                                fontSize = 11.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
                            )
                        }
                    }
                }
            }
        }
        // "more" passes the panel's current gift code, not a recipient id, so the follow-up dialog
        // can keep the chosen gift.
        if (!hasFixedTarget) {
            Text(
                text = "更多",
                color = theme.multiSelectText,
                fontSize = 13.sp,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noIndicationClickable { onPickMoreFriends(giftCode) }
                    .background(theme.multiSelectBg, RoundedCornerShape(15.dp))
                    .padding(horizontal = 11.dp, vertical = 8.dp),
            )
        }
    }
}
