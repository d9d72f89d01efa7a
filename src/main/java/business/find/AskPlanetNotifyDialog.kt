/*
 * Shows a notification dialog at the top of the screen for an incoming QuestPlanetContent message
 * and closes it on its own after a timeout. showAskPlanetNotifyDialog builds the click handlers
 * and passes them to AskPlanetNotifyDialogBody, which picks a title and one of three cards from
 * content.type. The bottom button and the answer button both report the click first, then dismiss,
 * then navigate or start the answer flow. The report and the answer request run on
 * Coroutines.mainScope(), so they keep running after the dialog is gone. The previews render the
 * body once for each card kind.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.exit
import and.composeapp.generated.resources.ic_star_question_planet
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.AccountAvatar
import business.community.widget.getTimeStr
import business.find.bean.AskPlanetQuestion
import business.me.model.Region
import business.model.api.RecommendApi
import business.model.api.UserApi
import business.model.bean.AccountDetail
import business.splash.noIndicationClickable

import imlib.model.content.notification.QuestPlanetContent

import library.util.Coroutines
import library.widget.dialog.showAnimatedDialog
import library.widget.image.ResImage

import platform.navigate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//屏幕顶部弹出的咪星问答通知：标题 → 内容卡片 → 白色按钮，数据来自 IM 消息 [QuestPlanetContent]。

/** 弹窗展示时长，到时自动关闭（毫秒）。 */
private const val AskPlanetNotifyDisplayMs = 2000L

/** 从顶部下滑、向上收回的过渡时长（毫秒）。 */
private const val AskPlanetNotifySlideDurationMs = 300

/** 弹窗背景的竖向渐变。 */
private val NotifyDialogGradient = Brush.verticalGradient(
    colors = listOf(
        Color(0xFF4B408F),
        Color(0xFF2A205B),
    ),
)

/**
 * Card and button colours. NotifyLightUpCardBg is used for every type outside 1–4, the question
 * colours for type 1, and the answer colour for types 2–4.
 */
private val NotifyLightUpCardBg = Color(0xFF58255F)
private val NotifyQuestionCardBg = Color(0xFF2C2758)
private val NotifyQuestionCardBorder = Color(0x664A55A2)
private val NotifyAnswerCardBg = Color(0xFF5A5898)
private val NotifyBtnText = Color(0xFF9B7DFF)

/**
 * Zero dialog padding leaves all spacing to the body's own modifiers. The lambdas { -it } start
 * and end the slide one full dialog height above its resting place, so it enters from and leaves
 * through the top edge.
 */
fun showAskPlanetNotifyDialog(content: QuestPlanetContent) {
    showAnimatedDialog(
        padding = PaddingValues(0.dp),
        alignment = Alignment.TopCenter,
        enter = slideInVertically(tween(AskPlanetNotifySlideDurationMs)) { -it },
        exit = slideOutVertically(tween(AskPlanetNotifySlideDurationMs)) { -it },
    ) { dismiss ->
        val scope = rememberCoroutineScope()
        // Keyed on Unit, so the timer starts once when the body enters composition and does not
        // restart on recomposition. If the body leaves composition first, the effect is cancelled.
        // A click can therefore dismiss before the 2000 ms timer fires.
        LaunchedEffect(Unit) {
            delay(AskPlanetNotifyDisplayMs)
            dismiss()
        }
        // Report, then dismiss, then navigate, so the new page opens with the dialog already
        // closing.
        val onGoAskPlanet: () -> Unit = {
            reportSheepStarMatch5MinClick(content.type)
            dismiss()
            navigateAskPlanetFromNotify(content)
        }
        // Same order as the button. The answer request is started after dismiss, on a main scope
        // that is not tied to the dialog.
        val onAnswer: (AskPlanetQuestion) -> Unit = { q ->
            reportSheepStarMatch5MinClick(content.type)
            dismiss()
            openAnswerFromNotify(Coroutines.mainScope(), q)
        }
        // The same dismiss lambda serves as the close icon handler, so the icon, the timer and
        // both click paths all close through one call.
        AskPlanetNotifyDialogBody(
            content = content,
            onDismiss = dismiss,
            onGoAskPlanet = onGoAskPlanet,
            onAnswer = onAnswer,
        )
    }
}

/**
 * Types with no Match5MinType mapping return null and send no report. The request runs on IO in
 * the main scope rather than the dialog's scope, so dismissing right after this call does not
 * cancel it.
 */
private fun reportSheepStarMatch5MinClick(notifyType: Int) {
    val matchType = RecommendApi.Match5MinType.ofSheepStarNotifyType(notifyType) ?: return
    Coroutines.mainScope().launch(Dispatchers.IO) {
        try {
            RecommendApi.reportMatch5MinClick(matchType)
        } catch (e: Exception) {
            // 上报失败不影响跳转
        }
    }
}

/**
 * 按通知类型跳转：2/3 打开 [MyAskPlanetQuestionPage]（状态 0），4 打开 [MyAskPlanetQuestionPage]（状态 1），其余打开 [AskPlanetPage]。
 */
