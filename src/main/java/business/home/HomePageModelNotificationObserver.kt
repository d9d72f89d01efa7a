/*
 * Receives IM notifications for the home screen and sends each one, by its content type, to a
 * handler that updates HomePageModel state, stores a flag, navigates or opens a confirm dialog.
 * onReceived is the entry point: it checks each item's content and ID, then switches to the main
 * dispatcher for model or UI work, or to IO for the meet bell ring path. The top-level functions
 * below hold the handlers. showAnonymousMatchDialog and showPartyRoomInviteDialog show the dialogs
 * and return a close function that the model can call later.
 */
package business.home

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.friendship.VoiceChatPage
import business.im.WelbelioClient
import business.meet.MeetBellConfirmPage
import business.meet.PartyRoomInviteConfirmPage
import business.meet.TavernMatchConfirmPage
import business.message.conversation.tavern.TavernPage
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import imlib.IMClient
import imlib.model.content.NotificationType
import kotlinx.coroutines.launch
import platform.util.showComposeDialog
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.notification.AnonymousMatchApplyContent
import imlib.model.content.notification.ChatPartyRoomNtyContent
import imlib.model.content.notification.FriendLikeBothContent
import imlib.model.content.notification.MateNotificationContent
import imlib.model.content.notification.MeetBellContent
import imlib.model.content.notification.QuestPlanetContent
import imlib.model.content.notification.ScoutHelloInfoContent
import imlib.model.content.notification.SilentMatchContent
import imlib.model.content.notification.SoulMatchInfoContent
import imlib.model.content.notification.SystemTextContent
import imlib.model.content.notification.VoiceCallContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orFalse
import library.util.generateMatchSuccessConversation
import platform.navigate
import business.message.conversation.member.MemberIMPage
import business.notification.FeedNotificationPageModel
import imlib.model.bean.setExtra
import platform.util.currentTrackedPageRoute
import platform.util.log
import platform.util.readString
import platform.util.thinkingTrackDataParam
import platform.util.writeBoolean
import platform.util.writeString
import unnamed.AppConfiguration

/**
 * HomePageModel 相关 IM 通知消费器。
 */
