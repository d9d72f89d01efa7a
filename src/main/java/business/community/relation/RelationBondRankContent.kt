/*
 * Draws the relationship ranking tab: a row of period tabs, the list of bond pairs for the chosen
 * period, and a bar with the viewer's own position. Every value is read from
 * RelationBondRankViewModel (rank, loading, period and myBoard()), and period taps go back through
 * switchPeriod, so the model owns loading and reloading. Each row shows two partners. Their
 * avatars, their in-room capsules and the row itself can lead to a user's home, a voice room and
 * the bond space. enterPartyRoom enters the voice room of an account that is currently in one.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.relation.model.BondRankItem
import business.community.relation.model.BondRankPeriod
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.widget.CircleNetImage

/**
 * 排行榜页「关系榜」一栏：日/周/月/总榜切换、榜单列表，以及底部「我的榜位」。
 */
@Composable
fun RelationBondRankContent(model: RelationBondRankViewModel, modifier: Modifier = Modifier) {
    // The first page of the current period loads once; switching periods reloads in the model.
    LaunchedEffect(model) {
        // The check skips the request when a rank is already held, so coming back with the same
        // model does not refetch. Keyed on model, the effect runs again only when a different
        // model instance is passed.
        if (model.rank == null) model.load()
    }
    // The colors are fixed to the theme of bond type 1, whatever type each row has.
    val theme = bondInviteTheme(1)
    // A null rank and a rank without items both give an empty list here, which the when below
    // shows as loading text or as the empty state.
    val items = model.rank?.items.orEmpty()
    Column(modifier = modifier) {
        BondRankPeriodTabs(period = model.period, primary = theme.primary, onPeriodChange = { model.switchPeriod(it) })
        HeightSpace(10.dp)
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            when {
                // While loading with items already present, this falls through to the list branch,
                // so the old rows stay on screen instead of being replaced by the loading text.
                model.loading && items.isEmpty() -> Text(
                    "加载中…",
                    modifier = Modifier.align(Alignment.Center),
                    color = color999,
                    fontSize = 13.sp,
                )
                // Not loading and still no items shows the empty-state text.
                items.isEmpty() -> Text(
                    "暂无榜单",
                    modifier = Modifier.align(Alignment.Center),
                    color = color999,
                    fontSize = 14.sp,
                )
                else -> {
                    // RelationBondRankItemContent gives a row function that the lazy list calls
                    // with its item scope and each index.
                    val rowContent = RelationBondRankItemContent(items, items, model)
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(vertical = 8.dp),
                    ) {
                        // The key joins spaceBondId() with the rank, such as "abc_3", so the same
                        // bond at a new rank counts as a new item. LazyColumn rejects duplicate
                        // keys, so no two rows may share both parts.
                        items(count = items.size, key = { index -> "${items[index].spaceBondId()}_${items[index].rank}" }) { index ->
                            rowContent.invoke(this, index)
                        }
                    }
                }
            }
        }
        // The bar sits outside the weighted box, which keeps it pinned under the list. myBoard()
        // is read again on every recomposition.
        MyBondBoardBar(model.myBoard(), model.period, theme.primary)
    }
}

/**
 * Builds four tabs in the fixed order day, week, month and total. Each tab is matched to period by
 * value, and the match gets the primary color, a semibold label and a visible underline.
 */
@Composable
private fun BondRankPeriodTabs(period: Int, primary: Color, onPeriodChange: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        listOf(BondRankPeriod.DAY, BondRankPeriod.WEEK, BondRankPeriod.MONTH, BondRankPeriod.TOTAL).forEach { tab ->
            val selected = period == tab
            Column(
                modifier = Modifier.noIndicationClickable { onPeriodChange(tab) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = BondRankPeriod.labelOf(tab),
                    color = if (selected) primary else color666,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
                HeightSpace(4.dp)
                // The underline is always laid out and is only transparent when not selected, so
                // every tab keeps the same height and labels do not shift when the selection
                // changes.
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(3.dp)
                        .background(if (selected) primary else Color.Transparent, RoundedCornerShape(2.dp)),
                )
            }
        }
    }
}

/**
 * 榜单中的一行：名次、双方头像与昵称（头像进主页，在房间中的一方显示可进房的胶囊）、亲密值；
 * 点击整行进入这段关系的空间。
 */
