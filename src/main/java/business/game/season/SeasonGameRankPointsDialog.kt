/*
 * Shows the season rank-points leaderboard as a bottom sheet. The entry function opens a bottom
 * dialog that hosts a content composable; that composable gets its own page model, asks it to
 * refresh on first launch, and passes the model's items, self rank and loading flag to a stateless
 * sheet. The sheet draws a header, then a body that switches between loading text, empty text and
 * a lazy list, with the viewer's own bar laid over the bottom of that body. List rows and the
 * viewer's bar share the rank-number, avatar and badge helpers. Tapping an avatar either enters
 * the user's voice room or opens their profile, and the sheet is closed first. The preview
 * functions feed the sheet with fixed sample data.
 */
package business.game.season

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_room_growth
import and.composeapp.generated.resources.bg_room_growth_title
import and.composeapp.generated.resources.ic_level_bronze
import and.composeapp.generated.resources.ic_level_gold
import and.composeapp.generated.resources.ic_level_king
import and.composeapp.generated.resources.ic_level_silver
import and.composeapp.generated.resources.ic_rank_top1
import and.composeapp.generated.resources.ic_rank_top2
import and.composeapp.generated.resources.ic_rank_top3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager

import library.extension.OnFirstLaunch
import library.extension.mainCoroutine
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.titlebar.NavigationIcon

import org.jetbrains.compose.resources.DrawableResource

import platform.navigate
import platform.util.getScreenSizeDp
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * The two ends of the vertical gradient behind the whole sheet, running from top to bottom.
 */
private val SheetBgTop = Color(0xFF21285A)
private val SheetBgBottom = Color(0xFF272C5F)
/**
 * The colour the overlay gradient on the content column fades into toward the bottom of the sheet.
 */
private val SheetMaskPurple = Color(0xFF7775D2)
private val GamesPillBg = Color(0xFFB8E4FF)
private val GamesPillText = Color(0xFF2B6B9A)
/**
 * Bottom padding for the list so the viewer's bar, which overlays the list area, does not hide the
 * last rows; if the bar grows taller than this, those rows end up beneath it.
 */
private val SeasonRankMyBarReserve = 96.dp

/** 赛季段位分排行榜底部弹窗入口。 */
fun showSeasonGameRankPointsDialog() {
    // The dialog lambda's parameter is passed on as onDismiss, so every close action inside the
    // sheet, including avatar navigation, goes through it.
    showBottomDialog {
        SeasonGameRankPointsBottomSheetContent(onDismiss = it)
    }
}

/** 弹窗内容，自带 VM，首次进入时刷新列表。 */
@Composable
fun SeasonGameRankPointsBottomSheetContent(
    onDismiss: () -> Unit,
    model: SeasonGameRankPointsPageModel = viewModel { SeasonGameRankPointsPageModel() },
) {
    // The refresh runs from the first-launch hook rather than directly in composition, so
    // recomposition does not fetch the list again.
    OnFirstLaunch(0) {
        model.refresh()
    }
    // Only plain values go to the sheet, which lets the previews render the same sheet with fixed
    // data and no model.
    SeasonGameRankPointsSheet(
        items = model.items,
        selfRank = model.selfRank,
        isLoading = model.isLoading,
        onDismiss = onDismiss,
    )
}

