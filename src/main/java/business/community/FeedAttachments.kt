/*
 * Draws the small cards that can sit under a feed's text, plus the location chip. Each card reads
 * one optional part of the Feed (team, voice or product) and returns before drawing anything when
 * that part is null, so callers can place all three without checks. The cards share the tinted
 * rounded background, the 10dp top gap and the inner padding. Only the team card takes its click
 * from the caller. The voice card navigates by itself, and the product card has no click at all.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_feed_arrow_next
import and.composeapp.generated.resources.ic_location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.Feed
import business.find.formatMillisToTimeV2
import business.message.voice.MyVoicePage
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.themeColorPurple
import platform.navigate
import platform.widget.CircleNetImage
import platform.widget.NetImage

/** Background of the attachment cards under a feed's text (team, voice, product). */
private val feedAttachmentBg = Color(0xFFF6F4FB)

/**
 * The group a feed shares (share source type 1, or the feed's own team): avatar, name and member
 * count. Nothing is drawn when the feed has no team.
 */
@Composable
fun FeedTeam(feed: Feed, onClick: () -> Unit) {
    // Returning early from a composable draws nothing, so the row and its top gap disappear
    // together.
    val team = feed.team ?: return
    // The modifier order matters: the top padding sits outside the background, the click area
    // covers the background, and the last padding sits inside both.
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(feedAttachmentBg, RoundedCornerShape(8.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(team.avatar, 40.dp)
        WidthSpace(10.dp)
        // The weighted column takes whatever width the avatar and arrow leave, so a long name ends
        // in an ellipsis instead of pushing the arrow out.
        Column(Modifier.weight(1f)) {
            Text(
                text = team.name,
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Current members over capacity, for example 12 members in a group of 50 shows 12/50.
            Text(
                text = "${team.memberCount}/${team.memberCapacity}",
                color = lightTextColor,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
        ResImage(Res.drawable.ic_feed_arrow_next, modifier = Modifier.size(12.dp), colorFilter = ColorFilter.tint(lightTextColor))
    }
}

/**
 * The voice card a feed shares (share source type 3): song, singer and length; a tap opens the
 * owner's voice page. Nothing is drawn when the feed has no voice.
 */
@Composable
fun FeedVoice(feed: Feed) {
    val voice = feed.voice ?: return
    // Missing music info becomes empty strings, so the title is built from non-null text.
    val song = voice.music?.songName.orEmpty()
    val singer = voice.music?.singerName.orEmpty()
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(feedAttachmentBg, RoundedCornerShape(8.dp))
            .noIndicationClickable {
                // An empty account id makes the tap do nothing instead of opening a voice page
                // with no owner.
                if (voice.account_id.isNotEmpty()) navigate(MyVoicePage(voice.account_id))
            }
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(voice.account?.avatar, 40.dp)
        WidthSpace(10.dp)
        Column(Modifier.weight(1f)) {
            // Song "A" with singer "B" shows "A - B". With no singer only the song name is shown,
            // and with neither the line is blank.
            Text(
                text = if (singer.isEmpty()) song else "$song - $singer",
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = formatMillisToTimeV2(voice.voice_duration),
                color = lightTextColor,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
        ResImage(Res.drawable.ic_feed_arrow_next, modifier = Modifier.size(12.dp), colorFilter = ColorFilter.tint(lightTextColor))
    }
}

/**
 * The prize a doll-machine share carries (share source type 2, the product): picture and name.
 * Nothing is drawn when the feed has no product.
 */
@Composable
fun FeedShareDollMachine(feed: Feed) {
    val product = feed.product ?: return
    // This row has no clickable modifier, so the prize card does not react to taps.
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(feedAttachmentBg, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NetImage(
            product.icon.ifEmpty { product.cover },
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop,
        )
        WidthSpace(10.dp)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Text(
                text = product.name,
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Without a description the name is the only line, and the row's vertical alignment
            // keeps it centred against the 48dp picture.
            if (product.describe.isNotEmpty()) {
                Text(
                    text = product.describe,
                    color = lightTextColor,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * A feed's location chip (pin icon and place name). Drawn only when [showLoc] is set and the
 * name is not empty; [needPadding] places it, and a tap calls [onLocClick].
 */
@Composable
fun LocTag(
    locName: String,
    showLoc: Boolean,
    needPadding: Modifier = Modifier,
    onLocClick: () -> Unit = {},
) {
    // Both conditions are checked before any layout, so a hidden or empty location leaves no gap.
    if (!showLoc || locName.isEmpty()) return
    Row(
        modifier = needPadding
            .background(feedAttachmentBg, RoundedCornerShape(12.dp))
            .noIndicationClickable(onClick = onLocClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(Res.drawable.ic_location, modifier = Modifier.size(12.dp), colorFilter = ColorFilter.tint(themeColorPurple))
        WidthSpace(3.dp)
        Text(
            text = locName,
            color = themeColorPurple,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