class HomePageModelNotificationObserver(
    internal val model: HomePageModel
) : NotificationObserver() {
    /**
     * Removal of notifications is ignored; only arrivals are handled.
     */
    override suspend fun onRemoved(tokens: List<ULong>) = Unit

    override suspend fun onReceived(items: List<Notification>) {
        // Items are handled one after another in list order, and each suspending branch completes
        // before the next item starts. return@forEach skips only the current item, not the rest of
        // the list.
        items.forEach { item ->
            log("HomePageModel", "onReceived notification = ${item.contentType} / ${item.content::class.simpleName}")
            // The when has no else branch, so any other content type is only logged.
            when (item.contentType) {
                NotificationType.FEED_PK, NotificationType.PROFILE_LIKE, NotificationType.FEED_COMMENT, NotificationType.FEED_LIKE, NotificationType.FEED_AT, NotificationType.FEED_COMMENT_LIKE -> {
                    // The counts are fed into HomePageModel fields, so the refresh runs on the
                    // main dispatcher.
                    withContext(Dispatchers.Main) {
                        refreshNotificationState()
                    }
                }

                NotificationType.FEED_FRIEND_CIRCLE -> {
                    withContext(Dispatchers.Main) {
                        // A friend-circle notification resets both the unread count and the red
                        // dot instead of recounting them.
                        clearNotificationState()
                    }
                }

                NotificationType.SYSTEM_TEXT -> {
                    val content = item.content as SystemTextContent
                    // A null htmlContent yields false through orFalse, so the flag is set only when the
                    // marker text is present.
                    if (content.htmlContent?.contains("damie_question_planet").orFalse()) {
                        writeBoolean("key_question_planet", true)
                    }
                }

                NotificationType.QUEST_PLANET -> {
                    val content = item.content as? QuestPlanetContent ?: return@forEach
                    val notificationId = item.id
                    // A missing or unparseable stored value counts as 0, so the first quest planet
                    // notification with any nonzero ID gets through.
                    val lastHandledId = readString("KV_LAST_HANDLED_QUEST_PLANET_NOTIFICATION_ID")
                        ?.toULongOrNull()
                        ?: 0uL
                    // Ignore notifications that are not newer than the last handled one
                    if (notificationId <= lastHandledId) {
                        return@forEach
                    }
                    // The ID is saved before the route check, so a notification skipped because of
                    // the current page is also counted as handled and won't pass this check again.
                    writeString("KV_LAST_HANDLED_QUEST_PLANET_NOTIFICATION_ID", notificationId.toString())
                    val currentRoute = currentTrackedPageRoute
                    if (HomePageModel.shouldSkipRecommendTickerRequest(currentRoute)) {
                        return@forEach
                    }
                    withContext(Dispatchers.Main) {
                        handleQuestPlanet(content)
                    }
                }

                NotificationType.VOICE_CALL -> {
                    val voiceCall = item.content as VoiceCallContent
                    // A null sender gives an empty ID. The last argument is true only when the
                    // call type is 2.
                    navigate(
                        VoiceChatPage(
                            voiceCall.sender?.id ?: "",
                            voiceCall.roomId,
                            true,
                            voiceCall.type == 2
                        )
                    )
                }

                NotificationType.FRIEND_LIKE_BOTH -> {
                    val content = item.content as FriendLikeBothContent
                    // The mutual follow panel needs an account to show, so a notification without
                    // a sender is dropped.
                    val sender = content.sender ?: return@forEach
                    withContext(Dispatchers.Main) {
                        handleFriendLikeBoth(model, sender)
                    }
                }

                NotificationType.MEET_BELL_CONFIRM -> {
                    val content = item.content as MeetBellContent
                    log(
                        "MeetBellTrace",
                        "received notificationId=${item.id} accountId=${AccountManager.accountId} targetId=${content.target?.id} isConfirm=${content.isConfirm}"
                    )
                    if (!content.isConfirm) {
                        val targetUser = content.target ?: return@forEach
                        // The ring path starts on IO, but handleMeetBellRing moves to the main
                        // dispatcher itself before it shows the dialog.
                        withContext(Dispatchers.IO) {
                            handleMeetBellRing(targetUser)
                        }
                    } else {
                        log("-----  confirm ${content.target}")
                        val targetUser = content.target ?: return@forEach
                        val currentId = AccountManager.accountId
                        // An empty target ID, or one that equals the signed-in account, ends here.
                        // The notification ID is still written under the meet bell key, which is
                        // not done for the confirm that goes on to handleMeetBellConfirm.
                        if (targetUser.id.isEmpty() || targetUser.id == currentId) {
                            log(
                                "HomePageModel",
                                "skip meet bell self-match target=${targetUser.id} current=$currentId"
                            )
                            writeString("KV_LAST_HANDLED_MEET_BELL_NOTIFICATION_ID", item.id.toString())
                            return@forEach
                        }
                        withContext(Dispatchers.Main) {
                            handleMeetBellConfirm(model, content, item, targetUser)
                        }
                    }
                }

                NotificationType.MATE_NOTIFICATION -> {
                    val content = item.content as MateNotificationContent
                    // Only partner_nty_type 2 sets the flag; every other value is ignored.
                    if (content.partner_nty_type == 2) {
                        writeBoolean("key_mate_new_task", true)
                    }
                }

                NotificationType.SILENT_MATCH -> {
                    val content = item.content as SilentMatchContent
                    // Unlike the other branches, this one runs without a dispatcher switch and
                    // hands the model's viewModelScope to the helper.
                    generateMatchSuccessConversation(
                        content.targetId,
                        content.status,
                        model.viewModelScope,
                        "慢速匹配"
                    )
                }

                NotificationType.SOUL_MATCH_INFO -> {
                    // The tracking event fires for every soul match notification, including ones
                    // dropped by the check below.
                    thinkingTrackDataParam("receive_matching_notification")
                    val soulContent = item.content as SoulMatchInfoContent
                    val sender = soulContent.sender
                    val target = soulContent.target
                    val senderId = sender?.id.orEmpty()
                    // If a recommended account is already set, a new recommendation is dropped
                    // rather than replacing it.
                    if (sender != null && senderId.isNotEmpty() && model.matchRecommendAccount == null) {
                        withContext(Dispatchers.Main) {
                            handleSoulMatch(model, sender, target)
                        }
                    }
                }

                NotificationType.SCOUT_HELLO_INFO -> {
                    val content = item.content as ScoutHelloInfoContent
                    // handleScoutHello is an IMClient extension, so it runs inside the client's
                    // work block, which supplies the receiver.
                    WelbelioClient.work {
                        handleScoutHello(content)
                    }
                }

                NotificationType.ANONYMOUS_MATCH_APPLY -> {
                    val content = item.content as? AnonymousMatchApplyContent ?: return@forEach
                    val sender = content.sender
                    if (sender == null || sender.id.isEmpty()) {
                        return@forEach
                    }
                    // A missing tavern setting makes the check false, so the request is shown.
                    // Only chat_type 0 with the switch on is dropped.
                    if (
                        content.chat_type == 0 &&
                        AppConfiguration.tavernFkSetting?.switch == true
                    ) {
                        return@forEach
                    }
                    withContext(Dispatchers.Main) {
                        handleAnonymousMatch(model, sender, content)
                    }
                }

                NotificationType.CHAT_PARTY_ROOM_NTY -> {
                    val content = item.content as? ChatPartyRoomNtyContent ?: return@forEach
                    val room = content.room
                    // A null room or a room with an empty ID can't be shown, so the invitation is
                    // dropped.
                    if (room == null || room.id.isEmpty()) {
                        return@forEach
                    }
                    withContext(Dispatchers.Main) {
                        handleChatPartyRoom(model, room, content)
                    }
                }
            }
        }
    }
}

