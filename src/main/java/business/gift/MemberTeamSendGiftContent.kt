/*
 * Opens the shared SendGiftContent gift panel, either for a one-to-one chat or inside a bottom
 * dialog for a team chat, always passing rememberCoroutineScope(), 0 and null as its first three
 * arguments. The team path turns null strings and sources into empty values and shows
 * TeamTargetSelector as the target layout. After a send succeeds, both paths first report price ×
 * count to onSuccess. Then, if the send result carries a msgReply whose sender resolves through
 * toMemberSync(true), they post a gift message from within WelbelioClient.work.
 */
package business.gift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import business.im.WelbelioClient
import business.model.bean.Account
import imlib.model.bean.ITeam
import library.widget.dialog.showBottomDialog

/**
 * 单聊送礼。[bondIdForIntimacy]、[asBless]、[filterBondType] 直接传给 [SendGiftContent]。
 */
@Composable
internal fun MemberSendGiftContent(
    targetAccount: Account,
    senderAccount: Account,
    defaultGiftId: String,
    giftSourceType: Int,
    giftSourceId: String,
    sources: List<String>,
    fromConversation: Boolean,
    canNote: Boolean,
    bondIdForIntimacy: String? = null,
    asBless: Boolean = false,
    filterBondType: Int = 0,
    panelTheme: GiftPanelTheme = defaultGiftPanelTheme,
    defaultCount: Int = 1,
    onSuccess: ((Int) -> Unit)?,
    onRecharge: ((Int) -> Unit)?,
    initialIdx: Int,
    dismiss: () -> Unit
) {
    // Here targetLayout and onClickChat do nothing, and the single target is wrapped as a one-item
    // list. The nullable onRecharge is wrapped in a lambda, so a null callback simply does
    // nothing. A null gift counts as price 0, so onSuccess receives 0 × count = 0 rather than
    // being skipped.
    SendGiftContent(
        rememberCoroutineScope(),
        0,
        null,
        targetLayout = {},
        targetAccounts = listOf(targetAccount),
        senderAccount = senderAccount,
        defaultGiftId = defaultGiftId,
        giftSourceType = giftSourceType,
        giftSourceId = giftSourceId,
        sources = sources,
        fromConversation = fromConversation,
        canNote = canNote,
        bondIdForIntimacy = bondIdForIntimacy,
        asBless = asBless,
        filterBondType = filterBondType,
        panelTheme = panelTheme,
        defaultCount = defaultCount,
        onRecharge = { onRecharge?.invoke(it) },
        onClickChat = {},
        initialIdx = initialIdx,
        onSuccess = { _, gift, count, giftId, sendRes, _ ->
            onSuccess?.invoke((gift?.price ?: 0) * count)
            sendRes.msgReply?.let { msgReply ->
                msgReply.sender?.toMemberSync(true)?.let { member ->
                    WelbelioClient.work {
                        // This message needs both msgReply and a member resolved from its sender.
                        // If either is null, only the onSuccess total is reported, as price × count
                        // (10 × 3 = 30).
                        sendMemberGift(
                            targetAccount = targetAccount,
                            msgSender = member,
                            msgReply = msgReply,
                            gift = gift ?: return@work,
                            note = giftId,
                            giftSourceType = giftSourceType,
                            result = sendRes,
                            count = count
                        )
                    }
                }
            }
        },
        dismiss = dismiss
    )
}

/**
 * 群聊送礼，在 [showBottomDialog] 中展示 [TeamSendGiftContent]。
 */
fun showTeamSendGiftDialog(
    targetAccount: Account?,
    onSelectTargetAccount: () -> Unit,
    targetTeam: ITeam,
    senderAccount: Account,
    defaultGiftId: String?,
    giftSourceType: Int,
    giftSourceId: String?,
    sources: List<String>?,
    canNote: Boolean,
    onSuccess: ((Int) -> Unit)? = null,
    onRecharge: (Int) -> Unit
) {
    // Whatever showBottomDialog passes to its content lambda is forwarded as dismiss, so the panel
    // and TeamTargetSelector both close this dialog through the same call.
    showBottomDialog {
        // Null defaultGiftId, giftSourceId and sources are passed on unchanged;
        // TeamSendGiftContent turns them into empty values with orEmpty before they reach
        // SendGiftContent.
        TeamSendGiftContent(
            targetAccount = targetAccount,
            onSelectTargetAccount = onSelectTargetAccount,
            team = targetTeam,
            senderAccount = senderAccount,
            defaultGiftId = defaultGiftId,
            giftSourceType = giftSourceType,
            giftSourceId = giftSourceId,
            sources = sources,
            canNote = canNote,
            onSuccess = onSuccess,
            onRecharge = onRecharge,
            dismiss = it
        )
    }
}

/**
 * Unlike the one-to-one panel, this one always starts at index 0 and sets fromConversation to
 * true, whatever the caller passes. A null targetAccount still lets the panel open, with an empty
 * target list. TeamTargetSelector receives onSelectTargetAccount and the same dismiss that closes
 * the dialog.
 */
@Composable
private fun TeamSendGiftContent(
    targetAccount: Account?,
    onSelectTargetAccount: () -> Unit,
    team: ITeam?,
    senderAccount: Account,
    defaultGiftId: String?,
    giftSourceType: Int,
    giftSourceId: String?,
    sources: List<String>?,
    canNote: Boolean,
    onSuccess: ((Int) -> Unit)?,
    onRecharge: ((Int) -> Unit)?,
    dismiss: () -> Unit
) {
    // targetAccounts holds the target account, or nothing when none is given. No "received" tip
    // is sent in team chat.
    SendGiftContent(
        rememberCoroutineScope(),
        0,
        null,
        targetAccounts = listOfNotNull(targetAccount),
        senderAccount = senderAccount,
        defaultGiftId = defaultGiftId.orEmpty(),
        giftSourceType = giftSourceType,
        giftSourceId = giftSourceId.orEmpty(),
        initialIdx = 0,
        sources = sources.orEmpty(),
        fromConversation = true,
        canNote = canNote,
        onRecharge = { onRecharge?.invoke(it) },
        onClickChat = {},
        targetLayout = {
            TeamTargetSelector(
                targetAccount = targetAccount,
                onSelectTargetAccount = onSelectTargetAccount,
                dismiss = dismiss
            )
        },
        onSuccess = { _, gift, count, giftId, sendRes, _ ->
            onSuccess?.invoke((gift?.price ?: 0) * count)
            sendRes.msgReply?.let { msgReply ->
                msgReply.sender?.toMemberSync(true)?.let { member ->
                    if (targetAccount != null) WelbelioClient.work {
                        // This runs only if targetAccount was non-null when the composable ran. If
                        // team or gift is null, the work block returns without sending, but
                        // onSuccess has already been given the total, for example 5 × 2 = 10. The
                        // note takes the giftId value from the callback's fourth argument.
                        sendTeamGift(
                            targetAccount = targetAccount,
                            msgReply = msgReply,
                            targetTeam = team ?: return@work,
                            msgSender = member,
                            gift = gift ?: return@work,
                            note = giftId,
                            giftSourceType = giftSourceType,
                            result = sendRes,
                            count = count
                        )
                    }
                }
            }
        },
        dismiss = dismiss
    )
}
