/*
 * Draws single-chat messages of the content types listed in memberContentLayout and hands every
 * other type, bubble included, to the tavern MessageContentLayout. MemberMessageContentLayout asks
 * memberContentLayout for a content lambda chosen by message.contentType, and a null answer means
 * the fallback. A handled message is then placed in one of three ways: centered with the bare
 * lambda, or as a receive or send bubble with the lambda wrapped in MessagePopup. Tap actions
 * inside the lambdas either navigate or run network-style work on the page model's viewModelScope
 * on Dispatchers.IO.
 */
package business.message.conversation.member

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.relation.RelationRecordsPage
import business.community.relation.RelationSpacePage
import business.family.openFamilyDetailPage
import business.find.MateCenterPage
import business.message.conversation.tavern.MessageContentLayout
import business.message.kinggame.MessagePopup
import business.message.model.bean.ChatPlayWeeklyReportBean
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import business.message.widget.isCenterMemberConversationMessage
import business.message.widget.layout
import business.message.widget.mesagecontentlayout.AgencySignInviteContentLayout
import business.message.widget.mesagecontentlayout.ChatPlayWeeklySummaryContentLayout
import business.message.widget.mesagecontentlayout.FamilyInviteContentLayout
import business.message.widget.mesagecontentlayout.FateJourneyContentLayout
import business.message.widget.mesagecontentlayout.MateBehaviorContentLayout
import business.message.widget.mesagecontentlayout.MateTaskCompleteContentLayout
import business.message.widget.mesagecontentlayout.MateTaskContentLayout
import business.message.widget.mesagecontentlayout.MateTaskDetailContentLayout
import business.message.widget.mesagecontentlayout.MateTaskPermissionContentLayout
import business.message.widget.mesagecontentlayout.RelationBondInviteContentLayout
import business.message.widget.mesagecontentlayout.RelationBondPartyInviteContentLayout
import business.message.widget.mesagecontentlayout.RelationBondSparkTaskContentLayout
import business.message.widget.mesagecontentlayout.RelationBondSuccessContentLayout
import business.message.widget.mesagecontentlayout.RelationBondUnbindContentLayout
import business.message.widget.mesagecontentlayout.SystemContentLayout
import business.message.widget.mesagecontentlayout.VoiceCallContentLayout
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.AgencySignInviteContent
import imlib.model.content.message.ChatPlayContent
import imlib.model.content.message.FamilyInviteContent
import imlib.model.content.message.FateJourneyContent
import imlib.model.content.message.MateBehaviorContent
import imlib.model.content.message.MateTaskCompleteContent
import imlib.model.content.message.MateTaskContent
import imlib.model.content.message.MateTaskDetailContent
import imlib.model.content.message.MateTaskPermissionContent
import imlib.model.content.message.RelationBondInviteContent
import imlib.model.content.message.RelationBondPartyInviteContent
import imlib.model.content.message.RelationBondSparkTaskContent
import imlib.model.content.message.RelationBondSuccessContent
import imlib.model.content.message.RelationBondUnbindContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.VoiceCallMessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.Callback
import library.extension.jsonUtil
import platform.navigate

/**
 * 单聊消息：酒馆聊天的内容开关（MessageContentLayout）没有分支的类型用各自的布局画，isCenterMemberConversationMessage
 * 的类型居中，其余按收发方向；其它类型交给酒馆的 MessageContentLayout。公会签约邀请的点击走 messageContentClick。
 */
@Composable
internal fun MemberMessageContentLayout(isFriend: Boolean, message: Message, model: MemberIMPageModel, callback: Callback) {
    // A null from memberContentLayout means the type is not handled here, so the tavern layout
    // draws the whole message with a no-op fourth argument and the function ends, since that call
    // returns Unit.
    val layout = memberContentLayout(message, model) ?: return MessageContentLayout(isFriend, message, model, {}, callback)
    // 收发的气泡长按出单聊的菜单（居中的没有，同酒馆的开关）
    val content: @Composable () -> Unit = { MessagePopup(message, model, {}, {}, layout) }
    when {
        // The center check runs before the direction check, so a centered type is centered whether
        // it was sent or received.
        message.isCenterMemberConversationMessage() -> ConversationMessageCenter(message = message, callback = callback, contentLayout = layout)
        // Any direction other than Send gets the receive bubble; multi-select state is read from
        // the model, and the sender name is shown only when the chat is not with a friend.
        message.direction != MessageDirection.Send -> ConversationMessageReceive(
            message, false, showSelector = model.showSelector, canSelect = model.canSelect,
            isSelected = { model.selectedMessages.contains(it) }, teamShowSenderName = !isFriend, callback = callback, contentLayout = content,
        )
        else -> ConversationMessageSend(message, false, callback = callback, contentLayout = content)
    }
}

/**
 * Returns a lambda for each content type listed and null for the rest; each lambda hands the
 * content to c.layout with the matching content class and the message direction.
 */
