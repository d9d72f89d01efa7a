package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.btn_direct_buy
import and.composeapp.generated.resources.btn_direct_buy_06
import and.composeapp.generated.resources.image_png_direct_pack_bg
import and.composeapp.generated.resources.image_png_direct_pack_bg_01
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage

// Background content of the direct pack page: banner, countdown bar, reward rows,
// buy button, rules and footer text stacked over the background image.
@Composable
fun NewUserDirectPackBgContent(
    type: NewUserDirectPackType,
    onBuy: () -> Unit,
) {
    val resource = when (type) {
        NewUserDirectPackType.OneYuan -> Res.drawable.image_png_direct_pack_bg_01
        NewUserDirectPackType.SixYuan -> Res.drawable.image_png_direct_pack_bg
    }
    // The gap goes to the prop row. One-yuan rows get no extra spacing and six-yuan rows get 20.
    val itemGap = when (type) {
        NewUserDirectPackType.OneYuan -> 0
        NewUserDirectPackType.SixYuan -> 20
    }
    val resource1 = when (type) {
        NewUserDirectPackType.OneYuan -> Res.drawable.btn_direct_buy
        NewUserDirectPackType.SixYuan -> Res.drawable.btn_direct_buy_06
    }
    val dialogScope = rememberCamdyCoroutineScope()
    // Remembered without keys, so it keeps the same manager state for the whole composition.
    // Reading its value below recomposes the countdown bar on each tick.
    val remainingMsState = remember { NewUserDirectPackManager.directPackExpireTick }
    // These three states are keyed on type.ordinal. Switching type resets both reward lists to
    // empty and clears the dialog item.
    val avatarRewardsState = remember(type.ordinal) { mutableStateOf<List<DirectPackRewardItem>>(emptyList()) }
    val dialogItemState = remember(type.ordinal) { mutableStateOf<DirectPackRewardItem?>(null) }
    val propRewardsState = remember(type.ordinal) { mutableStateOf<List<DirectPackRewardItem>>(emptyList()) }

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
                resId = resource,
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
                    remainingMs = remainingMsState.value,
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
                            slotCount = propRewardsState.value.size,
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
                    resId = resource1,
                    modifier = Modifier
                        .size(width = 185.dp, height = 57.dp)
                        .aspectRatio(BuyBtnAspectRatio)
                        .noIndicationClickable(
                            onClick = remember(onBuy, dialogScope, type.ordinal) {
                                {
                                    // The click handler receives the same states as the preview,
                                    // so buying from here and from the preview share one dialog
                                    // state.
                                    newUserDirectPackBgContentClick(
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