private fun navigateAskPlanetFromNotify(content: QuestPlanetContent) {
    // A missing question or id becomes an empty string, and takeIf then turns it into null, so the
    // page receives no highlight id rather than an empty one.
    val q = content.question
    val id = q?.id.orEmpty()
    when (content.type) {
        2, 3 -> navigate(
            MyAskPlanetQuestionPage(
                highlightQuestionId = id.takeIf { it.isNotEmpty() },
                initialTab = 0,
            ),
        )

        4 -> navigate(
            MyAskPlanetQuestionPage(
                highlightQuestionId = id.takeIf { it.isNotEmpty() },
                initialTab = 1,
            ),
        )

        // Types 5 and 6 and any unknown type all open the same page.
        5, 6 -> navigate(AskPlanetPage())
        else -> navigate(AskPlanetPage())
    }
}

/**
 * The gift is fetched on IO, then control returns to Main to pass the question, the same scope and
 * the gift to the three-argument overload. The gift can be null when the response or its data is
 * null.
 */
private fun openAnswerFromNotify(scope: kotlinx.coroutines.CoroutineScope, question: AskPlanetQuestion) {
    scope.launch(Dispatchers.IO) {
        val gift = UserApi.getQuestionGift()?.data
        withContext(Dispatchers.Main) {
            openAnswerFromNotify(question, scope, gift)
        }
    }
}

/**
 * The type chosen by the caller decides both the title text and the card, through the same
 * groupings: 1, then 2–4, then everything else.
 */
