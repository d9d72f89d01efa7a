/*
 * Shows one codex collection: its collected/total progress and a three-column grid of items, each
 * with an icon, a name, a rarity badge and an overlay that depends on the item's status. Status 0
 * items can open an info dialog that may send the user to where the item is obtained. Status 1
 * items, when the codex belongs to the signed-in account, can be tapped to claim an award; a
 * successful claim moves them to status 2 both on screen and in the item's status map. Leaving
 * through the title bar or system back pops the route with the same CodexListItem paired with
 * indexOf.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import androidx.compose.ui.graphics.ColorFilter
import and.composeapp.generated.resources.codex_detail_bg
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import business.common.RegisterBackPressed
import business.me.model.CodexListItem
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.defaultTitleStyleInverse
import platform.RouteScreen
import platform.popWithResult
import and.composeapp.generated.resources.codex_top
import and.composeapp.generated.resources.coin_big
import and.composeapp.generated.resources.ic_codex_reward
import and.composeapp.generated.resources.me_codex_detail_activity_done
import and.composeapp.generated.resources.me_codex_detail_collect_progress
import and.composeapp.generated.resources.me_codex_detail_received_num_coins
import and.composeapp.generated.resources.me_my_codex_common
import and.composeapp.generated.resources.me_my_codex_rare
import and.composeapp.generated.resources.me_my_codex_ultra_rare
import and.composeapp.generated.resources.me_my_codex_very_rare
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.mall.MallPage
import business.mall.canJumpToDecorationSource
import business.mall.getButtonText
import business.mall.showAvatarDialog
import business.model.api.receiveAward
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.toast
import platform.widget.ThumbnailNetImage

/**
 * id is compared with the signed-in account id to decide whether claims are offered. pagerIndex
 * decides whether unclaimed items respond to taps. indexOf is returned unchanged alongside the
 * item.
 */
class CodexDetailPage(
    val id: String,
    private val codexDetail: CodexListItem,
    private val pagerIndex: Int,
    private val indexOf: Int,
) : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        // The handler calls back() and returns true, so system back takes the same popWithResult
        // path as the title-bar icon.
        RegisterBackPressed {
            back()
            true
        }
        Box(modifier = Modifier.fillMaxSize().background(ColorA(0x243350))) {
            ResImage(Res.drawable.codex_detail_bg, modifier = Modifier.fillMaxWidth().aspectRatio(0.625f))
            Scaffold(codexDetail.collection?.name ?: "", titleStyle = defaultTitleStyleInverse,
                titleBarBackgroundColor = Color.Transparent, navigationIcon = {
                NavigationIcon(Res.drawable.navigate_back_white) {
                    back()
                }
            }, actions = {
                // The codex introduction icon (the excluded ComposableSingletons holder had it).
                ResImage(
                    Res.drawable.detail_introduction,
                    modifier = Modifier.size(20.dp).noIndicationClickable { navigate(CodexIntroPage()) },
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }, contentBackgroundColor = Color.Transparent) {
                CodexDetailContent(id, codexDetail, pagerIndex)
            }
        }
    }

    private fun back() {
        // This hands back the same codexDetail instance. Claims made here write into its
        // prop_status_map, so the receiver gets the updated statuses together with indexOf.
        popWithResult(ROUTE, codexDetail to indexOf)
    }

    companion object {
        const val ROUTE = "CodexDetailPage"
    }

}