/** Feed notifications (likes, comments, friends' posts) changed: recount the unread ones. */
internal suspend fun refreshNotificationState() {
    // It suspends while FeedNotificationPageModel counts the unread items, then writes both values
    // to the shared HomePageModel fields. Callers here switch to the main dispatcher first.
    HomePageModel.unreadFeedCount = FeedNotificationPageModel.unreadCount()
    HomePageModel.friendNewFeedRedDot = FeedNotificationPageModel.friendFeedsReddot()
}

/** All feed notifications were read elsewhere. */
private fun clearNotificationState() {
    HomePageModel.unreadFeedCount = 0
    HomePageModel.friendNewFeedRedDot = false
}

private suspend fun HomePageModelNotificationObserver.handleQuestPlanet(content: QuestPlanetContent) {
    model.onQuestPlanetNotified(content)
}

/** Both sides like each other: the mutual follow panel shows the other one. */
private fun handleFriendLikeBoth(model: HomePageModel, sender: Account) {
    // The visitor is set before the panel flag, so the panel already has its account when it
    // becomes visible.
    model.mutualFollowedVisitor = sender
    model.showMutualFollowPanel = true
}

/** Someone rang my meet bell: the confirm card opens the chat with them. */
private suspend fun handleMeetBellRing(target: AccountDetail) {
    withContext(Dispatchers.Main) {
        // Any action closes the card. Only action 1 goes on to open the chat, tagged with
        // "meetBellFlag", off the main thread through the client's work block.
        showComposeDialog { dismiss ->
            MeetBellConfirmPage(target) { action ->
                dismiss()
                if (action == 1) {
                    WelbelioClient.work { openMemberChat(this, target, "meetBellFlag") }
                }
            }
        }
    }
}

private suspend fun handleMeetBellConfirm(model: HomePageModel, content: MeetBellContent, item: Notification, target: AccountDetail) {
    // The match-success handling is left to HomePageModel, which receives the raw notification
    // along with the checked target.
    model.onMeetBellMatchSuccess(content, item, target)
}

