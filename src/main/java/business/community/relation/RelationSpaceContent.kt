/*
 * Shows one bond's relationship space. RelationSpaceViewModel loads the bond's detail and bless
 * wall by bondId, and RelationSpaceContent draws them as a header, a strip of the viewer's other
 * bonds, action buttons and a three-page pager for ranking, tokens and blessings. The pager starts
 * at the model's mainTab and reports each new page back to it, while the tab labels scroll the
 * pager. The boost, unbind and bless dialogs get load() as their callback, which refreshes detail
 * and the bless list in place. Colors come from the theme of the bond type, which is type 1 until
 * detail arrives.
 */
package business.community.relation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.community.relation.model.BondBlessItem
import business.community.relation.model.BondDetailReply
import business.model.api.getRelationBondBlessWall
import business.model.api.getRelationBondDetail
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.scaffold.Scaffold
import platform.navigate
import platform.widget.CircleNetImage

/**
 * 关系空间的数据：某段关系的详情、祝福墙与当前主 Tab（[RelationSpaceMainTab]）。
 */
@Stable
class RelationSpaceViewModel(val bondId: String) : ViewModel() {
    /**
     * Stays null until the first successful load, and every value derived from it below has a
     * fallback for null.
     */
    var detail by mutableStateOf<BondDetailReply?>(null)
    var loading by mutableStateOf(false)
    /**
     * Holds a page index of the main pager and starts at RANK.
     */
    var mainTab by mutableStateOf(RelationSpaceMainTab.RANK)
    /**
     * A snapshot list, so the bless tab recomposes when its contents are replaced.
     */
    val blessItems = mutableStateListOf<BondBlessItem>()

    /**
     * Falls back to type 1 before detail arrives or when detail has no bond, so the theme and the
     * rules link have a type from the first frame.
     */
    val bondType: Int get() = detail?.bond?.bondType ?: 1
    val theme: BondInviteTheme get() = bondInviteTheme(bondType)

    /**
     * Does nothing for an empty bondId. Otherwise it fetches the detail and then the bless wall,
     * one after the other on IO, and applies both on Main. loading turns false even when both
     * requests fail.
     */
    fun load() {
        if (bondId.isEmpty()) return
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            val reply = getRelationBondDetail(bondId)?.data
            val bless = getRelationBondBlessWall(bondId)?.data
            withContext(Dispatchers.Main) {
                loading = false
                // A failed request keeps what was shown before.
                if (reply != null) detail = reply
                // The bless list is replaced as a whole, cleared and then refilled, and only when
                // the wall request returned data.
                if (bless != null) {
                    blessItems.clear()
                    blessItems.addAll(bless.items)
                }
            }
        }
    }

    fun switchMainTab(page: Int) {
        mainTab = page
    }
}

/**
 * onOpenRelation receives a sibling's bond id and decides how to open it. The pager's page count
 * of 3 has to match the three labels and the page when below.
 */
