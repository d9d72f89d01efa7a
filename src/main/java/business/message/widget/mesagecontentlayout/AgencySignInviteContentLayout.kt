/*
 * Renders an agency sign-invite chat message as a bubble with a fixed title row, a divider, an
 * invitation sentence and three label/value rows. Values come from the content's bean.invite.name
 * and info.name, and each falls back to an empty string when any link in the chain is null. The
 * message direction picks the default background color and is passed to drawNail along with that
 * color.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.message.AgencySignInviteContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.colorMessageSend
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.lightThemeColor

@Composable
fun AgencySignInviteContentLayout(
    content: AgencySignInviteContent,
    direction:MessageDirection,
    backgroundColor: Color = if (direction==MessageDirection.Send) colorMessageSend else ColorA(0xF7F7F7)) {
    // Modifiers apply from outside in. The background is drawn before the padding, so it covers
    // the padding area. widthIn comes after the padding, so it limits only the inner content:
    // 180dp of content plus 2×12dp of padding gives a bubble at most 204dp wide.
    Column(modifier = Modifier
        .drawNail(direction,backgroundColor)
        .roundCornerShape(backgroundColor, 4.dp)
        .padding(horizontal = 12.dp, vertical = 10.dp)
        .widthIn(max = 180.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        // Giving the left text weight(1f) makes it take the leftover width, which pushes the right
        // text to the row's end edge; the label rows below use the same layout.
        Row(modifier= Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "公会签约邀请",
                fontSize = 14.sp, color = darkTextColor, modifier = Modifier.weight(1f))
            Text(text = "查看详情",
                fontSize = 14.sp, color = lightThemeColor)
        }
        HorizontalDivider(modifier = Modifier
            .padding(top = 10.dp, bottom = 3.dp)
            .fillMaxWidth(), thickness = 0.5.dp, color = dividerColor)
        // If bean or invite is null, the name becomes an empty string, so the sentence starts with
        // the fixed phrase alone.
        Text(text = (content.bean?.invite?.name ?: "") + "邀请你加入公会",
            fontSize = 11.sp, color = darkTextColor)

        Row(modifier = Modifier.fillMaxWidth().padding(top = 2.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "公会信息",
                fontSize = 10.sp, color = lightTextColor, modifier = Modifier.weight(1f))
            // The guild name comes from info rather than bean, and is shown empty when info or its
            // name is null.
            Text(text = content.info?.name ?: "",
                fontSize = 10.sp, color = darkTextColor)
        }

        Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "邀请人",
                fontSize = 10.sp, color = lightTextColor, modifier = Modifier.weight(1f))
            Text(text = content.bean?.invite?.name ?: "",
                fontSize = 10.sp, color = darkTextColor)
        }

        Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "邀请人身份",
                fontSize = 10.sp, color = lightTextColor, modifier = Modifier.weight(1f))
            // The inviter's role value is fixed text and is not read from the content.
            Text(text = "公会厅管",
                fontSize = 10.sp, color = darkTextColor)
        }

    }
}