@Composable
internal fun BondRankListRow(
    item: BondRankItem,
    onAvatarClick: (Account) -> Unit,
    onCapsuleClick: (Account) -> Unit,
    onActivityClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // getOrNull keeps an item with fewer than two accounts drawable. A missing side passes null
    // on, so its avatar has no click and its name falls back to the placeholder.
    val first = item.accounts.getOrNull(0)
    val second = item.accounts.getOrNull(1)
    // The row click is added before the padding, so the padded area is tappable too. Avatar and
    // capsule clicks live on child elements and take their own taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noIndicationClickable { onActivityClick() }
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(40.dp), contentAlignment = Alignment.Center) {
            // Ranks 1 to 3 get medal images. Any other value, including 0, is drawn as plain text.
            when (item.rank) {
                1 -> ResImage(Res.drawable.ic_rank_top1, modifier = Modifier.size(28.dp))
                2 -> ResImage(Res.drawable.ic_rank_top2, modifier = Modifier.size(28.dp))
                3 -> ResImage(Res.drawable.ic_rank_top3, modifier = Modifier.size(28.dp))
                else -> Text("${item.rank}", color = color666, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // Two 36dp avatars are placed at the start and end of a 60dp box, so they overlap by
            // 12dp (36 + 36 - 60).
            Box(modifier = Modifier.width(60.dp).height(36.dp)) {
                BondRankAvatar(first, Modifier.align(Alignment.CenterStart), onAvatarClick)
                BondRankAvatar(second, Modifier.align(Alignment.CenterEnd), onAvatarClick)
            }
            Spacer(Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                BondRankName(first, color333, onCapsuleClick)
                BondRankName(second, color666, onCapsuleClick)
            }
        }
        // Values of 10000 and above are divided by 10000 and given a W suffix, so an integer 25800
        // shows as 2W with the remainder dropped. Smaller values print unchanged.
        Text(
            text = if (item.intimacyDisplay >= 10000) "${item.intimacyDisplay / 10000}W" else item.intimacyDisplay.toString(),
            modifier = Modifier.width(64.dp),
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Prefers the small avatar URL and falls back to the full avatar. The white ring separates the two
 * overlapping avatars, and the click is attached only when the account is non-null.
 */
@Composable
private fun BondRankAvatar(account: Account?, modifier: Modifier, onAvatarClick: (Account) -> Unit) {
    CircleNetImage(
        model = account?.avatarSmallUrl ?: account?.avatar,
        size = 36.dp,
        modifier = modifier
            .border(1.5.dp, Color.White, CircleShape)
            .then(account?.let { Modifier.noIndicationClickable { onAvatarClick(it) } } ?: Modifier),
    )
}

/**
 * Lays out a name with an optional 在房间 capsule. Weight with fill = false lets a long name shrink
 * and ellipsize instead of pushing the capsule out, while a short name takes only its own width.
 */
@Composable
private fun BondRankName(account: Account?, color: Color, onCapsuleClick: (Account) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = account?.name.orEmpty().ifEmpty { "用户昵称" },
            modifier = Modifier.weight(1f, fill = false),
            color = color,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The capsule shows only for a partner who is in a voice room right now.
        if (account != null && account.isInRoom && !account.nowRoomId.isNullOrEmpty()) {
            Spacer(Modifier.width(4.dp))
            // The click sits before the padding, so the whole pill, padding included, takes the
            // tap.
            Text(
                text = "在房间",
                modifier = Modifier
                    .background(Color(0xFFFF7AA2), RoundedCornerShape(8.dp))
                    .noIndicationClickable { onCapsuleClick(account) }
                    .padding(horizontal = 6.dp, vertical = 1.dp),
                color = Color.White,
                fontSize = 10.sp,
            )
        }
    }
}

/** 底部「我的榜位」：在榜时显示名次与距上一名的差距，未上榜时提示差距。 */
@Composable
private fun MyBondBoardBar(board: MyBoardState, period: Int, primary: Color) {
    // board.item is only checked for null. Without the viewer's own item, the right-hand text is
    // empty.
    val me = board.item
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The rank shows only when onBoard is true and rank is positive. onBoard with rank 0 still
        // reads 未上榜.
        Text(
            text = if (board.onBoard && board.rank > 0) "我的排名：${board.rank}" else "未上榜",
            modifier = Modifier.weight(1f),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = when {
                me == null -> ""
                // When isTop is set, the period's intimacy label and the viewer's value replace
                // the gap text.
                board.isTop -> "${BondRankPeriod.intimacyLabelOf(period)} ${board.intimacyDisplay}"
                else -> "距上一名还差 ${board.gapIntimacy}"
            },
            color = primary,
            fontSize = 13.sp,
        )
    }
}

/** 进入该用户所在的语音房（不在房间时不做任何事）。 */
internal fun CoroutineScope.enterPartyRoom(account: Account) {
    // nowRoomId is copied to a local so that the null check smart-casts it for the calls below.
    val roomId = account.nowRoomId
    if (!account.isInRoom || roomId.isNullOrEmpty()) return
    // validateStart gets this scope and the room id, and the room page is opened only from its
    // callback.
    VoiceRoomManager.validateStart(this, roomId) {
        VoiceRoomIMPage.checkAndStart(roomId)
    }
}