@Composable
fun RelationSpaceContent(
    viewModel: RelationSpaceViewModel,
    onOpenRelation: (String) -> Unit,
) {
    val detail = viewModel.detail
    val bond = detail?.bond
    val theme = viewModel.theme
    val scope = rememberCoroutineScope()
    // initialPage is read only when the state is first created, so a later change to mainTab does
    // not move the pager by itself.
    val mainPagerState = rememberPagerState(initialPage = viewModel.mainTab) { 3 }
    // Runs each time currentPage changes, whether by swipe or by label tap, and copies the page
    // into the model.
    LaunchedEffect(mainPagerState.currentPage) {
        switchMainTabToCurrentPage(viewModel, mainPagerState)
    }
    Scaffold(
        title = bond?.bondTypeName.orEmpty(),
        titleBarBackgroundColor = theme.dialogBgTop,
        contentBackgroundColor = theme.dialogBgBottom,
        actions = {
            Text(
                text = "规则",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .noIndicationClickable { navigate(RelationBondRulesPage(viewModel.bondType)) },
                color = theme.nickname,
                fontSize = 14.sp,
            )
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            RelationSpaceHeader(detail, viewModel.bondType, theme)
            // The sibling strip shows only for a non-empty siblingBonds. The chip whose id equals
            // this model's bondId is the current bond and gets the primary color.
            if (!detail?.siblingBonds.isNullOrEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(detail?.siblingBonds.orEmpty()) { sibling ->
                        Row(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .background(if (sibling.bondId == viewModel.bondId) theme.primary else theme.tabUnselected)
                                .noIndicationClickable { onOpenRelation(sibling.bondId) }
                                .padding(horizontal = 10.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircleNetImage(sibling.partner?.avatar, 20.dp)
                            Text(
                                text = sibling.bondTypeName,
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.White,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }
            RelationSpaceActions(viewModel, detail, theme)
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                // Labels are matched to pages by index, while the pager maps pages through the
                // RelationSpaceMainTab constants, so both orders must agree.
                listOf("亲密榜", "信物墙", "祝福墙").forEachIndexed { index, label ->
                    Text(
                        text = label,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .noIndicationClickable { scope.launch { scrollToTabIndex(mainPagerState, index) } },
                        color = if (mainPagerState.currentPage == index) theme.primary else theme.nickname.copy(alpha = 0.5f),
                        fontSize = 15.sp,
                        fontWeight = if (mainPagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
            // weight(1f) gives the pager whatever height is left after the header, strip, actions
            // and labels. Any page other than RANK and TOKEN renders the bless tab.
            HorizontalPager(state = mainPagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { page ->
                when (page) {
                    RelationSpaceMainTab.RANK -> RelationSpaceRankTab(detail, theme)
                    RelationSpaceMainTab.TOKEN -> RelationSpaceTokenTab(detail, theme)
                    else -> RelationSpaceBlessTab(viewModel, theme)
                }
            }
        }
    }
}

/**
 * Takes the partner from detail.partner, or else from the bond's partner. Level, intimacy, days
 * and streak show 0 while detail is missing.
 */
@Composable
private fun RelationSpaceHeader(detail: BondDetailReply?, bondType: Int, theme: BondInviteTheme) {
    val bond = detail?.bond
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            RelationSpaceAvatar(detail?.self, bondType)
            BondTypeRelationIcon(bondType, modifier = Modifier.padding(horizontal = 12.dp))
            RelationSpaceAvatar(detail?.partner ?: bond?.partner, bondType)
        }
        Text(
            text = "Lv.${bond?.level ?: 0}  亲密值 ${bond?.intimacyDisplay ?: 0}",
            modifier = Modifier.padding(top = 10.dp),
            color = theme.nickname,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        // The next-level hint appears only when detail is loaded and nextLevelNeed is positive.
        if (detail != null && detail.nextLevelNeed > 0) {
            Text(
                text = "距 Lv.${detail.nextLevel} 还需 ${detail.nextLevelNeed}",
                modifier = Modifier.padding(top = 4.dp),
                color = theme.nickname.copy(alpha = 0.6f),
                fontSize = 12.sp,
            )
        }
        Text(
            text = "在一起 ${bond?.togetherDays ?: 0} 天  ·  连续打卡 ${detail?.fireStreakDays ?: 0} 天",
            modifier = Modifier.padding(top = 4.dp),
            color = theme.nickname.copy(alpha = 0.6f),
            fontSize = 12.sp,
        )
    }
}

/**
 * The tap opens the user's home only for a non-null account, and the double border follows the
 * bond type.
 */
@Composable
private fun RelationSpaceAvatar(account: Account?, bondType: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CircleNetImage(
            account?.avatar,
            64.dp,
            modifier = Modifier
                .bondAvatarDoubleBorder(bondType)
                .noIndicationClickable { account?.let { openBondRankUserHome(it) } },
        )
        Text(
            text = account?.name.orEmpty(),
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 13.sp,
            maxLines = 1,
        )
    }
}

/**
 * Members get five actions and visitors get one. A missing detail makes isMember != false true, so
 * the member buttons show before loading finishes.
 */
@Composable
private fun RelationSpaceActions(viewModel: RelationSpaceViewModel, detail: BondDetailReply?, theme: BondInviteTheme) {
    val bondId = viewModel.bondId
    val bondType = viewModel.bondType
    val partner = detail?.partner ?: detail?.bond?.partner
    // Members of the bond get the bond's own actions; visitors can only send a blessing.
    val actions = if (detail?.isMember != false) listOf(
        "每日任务" to { showRelationDailyTaskSheet(bondId) },
        "关系日记" to { showRelationBondDiarySheet(bondId, bondType) },
        "特权" to { showRelationBondPrivilegeSheet(detail, theme) },
        "加亲密" to { showRelationBondBoostGiftDialog(partner, bondId, bondType) { viewModel.load() } },
        "解除" to { showRelationBondUnbindDialog(detail, theme, bondId) { viewModel.load() } },
    ) else listOf(
        "送祝福" to { showRelationBondBlessGiftDialog(partner, bondId, bondType) { viewModel.load() } },
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // SpaceBetween spreads the buttons across the row, and a single visitor button sits at the
        // start.
        actions.forEach { (label, onClick) ->
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(Brush.horizontalGradient(listOf(theme.footerStart, theme.footerEnd)))
                    .noIndicationClickable(onClick = onClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(label, color = Color.White, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Shows only the current window's intimacy, with links to the full ranking page and to the
 * past-rankings sheet.
 */
@Composable
private fun RelationSpaceRankTab(detail: BondDetailReply?, theme: BondInviteTheme) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "本期亲密值 ${detail?.bond?.intimacyWindowDisplay ?: 0}",
            color = theme.nickname,
            fontSize = 15.sp,
        )
        Text(
            text = "查看关系榜",
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(theme.primary)
                .noIndicationClickable { navigate(RelationBondRankPage()) }
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 14.sp,
        )
        Text(
            text = "往期榜单",
            modifier = Modifier
                .padding(top = 12.dp)
                .noIndicationClickable { showRelationPastRankSheet(theme) },
            color = theme.primary,
            fontSize = 13.sp,
        )
    }
}

/**
 * The token image and name show only when the bond has a product icon. The wall button always
 * shows and is handed detail even when detail is null.
 */
@Composable
private fun RelationSpaceTokenTab(detail: BondDetailReply?, theme: BondInviteTheme) {
    val bond = detail?.bond
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (bond != null && bond.productIcon.isNotEmpty()) {
            CircleNetImage(bond.productIcon, 80.dp, placeholder = null)
            Text(bond.productName, modifier = Modifier.padding(top = 6.dp), color = theme.nickname, fontSize = 14.sp)
        }
        Text(
            text = "信物墙",
            modifier = Modifier
                .padding(top = 16.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(theme.primary)
                .noIndicationClickable { showRelationTokenWallSheet(detail, theme) }
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

/**
 * Shows a bless-value header, one row per bless item, and an empty-state line.
 */
@Composable
private fun RelationSpaceBlessTab(viewModel: RelationSpaceViewModel, theme: BondInviteTheme) {
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Text(
                text = "祝福值 ${viewModel.detail?.blessValue ?: 0}",
                modifier = Modifier.padding(vertical = 8.dp),
                color = theme.nickname,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // Rows are keyed by item id, so ids must be unique within the list for LazyColumn to
        // accept them.
        items(viewModel.blessItems, key = { it.id }) { item ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleNetImage(item.sender?.avatar, 36.dp)
                Text(
                    text = "${item.sender?.name.orEmpty()} 送出 ${item.productName} x${item.amount}",
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    color = theme.nickname,
                    fontSize = 13.sp,
                )
                Text("+${item.blessValue}", color = theme.primary, fontSize = 13.sp)
            }
        }
        // Reads the snapshot list, so the empty line disappears as soon as a load fills it.
        if (viewModel.blessItems.isEmpty()) {
            item {
                Text(
                    text = "还没有祝福哦",
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    color = theme.nickname.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
