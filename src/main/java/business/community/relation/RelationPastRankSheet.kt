/*
 * Shows a bottom sheet of past bond leaderboards that the user can switch between three periods.
 * The content composable holds the selected period in state and refetches through
 * getRelationBondPastRank each time the period changes. It then draws a title bar, an optional
 * period label, the period tabs, and either a status message or a lazy list of pair rows. Each row
 * shows a medal or rank number, two overlapping avatars, two names and a heart value shortened
 * with a W suffix. Tapping a row goes to openBondRankSpace, and tapping an avatar goes to
 * openBondRankUserHome.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_act_dialog_close
import and.composeapp.generated.resources.ic_rank_top1
import and.composeapp.generated.resources.ic_rank_top2
import and.composeapp.generated.resources.ic_rank_top3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.relation.model.BondPastRankReply
import business.community.relation.model.BondRankItem
import business.community.relation.model.BondRankPeriod
import business.model.api.getRelationBondPastRank
import business.model.bean.Account

import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

import platform.widget.CircleNetImage

/** 往期榜单弹窗 */
fun showRelationPastRankSheet(theme: BondInviteTheme, initialPeriod: Int = 3) {
    // The dismiss lambda from showBottomDialog becomes onClose, so the close icon in the title bar
    // closes the sheet.
    showBottomDialog { dismiss ->
        RelationPastRankSheetContent(theme, initialPeriod, dismiss)
    }
}

