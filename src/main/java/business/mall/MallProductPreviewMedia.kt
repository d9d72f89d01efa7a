/*
 * Draws the large preview for one mall product, choosing a layout by its numeric productType, with
 * an avatar plus frame, a round or cropped image, a dress-effect preview, or a sample chat bubble.
 * The product's display icon URL feeds most branches, and the current account's avatar is read
 * only for the framed-avatar case. The two extension helpers identify chat-bubble types 13 and 18
 * and pick the bubble's text colour, and the composable uses that colour in its 13/18 branch.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import business.account.model.singleton.AccountManager
import business.community.model.MarketProduct
import business.mall.dresspreview.FeedDressEffectPreview
import business.mall.dresspreview.MiniProfileDressEffectPreview
import business.mall.dresspreview.VoiceRoomDressEffectPreview
import business.mall.dresspreview.VoiceRoomDressSlot

import platform.widget.AvatarWithFrame
import platform.widget.CircleNetImage
import platform.widget.HeadNetImage
import platform.widget.NetImage

/**
 * Matches the same two types that the composable's 13, 18 branch renders as a chat bubble, so both
 * places must change together.
 */
fun MarketProduct.isChatBubbleProduct(): Boolean =
    productType == 13 || productType == 18

/**
 * Returns an RGB value with no alpha byte, for example 0x333333 for type 18 when no extra colour
 * is configured.
 */
fun MarketProduct.chatBubblePreviewFontColorInt(): Int {
    val extraFont = chatBubbleDressExtra?.getFontColorInt()
    // A configured colour from the bubble extra wins over the type-based default whenever it
    // resolves to non-null.
    if (extraFont != null) return extraFont
    // 无配置字色时：类型 18 用深色字，其余用白色字
    return if (productType == 18) 0x333333 else 0xFFFFFF
}

@Composable
fun MallProductPreviewMedia(product: MarketProduct) {
    // orEmpty turns a missing display icon into an empty string, so every branch receives a
    // non-null URL.
    val iconUrl = product.displayIcon().orEmpty()
    val account = AccountManager.account
    // Uses avatarSmallUrl first and falls back to avatar when the small URL is null or blank,
    // leaving an empty string if both are missing.
    val avatarLarge = account.avatarSmallUrl.orEmpty().ifBlank { account.avatar.orEmpty() }
    when (product.productType) {
        // The 88dp avatar sits centred in a 110dp box, leaving 11dp on each side around it.
        3 -> Box(modifier = Modifier.padding(top = 16.dp).size(110.dp), contentAlignment = Alignment.Center) {
            AvatarWithFrame(
                avatar = avatarLarge,
                frame = iconUrl,
                size = 88.dp
            )
        }
        4 -> CircleNetImage(
            model = iconUrl,
            size = 88.dp,
            modifier = Modifier.padding(top = 16.dp)
        )
        6 -> NetImage(
            url = iconUrl,
            modifier = Modifier
                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        7 -> FeedDressEffectPreview(
            feedAvatarBoxUrl = iconUrl,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        )
        // The chat bubble's cover uses the raw icon field, not displayIcon, unlike the other
        // branches.
        13, 18 -> Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            ChatBubblePreview(
                cover = product.icon.orEmpty(),
                fontColorInt = product.chatBubblePreviewFontColorInt(),
                text = "你好，欢迎来到达咩！"
            )
        }
        // Types 14, 15 and 16 share this layout and differ only in the VoiceRoomDressSlot passed.
        14 -> VoiceRoomDressEffectPreview(
            plateUrl = iconUrl,
            slot = VoiceRoomDressSlot.TailLight,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
        )
        15 -> VoiceRoomDressEffectPreview(
            plateUrl = iconUrl,
            slot = VoiceRoomDressSlot.VoicePrint,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
        )
        16 -> VoiceRoomDressEffectPreview(
            plateUrl = iconUrl,
            slot = VoiceRoomDressSlot.MicConnect,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
        )
        // Each candidate is kept only if non-empty, so an empty miniBgImg falls through to meBgImg
        // and then to the display icon.
        17 -> {
            // 优先 mini_bg_img，回退 me_bg_img
            val previewUrl = product.homepageBgExtra?.miniBgImg?.takeIf { it.isNotEmpty() }
                ?: product.homepageBgExtra?.meBgImg?.takeIf { it.isNotEmpty() }
                ?: iconUrl
            // Height comes before padding, so the 16dp top padding is taken from the 220dp,
            // leaving 204dp for the preview.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                MiniProfileDressEffectPreview(
                    dressGalleryUrl = previewUrl,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // Same cropped, rounded style as type 6 but 180dp tall instead of 120dp.
        19 -> NetImage(
            url = product.displayIcon().orEmpty().ifEmpty { iconUrl },
            modifier = Modifier
                .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
        else -> HeadNetImage(
            model = iconUrl.ifEmpty { null },
            modifier = Modifier.padding(top = 16.dp).size(120.dp).clip(RoundedCornerShape(8.dp)),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop
        )
    }
}
