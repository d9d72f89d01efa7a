/*
 * Draws a message card from a PartyHostLevelUpContent. The card has the owner's avatar, an
 * optional badge, the owner's name, and a line giving the new level and a reward count. Below that
 * come up to four reward tiles and a tappable link that only calls onViewMoreRewards. Rewards are
 * filtered through visibleOnClient before they are counted or drawn. Each tile is drawn by
 * PartyHostLevelUpRewardItemView. The composables hold no state of their own.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.model.bean.PartyHostLevelRewardItem
import business.message.room.voice.model.bean.visibleOnClient

import imlib.model.content.message.PartyHostLevelUpContent

import library.extension.ColorA
import library.extension.noIndicationClickable

import platform.widget.CircleNetImage

/**
 * Card background, shared by every card through the background modifier below.
 */
private val CardBgColor = ColorA(0, 0.35f)

private val MoreLinkColor = ColorA(16766287)

@Composable
fun PartyHostLevelUpMessageCard(
    content: PartyHostLevelUpContent,
    onViewMoreRewards: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The list is filtered first and then capped, so hidden rewards never take one of the four
    // tile slots.
    val rewards = content.rewards.visibleOnClient().take(4)
    // A positive rewardCount from the content wins. Zero or a negative value falls back to the
    // visible-reward size. For example, rewardCount 0 with six visible rewards shows 6 in the
    // text, while only four tiles are drawn.
    val rewardCount = content.rewardCount.takeIf { it > 0 } ?: content.rewards.visibleOnClient().size
    Column(
        modifier = modifier
            .widthIn(max = 260.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(CardBgColor)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            CircleNetImage(content.ownerAvatar, 24.dp)
            // The badge is drawn only when it has a name. An empty icon string is passed on as
            // null rather than as an empty value.
            if (content.badgeName.isNotEmpty()) {
                PartyHostBadgeTag(
                    content.badgeName,
                    content.level,
                    content.badgeIcon.takeIf { it.isNotEmpty() })
            }
            // With fill = false, the name takes only the width it needs, up to what is left in the
            // row. A long name is cut with an ellipsis instead of pushing the row past the 260.dp
            // card limit.
            Text(
                text = content.ownerName,
                color = Color.White,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false)
            )
        }
        Text(
            text = "房间升级至 Lv${content.level}，新获得${rewardCount}个权益！",
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 8.dp)
        )
        // With no visible rewards, the whole tile row and its top padding are left out.
        if (rewards.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each tile gets an equal weight. With the spacers below, one tile always takes a
                // quarter of the row width.
                rewards.forEach { item ->
                    PartyHostLevelUpRewardItemView(item, Modifier.weight(1f))
                }
                // Fill the remaining slots so the items keep a four-column width
                repeat(4 - rewards.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
        // This link is shown even when there are no reward tiles. Its tap has no ripple
        // indication.
        Text(
            text = "查看更多权益 >",
            color = MoreLinkColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(top = 10.dp)
                .noIndicationClickable(onClick = onViewMoreRewards)
        )
    }
}

/**
 * Lays out one reward tile: a square icon at the tile's full width, with the name centered under
 * it.
 */
@Composable
private fun PartyHostLevelUpRewardItemView(
    item: PartyHostLevelRewardItem,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fillMaxWidth plus aspectRatio(1f) makes the icon box as tall as the tile is wide.
        // ContentScale.Fit keeps the whole image inside that box.
        PartyHostLevelRewardIcon(
            item,
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            ContentScale.Fit
        )
        // Names are limited to two lines, so tiles with long names stay about the same height as
        // their neighbours.
        Text(
            text = item.name,
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 9.sp,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
