package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_profile_expose
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun ExpandableText(
    needDecodeEmoji: Boolean = false,
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 2,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    iconDrawableRes:DrawableResource?,

    ) {
    val isExpanded = remember { mutableStateOf(false) } // 是否展开
    // Starts empty, so with emoji decoding the first frames show no text until the effect
    // finishes.
    val contentAnnotateStr: MutableState<AnnotatedString> = remember {
        mutableStateOf(AnnotatedString(""))
    }
    if(needDecodeEmoji){
        // Re-decodes when the text changes and also on every expand or collapse toggle.
        LaunchedEffect(isExpanded.value, text) {
            contentAnnotateStr.value = EmojiManager.emojiContent(text)
        }
    }else{
        // Written on every recomposition, so a new text appears in the same pass.
        contentAnnotateStr.value = AnnotatedString(text)
    }
    val targetMaxLines = if (isExpanded.value) Int.MAX_VALUE else maxLines // 展开时显示所有行，收起时显示最大行数

    // Remembered so the click handler keeps one instance; it reads the state object, so it never
    // holds a stale value.
    val onclick = remember {
        {
            isExpanded.value = !isExpanded.value
        }
    }
    // The whole column toggles, so tapping expanded text collapses it again.
    val columnModifier = modifier.noIndicationClickable(
        onClick = onclick
    )
    Column(
        modifier = columnModifier
    ) {
        val currentContentAnnotateStr by contentAnnotateStr
        Text(
            text = currentContentAnnotateStr,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis, // 超出部分显示省略号
            maxLines = targetMaxLines,
            inlineContent = EmojiManager.emojiInlineContentMap(),
        )
        // Length-based guess at overflow, not measured layout: with maxLines = 2 the button
        // appears above 50 characters. Shown only while collapsed and only when an icon is given.
        if (!isExpanded.value && text.length > targetMaxLines * 25 && iconDrawableRes != null) {
            // 判断文本是否超过指定行数，超过显示展开按钮 目前按照一行25个字来计算
            // 如果文本超过最大行数并且收起，显示展开按钮
            val painter = painterResource(iconDrawableRes)
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.align(Alignment.End).padding(start = 2.dp, top = 2.dp, end = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.me_edit_profile_expose),
                    color = Color(0xFF20C6ED),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Icon(
                    painter = painter,
                    contentDescription = "Expand",
                    modifier = Modifier.padding(start = 4.dp).size(16.dp),
                    tint = Color(0xFF20C6ED)
                )
            }
        }
    }
}