@Composable
fun AskPlanetNotifyDialogBody(
    content: QuestPlanetContent,
    onDismiss: () -> Unit,
    onGoAskPlanet: () -> Unit,
    onAnswer: (AskPlanetQuestion) -> Unit,
) {
    // Modifier order matters here. The status bar inset and the 20/12 dp padding sit outside the
    // clip and gradient, so they stay transparent. The last 16 dp padding sits inside the gradient
    // and gives the content its margin.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(NotifyDialogGradient)
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            NotifyHeader()
            Text(
                modifier = Modifier.padding(top = 14.dp, bottom = 14.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                text = notifyTitle(content.type)
            )
            // Example: type 5 gets the "pinned question was pushed off" title and
            // LightUpStatusCard. Type 3 gets the reply title and AnswerReceivedCard.
            when (content.type) {
                1 -> ReceiveQuestionCard(content, onAnswer)
                2, 3, 4 -> AnswerReceivedCard(content)
                else -> LightUpStatusCard(content)
            }
            // The button is drawn for every type, even when a card rendered nothing because its
            // question was null.
            Box(
                modifier = Modifier
                    .padding(top = 18.dp, bottom = 2.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(Color.White)
                    .noIndicationClickable(onGoAskPlanet),
                contentAlignment = Alignment.Center,
            ) {
                Text("去咪星查看", color = NotifyBtnText, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
        // Declared after the Column inside the same Box, so it is drawn on top of the header row
        // at the top-right corner, within the 16 dp inner padding.
        ResImage(
            res = Res.drawable.exit,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(22.dp)
                .noIndicationClickable(onDismiss),
        )
    }
}

@Composable
private fun NotifyHeader() {
    Row(
        modifier = Modifier.padding(top = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_star_question_planet,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(Color(0x334B3C9A), CircleShape),
        )
        Text(
            "咪星问答",
            modifier = Modifier.padding(start = 8.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Unknown types fall back to a generic message title, just as they fall back to LightUpStatusCard.
 */
private fun notifyTitle(type: Int): String = when (type) {
    1 -> "你收到一条咪星提问，快来看看吧！"
    2, 3, 4 -> "你的问题收到回复啦，请查收！"
    5 -> "快回来！你的置顶问题被顶掉啦！"
    6 -> "咪星问题置顶时间结束啦，再置顶一个问题吧～"
    else -> "你收到一条咪星消息，快来看看吧！"
}

@Composable
private fun ReceiveQuestionCard(
    content: QuestPlanetContent,
    onAnswer: (AskPlanetQuestion) -> Unit,
) {
    // With no question the card renders nothing at all, and the title and button still show.
    val q = content.question ?: return
    // The message's sender is preferred. The question's own account is used only when the message
    // carries none.
    val sender = content.sender ?: q.account
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, NotifyQuestionCardBorder, RoundedCornerShape(12.dp))
            .background(NotifyQuestionCardBg, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NotifyAvatar(q, sender)
        Text(
            q.content,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
            color = Color.White,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Text(
            "回答",
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6B5AE0), Color(0xFF9B7DFF)),
                    ),
                    RoundedCornerShape(14.dp),
                )
                .border(0.5.dp, Color(0x66C4B0FF), RoundedCornerShape(14.dp))
                .noIndicationClickable {
                    // This writes the chosen sender into the shared question object before handing
                    // it on, so the answer flow sees the same account that was shown in the
                    // avatar.
                    q.account = sender
                    onAnswer(q)
                }
                .padding(horizontal = 12.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun AnswerReceivedCard(content: QuestPlanetContent) {
    // The answer object comes from content.answer, not content.question. It may be null, in which
    // case only sender-based fields are shown.
    val question = content.answer
    val peer = content.sender ?: question?.account
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(NotifyAnswerCardBg, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a sender or an answer account, a plain translucent circle takes the avatar's 44
        // dp so the layout does not shift.
        if (peer != null) {
            AccountAvatar(peer, 44.dp, withHeadCover = true)
        } else {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0x33ffffff), CircleShape),
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                peer?.name ?: "咪友",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Time falls back from the answer to the question and finally to 0L, which is still
            // passed to getTimeStr.
            val createdAt = question?.time?.createdAt ?: content.question?.time?.createdAt ?: 0L
            val timeText = getTimeStr(createdAt)
            val ip = peer?.accountIpBelonging().orEmpty()
            // Blank parts are dropped before joining. With an empty region only the time text
            // shows, with no trailing space.
            Text(
                listOf(timeText, ip).filter { it.isNotBlank() }.joinToString(" "),
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0x99FFFFFF),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Returns the first of province, city or country that is neither blank nor "0". Example: province
 * "0" and city "武汉" gives "武汉". A null receiver or a null ipRegion gives "".
 */
private fun AccountDetail?.accountIpBelonging(): String {
    val r = this?.ipRegion ?: return ""
    r.province?.takeIf { it.isNotBlank() && it != "0" }?.let { return it }
    r.city?.takeIf { it.isNotBlank() && it != "0" }?.let { return it }
    return r.country?.takeIf { it.isNotBlank() && it != "0" }.orEmpty()
}

@Composable
private fun LightUpStatusCard(content: QuestPlanetContent) {
    // Used for types 5, 6 and unknown types. The question text is shown, but there is no answer
    // action.
    val q = content.question ?: return
    val sender = content.sender ?: q.account
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(NotifyLightUpCardBg, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NotifyAvatar(q, sender)
        Text(
            q.content,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = Color.White,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}

@Composable
private fun NotifyAvatar(
    question: AskPlanetQuestion,
    detail: AccountDetail?,
) {
    // Anonymity is checked first, so an anonymous question never shows the real avatar, even when
    // account details are present. Only the gender check against 1 is passed on to
    // getAnonymousAvatar.
    when {
        question.isAnonymous -> {
            ResImage(
                res = getAnonymousAvatar(detail?.gender == 1),
                modifier = Modifier.size(44.dp),
            )
        }

        // The placeholder matches the one in AnswerReceivedCard: the same 44 dp translucent
        // circle.
        detail != null -> AccountAvatar(detail, 44.dp, withHeadCover = true)
        else -> Box(
            modifier = Modifier
                .size(44.dp)
                .background(Color(0x33ffffff), CircleShape),
        )
    }
}

// region Previews

@Preview
@Composable
private fun AskPlanetNotifyLightUpExpiredPreview() {
    // Type 6 with no sender and no question account renders LightUpStatusCard with the placeholder
    // avatar.
    AskPlanetNotifyDialogBody(
        content = QuestPlanetContent().apply {
            type = 6
            question = AskPlanetQuestion().apply { this.content = "短视频看多了会让人静不下心吗？" }
        },
        onDismiss = {},
        onGoAskPlanet = {},
        onAnswer = {},
    )
}

@Preview
@Composable
private fun AskPlanetNotifyLightUpReplacedPreview() {
    AskPlanetNotifyDialogBody(
        content = QuestPlanetContent().apply {
            // Type 5 uses the same card as type 6 and differs only in the title.
            type = 5
            question = AskPlanetQuestion().apply { this.content = "短视频看多了会让人静不下心吗？" }
        },
        onDismiss = {},
        onGoAskPlanet = {},
        onAnswer = {},
    )
}

@Preview
@Composable
private fun AskPlanetNotifyReceivePreview() {
    // Type 1 with no account shows the placeholder avatar beside the answer button.
    AskPlanetNotifyDialogBody(
        content = QuestPlanetContent().apply {
            type = 1
            question = AskPlanetQuestion().apply {
                this.content = "你们觉得独处和社交，哪种状态更让人放松呢？"
            }
        },
        onDismiss = {},
        onGoAskPlanet = {},
        onAnswer = {},
    )
}

@Preview
@Composable
private fun AskPlanetNotifyAnswerPreview() {
    // createdAt is set 3,600,000 ms (one hour) before now, and province "湖北" makes the subtitle
    // show the time text followed by "湖北".
    val now = platform.util.currentTimeMillis()
    AskPlanetNotifyDialogBody(
        content = QuestPlanetContent().apply {
            type = 2
            sender = AccountDetail().apply {
                name = "纯牛马"
                ipRegion = Region().apply { province = "湖北" }
            }
            answer = AskPlanetQuestion().apply {
                time = business.model.bean.Time().apply { createdAt = now - 3_600_000L; updatedAt = now - 3_600_000L }
            }
        },
        onDismiss = {},
        onGoAskPlanet = {},
        onAnswer = {},
    )
}
// endregion
