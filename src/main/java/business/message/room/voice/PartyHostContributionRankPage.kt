/*
 * Builds the host contribution rank bottom sheet for a voice room.
 * showPartyHostContributionRankDialog opens the sheet and hands its dismiss callback to
 * PartyHostDialogCoordinator. The sheet body gets a PartyHostContributionRankPageModel keyed by
 * room id and asks it to refresh. While the model reports loading, a centered text takes the
 * list's place. Afterwards a LazyColumn shows the top-three podium and then the model's listItems
 * rows, with a bar for the current account's rank, total and balance drawn over the bottom edge.
 */
package business.message.room.voice

import and.composeapp.generated.resources.bg_contribute_1
import and.composeapp.generated.resources.bg_contribute_2
import and.composeapp.generated.resources.bg_contribute_3
import and.composeapp.generated.resources.bg_room_growth
import and.composeapp.generated.resources.bg_room_growth_item
import and.composeapp.generated.resources.bg_room_growth_title
import and.composeapp.generated.resources.ic_room_growth_stone
import and.composeapp.generated.resources.room_rankpage_crown_first
import and.composeapp.generated.resources.room_rankpage_crown_second
import and.composeapp.generated.resources.room_rankpage_crown_third
import and.composeapp.generated.resources.Res
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.community.widget.getSimpleCount
import business.message.room.voice.model.bean.PartyHostContributionRankItem
import kotlin.ranges.coerceAtMost
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.widget.dialog.showBottomDialog
import library.widget.image.NinePatchImage
import library.widget.image.ResImage
import library.widget.image.rememberNinePatchCapInsets
import library.widget.titlebar.NavigationIcon
import org.jetbrains.compose.resources.DrawableResource
import platform.widget.CircleNetImage
import androidx.compose.foundation.lazy.LazyItemScope

private const val CONTRIBUTION_RANK_MAX_DISPLAY = 20

/**
 * Shows the host contribution rank as a bottom sheet.
 */
fun showPartyHostContributionRankDialog(roomId: String) {
    // Asks the coordinator to dismiss its active sheet first, before this one is shown.
    PartyHostDialogCoordinator.dismissActive()
    // Holds the dismiss callback that showBottomDialog passes into content. It stays null until
    // content has been composed, and is shared by the content and onDismiss lambdas.
    var sheetDismiss: (() -> Unit)? = null
    // onDismiss reports the same callback the content registered with track. If the content lambda
    // never ran, sheetDismiss is still null and the coordinator is not called.
    showBottomDialog(
        content = { dismiss ->
            sheetDismiss = dismiss
            PartyHostDialogCoordinator.track(dismiss)
            PartyHostContributionRankBottomSheetContent(roomId = roomId, onDismiss = dismiss)
        },
        onDismiss = {
            sheetDismiss?.let { PartyHostDialogCoordinator.onDismissed(it) }
        },
    )
}

/**
 * The default model comes from viewModel with roomId as key, so each room gets its own
 * PartyHostContributionRankPageModel in the current store owner. The initializer runs only when no
 * model exists yet for that key. A caller may pass its own model instead.
 */
@Composable
fun PartyHostContributionRankBottomSheetContent(
    roomId: String,
    onDismiss: () -> Unit,
    model: PartyHostContributionRankPageModel = viewModel(
        key = roomId,
        initializer = { PartyHostContributionRankPageModel(roomId) },
    ),
) {
    // Triggers model.refresh through OnFirstLaunch. Every value read below, from isLoading to
    // myBalance, comes from the model's state afterwards.
    OnFirstLaunch { model.refresh() }
    
    // The sheet takes 88% of the available height. clip comes before background, so the gradient
    // is cut to the rounded top corners. Children draw in declaration order: background image,
    // then the content column, then the bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.88f)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Brush.verticalGradient(listOf(SheetBgTop, SheetBgBottom))),
    ) {
        ResImage(
            Res.drawable.bg_room_growth,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
        
        Column(Modifier.fillMaxSize()) {
            ContributionRankHeader(onDismiss = onDismiss)
            // weight(1f) gives this box all the height the header leaves, so the list scrolls
            // inside the sheet instead of growing past it.
            Box(Modifier.weight(1f)) {
                if (model.isLoading) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("\u52a0\u8f7d\u4e2d...", color = Color.White.copy(0.7f), fontSize = 14.sp)
                    }
                } else {
                    // The 88dp bottom padding lets the last rows scroll up above
                    // ContributionMyBar, which is aligned to the outer box's bottom and drawn over
                    // this list.
                    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 88.dp)) {
                        item {
                            // The podium is the first lazy item, so it scrolls away with the rows
                            // rather than staying pinned.
                            ContributionTopThree(model.topItems)
                        }
                
                        val listItems = model.listItems
                        // Keys combine accountId and rank, so the same account at two ranks still
                        // gets two keys. A pair repeated in listItems would give LazyColumn a
                        // duplicate key, which it rejects at runtime.
                        items(
                            listItems,
                            key = { "${it.accountId}_${it.rank}" },
                        ) { item ->
                            ContributionListRow(item)
                        }
                    }
                }
            }
        }
        
        // Declared after the Column, so it draws on top of the list, pinned to the bottom by
        // align.
        ContributionMyBar(
            rank = model.myRank,
            totalStones = model.myTotalStones,
            balance = model.myBalance,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun ContributionRankHeader(onDismiss: () -> Unit) {
    // The navigation icon is pinned to the start, while the title image and the title text are
    // both centered in this box, so the text sits over the 162 by 34 dp image.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
    ) {
        Box(Modifier.align(Alignment.CenterStart)) {
            NavigationIcon(
                colorFilter = ColorFilter.tint(Color.White),
                onClick = onDismiss,
            )
        }
        ResImage(
            Res.drawable.bg_room_growth_title,
            modifier = Modifier
                .align(Alignment.Center)
                .size(162.dp, 34.dp),
        )
        Column(
            Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("\u8d21\u732e\u699c", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Medium)
        }
    }
}

