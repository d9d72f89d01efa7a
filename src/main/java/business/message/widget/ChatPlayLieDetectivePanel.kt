package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_chat_play_close
import and.composeapp.generated.resources.ic_chat_play_collapse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.message.model.bean.ChatPlaySessionBean
import business.message.model.bean.chatPlayTypeIcon
import business.message.model.bean.chatPlayTypeName
import business.message.model.bean.isSpeaker

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple

private val PanelBg = Color(0xFFF3EBFF)

private val TagPink = Color(0xFFFF6B9D)
private val TagPinkBg = Color(0xFFFFE4EE)

private val FieldBg = Color.White

private val FakeRed = Color(0xFFFF5A5A)
private val FakeRedBg = Color(0xFFFFE8E8)

private val ChipBlueBg = Color(0xFFE8F0FF)
private val ChipPinkBg = Color(0xFFFFE4EE)

private val YouTagPurple = Color(0xFF8B6CFF)
private val YouTagPurpleBg = Color(0xFFEDE4FF)

/** 陈述单条最大字数 */
private const val MaxStatementLen = 15

/**
 * 谎言侦探玩法面板：折叠时只显示顶栏；展开后显示玩法胶囊、剩余次数，
 * 并按状态显示结算内容、命题人录入内容或猜测者选择内容。
 */
@Composable
fun ChatPlayLieDetectivePanel(
    session: ChatPlaySessionBean,
    remainCount: Int,
    price: Int = 10,
    peerName: String,
    selfAvatar: String,
    peerAvatar: String,
    collapsed: Boolean,
    submitting: Boolean,
    onToggleCollapse: () -> Unit,
    onClose: () -> Unit,
    onSubmitStatements: (statements: List<String>, fakeIndex: Int) -> Unit,
    onSubmitGuess: (fakeIndex: Int) -> Unit,
    onPlayAgain: (Boolean) -> Unit,
    onChangePlay: () -> Unit,
    /** 输入框获得/失去焦点时回调 */
    onInputFocusChange: (Boolean) -> Unit = {},
) {
    val playTypeName = chatPlayTypeName(session.playType)
    // 状态 2 表示本局已完成
    val isDone = session.status == 2
    // The role is decided against the logged-in account, so the same session renders differently
    // on each side of the chat.
    val iAmSpeaker = session.isSpeaker(AccountManager.accountId)
    val headerTitle = playTypeName +
        if (isDone) " 已完成" else " 进行中..."

    // The first padding is an outer margin outside the rounded background, and the second is the
    // inner padding. Swapping their order would paint the background into the margin. The whole
    // panel is tappable only while collapsed, so taps on inputs or options in the expanded panel
    // never fold it.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(PanelBg, RoundedCornerShape(16.dp))
            .padding(12.dp)
            .then(
                if (collapsed) Modifier.noIndicationClickable(onClick = onToggleCollapse)
                else Modifier
            )
    ) {
        // ── 顶栏：玩法图标 + 标题 + 折叠/关闭按钮 ──
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(res = chatPlayTypeIcon(session.playType), Modifier.size(38.dp))
            Spacer(Modifier.width(6.dp))
            // weight(1f) lets the title take the leftover width, keeping both buttons pinned to
            // the right end. Long titles are cut with an ellipsis instead of pushing the buttons
            // off.
            Text(
                text = headerTitle,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                color = color333,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The arrow is rotated 180° while collapsed. It toggles in both states, so it is the
            // only way to collapse the expanded panel.
            ResImage(
                res = Res.drawable.ic_chat_play_collapse,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (collapsed) 180f else 0f)
                    .noIndicationClickable(onClick = onToggleCollapse)
            )
            Spacer(Modifier.width(13.dp))
            ResImage(
                res = Res.drawable.ic_chat_play_close,
                modifier = Modifier
                    .size(18.dp)
                    .noIndicationClickable(onClick = onClose)
            )
        }
        // When collapsed, only the top bar is rendered, and none of the state content is composed.
        if (!collapsed) {
            HeightSpace(5.dp)

            // ── 标题下面一行：玩法名胶囊 + 剩余次数 ──
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = playTypeName,
                    fontSize = 13.sp,
                    color = ColorA(0xE649B1),
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .background(ColorA(0xFFC9ED), RoundedCornerShape(28.dp))
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                )
                Text(
                    text = buildAnnotatedString {
                        append("剩余")
                        // Only the number is highlighted; the text around it keeps
                        // themeColorPurple.
                        withStyle(SpanStyle(color = ColorA(0xE649B1))) { append(remainCount.toString()) }
                        append("次")
                    },
                    fontSize = 12.sp,
                    color = themeColorPurple,
                    fontWeight = FontWeight.Medium,
                )
            }

            // ── 按状态显示的内容 ──
            when {
                // price is used only by the settlement view.
                isDone -> LieSettledContent(
                    session, iAmSpeaker, selfAvatar, peerAvatar,
                    remainCount, price, onPlayAgain, onChangePlay,
                )
                iAmSpeaker -> SpeakerPlayingContent(session, submitting, onSubmitStatements, onInputFocusChange)
                else -> GuesserPlayingContent(session, submitting, onSubmitGuess)
            }
        }
    }
}