private suspend fun handleSoulMatch(model: HomePageModel, sender: AccountDetail, target: Int) {
    // target is passed through unchanged as an Int, separate from the sender account.
    model.onSoulMatchRecommended(sender, target)
}

private suspend fun IMClient.handleScoutHello(content: ScoutHelloInfoContent) {
    // The content goes straight to the IM client's sendScoutHello.
    sendScoutHello(content)
}

private fun handleAnonymousMatch(model: HomePageModel, sender: Account, content: AnonymousMatchApplyContent) {
    // The model decides when to show the dialog, for example through showAnonymousMatchDialog
    // below.
    model.showAnonymousMatch(sender, content)
}

private fun handleChatPartyRoom(model: HomePageModel, room: ChatRoom, content: ChatPartyRoomNtyContent) {
    // The model decides when to show the invite, for example through showPartyRoomInviteDialog
    // below.
    model.showPartyRoomInvite(room, content)
}

/** Gets or creates the chat with [target], flagged with [flag] when new, and opens it. */
internal suspend fun openMemberChat(client: IMClient, target: AccountDetail, flag: String) {
    // Both accounts are turned into members first, because the conversation lookup takes members,
    // not accounts.
    val targetMember = target.toMemberSync()
    val selfMember = AccountManager.account.toMemberSync(false)
    // The creation callback only runs for a newly created conversation, so an existing chat keeps
    // its extras. The second value of the result is not used.
    val (conversation, _) = client.getOrCreateMemberConversationSync(targetMember, selfMember) { created ->
        created.setExtra(flag, 1)
    }
    // With an empty conversation ID nothing opens. Navigation switches to the main dispatcher.
    if (conversation.id.isNotEmpty()) {
        withContext(Dispatchers.Main) { navigate(MemberIMPage(conversation.id)) }
    }
}

/**
 * Anonymous (tavern) match request: 1 accepts it and goes to the tavern, 0 or the countdown
 * refuses it. Returns the dismiss of the dialog.
 */
internal fun showAnonymousMatchDialog(model: HomePageModel, sender: Account, content: AnonymousMatchApplyContent): () -> Unit {
    // close starts as a no-op, becomes the dialog's dismiss once the content is composed, and goes
    // back to a no-op when the dialog is dismissed. This way a late call does nothing.
    var close: () -> Unit = {}
    showComposeDialog(onDismiss = { close = {} }) { dismiss ->
        close = dismiss
        TavernMatchConfirmPage(sender, content.remain_free_count, model.anonymousMatchSecondsLeft) { action ->
            model.dismissAnonymousMatchDialog()
            if (action == 1) {
                model.viewModelScope.launch {
                    if (UserApi.anonymousMatchAccept(sender.id)) navigate(TavernPage())
                }
            }
        }
    }
    // The lambda reads close when it is called, not when it is returned, so it always uses the
    // current dismiss or the no-op.
    return { close() }
}

/** Invitation into a party room: 1 enters the room, 0 or the countdown drops it. */
internal fun showPartyRoomInviteDialog(model: HomePageModel, room: ChatRoom, content: ChatPartyRoomNtyContent): () -> Unit {
    var close: () -> Unit = {}
    // The close handling works the same way as in showAnonymousMatchDialog: dismiss is stored
    // while shown and reset on dismiss.
    showComposeDialog(onDismiss = { close = {} }) { dismiss ->
        close = dismiss
        // Action 1 only calls model.enterPartyRoom. Every other action, including the countdown
        // ending, calls model.dismissPartyRoomInviteDialog.
        PartyRoomInviteConfirmPage(room, content.owner, model.partyRoomInviteSecondsLeft) { action ->
            if (action == 1) model.enterPartyRoom(room) else model.dismissPartyRoomInviteDialog()
        }
    }
    // The returned lambda calls whichever close is current, so after the dialog has been dismissed
    // it does nothing.
    return { close() }
}
