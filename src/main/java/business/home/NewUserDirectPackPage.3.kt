/*
 * Shows a new-user direct pack page for the two pack types: the outer composable picks the
 * background and buy-button art for the type, then hands off to a content composable. The content
 * composable keeps the reward lists, the remaining time and the offered product as Compose state,
 * fetches pack details by type and ticks a countdown. When preview avatars or props are passed,
 * both the fetch and the countdown are skipped, so the given values stay as they are.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_pack_12
import and.composeapp.generated.resources.bg_new_user_pack_8
import and.composeapp.generated.resources.btn_new_user_pack_btn
import and.composeapp.generated.resources.btn_offline_pack_btn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.model.api.getNewUserPackDetailV2
import business.model.bean.ProductModel
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.widget.scaffold.ContentStyle
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * 新用户直发礼包页（仅 [NewUser8] / [NewUser12]，内含购买入口）。
 */
@Composable
fun NewUserDirectPackPage(
    packType: NewUserDirectPackType = NewUserDirectPackType.NewUser8,
    onClose: () -> Unit,
    onBuyClick: (() -> Unit)? = null,
    previewAvatars: List<DirectPackRewardItem>? = null,
    previewProps: List<DirectPackRewardItem>? = null,
    previewRemainMs: Long? = null,
) {
    val propSlotCount = packType.propSlotCount
    // The when has no else branch, so each pack type needs its own background and button pair
    // here; a new type will not compile until one is added.
    val (drawableResource, buyBtnRes) = when (packType) {
        NewUserDirectPackType.NewUser8 -> Res.drawable.bg_new_user_pack_8 to Res.drawable.btn_new_user_pack_btn
        NewUserDirectPackType.NewUser12 -> Res.drawable.bg_new_user_pack_12 to Res.drawable.btn_offline_pack_btn
    }

    NewUserDirectPackBgContent(
        packType = packType,
        drawableResource = drawableResource,
        buyBtnRes = buyBtnRes,
        propSlotCount = propSlotCount,
        onBuyClick = onBuyClick,
        previewAvatars = previewAvatars,
        previewProps = previewProps,
        previewRemainMs = previewRemainMs,
    )
}

/**
 * Callers pass the art and the slot count, so this content can be reused for any type with its own
 * resources.
 */
@Composable
internal fun NewUserDirectPackBgContent(
    packType: NewUserDirectPackType,
    drawableResource: DrawableResource,
    buyBtnRes: DrawableResource,
    propSlotCount: Int,
    onBuyClick: (() -> Unit)? = null,
    previewAvatars: List<DirectPackRewardItem>? = null,
    previewProps: List<DirectPackRewardItem>? = null,
    previewRemainMs: Long? = null,
) {
    val scope = rememberCoroutineScope()
    // Prefer the account time's creation stamp, fall back to the account's own created_at
    val createdAt = AccountManager.account.time?.createdAt.orZero().takeIf { it > 0L }
        ?: AccountManager.account.created_at.orZero()
    // Seeded once, with the preview value taking precedence; otherwise it is computed from the
    // creation stamp, which is 0 when neither source has a positive value.
    var remainMs by rememberSaveableMutableStateOf(previewRemainMs ?: remainingPackMillis(createdAt))
    var avatars by remember { mutableStateOf(previewAvatars ?: emptyList()) }
    var props by remember { mutableStateOf(previewProps ?: emptyList()) }
    var packProduct by remember { mutableStateOf<ProductModel?>(null) }
    // Only the two lists switch to preview mode; a previewRemainMs given alone still lets the
    // fetch and the countdown run.
    val usePreviewData = previewAvatars != null || previewProps != null

    // Countdown ticking once per second until the pack expires
    LaunchedEffect(createdAt, usePreviewData) {
        if (usePreviewData) return@LaunchedEffect
        // Each tick recomputes from createdAt instead of subtracting 1000, so late delays don't
        // add up; a start value of 0 or less never ticks, and a change of createdAt restarts the
        // loop.
        while (remainMs > 0L) {
            delay(1000L)
            remainMs = remainingPackMillis(createdAt)
        }
    }

    OnLaunch(packType) {
        if (usePreviewData) return@OnLaunch
        // A null result gives null data, so no product is offered and the rewards are resolved
        // from null.
        val result = getNewUserPackDetailV2(NewUserDirectPackPage.packTypeValue(packType))
        val data = result?.data
        // An already bought or in-progress pack is no longer offered
        packProduct = if (data?.has_buy == true || data?.processing == true) null else data?.pack
        // The type's prop slot count goes in with the data, so the props list is shaped for this
        // layout.
        val (avatarList, propList) = resolveDirectPackRewards(data, propSlotCount)
        avatars = avatarList
        props = propList
    }

    // Empty title, no navigation icon and zero padding let the background image span the full
    // width.
    Scaffold(
        title = "",
        contentBackgroundColor = Color.Transparent,
        navigationIcon = {},
        contentStyle = ContentStyle.Frame,
        contentBackground = Color.Transparent,
        contentPadding = PaddingValues(0.dp),
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(drawableResource),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            // Drawn after the background and aligned to its bottom center, so the button sits over
            // the art; a tap does nothing when onBuyClick is null.
            Image(
                painter = painterResource(buyBtnRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clickable { onBuyClick?.invoke() },
            )
        }
    }
}
