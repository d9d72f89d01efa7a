/*
 * Draws previews of mall dress items in the scene where each would appear, using the signed-in
 * account's avatar, frame and name read from AccountManager on each composition.
 * MallAllScenesDressEffectPreview picks the scene from the focused product type. It then either
 * converts every item into one combined state for MeHomeDressEffectPreview, or pulls the matching
 * icon url out of the list for the feed or voice-room previews. Where several checked items share
 * a type, the last one in the list is shown. The feed and voice-room previews skip a dress image
 * whose url is empty, while the mini profile card passes its url to NetImage without that check.
 */
package business.mall.dresspreview

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_dress_preview_unsupported
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.mall.MallCartItem
import business.me.MeHomeDressEffectPreview
import library.widget.darkTextColor
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.widget.AvatarWithFrame
import platform.widget.NetImage

/** The signed-in account's avatar: the small image when set, else the full one. */
private fun previewAvatarUrl(): String {
    val account = AccountManager.account
    // A null small url becomes empty through orEmpty and so counts as blank, as does one of only
    // spaces; either way the full avatar is used, and if that is null too the result is empty.
    return account.avatarSmallUrl.orEmpty().ifBlank { account.avatar.orEmpty() }
}

/**
 * Preview of every checked item at once, in the scene of the focused type: the Me homepage
 * (avatar, frame and homepage background combined) for types 3, 4 and 17 or no focus, a feed post
 * for the feed decoration (7) and feed background (19), a voice-room seat for 14–16; any other
 * type shows the "not previewable yet" tip.
 */
@Composable
fun MallAllScenesDressEffectPreview(
    items: List<MallCartItem>,
    focusedProductType: Int?,
    modifier: Modifier = Modifier,
) {
    when (focusedProductType) {
        null, 3, 4, 17 -> {
            // remember compares keys with equals, so the conversion reruns only when items differs
            // from the last list; the same list instance mutated in place counts as equal and
            // keeps the old state.
            val state = remember(items) { items.toCombinedMeDressPreviewState() }
            MeHomeDressEffectPreview(previewState = state, modifier = modifier)
        }
        7, 19 -> {
            // Both the decoration and the background are looked up whichever of 7 or 19 is
            // focused, so a checked pair shows together; lastOrNull makes the later item of a type
            // win.
            val feedBoxUrl = items.lastOrNull { it.productType == 7 }?.icon.orEmpty()
            val feedBgUrl = items.lastOrNull { it.productType == 19 }?.icon.orEmpty()
            Box(modifier, contentAlignment = Alignment.Center) {
                // Drawn first inside the Box so the post card sits on top of it; without a checked
                // background the Box shows only the card.
                if (feedBgUrl.isNotEmpty()) {
                    NetImage(url = feedBgUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                // An empty decoration url is passed on as is; FeedDressEffectPreview then leaves
                // the decoration out.
                FeedDressEffectPreview(
                    feedAvatarBoxUrl = feedBoxUrl,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                )
            }
        }
        14, 15, 16 -> {
            // This when only runs for 14, 15 or 16, so else stands for 16 alone.
            val slot = when (focusedProductType) {
                14 -> VoiceRoomDressSlot.TailLight
                15 -> VoiceRoomDressSlot.VoicePrint
                else -> VoiceRoomDressSlot.MicConnect
            }
            // Only the item of the focused type is drawn, so other checked voice-room items stay
            // hidden until their type gets focus.
            VoiceRoomDressEffectPreview(
                plateUrl = items.lastOrNull { it.productType == focusedProductType }?.icon.orEmpty(),
                slot = slot,
                modifier = modifier.padding(16.dp),
            )
        }
        else -> Box(modifier, contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(Res.string.mall_dress_preview_unsupported),
                color = lightTextColor,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * A feed post as others see it: the author row, with the feed decoration drawn beside the name,
 * above two lines of placeholder text.
 */
@Composable
fun FeedDressEffectPreview(
    feedAvatarBoxUrl: String,
    modifier: Modifier = Modifier,
) {
    // clip comes before background so the white fill gets the rounded corners, and padding comes
    // after it so the 12dp inset is white as well.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AvatarWithFrame(avatar = previewAvatarUrl(), frame = AccountManager.account.frame, size = 40.dp)
            // weight with fill = false lets a long name shrink and ellipsize, leaving room for the
            // 56dp decoration, without stretching a short name across the row.
            Text(
                text = AccountManager.account.name,
                color = darkTextColor,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(start = 8.dp).weight(1f, fill = false),
            )
            if (feedAvatarBoxUrl.isNotEmpty()) {
                NetImage(
                    url = feedAvatarBoxUrl,
                    modifier = Modifier.padding(start = 8.dp).height(28.dp).width(56.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // Two grey bars stand in for post text; the second is 60% of the width so they read as the
        // end of a paragraph.
        Box(Modifier.fillMaxWidth().height(10.dp).background(Color(0xFFEEEEEE), RoundedCornerShape(5.dp)))
        Box(Modifier.fillMaxWidth(0.6f).height(10.dp).background(Color(0xFFEEEEEE), RoundedCornerShape(5.dp)))
    }
}

/**
 * A voice-room seat on the room's dark background with the dress in its slot: the voice print as
 * a ring around the avatar, the tail light under the name, the mic-connect effect beside the seat.
 */
@Composable
fun VoiceRoomDressEffectPreview(
    plateUrl: String,
    slot: VoiceRoomDressSlot,
    modifier: Modifier = Modifier,
) {
    // Only vertical padding is added here, so the width comes from the caller;
    // MallAllScenesDressEffectPreview adds 16dp on every side.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF2B2547))
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The 88dp box around the 60dp avatar leaves (88 - 60) / 2 = 14dp on each side for
                // the voice-print ring.
                Box(Modifier.size(88.dp), contentAlignment = Alignment.Center) {
                    // Placed before the avatar in the Box so the ring is drawn underneath it.
                    if (slot == VoiceRoomDressSlot.VoicePrint && plateUrl.isNotEmpty()) {
                        NetImage(url = plateUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                    }
                    AvatarWithFrame(avatar = previewAvatarUrl(), frame = AccountManager.account.frame, size = 60.dp)
                }
                Text(
                    text = AccountManager.account.name,
                    color = Color.White,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Drawn inside the column, so the tail light sits centred under the name.
                if (slot == VoiceRoomDressSlot.TailLight && plateUrl.isNotEmpty()) {
                    NetImage(
                        url = plateUrl,
                        modifier = Modifier.padding(top = 4.dp).height(20.dp).width(80.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            // Outside the column, so the mic-connect effect sits to the right of the whole seat,
            // 12dp away, and is centred vertically by the Row.
            if (slot == VoiceRoomDressSlot.MicConnect && plateUrl.isNotEmpty()) {
                NetImage(
                    url = plateUrl,
                    modifier = Modifier.padding(start = 12.dp).size(72.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * The mini profile card with the homepage background drawn behind the avatar and name.
 */
@Composable
fun MiniProfileDressEffectPreview(
    dressGalleryUrl: String,
    modifier: Modifier = Modifier,
) {
    // The fixed 188dp height sets the card size; the background image fills exactly that area.
    Box(
        modifier = modifier
            .height(188.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Drawn first and cropped to fill, so it sits behind the avatar and name.
        NetImage(url = dressGalleryUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The Box's TopCenter alignment places this column centred 24dp from the top of the card.
        Column(
            modifier = Modifier.padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AvatarWithFrame(avatar = previewAvatarUrl(), frame = AccountManager.account.frame, size = 64.dp)
            Text(
                text = AccountManager.account.name,
                color = darkTextColor,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
    }
}
