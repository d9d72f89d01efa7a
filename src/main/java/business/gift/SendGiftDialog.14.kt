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
    val dialogScope = rememberCoroutineScope()
    // 候选用户列表
    val candidateAccounts = remember { mutableStateListOf<Account>() }
    var selectedTargetId by remember { mutableStateOf(preferredAccount?.id) }
    // 已选目标用户列表
    val targetAccounts = rememberSaveableMutableStateListOf<Account>()
    var loadingFollowing by remember { mutableStateOf(true) }
    val preferredId = preferredAccount?.id
    val hasFixedTarget = !fixedTargetAccountId.isNullOrEmpty()

    // 按当前选中的 id 从候选列表重建目标列表
    fun refreshTargetAccounts() {
        // The target list holds at most one account, and is empty when nothing is selected or the
        // selected id is not among the candidates yet.
        targetAccounts.clear()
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
        if (select) {
            selectedTargetId = account.id
        }
        // Rebuilding after every upsert makes the target list hold the newest Account object for
        // the selected id.
        refreshTargetAccounts()
    }

    // 拉取关注列表，有固定目标时仅查该用户，否则查关注列表
    LaunchedEffect(fixedTargetAccountId, preferredId, remember(dialogScope, hasFixedTarget, fixedTargetAccountId, targetAccounts, preferredAccount) {{
        dialogScope.launch(Dispatchers.IO) {
            loadFollowingAccounts(
                hasFixedTarget = hasFixedTarget,
                fixedTargetAccountId = fixedTargetAccountId
            ).forEach { upsertCandidate(it, select = hasFixedTarget) }
            // The preferred account is added after the loaded list and without select, so it
            // appears as a candidate even when not followed; it is selected only because
            // selectedTargetId starts at its id.
            preferredAccount?.let { upsertCandidate(it) }
            loadingFollowing = false
        }
    }})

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
                        notifyGiftTarget(target, senderAccount)
                    }
                }
            }
        },
        onSuccess = remember(onSuccess) { { _, gift, count, _, _, isFree ->
            val spent = if (isFree) 0 else (gift?.price ?: 0) * count
            onSuccess?.invoke(spent)
        } },
        dismiss = dismiss
    )
}