@Composable
fun SeasonGameRankPointsSheet(
    items: List<SeasonGameRankPointsItem>,
    selfRank: SeasonGameSelfRankPoints?,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The height follows the screen: on an 800dp-tall screen the sheet is 600dp. The clip rounds
    // only the top corners, and the background gradient is drawn inside that clip.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(getScreenSizeDp().height * 0.75f)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Brush.verticalGradient(listOf(SheetBgTop, SheetBgBottom))),
    ) {
        // The decorative image is cropped to fill the sheet and anchored to its top edge, so the
        // lower part of a tall image is the part that gets cut.
        ResImage(
            res = Res.drawable.bg_room_growth,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
        // The column's background is an overlay over the image: transparent at the top, purple by
        // 90% of the height and solid below that. On a 600dp sheet the purple is fully opaque from
        // 540dp down, so the image fades out before the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.9f to SheetMaskPurple,
                        1f to SheetMaskPurple,
                    ),
                ),
        ) {
            SeasonRankPointsHeader(onDismiss = onDismiss)
            // Weight 1 gives this box all the height left under the header, and using a Box lets
            // the viewer's bar stack on top of whichever state is shown.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) {
                // Loading is checked first, so while a refresh runs the loading text replaces the
                // list even if old items are present. The empty message appears only once loading
                // is false.
                when {
                    isLoading -> {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("加载中...", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                        }
                    }
                    items.isEmpty() -> {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("暂无上榜用户", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                        }
                    }
                    else -> {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = SeasonRankMyBarReserve),
                            contentPadding = PaddingValues(top = 4.dp),
                        ) {
                            // Each key joins the account id and the rank, and a row with no
                            // account gives a key such as "null_3". Keys must be unique in a
                            // LazyColumn, so two rows with the same id and rank would collide.
                            items(
                                count = items.size,
                                key = { idx -> "${items[idx].account?.accountId}_${items[idx].rank}" },
                            ) { idx ->
                                val item = items[idx]
                                SeasonRankPointsListRow(item = item, onDismiss = onDismiss)
                            }
                        }
                    }
                }
                // This is declared after the when block, so it draws on top and appears in all
                // three states, including when selfRank is null.
                SeasonRankPointsMyBar(
                    points = selfRank,
                    onDismiss = onDismiss,
                    modifier = Modifier.align(Alignment.BottomCenter),
                )
            }
        }
    }
}

@Composable
private fun SeasonRankPointsHeader(onDismiss: () -> Unit) {
    // The back icon sits at the start edge. The title image and the title text are both centred,
    // and the text, declared later, draws over the image.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
    ) {
        Box(Modifier.align(Alignment.CenterStart)) {
            NavigationIcon(colorFilter = ColorFilter.tint(Color.White)) {
                onDismiss()
            }
        }
        ResImage(
            res = Res.drawable.bg_room_growth_title,
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 162.dp, height = 34.dp),
        )
        Text(
            text = "赛季排行榜",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * One leaderboard row: rank, avatar, a name with a pill showing finished games, then the badge and
 * points. A row with no account still renders, using empty ids and the placeholder name.
 */
@Composable
internal fun SeasonRankPointsListRow(
    item: SeasonGameRankPointsItem,
    onDismiss: () -> Unit,
) {
    val account = item.account
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 2.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
        SeasonRankNumber(item.rank)
        Spacer(Modifier.width(2.dp))
        // Null account fields turn into empty strings, and the avatar then has no click action
        // when both the room id and the account id are empty.
        SeasonRankAvatar(
            avatarUrl = account?.avatarUrl.orEmpty(),
            accountId = account?.accountId.orEmpty(),
            roomId = account?.roomId.orEmpty(),
            onDismiss = onDismiss,
        )
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            // A name that is either null or empty shows the generic placeholder.
            Text(
                text = account?.name.orEmpty().ifEmpty { "用户" },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "已完成局数：${item.gamesCount}",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFBBCFFF))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color(0xFF606AB2),
                fontSize = 11.sp,
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The badge prefers the server image URL and falls back to a bundled icon chosen by
            // level.
            SeasonRankBadgeImage(level = item.rankLevel, badgeImg = item.rankBadgeImg)
            Text(
                text = "段位分 ${item.rankPoints}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color.White,
                fontSize = 14.sp,
            )
        }
        }
    }
}

/**
 * The viewer's own bar. Avatar, id and name come from the rank response first and from the locally
 * signed-in account when those are missing or empty.
 */