private fun memberContentLayout(message: Message, model: MemberIMPageModel): (@Composable () -> Unit)? {
    val c = message.content
    val d = message.direction
    // Background actions run in the page model's scope rather than the composition's, so they are
    // tied to the page model's lifetime and not to the bubble's.
    val inBackground = { block: suspend () -> Unit -> model.viewModelScope.launch(Dispatchers.IO) { block() } }
    // With no conversation the partner id is an empty string, which is what MateCenterPage then
    // receives.
    val partnerId = model.conversation?.targetId.orEmpty()
    return when (message.contentType) {
        // The family invite has two actions: one opens the family detail page, and the accept runs
        // acceptFamilyInvite with the invite id in the background.
        MessageType.FAMILY_INVITE -> { { c.layout<FamilyInviteContent>(d) { FamilyInviteContentLayout(it, d, { openFamilyDetailPage(it.familyId) }) { inBackground { acceptFamilyInvite(it.inviteId, it) } } } } }
        MessageType.RELATION_BOND_INVITE -> { { c.layout<RelationBondInviteContent>(d) { RelationBondInviteContentLayout(it, d) { inBackground { acceptRelationBondInvite(it.inviteId, it, model) } } } } }
        // Joining the party room goes through VoiceRoomManager.validateStart with the room id, and
        // only its block opens the room via VoiceRoomIMPage.checkAndStart.
        MessageType.RELATION_BOND_PARTY_INVITE -> { { c.layout<RelationBondPartyInviteContent>(d) { RelationBondPartyInviteContentLayout(it) { VoiceRoomManager.validateStart(model.viewModelScope, it.roomId) { VoiceRoomIMPage.checkAndStart(it.roomId) } } } } }
        MessageType.RELATION_BOND_SPARK_TASK -> { { c.layout<RelationBondSparkTaskContent>(d) { RelationBondSparkTaskContentLayout(it) { RelationSpacePage.open(it.bondId) } } } }
        MessageType.RELATION_BOND_UNBIND -> { { c.layout<RelationBondUnbindContent>(d) { RelationBondUnbindContentLayout(it, d) { RelationRecordsPage.open() } } } }
        MessageType.RELATION_BOND_SUCCESS -> { { c.layout<RelationBondSuccessContent>(d) { RelationBondSuccessContentLayout(it) { RelationSpacePage.open(it.bondId) } } } }
        // Tapping the permission card runs loadMateList in the background.
        MessageType.MATE_TASK_PERMISSION -> { { c.layout<MateTaskPermissionContent>(d) { MateTaskPermissionContentLayout(it, d) { inBackground { loadMateList(it) } } } } }
        // 任务提醒发给做任务的一方（partnerAccountId），完成消息的 taskAccountId 是做任务的一方：是我时打开“我的任务”
        MessageType.MATE_TASK_DETAIL -> { { c.layout<MateTaskDetailContent>(d) { MateTaskDetailContentLayout(it, d) { navigate(MateCenterPage(partnerId, it.partnerAccountId == AccountManager.accountId)) } } } }
        // For example, a completion whose taskAccountId equals AccountManager.accountId opens
        // MateCenterPage(partnerId, true); any other id passes false.
        MessageType.MATE_TASK_COMPLETE -> { { c.layout<MateTaskCompleteContent>(d) { MateTaskCompleteContentLayout(it, d) { navigate(MateCenterPage(partnerId, it.taskAccountId == AccountManager.accountId)) } } } }
        // Neither this type nor the three below pass a tap action to their layouts.
        MessageType.MATE_TASK -> { { c.layout<MateTaskContent>(d) { MateTaskContentLayout(it, d) } } }
        MessageType.MATE_BEHAVIOR_MESSAGE -> { { c.layout<MateBehaviorContent>(d) { MateBehaviorContentLayout(it, false) } } }
        MessageType.AGENCY_SIGN_INVITE -> { { c.layout<AgencySignInviteContent>(d) { AgencySignInviteContentLayout(it, d) } } }
        MessageType.VOICE_CALL -> { { c.layout<VoiceCallMessageContent>(d) { VoiceCallContentLayout(it, d) } } }
        // 周总结的内容是 ChatPlayWeeklyReportBean 的 JSON；其余事件居中显示其摘要
        MessageType.CHAT_PLAY -> { { c.layout<ChatPlayContent>(d) {
            // Only weekly events are decoded; runCatching turns any decode failure into null.
            val report = if (it.eventType != ChatPlayContent.EVENT_WEEKLY) null
            else runCatching { jsonUtil.decodeFromString<ChatPlayWeeklyReportBean>(it.content.orEmpty()) }.getOrNull()
            // With no report, the event's direction-dependent summary is wrapped in a
            // SystemContent and drawn as a system line.
            if (report != null) ChatPlayWeeklySummaryContentLayout(report) else SystemContentLayout(SystemContent.create(it.summary(d)), false)
        } } }
        MessageType.FATE_JOURNEY -> { { c.layout<FateJourneyContent>(d) { FateJourneyContentLayout(it, false) } } }
        else -> null
    }
}
