package business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.model.api.getNewUserPackDetailV2
import business.model.bean.ProductModel
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import org.jetbrains.compose.resources.DrawableResource
import library.widget.image.ResImage

// Background content of the direct pack page: banner, countdown bar, reward rows,
// buy button, rules and footer text stacked over the background image.
@Composable
fun NewUserDirectPackBgContent(
    packType: NewUserDirectPackType,
    bgRes: DrawableResource,
    buyBtnRes: DrawableResource,
    bottomPropsPackId: Int,
    onBuyClick: (() -> Unit)? = null,
    avatars: List<DirectPackRewardItem>? = null,
    props: List<DirectPackRewardItem>? = null,
    remainingPackMillis: Long? = null,
) {
    // The page passes its pack type, artwork and prop slot count (2 for 1 yuan, 3 for 6 yuan);
    // previews pass reward lists and a fixed remaining time instead of loading them.
    val type = packType
    val onBuy = onBuyClick
    val resource = bgRes
    // The gap goes to the prop row. One-yuan rows get no extra spacing and six-yuan rows get 20.
    val itemGap = when (type) {
        NewUserDirectPackType.OneYuan -> 0
        NewUserDirectPackType.SixYuan -> 20
    }
    val resource1 = buyBtnRes
    val dialogScope = rememberCoroutineScope()
    // Prefer the account time's creation stamp, fall back to the account's own created_at
    val createdAt = AccountManager.account.time?.createdAt.orZero().takeIf { it > 0L }
        ?: AccountManager.account.created_at.orZero()
    // Reading its value below recomposes the countdown bar on each tick.
    val remainingMsState = rememberSaveable {
        mutableStateOf(remainingPackMillis ?: business.home.remainingPackMillis(createdAt))
    }
    // These three states are keyed on type.ordinal. Switching type resets both reward lists and
    // clears the pack product until the next load.
    val avatarRewardsState = remember(type.ordinal) { mutableStateOf(avatars ?: emptyList()) }
    val dialogItemState = remember(type.ordinal) { mutableStateOf<ProductModel?>(null) }
    val propRewardsState = remember(type.ordinal) { mutableStateOf(props ?: emptyList()) }
    // Preview mode skips both the countdown and the network load.
    val usePreviewData = avatars != null || props != null

    // Countdown ticking once per second until the pack expires
    LaunchedEffect(createdAt, usePreviewData) {
        if (usePreviewData) return@LaunchedEffect
        // The value is recomputed from createdAt on each tick rather than reduced by 1000, so it
        // does not depend on how many ticks have run; an expired pack starts no ticking at all.
        while (remainingMsState.value > 0L) {
            delay(1000L)
            remainingMsState.value = business.home.remainingPackMillis(createdAt)
        }
    }

    OnLaunch(type) {
        if (usePreviewData) return@OnLaunch
        val data = getNewUserPackDetailV2(NewUserDirectPackPage.packTypeValue(type))?.data
        // An already bought or in-progress pack is no longer offered
        dialogItemState.value = if (data?.has_buy == true || data?.processing == true) null else data?.pack
        val (avatarList, propList) = resolveDirectPackRewards(data, bottomPropsPackId)
        avatarRewardsState.value = avatarList
        propRewardsState.value = propList
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The children overlap, all anchored at the top edge. Each overlay column pushes its
        // content down with a full-width spacer box.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Height is width / 0.3968254, so a 360dp-wide screen gives an image about 907dp tall.
            // The outer Column scrolls, so content taller than the screen is still reachable.
            ResImage(
                res = resource,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.3968254f),
                contentScale = ContentScale.FillBounds,
            )

            // The spacer's height comes from the full width and an aspect ratio. Its offset
            // therefore scales with screen width the same way the background image does, keeping
            // the bar aligned with the artwork.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(24.0f)),
                )
                NewUserDirectPackCountdownBar(
                    remainMs = remainingMsState.value,
                    modifier = Modifier
                        .fillMaxWidth(),
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(278.0f)),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Both rows share one preview handler. The remember keys match the keys of
                        // the captured states, so a new lambda is built only when the type, buy
                        // callback or scope changes.
                        NewUserDirectPackAvatarRow(
                            avatars = avatarRewardsState.value,
                            onItemClick = remember(type.ordinal, onBuy, dialogScope) {
                                { item, title ->
                                    openRewardPreview(
                                        type,
                                        onBuy,
                                        dialogItemState,
                                        dialogScope,
                                        avatarRewardsState,
                                        propRewardsState,
                                        item,
                                        title
                                    )
                                }
                            },
                        )
                        // This gap is fixed in dp and does not scale with width, unlike the spacer
                        // offsets.
                        Spacer(modifier = Modifier.height(22.dp))
                        NewUserDirectPackPropRow(
                            props = propRewardsState.value,
                            slotCount = when (type) {
                                NewUserDirectPackType.OneYuan -> 2
                                NewUserDirectPackType.SixYuan -> 3
                            },
                            itemGapDp = itemGap,
                            onItemClick = remember(type.ordinal, onBuy, dialogScope) {
                                { item, title ->
                                    openRewardPreview(
                                        type,
                                        onBuy,
                                        dialogItemState,
                                        dialogScope,
                                        avatarRewardsState,
                                        propRewardsState,
                                        item,
                                        title
                                    )
                                }
                            },
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(544.0f)),
                )
                // The buy button keeps a fixed 185x57dp size, whatever the screen width.
                ResImage(
                    res = resource1,
                    modifier = Modifier
                        .size(width = 185.dp, height = 57.dp)
                        .aspectRatio(BuyBtnAspectRatio)
                        .noIndicationClickable(
                            onClick = remember(onBuy, dialogScope, type.ordinal) {
                                {
                                    // The click handler receives the same states as the preview,
                                    // so buying from here and from the preview share one dialog
                                    // state.
                                    handleBuyClick(
                                        onBuy,
                                        dialogItemState,
                                        dialogScope,
                                        type,
                                        avatarRewardsState,
                                        propRewardsState
                                    )
                                }
                            },
                        ),
                    contentScale = ContentScale.FillBounds,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 保留边距用的空白，不加任何内容
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(designTopAspectRatio(694.0f)),
                )

                // The rules text is inset 28dp on each side.
                val horizontalPadding = 28.dp

                NewUserDirectPackRulesBody(
                    type = type,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding),
                )
            }

            // Declared last so it draws above the other layers. It sits 12dp above the bottom of
            // the Box, which is as tall as its tallest child.
            Text(
                text = "最终解释权归示例app所有",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                color = RuleFooterTextColor,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

}
