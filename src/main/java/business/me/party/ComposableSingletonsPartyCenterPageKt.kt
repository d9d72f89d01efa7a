package business.me.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.darkTextColor

/**
 * Holds these composables as single shared values, so every caller reuses the same lambda
 * instance.
 */
internal object `ComposableSingletons$PartyCenterPageKt` {
    // Dialog content explaining the host statistics fields; the close callback is not used.
    internal val `lambda$843292841`: @Composable BoxScope.(() -> Unit) -> Unit = { _ ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column centres its children, so the title sits centred; the bottom padding
            // separates it from the first row.
            Text(
                text = "主播身份数据说明",
                modifier = Modifier.padding(bottom = 13.dp),
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // Each label ends with a full-width colon so its description follows on the same line;
            // rows render in this order.
            ItemText("-收礼咩币数：", "本公会派对厅内的收礼咩币数；")
            ItemText("-送礼用户数：", "本公会派对厅内对我送礼的用户数；")
            ItemText("-500+咩币送礼用户数：", "本公会派对厅内对我送礼大于等于500咩币的用户数；")
            ItemText("-排麦时长：", "本公会派对厅内的排麦小时数；")
            ItemText("-开麦时长：", "本公会派对厅内的排麦中开麦的小时数；")
            ItemText("-公屏消息树：", "在绑定厅管所负责的房间内发送消息的次数；")
            ItemText("-私聊人数：", "与我进行私聊会话的用户数；")
            ItemText("-sayhi使用次数：", "通过sayhi功能匹配成功的用户数；")
            ItemText("-密友送礼咩币数：", "收到密友赠送的礼物的咩币总数；")
        }
    }

    // Semi-bold label followed by its plain description.
    @Composable
    private fun ItemText(first: String, second: String) {
        // Only the label span is semi-bold; the description keeps the Text's default weight.
        val text = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(first)
            }
            append(second)
        }
        // Filling the width makes wrapped lines start at the left edge, instead of the parent
        // column centring a narrower Text.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(),
            color = darkTextColor,
            fontSize = 15.sp
        )
    }
}
