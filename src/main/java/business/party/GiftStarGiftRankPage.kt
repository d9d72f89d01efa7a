/*
 * Shows one gift's ranking: a header with the gift's icon and name, a current/previous switch,
 * weekly/monthly tabs for the current period, receive/send tabs and a member list. Each gift id
 * gets its own VoiceRoomRankPageModel, which holds the chosen side and period. Whether the
 * previous period is shown is local UI state. The period actually requested is derived from both,
 * then passed into GiftStarMemberList together with the side. That list sits inside a key block,
 * so any change to gift, side, period or the switch discards its state and starts it afresh.
 */
package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_rank_gift
import and.composeapp.generated.resources.bg_rank_gift_star
import and.composeapp.generated.resources.bt_gift_name
import and.composeapp.generated.resources.host_rank_monthly_total
import and.composeapp.generated.resources.host_rank_weekly_total
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage


/**
 * The name and icon default to empty, and the content falls back to a placeholder title when no
 * name is available.
 */
class GiftStarGiftRankPage(
    private val giftId: String,
    private val giftName: String = "",
    private val giftIcon: String = "",
) : RouteScreen() {
    override val route: String get() = ROUTE
    @Composable override fun Content() = GiftStarGiftRankPageContent(giftId, giftName, giftIcon)
    companion object { const val ROUTE = "giftStarGiftRankPage" }
}

@Composable
fun GiftStarGiftRankPageContent(
    giftId: String,
    giftName: String = "",
    giftIcon: String = "",
) {
    // Putting the gift id into the key gives each gift its own model. The apply block runs only
    // when that model is first created, so reopening the same id with a different name keeps the
    // name stored the first time.
    val viewModel: VoiceRoomRankPageModel = viewModel(key = "gift_star_gift_rank_$giftId") {
        VoiceRoomRankPageModel(3, 2).apply {
            this.giftStarGiftId = giftId
            this.giftStarGiftName = giftName
        }
    }
    // Held with remember only, so it starts as false (current period) whenever this content enters
    // composition anew.
    val isPrevious = remember { mutableStateOf(false) }
    // The previous period is always requested as period 1
    val period = if (isPrevious.value) 1 else viewModel.giftStarPeriod
    // Falls back in order: the model's name, then the parameter, then a fixed placeholder. With
    // both names empty, the placeholder is shown.
    val title = viewModel.giftStarGiftName.ifEmpty { giftName }.ifEmpty { "礼物名称" }

    Box(modifier = Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.bg_rank_gift_star,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // A decorative frame drawn over the full background; the aspect ratio derives its height
        // from the padded width.
        ResImage(
            res = Res.drawable.bg_rank_gift,
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 22.dp)
                .fillMaxWidth()
                .aspectRatio(1.3066202f),
        )
        // The title is empty and there are no actions, so the gift name appears only in the header
        // below.
        Scaffold(
            title = "",
            titleStyle = defaultTitleStyleInverse,
            contentBackgroundColor = Color.Transparent,
            actions = {},
            titleBarBackgroundColor = Color.Transparent,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon comes from the constructor parameter, not from the model, so a page
                // opened without an icon shows an empty image.
                NetImage(
                    url = giftIcon,
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .size(160.dp),
                    contentScale = ContentScale.Crop,
                )
                Box {
                    ResImage(
                        res = Res.drawable.bt_gift_name,
                        modifier = Modifier.size(243.dp, 59.dp),
                    )
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
                // Both children share this 26dp row: the switch is centred and the tabs are
                // aligned to the end.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(26.dp)
                        .padding(start = 16.dp, end = 16.dp),
                ) {
                    GiftStarCurrentPreviousSwitch(
                        modifier = Modifier.align(Alignment.Center),
                        previous = isPrevious.value,
                        onPreviousChanged = { isPrevious.value = it },
                    )
                    // The weekly/monthly tabs are hidden while the previous period is shown,
                    // because that period is fixed.
                    if (!isPrevious.value) {
                        GiftStarOutlinedTabs(
                            tabNames = listOf(
                                stringResource(Res.string.host_rank_weekly_total),
                                stringResource(Res.string.host_rank_monthly_total),
                            ),
                            selectedIndex = viewModel.giftStarPeriod,
                            onSelected = { viewModel.giftStarPeriod = it },
                            modifier = Modifier.align(Alignment.CenterEnd),
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The selected index writes straight into the model's giftStarSide, which is
                    // also one of the member list's reset keys.
                    GiftStarSegmentedTabs(
                        tabNames = listOf("收礼榜", "送礼榜"),
                        selectedIndex = viewModel.giftStarSide,
                        onSelected = { viewModel.giftStarSide = it },
                    )
                }
                // weight(1f) gives the list all the height the header rows leave over in the
                // Column.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // When any key value changes, the list's composition and remembered state are
                    // discarded. Scroll position and loading then restart for the new combination
                    // instead of carrying over.
                    key(giftId, viewModel.giftStarSide, period, isPrevious.value) {
                        GiftStarMemberList(
                            model = viewModel,
                            giftId = giftId,
                            side = viewModel.giftStarSide,
                            period = period,
                            previous = isPrevious.value,
                            isActive = true,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Two tappable labels: the active one is drawn bold at 16sp in the dark colour, the inactive one
 * normal at 13sp in the middle colour. Tapping reports false for current and true for previous.
 */
@Composable
private fun GiftStarCurrentPreviousSwitch(
    modifier: Modifier,
    previous: Boolean,
    onPreviousChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "本期",
            modifier = Modifier.noIndicationClickable { onPreviousChanged(false) },
            color = if (previous) middleTextColor else darkTextColor,
            fontSize = if (previous) 13.sp else 16.sp,
            fontWeight = if (previous) FontWeight.Normal else FontWeight.Bold,
        )
        Text(
            text = "|",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color.White.copy(0.45f),
            fontSize = 12.sp,
        )
        Text(
            text = "上期",
            modifier = Modifier.noIndicationClickable { onPreviousChanged(true) },
            color = if (previous) darkTextColor else middleTextColor,
            fontSize = if (previous) 16.sp else 13.sp,
            fontWeight = if (previous) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/**
 * Renders the content with a sample id and name and no icon. Note that this creates a real model
 * keyed by that id.
 */
@Composable
private fun GiftStarGiftRankPagePreview() {
    GiftStarGiftRankPageContent(
        giftId = "preview",
        giftName = "梦幻城堡",
    )
}
