/*
 * Voice-match call screen: a route builds a VoiceMatchCallingPageModel from the two accounts and
 * the room id, then renders either the live-call layout or the finished-call summary depending on
 * the model's finished flag. Both layouts read identity, friendship, mute, speaker and duration
 * state from the model and call back into it for every action, so the model is the one shared
 * source of state. Back press and the toolbar both go through model.ensureExit with pop as the
 * callback. On the summary, getCallResultInfo turns the friendship and identity flags into the
 * hint, button and button action.
 */
package business.message.voicematch

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.Account
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_anonymous_female
import and.composeapp.generated.resources.avatar_anonymous_male
import and.composeapp.generated.resources.ic_voice_match_calling_hang_up
import and.composeapp.generated.resources.ic_voice_match_calling_mute
import and.composeapp.generated.resources.ic_voice_match_calling_no_mute
import and.composeapp.generated.resources.ic_voice_match_calling_no_speaker
import and.composeapp.generated.resources.ic_voice_match_calling_pair
import and.composeapp.generated.resources.ic_voice_match_calling_speaker
import and.composeapp.generated.resources.ic_voice_match_report
import and.composeapp.generated.resources.voice_match_agree_friend_apply
import and.composeapp.generated.resources.voice_match_calling
import and.composeapp.generated.resources.voice_match_calling_hang_up
import and.composeapp.generated.resources.voice_match_calling_mute
import and.composeapp.generated.resources.voice_match_calling_no_mute
import and.composeapp.generated.resources.voice_match_calling_no_speaker
import and.composeapp.generated.resources.voice_match_calling_speaker
import and.composeapp.generated.resources.voice_match_call_duration
import and.composeapp.generated.resources.voice_match_chat
import and.composeapp.generated.resources.voice_match_failure_no_public
import and.composeapp.generated.resources.voice_match_failure_public
import and.composeapp.generated.resources.voice_match_member_anonymous
import and.composeapp.generated.resources.voice_match_member_me
import and.composeapp.generated.resources.voice_match_member_public
import and.composeapp.generated.resources.voice_match_member_secret
import and.composeapp.generated.resources.voice_match_member_view_profile
import and.composeapp.generated.resources.voice_match_public_identity
import and.composeapp.generated.resources.voice_match_retry
import and.composeapp.generated.resources.voice_match_send_friend_apply
import and.composeapp.generated.resources.voice_match_success
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.common.RegisterBackPressed
import business.community.PersonMainPage
import business.message.conversation.member.MemberIMPage
import business.model.bean.AccountDetail
import business.report.ReportPage
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.button.LongButton
import library.widget.image.CircleResImage
import library.widget.image.ResImage
import library.widget.scaffold.ContentStyle
import library.widget.scaffold.ImmersiveScaffold
import library.widget.titlebar.defaultTitleTextStyleInverse
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.pop
import platform.popUntilRoot

/**
 * Route entry carrying the matched account, the local account and the call room id; all three are
 * passed unchanged to the view model.
 */
class VoiceMatchCallingPage(
    val target: Account,
    val self: Account,
    val roomId: String
) : RouteScreen() {

    override val route = ROUTE

    companion object {
        const val ROUTE = "voiceMatchCallingPage"
    }

    @Composable
    override fun Content() {
        // The viewModel factory lambda runs only when no model exists yet for this owner, so the
        // arguments are read once and recompositions reuse the same model and call state.
        val viewModel = viewModel {
            VoiceMatchCallingPageModel(
                target, self, roomId
            )
        }
        VoiceMatchCallingPageContent(viewModel)
    }
}

/**
 * Takes the model as a parameter so the route and the preview can both render it, the preview with
 * a hand-built model.
 */
@Composable
fun VoiceMatchCallingPageContent(model: VoiceMatchCallingPageModel) {
    // Returning true marks the back press as handled, so the screen closes only if ensureExit
    // invokes the pop callback.
    RegisterBackPressed { model.ensureExit { pop() }; true }
    ImmersiveScaffold(
        title = {},
        onNavigationClick = { model.ensureExit { pop() } },
        actions = arrayOf(Res.drawable.ic_voice_match_report to { navigate(ReportPage(model.target.id)) }),
        contentStyle = ContentStyle.Frame,
        background = {},
    ) {
        // Keyed on finished, so the switch from the calling layout to the finished layout is
        // animated; this is the only place that chooses between the two.
        AnimatedContent(model.finished, modifier = Modifier.fillMaxSize()) {
            if (it) CallFinishedContent(model) else CallingContent(model)
        }
    }
}

/**
 * Friends get the success hint and a chat button; otherwise a retry button pops back, with a hint
 * chosen by whether either side is public. Example: isFriend=false, target public=false, self
 * public=true gives the public-failure hint with retry.
 */