@Composable
private fun SeasonRankPointsMyBar(
    points: SeasonGameSelfRankPoints?,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val account = AccountManager.account
    // A missing response counts as rank 0, and any rank not above 0 is shown as not on the board.
    val rank = points?.rank ?: 0
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color(0xFFB9B6FF))
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For example, rank 5 shows the number through the shared helper, while rank 0 shows the
        // "未上榜" label at 40dp wide, a little wider than the helper's 32dp slot.
        if (rank > 0) {
            SeasonRankNumber(rank)
        } else {
            Text("未上榜", modifier = Modifier.width(40.dp), color = Color.Black, fontSize = 12.sp)
        }
        // ifEmpty turns an empty server string into null so the elvis falls through to the local
        // account; an empty avatarUrl, for example, uses account.avatar. roomId has no local
        // fallback, so the room action depends on the response alone.
        SeasonRankAvatar(
            avatarUrl = points?.account?.avatarUrl?.ifEmpty { null } ?: account.avatar.orEmpty(),
            accountId = points?.account?.accountId?.ifEmpty { null } ?: account.id.orEmpty(),
            roomId = points?.account?.roomId.orEmpty(),
            onDismiss = onDismiss,
        )
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            // There are three levels of fallback: the server name, then the local account name,
            // then "我" if both are empty.
            val name = (points?.account?.name?.ifEmpty { null } ?: account.name.orEmpty()).ifEmpty { "我" }
            Text(
                text = name,
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "已完成局数：${points?.gamesCount ?: 0}",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFBBCFFF))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color(0xFF606AB2),
                fontSize = 11.sp,
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Without a response the level is 0 and the badge URL is empty, so rankLevelIcon
            // returns the bronze icon.
            SeasonRankBadgeImage(level = points?.rankLevel ?: 0, badgeImg = points?.rankBadgeImg.orEmpty())
            Text(
                text = "段位分 ${points?.rankPoints ?: 0}",
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0xFF6052AC),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * A 44dp avatar inside a 50dp box. The avatar's click action depends on whether the user is
 * currently in a room.
 */
@Composable
private fun SeasonRankAvatar(
    avatarUrl: String,
    accountId: String,
    roomId: String,
    onDismiss: () -> Unit,
) {
    val inParty = roomId.isNotEmpty()
    Box(Modifier.size(50.dp), contentAlignment = Alignment.Center) {
        // The wave ring shows only while the user is in a room, which matches the click branch below.
        WaveRingDecoration(withWaveRing = inParty, size = 44.dp) {
            // The room branch wins over the profile branch. In the room branch the sheet closes
            // only when validateStart calls back, while the profile branch closes it straight away
            // before navigating.
            val baseClickable = when {
                inParty -> Modifier.noIndicationClickable {
                    VoiceRoomManager.validateStart(mainCoroutine(), roomId) {
                        onDismiss()
                        VoiceRoomIMPage.checkAndStart(roomId)
                    }
                }
                accountId.isNotEmpty() -> Modifier.noIndicationClickable {
                    onDismiss()
                    PersonMainPage(accountId).navigate()
                }
                else -> Modifier
            }
            CircleNetImage(
                model = avatarUrl,
                size = 44.dp,
                modifier = Modifier
                    .clip(CircleShape)
                    .then(baseClickable),
            )
        }
    }
}

/**
 * A fixed 67 by 24dp slot, so network and bundled badges line up the same way in every row.
 */