@Composable
fun CodexDetailContent(
    id: String,
    codexItem: CodexListItem,
    pagerIndex: Int,
) {
    val scope = rememberCoroutineScope()
    Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
        ResImage(
            res = Res.drawable.codex_top,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(150.dp)
                .aspectRatio(1.9212599f),
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .padding(top = 43.dp)
                .fillMaxWidth()
                .border(1.dp, ColorA(0xFFED8A), RoundedCornerShape(12.dp))
                .background(ColorA(0xD0D0D0, 0.4f), RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A missing progress or total is shown as 0. For example, progress 3 and total 10 fill
            // the string's two arguments with "3" and "10".
            Text(
                text = stringResource(
                    Res.string.me_codex_detail_collect_progress,
                    "${codexItem.progress?.progress ?: 0}",
                    "${codexItem.progress?.total ?: 0}",
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                color = ColorA(0xFFED8A),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
            ) {
                // A null collection or item list gives an empty grid, while the progress header
                // still shows.
                val data = codexItem.collection?.items ?: emptyList()
                items(data.size) {
                    val item = data[it]
                    // The initial status comes from the map entry for the item's code, defaulting
                    // to 0. The saveable state keeps a claimed status across recomposition for
                    // that grid slot.
                    val initState = codexItem.prop_status_map?.get(item.code) ?: 0
                    val state = rememberSaveableMutableStateOf(initState)
                    Box(Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier
                                .padding(10.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                            ) {
                                ThumbnailNetImage(
                                    model = item.product?.icon.orEmpty(),
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape),
                                )
                                if (state.value == 0) {
                                    UnclaimedItemContent(item, pagerIndex)
                                } else if (state.value == 1 && id == AccountManager.accountId) { // 只能领取自己的奖励
                                    ClaimableItemContent {
                                        // The claim runs on IO. Only a true return moves the cell
                                        // to 2, writes 2 into the shared map so popWithResult
                                        // carries it back, and shows a toast with the award count.
                                        // A false return leaves status 1, so the user can tap
                                        // again.
                                        scope.launch(Dispatchers.IO) {
                                            val ret = receiveAward(codexItem.collection?.id ?: "", item.code)
                                            if (ret) {
                                                state.value = 2
                                                codexItem.prop_status_map?.put(item.code, 2)
                                                toast(Res.string.me_codex_detail_received_num_coins, item.award_num.toString())
                                            }
                                        }
                                    }
                                }
                            }
                            Text(
                                text = item.name,
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // The badge text and color both come from level: 4, 3 and 2 each have
                        // their own string and color, and any other value, such as 1 or 0, uses
                        // the common string with a blue background.
                        Text(
                            text = stringResource(
                                when (item.level) {
                                    4 -> Res.string.me_my_codex_ultra_rare // 特别稀有
                                    3 -> Res.string.me_my_codex_very_rare // 非常稀有
                                    2 -> Res.string.me_my_codex_rare // 稀有
                                    else -> Res.string.me_my_codex_common
                                }
                            ),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 16.dp)
                                .background(
                                    color = when (item.level) {
                                        4 -> ColorA(0xEE9C37)
                                        3 -> ColorA(0xF2CC43)
                                        2 -> ColorA(0xB288F1)
                                        else -> ColorA(0x80AFEA)
                                    },
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .padding(horizontal = 5.dp, vertical = 1.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun UnclaimedItemContent(item: CodexListItem.Item, pagerIndex: Int) {
    val type = item.product?.sourceType
    val gotoText: StringResource? = getButtonText(type, true).takeIf { canJumpToDecorationSource(type, true) }
    val gotoLabel = if (gotoText == null) "" else stringResource(gotoText)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorA(0x000000, 0.5f), CircleShape)
            .noIndicationClickable {
                // Taps open the dialog only when pagerIndex is below 2; otherwise the overlay
                // ignores taps.
                if (pagerIndex < 2) {
                    val icon = item.product?.icon ?: ""
                    val name = item.product?.name ?: ""
                    val intro = item.product?.intro ?: ""
                    showAvatarDialog(icon, name, intro, gotoLabel) {
                        // The dialog action depends on sourceType: 1 opens the mall, 2 opens the
                        // source URL only inside the activity window, 8 opens the doll machine,
                        // and 9 opens the today-thumbs-up ranking for the signed-in account when
                        // there is one. Any other type does nothing.
                        when (type) {
                            1 -> navigate(MallPage())
                            2 -> {
                                val activityStart = item.product?.activityStart.orZero()
                                val activityEnd = item.product?.activityEnd.orZero()
                                val curr = currentTimeMillis()
                                // The window includes the start and excludes the end. For example,
                                // with start 100 and end 200, a current time of 200 shows the
                                // toast. If the end is not after the start, no time qualifies.
                                if (activityStart <= curr && curr < activityEnd) {
                                    navigate(WebViewPage(item.product?.sourceUrl ?: ""))
                                } else {
                                    // 不在活动时间内
                                    toast(Res.string.me_codex_detail_activity_done)
                                }
                            }
                            8 -> navigate(DollMachinePage())
                            9 -> if (AccountManager.accountId.isNotEmpty()) navigate(TodayThumbupRankPage(AccountManager.accountId))
                        }
                    }
                }
            }
    )
}

@Composable
private fun BoxScope.ClaimableItemContent(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorA(0xFFFBA6, 0.3f), CircleShape)
            .noIndicationClickable { onClick() }
    )
    ResImage(
        res = Res.drawable.coin_big,
        modifier = Modifier.fillMaxSize(),
    )
    ResImage(
        res = Res.drawable.ic_codex_reward,
        modifier = Modifier
            .padding(top = 30.dp, end = 30.dp)
            .size(20.dp)
            .align(Alignment.TopEnd),
    )
}