private fun getCallResultInfo(
    isFriend: Boolean,
    targetPublicIdentity: Boolean,
    selfPublicIdentity: Boolean,
    target: Account,
    self: Account
): CallResultInfo {
    return if (isFriend) CallResultInfo(
        Res.string.voice_match_success,
        Res.string.voice_match_chat,
        ColorA(0x6EFB5A, 0x5AFBBD)
    ) {
        // 跳转聊天界面
        popUntilRoot()
        // popUntilRoot runs first, so the chat opens on top of the root screen rather than on top
        // of this finished call page.
        MemberIMPage.start(target, self)
    } else {
        // One public side is enough for the public-failure hint; both branches share the retry
        // label, colours and pop action and differ only in hint text.
        if (targetPublicIdentity || selfPublicIdentity) {
            CallResultInfo(
                Res.string.voice_match_failure_public,
                Res.string.voice_match_retry,
                appButtonColors
            ) {
                pop()
            }
        } else {
            CallResultInfo(
                Res.string.voice_match_failure_no_public,
                Res.string.voice_match_retry,
                appButtonColors
            ) {
                pop()
            }
        }
    }
}

/**
 * Summary after the call: total duration, the partner's card, the result hint and one action
 * button.
 */
@Composable
private fun CallFinishedContent(model: VoiceMatchCallingPageModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(Res.string.voice_match_call_duration, " ${model.durationStr}"),
            color = color333, fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 80.dp).align(Alignment.CenterHorizontally),
        )
        HeightSpace(32.dp)
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 对方信息（公开身份显示头像+昵称，不公开显示匿名）
            DisplayAccountInfo(model.target, model.targetPublicIdentity)

            HeightSpace(16.dp)
            // 根据好友状态显示不同文本
            val callResultInfo = getCallResultInfo(
                model.isFriend,
                model.targetPublicIdentity,
                model.selfPublicIdentity,
                model.target,
                model.self
            )

            Text(
                text = stringResource(callResultInfo.hintText),
                color = color333, fontSize = 13.sp,
                modifier = Modifier.padding(horizontal = 15.dp).fillMaxWidth().roundCornerShape(colorBg, 6.dp)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            )

            WeightSpace(1f)
            LongButton(
                stringResource(callResultInfo.buttonText),
                backgroundColor = callResultInfo.buttonColor,
                onClick = callResultInfo.buttonOnClick
            )
            HeightSpace(24.dp)
        }
    }
}

/**
 * Partner card. When public it shows the avatar, the name and a profile link; otherwise a
 * gender-based anonymous avatar with anonymous and secret labels. The caller's Column supplies the
 * spacing between items.
 */
@Composable
private fun DisplayAccountInfo(account: Account, isPublicIdentity: Boolean) {
    if (isPublicIdentity) { // 显示对方头像+昵称
        AccountAvatar(account, 70.dp)
        Text(account.name, color = color333, fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // 如果公开身份，显示"查看异性主页"按钮
        Text(
            text = stringResource(Res.string.voice_match_member_view_profile),
            color = color333, fontSize = 12.sp,
            modifier = Modifier.border(1.dp, ColorA(219), RoundedCornerShape(12.dp)).noIndicationClickable {
                val targetId = account.id
                navigate(PersonMainPage(targetId))
            }.padding(horizontal = 6.dp, vertical = 3.dp)
        )
    } else { // 显示匿名
        Box(modifier = Modifier.size(91.dp), contentAlignment = Alignment.Center) {
            // Any gender value other than GENDER_MALE, including an unset one, falls back to the
            // female anonymous avatar.
            CircleResImage(
                if (account.gender == Account.GENDER_MALE) Res.drawable.avatar_anonymous_male
                else Res.drawable.avatar_anonymous_female, 70.dp
            )
        }
        Text(stringResource(Res.string.voice_match_member_anonymous), color = color333, fontSize = 15.sp)
        Text(stringResource(Res.string.voice_match_member_secret), color = color999, fontSize = 12.sp)
    }
}

/**
 * Live-call layout from top to bottom: the timer title, both participants, the identity or friend
 * action, and the mute, hang-up and speaker row.
 */
@Composable
private fun CallingContent(model: VoiceMatchCallingPageModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(Res.string.voice_match_calling, " ${model.durationStr}"),
            color = color333, fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 80.dp).align(Alignment.CenterHorizontally),
        )
        HeightSpace(32.dp)
        // 参与者信息
        DisplayCallingParticipants(model)

        WeightSpace(1f)
        // 好友/公开身份操作按钮
        DisplayCallingActions(model)

        HeightSpace(16.dp)
        // 控制按钮：禁音、挂断、扬声器开关
        DisplayCallingControls(model)
    }
}

/**
 * Shows the partner card, the pair icon and the user's own card side by side, centred with 24 dp
 * gaps. The local user always shows a real avatar and the "me" label; only the tag below reflects
 * selfPublicIdentity.
 */