@Composable
private fun ContributionTopThree(list: List<PartyHostContributionRankItem>) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // Items are placed 2, 1, 3 so first place lands in the middle. Its inner column is 110dp
        // wide against 96dp for the other two.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // find returns null when topItems has no entry with that rank. ContributionTopItem
            // then shows the placeholder name, an empty avatar URL and a total of 0.
            ContributionTopItem(
                rank = 2, item = list.find { it.rank == 2 },
                crownRes = Res.drawable.room_rankpage_crown_second,
                bgRes = Res.drawable.bg_contribute_2,
                modifier = Modifier.width(96.dp),
            )
            ContributionTopItem(
                rank = 1, item = list.find { it.rank == 1 },
                crownRes = Res.drawable.room_rankpage_crown_first,
                bgRes = Res.drawable.bg_contribute_1,
                modifier = Modifier.width(110.dp),
            )
            ContributionTopItem(
                rank = 3, item = list.find { it.rank == 3 },
                crownRes = Res.drawable.room_rankpage_crown_third,
                bgRes = Res.drawable.bg_contribute_3,
                modifier = Modifier.width(96.dp),
            )
        }
    }
    // The Spacer is emitted after the Box inside the same lazy item, adding 12dp before the first
    // list row.
    Spacer(Modifier.height(12.dp))
}

/**
 * The RowScope receiver is needed for weight, so the three items share the row width equally. The
 * modifier argument, with its fixed width, applies only to the inner Column, not to the weighted
 * Box.
 */
@Composable
private fun RowScope.ContributionTopItem(
    rank: Int,
    item: PartyHostContributionRankItem?,
    crownRes: DrawableResource,
    bgRes: DrawableResource,
    modifier: Modifier = Modifier,
) {
    // The first place sits higher than the other two
    val topOffset = if (rank == 1) 0.dp else 24.dp
    Box(Modifier.weight(1f)) {
        // The card image starts 38dp below the column's top, so the avatar and crown overlap its
        // upper edge. For rank 2 the column starts at 24dp and the card at 62dp; for rank 1 they
        // start at 0dp and 38dp.
        ResImage(
            bgRes,
            modifier = Modifier
                .padding(top = topOffset + 38.dp)
                .fillMaxWidth()
                .aspectRatio(0.82575756f),
        )
        Column(
            modifier = modifier
                .align(Alignment.TopCenter)
                .padding(top = topOffset),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar is pushed down 13dp while the crown stays at the top of this box. The
            // crown's 35dp end padding shifts it left of center before it is tilted 25 degrees.
            Box(contentAlignment = Alignment.TopCenter) {
                CircleNetImage(
                    item?.avatar ?: "",
                    56.dp,
                    modifier = Modifier.padding(top = 13.dp).clip(CircleShape)
                )
                ResImage(
                    crownRes,
                    modifier = Modifier
                        .padding(end = 35.dp)
                        .size(28.dp, 20.dp)
                        .rotate(25f),
                )
            }
            
            // A missing item shows the fixed placeholder text in place of a name.
            Text(
                item?.accountName ?: "\u865a\u4f4d\u4ee5\u5f85",
                color = Color.White,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 8.dp),
            )
            // A missing item counts as 0L, which formatBuildCount returns as "0".
            Text(
                "\u7d2f\u8ba1\u5efa\u9020: ${formatBuildCount(item?.totalStones ?: 0L)}",
                color = Color.White.copy(0.7f),
                fontSize = 10.sp,
                maxLines = 1,
                modifier = Modifier.padding(top = 4.dp),
            )
            // Bottom alignment, together with the suffix's 10dp bottom padding, lifts the small
            // suffix above the lower edge of the 48sp number.
            Row(
                modifier = Modifier.padding(top = 6.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The number and its suffix use the same color chosen by rank. The else branch
                // covers 3 and any other value, which also gets the "rd" suffix below.
                Text(
                    rank.toString(),
                    color = when (rank) {
                        1 -> ColorA(0x9F5E0B)
                        2 -> ColorA(0x2164CF)
                        else -> ColorA(0xB85F3B)
                    },
                    fontSize = 48.sp,
                )
                Text(
                    when (rank) {
                        1 -> "st"
                        2 -> "nd"
                        else -> "rd"
                    },
                    color = when (rank) {
                        1 -> ColorA(0x9F5E0B)
                        2 -> ColorA(0x2164CF)
                        else -> ColorA(0xB85F3B)
                    },
                    fontSize = 16.sp,
                    modifier = Modifier.padding(bottom = 10.dp),
                )
            }
        }
    }
}