@Composable
private fun RelationPastRankSheetContent(
    theme: BondInviteTheme,
    initialPeriod: Int,
    onClose: () -> Unit,
) {
    // Values outside 1..3 fall back to 3, so an initialPeriod of 0 or 5 opens on tab 3 and one of
    // the three tabs is always selected.
    var period by remember { mutableIntStateOf(initialPeriod.takeIf { it in 1..3 } ?: 3) }
    var loading by remember { mutableStateOf(false) }
    var reply by remember { mutableStateOf<BondPastRankReply?>(null) }

    // This effect is keyed on period, so a tab change cancels any fetch still running and starts a
    // new one. A null response, or a response with null data, leaves reply null, and the sheet
    // then shows the empty message.
    LaunchedEffect(period) {
        // The previous reply is kept while the new fetch runs, so items can be non-empty while
        // loading is true.
        loading = true
        reply = getRelationBondPastRank(period)?.data
        loading = false
    }

    // A null reply or null item list both become an empty list, so the branches below only test
    // emptiness.
    val items = reply?.items.orEmpty()

    // The height stays between 360dp and 640dp. navigationBarsPadding comes after the gradient
    // background, so the gradient also fills the area behind the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 360.dp, max = 640.dp)
            .background(
                Brush.verticalGradient(listOf(Color.White, theme.dialogBgBottom)),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 12.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
        ) {
            Text(
                "往期榜单",
                modifier = Modifier.align(Alignment.Center),
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ResImage(
                res = Res.drawable.ic_act_dialog_close,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(22.dp)
                    .noIndicationClickable { onClose() },
            )
        }

        // The period label is shown only when loading has finished and there are rows, so it
        // disappears while a tab change is refetching.
        if (!loading && items.isNotEmpty()) {
            val periodLabel = reply?.periodLabel.orEmpty()
            // A blank label skips both the text and its spacer, which avoids leaving an empty gap.
            if (periodLabel.isNotEmpty()) {
                Text(
                    text = "榜单周期：$periodLabel",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = color666,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
                HeightSpace(10.dp)
            }
        }

        PastRankPeriodTabs(
            period = period,
            theme = theme,
            onPeriodChange = { period = it },
        )
        HeightSpace(10.dp)

        // weight(1f) gives this box the height left over inside the capped column, with at least
        // 240dp for the list or message.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .heightIn(min = 240.dp),
        ) {
            // The order of these branches matters. The loading text appears only when there is
            // nothing to show, an empty result appears after loading ends, and any existing rows
            // stay visible even during a refetch.
            when {
                loading && items.isEmpty() -> Text(
                    "加载中…",
                    modifier = Modifier.align(Alignment.Center),
                    color = color999,
                    fontSize = 13.sp,
                )
                items.isEmpty() -> Text(
                    "暂无往期榜单记录",
                    modifier = Modifier.align(Alignment.Center),
                    color = color999,
                    fontSize = 14.sp,
                )
                else -> Column(modifier = Modifier.fillMaxWidth()) {
                    PastRankColumnHeader(theme)
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Each key joins spaceBondId and rank, for example "12_3". LazyColumn
                        // rejects duplicate keys, so each pair of id and rank must be unique
                        // within one reply.
                        items(
                            count = items.size,
                            key = { index ->
                                val item = items[index]
                                "${item.spaceBondId()}_${item.rank}"
                            },
                        ) { index ->
                            PastRankListRow(items[index], theme)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PastRankPeriodTabs(
    period: Int,
    theme: BondInviteTheme,
    onPeriodChange: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // The tabs are fixed to 1, 2 and 3, which is the same range the initial period is limited
        // to. Their labels come from BondRankPeriod.labelOf.
        listOf(1, 2, 3).forEach { tab ->
            val selected = period == tab
            Column(
                modifier = Modifier.noIndicationClickable { onPeriodChange(tab) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = BondRankPeriod.labelOf(tab),
                    color = if (selected) theme.primary else color666,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
                HeightSpace(4.dp)
                // The underline is always laid out and is transparent when its tab is not
                // selected, so every tab keeps the same height.
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(3.dp)
                        .background(
                            if (selected) theme.primary else Color.Transparent,
                            RoundedCornerShape(2.dp),
                        ),
                )
            }
        }
    }
}

@Composable
private fun PastRankColumnHeader(theme: BondInviteTheme) {
    // The outer padding comes before the background, so the tinted strip is inset 12dp, which
    // matches the list's horizontal content padding. The inner padding then spaces the labels
    // inside the strip.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .background(theme.tokenBg, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 40dp and 64dp widths and the weighted middle column match the widths used in
        // PastRankListRow, so the headers sit above their values.
        Text(
            text = "排名",
            modifier = Modifier.width(40.dp),
            color = color999,
            fontSize = 11.sp,
        )
        Text(
            text = "用户",
            modifier = Modifier.weight(1f),
            color = color999,
            fontSize = 11.sp,
        )
        Text(
            text = "心动值",
            modifier = Modifier.width(64.dp),
            color = color999,
            fontSize = 11.sp,
            textAlign = TextAlign.End,
        )
    }
}

@Composable
internal fun PastRankListRow(item: BondRankItem, theme: BondInviteTheme) {
    // Only the first two accounts are used. A missing account becomes null, which gives a
    // placeholder name and an avatar that does not respond to taps.
    val first = item.accounts.getOrNull(0)
    val second = item.accounts.getOrNull(1)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { openBondRankSpace(item) }
            .padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(40.dp), contentAlignment = Alignment.Center) {
            // Ranks 1 to 3 get medal icons. Any other rank, including 0 or a negative one, is
            // shown as plain text.
            when (item.rank) {
                1 -> ResImage(Res.drawable.ic_rank_top1, modifier = Modifier.size(28.dp))
                2 -> ResImage(Res.drawable.ic_rank_top2, modifier = Modifier.size(28.dp))
                3 -> ResImage(Res.drawable.ic_rank_top3, modifier = Modifier.size(28.dp))
                else -> Text(
                    text = "${item.rank}",
                    color = color666,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PastRankPairAvatars(first = first, second = second)
            Spacer(Modifier.width(8.dp))
            Column {
                // A null or empty name falls back to the placeholder text, so each of the two
                // lines always has content.
                Text(
                    text = first?.name.orEmpty().ifEmpty { "用户昵称" },
                    color = color333,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = second?.name.orEmpty().ifEmpty { "用户昵称" },
                    color = color666,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // The heart value is shortened by formatPastHeartValue so it fits the 64dp right-aligned
        // column.
        Text(
            text = formatPastHeartValue(item.intimacyDisplay),
            modifier = Modifier.width(64.dp),
            color = theme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
        )
    }
}

@Composable
private fun PastRankPairAvatars(first: Account?, second: Account?) {
    // Two 32dp circles placed at opposite ends of a 56dp box overlap by 8dp. The second avatar is
    // drawn last and sits on top, and the white borders separate the two.
    Box(modifier = Modifier.width(56.dp).height(32.dp)) {
        // The small avatar URL is used first, and the full avatar is used only when the small one
        // is null.
        CircleNetImage(
            model = first?.avatarSmallUrl ?: first?.avatar,
            size = 32.dp,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .border(1.5.dp, Color.White, CircleShape)
                .then(
                    first?.let {
                        // This clickable sits inside the row's clickable, so tapping an avatar
                        // opens that user's home instead of the bond space. A null account gets a
                        // plain Modifier and cannot be tapped.
                        Modifier.noIndicationClickable { openBondRankUserHome(it) }
                    } ?: Modifier
                ),
        )
        CircleNetImage(
            model = second?.avatarSmallUrl ?: second?.avatar,
            size = 32.dp,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .border(1.5.dp, Color.White, CircleShape)
                .then(
                    second?.let {
                        Modifier.noIndicationClickable { openBondRankUserHome(it) }
                    } ?: Modifier
                ),
        )
    }
}

/**
 * Integer division drops the remainder, so 25999 becomes "2W", 10000 becomes "1W" and 9999 stays
 * "9999". Values below 10000, including negative ones, are printed unchanged.
 */
private fun formatPastHeartValue(value: Long): String =
    if (value >= 10000) "${value / 10000}W" else value.toString()