@Composable
private fun DisplayCallingParticipants(model: VoiceMatchCallingPageModel) {
    val gapHeight = 6.dp
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 对方信息：匿名/公开状态
        Column(
            verticalArrangement = Arrangement.spacedBy(gapHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DisplayAccountInfo(model.target, model.targetPublicIdentity)
        }
        ResImage(
            modifier = Modifier.padding(top = 30.dp).size(32.dp).background(appButtonColors, CircleShape)
                .padding(8.dp), res = Res.drawable.ic_voice_match_calling_pair
        )
        // 自己信息：匿名/公开状态
        Column(
            verticalArrangement = Arrangement.spacedBy(gapHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AccountAvatar(model.self, 70.dp)
            Text(stringResource(Res.string.voice_match_member_me), color = color333, fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // When the user's own identity is public, the tag also links to their own main page;
            // otherwise it is a plain secret label.
            if (model.selfPublicIdentity) {
                Text(
                    text = stringResource(Res.string.voice_match_member_public),
                    color = color333, fontSize = 12.sp,
                    modifier = Modifier.border(1.dp, ColorA(219), RoundedCornerShape(12.dp)).noIndicationClickable {
                        val selfId = model.self.id
                        navigate(PersonMainPage(selfId))
                    }.padding(horizontal = gapHeight, vertical = 3.dp)
                )
            } else
                Text(stringResource(Res.string.voice_match_member_secret), color = color999, fontSize = 12.sp)
        }
    }
}

/**
 * Chooses the one action button. If the user is not public, it offers to make the identity public.
 * Once public and not yet friends, it offers to send or accept a friend request. Once friends, no
 * button is shown.
 */
@Composable
private fun DisplayCallingActions(model: VoiceMatchCallingPageModel) {
    if (!model.selfPublicIdentity) { // 公开身份按钮
        LongButton(
            text = stringResource(Res.string.voice_match_public_identity),
            textStyle = defaultTitleTextStyleInverse, backgroundColor = appButtonColors,
            onClick = { model.doPublicIdentity() }
        )
    } else { // 公开身份后检查好友状态
        if (!model.isFriend) { // 非好友显示交友按钮
            // 好友按钮逻辑：如果收到的好友申请 id 存在，显示"同意异性交友"；不存在则显示"发起异性交友"
            if (model.receivedFriendApplyId.isNullOrEmpty()) {
                LongButton(
                    stringResource(Res.string.voice_match_send_friend_apply),
                    textStyle = defaultTitleTextStyleInverse,
                    backgroundColor = ColorA(0xFFABB2, 0xFF6083),
                    onClick = { model.doSendFriendApply() })
            } else {
                LongButton(
                    stringResource(Res.string.voice_match_agree_friend_apply),
                    backgroundColor = ColorA(0x6EFB5A, 0x5AFBBD),
                    onClick = { model.doAgreeFriendApply() })
            }
        }
    }
}

/**
 * Mute, hang-up and speaker buttons are spread edge to edge with 32 dp side and bottom padding.
 */
@Composable
private fun DisplayCallingControls(model: VoiceMatchCallingPageModel) {
    val tinyPadding = 32.dp
    Row(
        modifier = Modifier.padding(start = tinyPadding, end = tinyPadding, bottom = tinyPadding).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 麦克风禁音
        ControlButton(
            if (model.mute) Res.drawable.ic_voice_match_calling_no_mute else Res.drawable.ic_voice_match_calling_mute,
            if (model.mute) Res.string.voice_match_calling_no_mute else Res.string.voice_match_calling_mute
        ) {
            // Toggles by passing the inverse of the current flag; the model applies the change and
            // exposes the new value.
            model.updateMute(!model.mute)
        }
        // 挂断通话
        ControlButton(
            Res.drawable.ic_voice_match_calling_hang_up,
            Res.string.voice_match_calling_hang_up,
        ) { model.doHangUp() }
        // 扬声器开关
        ControlButton(
            if (model.speaker) Res.drawable.ic_voice_match_calling_no_speaker else Res.drawable.ic_voice_match_calling_speaker,
            if (model.speaker) Res.string.voice_match_calling_no_speaker else Res.string.voice_match_calling_speaker
        ) {
            model.updateSpeaker(!model.speaker)
        }
    }
}

/**
 * Round 62 dp icon over a small label; the whole column is the click target, without a ripple
 * indication.
 */
@Composable
private fun ControlButton(icon: DrawableResource, textRes: StringResource, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.noIndicationClickable { onClick() }
    ) {
        ResImage(
            res = icon,
            modifier = Modifier.size(62.dp).background(ColorA(241), CircleShape).padding(horizontal = 14.dp, vertical = 12.dp)
        )
        Text(stringResource(textRes), color = color999, fontSize = 12.sp)
    }
}

@Preview
@Composable
private fun Preview() {
    // Builds the model directly with empty accounts and an empty room id, then forces the
    // finished, public and friend state so the success branch of getCallResultInfo renders.
    VoiceMatchCallingPageContent(VoiceMatchCallingPageModel(AccountDetail(), self = AccountDetail(), roomId = "").apply {
        duration = 61_000
        finished = true
        targetPublicIdentity = true
        isFriend = true
    })
}