@Composable
private fun ContributionListRow(item: PartyHostContributionRankItem) {
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        // matchParentSize makes the background take the size the Row below measures rather than
        // setting it, so the image stretches to the content using 10dp cap insets.
        NinePatchImage(
            Res.drawable.bg_room_growth_item,
            modifier = Modifier.matchParentSize(),
            capInsets = rememberNinePatchCapInsets(10.dp),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The fixed 24dp width keeps avatars in the same column across rows whatever the rank
            // text is.
            Text(
                item.rank.toString(),
                color = Color.White.copy(0.8f),
                fontSize = 14.sp,
                modifier = Modifier.width(24.dp)
            )

            CircleNetImage(
                item.avatar, 40.dp,
                modifier = Modifier.clip(CircleShape)
            )

            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                Text(
                    item.accountName,
                    color = Color.White,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    "\u7d2f\u8ba1\u5efa\u9020 ${formatBuildCount(item.totalStones)}",
                    color = Color.White.copy(0.55f),
                    fontSize = 11.sp,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}

@Composable
private fun ContributionMyBar(
    rank: Int,
    totalStones: Long,
    balance: Long,
    modifier: Modifier = Modifier,
) {
    // The account is read from AccountManager, not from the model. A null account gives an empty
    // avatar URL and falls back to the fixed name text.
    val account = AccountManager.account
    // navigationBarsPadding comes after background, so the bar color also fills the system
    // navigation inset while the content is padded above it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFF1A2048))
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A rank of 0 or below is treated as unranked and shown as a dash.
        Text(
            text = if (rank > 0) rank.toString() else "-",
            color = Color.White.copy(0.8f),
            fontSize = 14.sp,
            modifier = Modifier.width(24.dp)
        )
        CircleNetImage(
            account?.avatar ?: "", 40.dp,
            modifier = Modifier.clip(CircleShape)
        )

        Column(
            Modifier
                .weight(1f)
                .padding(start = 10.dp)
        ) {
            // ifEmpty covers both a null account and an account with an empty name.
            Text(
                (account?.name ?: "").ifEmpty { "\u6211" },
                color = Color.White,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                "\u7d2f\u8ba1\u5efa\u9020 ${formatBuildCount(totalStones)}",
                color = Color.White.copy(0.55f),
                fontSize = 11.sp,
                modifier = Modifier.padding(top = 4.dp),
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                ResImage(Res.drawable.ic_room_growth_stone, Modifier.size(16.dp, 15.dp))
                // The balance is printed in full via toString, unlike the totals, which go through
                // formatBuildCount.
                Text(
                    text = balance.toString(),
                    color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium
                )
            }
      
            Text(
                " \u7075\u77f3\u5269\u4f59",
                modifier = Modifier,
                color = Color.White.copy(0.55f),
                fontSize = 10.sp,
            )
        }
    }
}

/**
 * Counts of zero or below return "0" without calling getSimpleCount. Larger counts are clamped to
 * Int.MAX_VALUE because getSimpleCount takes an Int, so 3,000,000,000 is passed as 2,147,483,647.
 */
private fun formatBuildCount(count: Long): String {
    if (count <= 0) return "0"
    return getSimpleCount(count.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
}

/**
 * Top and bottom colors of the sheet's vertical gradient, drawn behind the cropped bg_room_growth
 * image.
 */
private val SheetBgTop = Color(0xFF21285A)
private val SheetBgBottom = Color(0xFF272C5F)

// Item content for the contribution list: renders one row per list index.
fun partyHostContributionRankItemContent(
    items: List<PartyHostContributionRankItem>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items.get(index)
    ContributionListRow(item)
}