@Composable
private fun SeasonRankBadgeImage(level: Int, badgeImg: String) {
    Box(Modifier.size(width = 67.dp, height = 24.dp), contentAlignment = Alignment.Center) {
        // Any non-empty URL is loaded from the network. The level icon is used only when the URL
        // is empty.
        if (badgeImg.isNotEmpty()) {
            NetImage(
                url = badgeImg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            ResImage(
                res = rankLevelIcon(level),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Ranks 1 to 3 get medal images and every other value is drawn as text. Rank 0 would show as "0",
 * which is why the viewer's bar checks the rank before calling this.
 */
@Composable
private fun SeasonRankNumber(rank: Int) {
    Box(Modifier.width(32.dp), contentAlignment = Alignment.Center) {
        when (rank) {
            1 -> ResImage(res = Res.drawable.ic_rank_top1, modifier = Modifier.size(28.dp), contentScale = ContentScale.Fit)
            2 -> ResImage(res = Res.drawable.ic_rank_top2, modifier = Modifier.size(28.dp), contentScale = ContentScale.Fit)
            3 -> ResImage(res = Res.drawable.ic_rank_top3, modifier = Modifier.size(28.dp), contentScale = ContentScale.Fit)
            else -> Text(
                text = rank.toString(),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Levels 2 to 4 map to their own icons. Level 1, 0 and any value outside 2..4 all give bronze.
 */
private fun rankLevelIcon(level: Int): DrawableResource = when (level) {
    2 -> Res.drawable.ic_level_silver
    3 -> Res.drawable.ic_level_gold
    4 -> Res.drawable.ic_level_king
    else -> Res.drawable.ic_level_bronze
}

/**
 * Builds a sample row whose account id is the rank as text, which keeps the sample list keys
 * unique. With inParty set, roomId becomes "room_3" for rank 3, for example, which turns on the
 * wave ring and the room click.
 */
private fun previewRankItem(
    rank: Int,
    name: String,
    points: Long,
    games: Long,
    level: Int,
    rankName: String,
    inParty: Boolean = false,
) = SeasonGameRankPointsItem().apply {
    this.rank = rank
    this.rankPoints = points
    this.gamesCount = games
    this.rankLevel = level
    this.rankName = rankName
    this.account = SeasonGameRankAccountLite().apply {
        this.accountId = rank.toString()
        this.name = name
        if (inParty) roomId = "room_$rank"
    }
}

/**
 * A 780dp dimmed backdrop with the sheet aligned to its bottom. The sheet still takes its own
 * height from the screen size.
 */
@Composable
private fun SeasonGameRankPointsPreviewScaffold(points: SeasonGameSelfRankPoints?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(780.dp)
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Six sample rows: ranks 1 and 3 are in rooms, and the levels run from 4 down to 1, so
        // every branch of the level icon is covered.
        val previewList = listOf(
            previewRankItem(1, "用户昵称", 888L, 128L, 4, "最强王者", inParty = true),
            previewRankItem(2, "第二个用户", 666L, 96L, 3, "荣耀黄金"),
            previewRankItem(3, "第三名", 520L, 80L, 3, "荣耀黄金", inParty = true),
            previewRankItem(4, "第四名", 320L, 48L, 2, "奋进白银"),
            previewRankItem(5, "第五名", 210L, 36L, 2, "奋进白银"),
            previewRankItem(6, "第六名", 120L, 20L, 1, "热血青铜"),
        )
        SeasonGameRankPointsSheet(
            items = previewList,
            selfRank = points,
            isLoading = false,
            onDismiss = {},
        )
    }
}

/**
 * Rank 0 shows the not-on-board label. With no account id in the sample, the avatar falls back to
 * the signed-in account's id.
 */
@Composable
private fun PreviewSeasonGameRankPointsNotOnBoard() {
    SeasonGameRankPointsPreviewScaffold(
        SeasonGameSelfRankPoints().apply {
            rank = 0
            rankPoints = 12L
            gamesCount = 3L
            rankLevel = 1
            rankName = "热血青铜"
            account = SeasonGameRankAccountLite().apply {
                name = "我自己"
            }
        },
    )
}

/**
 * The viewer's data repeats the fifth sample row, so the bar and that row should show the same
 * rank, points and games.
 */
@Composable
private fun PreviewSeasonGameRankPointsOnBoard() {
    SeasonGameRankPointsPreviewScaffold(
        SeasonGameSelfRankPoints().apply {
            rank = 5
            rankPoints = 210L
            gamesCount = 36L
            rankLevel = 2
            rankName = "奋进白银"
            account = SeasonGameRankAccountLite().apply {
                name = "我自己"
            }
        },
    )
}
