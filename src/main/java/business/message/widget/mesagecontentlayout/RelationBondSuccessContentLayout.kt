/*
 * Draws the chat card shown when a relationship bond succeeds. The bond type sets the colours, the
 * fallback names and the avatar borders. The card has a header with two overlapping avatars and a
 * styled title, then a row of three privilege tiles, a hint line, and a full-width gradient
 * button. The button is the only interactive part and forwards taps to onGoSpace.
 * SuccessPrivilegeItem is declared on RowScope so each tile can take an equal share of the tile
 * row.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_relation_privilege_badge
import and.composeapp.generated.resources.ic_relation_privilege_enter_room
import and.composeapp.generated.resources.ic_relation_privilege_token

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.relation.bondAvatarDoubleBorder
import business.community.relation.bondInviteTheme
import business.community.relation.model.BondType

import imlib.model.content.message.RelationBondSuccessContent

import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

import platform.widget.CircleNetImage

@Composable
fun RelationBondSuccessContentLayout(
    content: RelationBondSuccessContent,
    onGoSpace: () -> Unit = {}
) {
    // Tries the name carried by the message, then the lookup by bond type; "关系" is appended below.
    val bondName = content.bondTypeName.ifEmpty { BondType.nameOf(content.bondType) }
    // If the bond-type lookup returns an empty string, a fixed generic label is used, so the first
    // tile never has a blank caption.
    val spaceName = BondType.spaceNameOf(content.bondType).ifEmpty { "关系空间" }
    // The returned theme supplies the card's top and bottom background colours, the title
    // highlight colour and both stops of the button gradient.
    val theme = bondInviteTheme(content.bondType)
    // Either participant may be null. Each avatar tries avatarSmallUrl first and falls back to
    // avatar.
    val self = content.self
    val partner = content.partner

    // Only the bond name and its suffix take the span style. The span's 15sp medium weight and
    // theme colour override the enclosing Text's 12sp semi-bold for that run alone. The fixed
    // prefix keeps the Text defaults.
    val title = buildAnnotatedString {
        append("恭喜结成 ")
        withStyle(SpanStyle(color = theme.primary, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
            append("${bondName}关系")
        }
    }

    // The width is capped at 270dp. Padding is applied after the background, so the gradient also
    // fills the 19dp by 11dp inner margins.
    Column(
        modifier = Modifier
            .widthIn(max = 270.dp)
            .background(
                colors = listOf(theme.dialogBgTop, theme.dialogBgBottom),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 19.dp, vertical = 11.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both avatars get the same bond-type double border, applied after clipping to a
                // circle.
                CircleNetImage(
                    model = self?.avatarSmallUrl ?: self?.avatar,
                    size = 44.dp,
                    modifier = Modifier
                        .clip(CircleShape)
                        .bondAvatarDoubleBorder(content.bondType)
                )
                // The offset slides this avatar 10dp over the first without changing its measured
                // size. The row still reserves 88dp, so a 10dp gap is left before the title
                // column.
                CircleNetImage(
                    model = partner?.avatarSmallUrl ?: partner?.avatar,
                    size = 44.dp,
                    modifier = Modifier
                        .offset(x = (-10).dp)
                        .clip(CircleShape)
                        .bondAvatarDoubleBorder(content.bondType)
                )
            }

            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    title,
                    color = color333,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
                HeightSpace(4.dp)
                Text(
                    text = "解锁以下权益",
                    color = darkTextColor,
                    fontSize = 11.sp
                )
            }
        }

        HeightSpace(15.dp)
        // Each tile has weight 1, so the three tiles share the width left after two 17dp gaps. At
        // the 270dp cap the content is 232dp wide, which gives tiles of (232 − 34) / 3 = 66dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(17.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only this tile's caption depends on the bond type. The other two captions are fixed.
            SuccessPrivilegeItem(
                icon = Res.drawable.ic_relation_privilege_enter_room,
                title = spaceName
            )
            SuccessPrivilegeItem(
                icon = Res.drawable.ic_relation_privilege_token,
                title = "关系卡片"
            )
            SuccessPrivilegeItem(
                icon = Res.drawable.ic_relation_privilege_badge,
                title = "关系勋章"
            )

        }
        HeightSpace(12.dp)
        // This hint reuses bondName, so a message with an empty name and an unknown type shows the
        // text without any name.
        Text(
            text = "解锁下一个等级 点亮${bondName}空间权益",
            color = color666,
            fontSize = 11.sp,
            textAlign = TextAlign.Center
        )
        // The click modifier comes after the background, so the whole 40dp pill is the tap target.
        // With the default onGoSpace, a tap does nothing.
        HeightSpace(8.dp)
        //去空间继续升级
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    Brush.horizontalGradient(listOf(theme.footerStart, theme.primary)),
                    RoundedCornerShape(20.dp)
                )
                .noIndicationClickable(onClick = onGoSpace),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "去空间继续升级",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
/**
 * Renders one privilege tile as a square icon above a one-line caption. The RowScope receiver is
 * what allows weight(1f), so each tile's width comes from the parent row's division.
 * aspectRatio(1f) then makes the icon's height equal that width, for example 66dp at the card's
 * cap. The icon's corners are clipped to a 12dp radius.
 */
@Composable
private fun RowScope.SuccessPrivilegeItem(icon: DrawableResource, title: String) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            res = icon,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
        )
        HeightSpace(5.dp)
        // With maxLines set to 1 and no overflow setting, a caption longer than the tile is
        // clipped rather than wrapped.
        Text(
            text = title,
            color = color333,
            fontSize = 11.sp,
            maxLines = 1
        )
    }
}
