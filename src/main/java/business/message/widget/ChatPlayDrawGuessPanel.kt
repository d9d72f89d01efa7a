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
import business.message.model.bean.isDrawer
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple

private val PanelBg = Color(0xFFF3EBFF)
private val TagPink = Color(0xFFFF6B9D)
private val TagPinkBg = Color(0xFFFFE4EE)
private val SlotBg = Color.White
private val HintBubbleBg = Color(0xFFEDE4FF)
private val ResultChipBg = Color(0xFFEDE4FF)

/**
 * Draw-and-guess panel shown in the chat. When collapsed, only the header row is drawn.
 * onInputFocusChange defaults to a no-op and only reaches the playing views, never the finished
 * one.
 */
@Composable
fun ChatPlayDrawGuessPanel(
    session: ChatPlaySessionBean,
    remainCount: Int,
    price: Int = 10,
    peerName: String,
    collapsed: Boolean,
    submitting: Boolean,
    onToggleCollapse: () -> Unit,
    onClose: () -> Unit,
    onSubmitEmojis: (List<String>) -> Unit,
    onSubmitGuess: (String) -> Unit,
    onPlayAgain: (Boolean) -> Unit,
    onChangePlay: () -> Unit,
    onInputFocusChange: (Boolean) -> Unit = {}
) {
    val playName = chatPlayTypeName(session.playType)
    // Only status 2 counts as finished. Any other value shows the "进行中" title and the playing
    // content.
    val isDone = session.status == 2
    // The role comes from the current account id, so both sides of one session see different
    // content when it is not finished.
    val drawer = session.isDrawer(AccountManager.accountId)

    // The first padding sits outside the background as a margin. The second padding sits inside
    // it, so the content keeps 12dp from the rounded edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .background(PanelBg, RoundedCornerShape(16.dp))
            .padding(12.dp)
            .then(
                // A collapsed panel expands when tapped anywhere
                if (collapsed)
                    Modifier.noIndicationClickable { onToggleCollapse() }
                else Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row (always visible)
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(
                chatPlayTypeIcon(session.playType),
                modifier = Modifier.size(38.dp)
            )
            Spacer(Modifier.width(6.dp))
            // weight(1f) gives the title only the space left after the fixed-size icons, so a long
            // name ends in an ellipsis and never pushes the buttons off.
            Text(
                text = if (isDone) "$playName 已完成" else "$playName 进行中...",
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Collapse / Expand toggle
            ResImage(
                Res.drawable.ic_chat_play_collapse,
                modifier = Modifier
                    .size(18.dp)
                    .rotate(if (collapsed) 180f else 0f)
                    .noIndicationClickable { onToggleCollapse() },
            )
            Spacer(Modifier.width(13.dp))
            // Close button
            ResImage(
                Res.drawable.ic_chat_play_close,
                modifier = Modifier
                    .size(18.dp)
                    .noIndicationClickable { onClose() },
            )
        }

        // Everything below the header is skipped while collapsed, including the state-specific
        // content and its input.
        if (!collapsed) {
            HeightSpace(5.dp)
            // Remaining count row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "$playName emoji",
                    modifier = Modifier
                        .background(ColorA(0xFFC9ED), RoundedCornerShape(28.dp))
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                    color = ColorA(0xE649B1),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
                // Only the number takes the accent color. For example, remainCount 3 shows "剩余3次"
                // with just "3" highlighted.
                Text(
                    buildAnnotatedString {
                        append("剩余")
                        withStyle(SpanStyle(color = ColorA(0xE649B1))) {
                            append(remainCount.toString())
                        }
                        append("次")
                    },
                    color = themeColorPurple,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // State-specific content
            if (isDone) {
                // Finished takes priority over role, so the drawer and guesser see the same
                // settled view. price only matters here.
                DrawSettledContent(session, drawer, remainCount, price, onPlayAgain, onChangePlay)
            } else if (drawer) {
                DrawerPlayingContent(session, submitting, onSubmitEmojis, onInputFocusChange)
            } else {
                GuesserPlayingContent(session, peerName, submitting, onSubmitGuess, onInputFocusChange)
            }
        }
    }
}
