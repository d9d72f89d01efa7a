/*
 * Renders a chat card for a gift sent to a voice room's host, plus a check for when such a card
 * applies. isGiftToRoomHost decides whether a gift counts as support for the host. The card
 * composable takes its host name from the gift's first target and gets the spirit-stone amount
 * from PartyHostGrowthConf. It builds one annotated sentence with an inline gift icon and a tagged
 * detail link. Taps on that text are matched against the ACTION annotations and sent to the
 * caller's callbacks.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.widget.ClickableText
import business.message.room.voice.model.bean.PartyContributionTitleItem
import business.message.room.voice.model.bean.PartyHostGrowthConf

import imlib.model.content.message.GiftContent

import library.extension.ColorA
import library.widget.themeColorPurple

import platform.widget.CircleNetImage
import platform.widget.NetImage

fun GiftContent.isGiftToRoomHost(
    creatorId: String,
    senderId: String
): Boolean {
    // An empty id on either side can never match, so the check fails early instead of comparing
    // blanks.
    if (creatorId.isEmpty() || senderId.isEmpty()) return false
    // A host gifting themselves is not support, even if they are also among the targets.
    if (senderId == creatorId) return false
    return targets.any { it.id == creatorId }
}

@Composable
fun GiftToHostSupportMessageCard(
    giftContent: GiftContent,
    senderName: String,
    senderAvatar: String,
    contributionTitle: PartyContributionTitleItem?,
    onViewDetail: () -> Unit,
    intimacyAdded: Long = 0L,
    onViewRelationSpace: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // With no targets the card emits no UI at all. Only the first target's name is shown.
    val hostTarget = giftContent.targets.firstOrNull() ?: return
    val hostName = hostTarget.name
    // Keyed on the three inputs of the calculation, so it is recomputed only when the gift itself
    // changes.
    val spiritStones = remember(
        giftContent.giftType,
        giftContent.giftVal,
        giftContent.count
    ) {
        PartyHostGrowthConf.calcHostSupportSpiritStones(
            giftType = giftContent.giftType,
            giftVal = giftContent.giftVal,
            count = giftContent.count
        )
    }
    val annotatedText = remember(
        hostName,
        giftContent.giftName,
        giftContent.giftIcon,
        giftContent.count,
        spiritStones,
        intimacyAdded
    ) {
        buildAnnotatedString {
            append("给房主")
            withStyle(SpanStyle(color = themeColorPurple)) {
                append(hostName)
            }
            append("送出")
            append(giftContent.giftName)
            // The id "GiftIcon" must match the key in inlineContent below, or no icon is drawn in
            // its place.
            appendInlineContent("GiftIcon")
            append("x${giftContent.count}，助力房间增加${spiritStones}灵石！")
            // Everything appended until pop() carries the ACTION annotation "view_detail", so only
            // the link text responds to taps.
            pushStringAnnotation(tag = "ACTION", annotation = "view_detail")
            withStyle(
                SpanStyle(
                    color = DetailLinkColor,
                    fontWeight = FontWeight.Medium
                )
            ) {
                append("查看详情 >")
            }
            pop()
            // This comes after pop(), so the suffix is outside the view_detail span. Any
            // annotations it adds are handled by the same onClick.
            appendBondGiftIntimacySuffix(intimacyAdded)
        }
    }
    // The 20.sp placeholder reserves the text space and the 20.dp image fills it. The two match
    // only at a font scale of 1.
    val inlineContent = mapOf(
        "GiftIcon" to InlineTextContent(
            Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.TextCenter)
        ) {
            NetImage(
                url = giftContent.giftIcon,
                modifier = Modifier.size(20.dp)
            )
        }
    )

    Column(
        modifier = modifier
            .widthIn(max = 260.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(CardBgColor)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleNetImage(
                model = senderAvatar,
                size = 24.dp
            )
            Text(
                text = senderName,
                modifier = Modifier.weight(1f, fill = false),
                color = Color.White,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            contributionTitle?.let {
                PartyContributionTitleTag(item = it)
            }
        }
        ClickableText(
            text = annotatedText,
            modifier = Modifier.padding(top = 8.dp),
            style = TextStyle(color = Color.White, fontSize = 12.sp),
            inlineContent = inlineContent,
            onClick = { offset ->
                annotatedText.getStringAnnotations(
                    tag = "ACTION",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // A "view_bond_space" tap does nothing when onViewRelationSpace is null. Every
                    // other ACTION value opens the detail view.
                    if (it.item == "view_bond_space") {
                        onViewRelationSpace?.invoke()
                    } else {
                        onViewDetail()
                    }
                }
            }
        )
    }
}

/**
 * Black at 0.35 alpha, so the card is translucent over the chat background.
 */
private val CardBgColor = ColorA(0x000000, 0.35f)
private val DetailLinkColor = ColorA(0xFFD54F)
