/*
 * Renders three kinds of relationship-bond chat messages (unbind notice, party-room invite,
 * spark-task completion) as one shared card style. Each public composable picks a colour theme
 * from the message's bondType, builds an AnnotatedString title, and hands it to the private
 * RelationBondSimpleCard with a fixed action label, the message icon URL and a click callback. The
 * card holds no state; the caller decides what each tap does.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.relation.BondInviteTheme
import business.community.relation.bondInviteTheme
import business.community.relation.model.BondType

import imlib.model.content.message.RelationBondPartyInviteContent
import imlib.model.content.message.RelationBondSparkTaskContent
import imlib.model.content.message.RelationBondUnbindContent
import imlib.model.enumerate.MessageDirection

import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.darkTextColor

import platform.widget.NetImage

@Composable
fun RelationBondUnbindContentLayout(
    content: RelationBondUnbindContent,
    direction: MessageDirection,
    onRecordsClick: () -> Unit = {}
) {
    // The type label falls back from the message's own name to the name looked up from bondType;
    // "关系" is appended below.
    val typeName = content.bondTypeName.ifEmpty { BondType.nameOf(content.bondType) }
    // The theme always comes from the raw bondType, even when the label text came from
    // bondTypeName, so colour and wording can come from different sources.
    val theme = bondInviteTheme(content.bondType)
    val text = buildAnnotatedString {
        if (direction == MessageDirection.Send) append("已解除与TA的") else append("TA已解除与你的")
        // Only the relation-type phrase is coloured with theme.primary and set SemiBold; the
        // lead-in keeps the card's default text colour.
        withStyle(SpanStyle(color = theme.primary, fontWeight = FontWeight.SemiBold)) { append("${typeName}关系") }
    }
    // The icon is passed straight through; an empty URL hides the image in the card.
    RelationBondSimpleCard(theme, text, "前往关系记录查看 >", content.icon, onRecordsClick)
}

@Composable
fun RelationBondPartyInviteContentLayout(content: RelationBondPartyInviteContent, onPartyClick: () -> Unit = {}) {
    val theme = bondInviteTheme(content.bondType)
    // The text does not depend on message direction, so sender and receiver see the same line.
    val text = buildAnnotatedString { append("我正在进行关系任务，快来派对房参与吧！") }
    RelationBondSimpleCard(theme, text, "前往派对房", content.icon, onPartyClick)
}

@Composable
fun RelationBondSparkTaskContentLayout(content: RelationBondSparkTaskContent, onSpaceClick: () -> Unit = {}) {
    val theme = bondInviteTheme(content.bondType)
    // Like the party invite, the text is fixed and does not depend on direction.
    val text = buildAnnotatedString { append("我刚刚完成了续火花关系任务，每日完成双人任务可得亲密度值") }
    RelationBondSimpleCard(theme, text, "前往关系空间 >", content.icon, onSpaceClick)
}

@Composable
private fun RelationBondSimpleCard(
    theme: BondInviteTheme,
    title: AnnotatedString,
    action: String,
    iconUrl: String,
    onAction: () -> Unit
) {
    // Card is at most 260dp wide.
    val cardModifier = Modifier
        .widthIn(max = 260.dp)
        .background(theme.tokenBg, RoundedCornerShape(12.dp))
        .padding(horizontal = 17.dp, vertical = 12.dp)
        .noIndicationClickable(onClick = onAction)
    Row(
        modifier = cardModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets long text wrap inside the capped card instead of clipping.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, color = color333, fontSize = 13.sp, lineHeight = 18.sp)
            HeightSpace(8.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = action, color = darkTextColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
        // The Box keeps its 10dp start padding even when iconUrl is empty, so a small gap stays at
        // the right edge.
        Box(modifier = Modifier.padding(start = 10.dp), contentAlignment = Alignment.Center) {
            if (iconUrl.isNotEmpty()) {
                // The image is a fixed 58dp square; Fit scales it to fit inside that square while
                // keeping its aspect ratio.
                NetImage(iconUrl, modifier = Modifier.size(58.dp), contentScale = ContentScale.Fit)
            }
        }
    }
}
