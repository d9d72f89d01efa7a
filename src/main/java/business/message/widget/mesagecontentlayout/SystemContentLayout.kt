/*
 * Renders a system chat message as centred, HTML-styled 13sp text in one of three looks, picked in
 * order. If the text exactly matches one of the question-game phrases, it is drawn as a rounded
 * pill. Otherwise, if the message is translucent, it is drawn over a shaded band. In all other
 * cases it is plain grey text. Every branch passes link taps to the optional linkClick callback.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.HtmlStyledText

import imlib.model.content.message.SystemContent

import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.widget.purpleTextColor
import library.widget.themeColorCyan

/**
 * 系统消息 特殊处理 收/发一问一答 处理文案
 */
private val FUN_CHAT_BG_MESSAGES = setOf(
    "我想玩【问答游戏】正在等待对方加入",
    "我想玩【问答游戏】对方已加入",
    "TA想玩【问答游戏】<a href=funChatGame>立即加入</a>",
    "TA想玩【问答游戏】已加入",
    "你输啦，对方正在选择问题",
    "平局"
)

/**
 * When linkClick is null, link taps are ignored. linkColor defaults to purple in the light theme
 * and to a muted blue otherwise.
 */
@Composable
fun SystemContentLayout(
    content: SystemContent,
    isTranslucent: Boolean,
    isLightTheme: Boolean = false,
    linkColor: Color = if (isLightTheme) purpleTextColor else 0x516BA1.ColorA(),
    linkClick: ((url: String) -> Unit)? = null
) {
    // A null content becomes an empty string, which matches no game phrase, so it falls through to
    // the normal layout.
    val text = content.content ?: ""
    // 特殊处理
    if (FUN_CHAT_BG_MESSAGES.contains(text)) {
        val bgColor = if (isLightTheme) Color.White
        else Color(0xFF38384A)
        val textColor = if (isLightTheme) color333 else 0xFFFFFF.ColorA(0.8f)
        Box(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {

            HtmlStyledText(
                text = text,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                color = textColor,
                linkColor = if (isLightTheme) themeColorCyan else linkColor,
                modifier = Modifier
                    .background(bgColor, RoundedCornerShape(45.dp))
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                onLinkClick = {
                    linkClick?.invoke(it)
                }
            )
        }
        // Returning here keeps the normal layout from also being drawn below the pill.
        return
    }

    // The shaded band is inset 15dp from the sides, and the text sits 12dp and 10dp inside it.
    if (isTranslucent) {
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .background(0x0F.ColorA(0.4f))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            val textColor = if (isTranslucent) color333 else color999
            HtmlStyledText(
                text = text,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                color = textColor,
                linkColor = linkColor,
                onLinkClick = {
                    linkClick?.invoke(it)
                }
            )
        }

    } else {
        HtmlStyledText(
            text = text,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            color = color999,
            linkColor = linkColor,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            onLinkClick = {
                linkClick?.invoke(it)
            }
        )
    }
}


@Composable
private fun Preview() {
    // With the defaults this shows the dark theme and the plain grey branch.
    SystemContentLayout(SystemContent.create("系统提示"), isTranslucent = false)
}
