/*
 * Renders the user's relation page: a CP card, a grid of general bond slots, a privilege showcase
 * and, when a CP bond has rank data, a rank bar pinned to the bottom. MyRelationPage creates
 * MyRelationPageViewModel, asks it to load, and sends one page-view event once the model's home
 * data first becomes non-null. MyRelationPageContent reads home, unlockingSlot and privilegeTab
 * from the model and passes slices of them to private composables that only draw and call back.
 * Invite and boost dialogs reload through model.load() when they call back. Unlocking goes through
 * model.unlockSlot, and the tab choice is written to model.privilegeTab, so the page redraws from
 * the model rather than from local state.
 */
package business.community.relation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.navigate
import androidx.compose.ui.graphics.Color
import library.widget.dialog.showBottomSheetDialog
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.my_relation
import and.composeapp.generated.resources.ic_navi_more_horizon
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.setStatusAndNavigationBar
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import business.community.relation.model.BondCpRankSummary
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.middleTextColor
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.ic_relation_privilege_token
import and.composeapp.generated.resources.ic_relation_pulse_line
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import business.community.relation.model.BondCard
import library.widget.image.ResImage
import platform.widget.NetImage
import library.widget.AddButton
import androidx.compose.foundation.layout.Spacer
import business.community.relation.model.BondSlotItem
import business.community.relation.model.BondSlotStatus
import business.community.relation.model.generalBondSlotComparator
import and.composeapp.generated.resources.button_relation_invite
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.privilege_lock_icon
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import business.community.relation.model.BondType
import and.composeapp.generated.resources.divider_relation
import and.composeapp.generated.resources.ic_relation_privilege_badge
import and.composeapp.generated.resources.ic_relation_privilege_chat
import and.composeapp.generated.resources.ic_relation_privilege_connect
import and.composeapp.generated.resources.ic_relation_privilege_enter_room
import and.composeapp.generated.resources.ic_relation_privilege_mic
import and.composeapp.generated.resources.ic_relation_privilege_rank
import androidx.compose.ui.draw.rotate
import and.composeapp.generated.resources.bg_my_relation_cp
import androidx.compose.foundation.layout.aspectRatio

/**
 * 我的关系（CP 位 / 普通绑定位）页面。
 */
class MyRelationPage(
    /** 曝光埋点参数（自己的主页 / 他人主页） */
    private val entrySource: String = "other",
) : RouteScreen() {

    /**
     * Every instance reports the same route string from the companion, whatever entrySource it was
     * built with.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no MyRelationPageViewModel is stored yet for the
        // current owner, so recompositions reuse one instance and its loaded state.
        val viewModel = viewModel<MyRelationPageViewModel> {
            MyRelationPageViewModel()
        }

        // This is the only initial request; later reloads come from the dialog callbacks in
        // MyRelationPageContent.
        OnFirstLaunch {
            viewModel.load()
        }

        // 页面曝光只上报一次，等首页数据到达后再上报
        val pageExposureReported = remember { booleanArrayOf(false) }
        // The effect restarts every time home is replaced, for example after the reloads that the
        // dialogs trigger. The flag in the remembered array changes without causing recomposition,
        // and it stops those later runs from reporting again.
        LaunchedEffect(viewModel.home) {
            // A null home means the data has not arrived yet, so nothing is reported and the flag
            // stays false for the next run.
            val home = viewModel.home ?: return@LaunchedEffect
            if (pageExposureReported[0]) return@LaunchedEffect
            pageExposureReported[0] = true
            // A CP partner counts whenever the CP slot carries a bond.
            val hasPartner = home.cpSlot?.bond != null
            // The server count is used when it is positive. Otherwise the bonded general slots are
            // counted, plus one for a CP partner. Example: activeCount 0, two general slots
            // holding a bond and a CP bond give 2 + 1 = 3.
            val generalCount = home.activeCount.takeIf { it > 0 }
                ?: (home.generalSlots.count { it.bond != null } + if (hasPartner) 1 else 0)
            RelationBondTrack.trackPageView(
                entrySource = entrySource,
                hasCpRelation = hasPartner,
                totalRelations = generalCount,
            )
        }

        // All page content is read from the view model; entrySource only reaches the event above.
        MyRelationPageContent(model = viewModel)
    }

    companion object {
        const val ROUTE = "myRelationPage"

        /**
         * Builds a new page with the given exposure source and pushes it.
         */
        fun open(entrySource: String = "other") {
            navigate(MyRelationPage(entrySource))
        }
    }
}

/**
 * These strings are both the menu text and the keys matched in showMyRelationMoreMenu, so editing
 * one keeps the display and the dispatch in step.
 */
private const val MENU_RELATION_RECORDS = "关系记录"
private const val MENU_RULE_DETAIL = "关系规则说明"

/**
 * SoftPink colours empty and NEED_PAY slot titles and is the fallback bond text colour.
 * SoftPinkLight fills the slot icon circles. RankAccent marks the rank number and the gap value.
 */
private val SoftPink = Color(0xFFFF7AA2)
private val SoftPinkLight = Color(0xFFFEB4CF)
private val RankAccent = Color(0xFFE85A8B)

// "More" menu of the relation page: opens the relation records or the bond rules.
private fun showMyRelationMoreMenu() {
    // The callback receives the chosen label, which is compared against the same constants passed
    // in; any other value does nothing.
    showBottomSheetDialog(arrayOf(MENU_RELATION_RECORDS, MENU_RULE_DETAIL)) { action ->
        when (action) {
            MENU_RELATION_RECORDS -> RelationRecordsPage.open()
            MENU_RULE_DETAIL -> RelationBondRulesPage.open()
        }
    }
}

// Page body: CP card, general slots grid and privilege section, plus a CP rank bar
// pinned to the bottom when a CP bond with rank data exists.
@Composable
fun MyRelationPageContent(model: MyRelationPageViewModel) {
    setStatusAndNavigationBar(false)
    val home = model.home
    // A CP counts only when the slot exists, is not flagged empty and carries a bond; a null home
    // gives false.
    val hasCp = home?.cpSlot?.let { !it.empty && it.bond != null } ?: false
    val cpRank = model.home?.cpRank

    // The Box stacks the scrolling content and the rank bar, so the bar overlays the bottom of the
    // scroll area instead of taking layout space.
    Box(
        modifier = Modifier.background(
            listOf(ColorA(0xFBE3F0), ColorA(0xF3E9FB))
        )
    ) {
        // The title bar and content are transparent so the gradient of the outer Box shows
        // through; the more action opens showMyRelationMoreMenu.
        Scaffold(
            title = stringResource(Res.string.my_relation),
            titleBarBackgroundColor = Color.Transparent,
            actions = arrayOf(Res.drawable.ic_navi_more_horizon to ::showMyRelationMoreMenu),
            contentBackgroundColor = Color.Transparent
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 7.dp)
            ) {
                // CP invitations pass 1 and general ones pass 2 to showCreateRelationBondDialog;
                // both reload home when the dialog calls back. The lambdas are remembered per
                // model so children receive the same callback objects across recompositions.
                CpRelationCard(
                    item = model.home?.cpSlot,
                    onInvite = remember(model) {
                        { showCreateRelationBondDialog(1) { model.load() } }
                    },
                    onClickBond = remember { { RelationSpacePage.open(it.bondId) } }
                )
                HeightSpace(14.dp)
                // While model.unlockingSlot is true, no NEED_PAY slot gets the full-opacity unlock
                // button.
                GeneralSlotsGrid(
                    slots = model.home?.generalSlots ?: emptyList(),
                    unlocking = model.unlockingSlot,
                    onInvite = remember(model) {
                        { showCreateRelationBondDialog(2) { model.load() } }
                    },
                    onUnlock = remember(model) { { model.unlockSlot(it) } },
                    onClickBond = remember { { RelationSpacePage.open(it.bondId) } }
                )
                HeightSpace(20.dp)
                // privilegeTab holds the zero-based tab position that PrivilegeSection compares
                // against.
                PrivilegeSection(
                    selectedTab = model.privilegeTab,
                    onTabSelected = remember(model) { { model.privilegeTab = it } }
                )
                // Extra space at the end keeps the content clear of the bottom rank bar
                if (hasCp && cpRank != null) HeightSpace(88.dp) else HeightSpace(28.dp)
            }
        }

        // This is the same condition as the bottom spacer inside the scroll column. Changing one
        // without the other either hides content under the bar or leaves an empty gap.
        if (hasCp && cpRank != null) {
            // Both avatars prefer the small URL and fall back to the full one; with neither, an
            // empty string is passed.
            CpRankBottomBar(
                summary = cpRank,
                selfAvatar = (AccountManager.account.avatarSmallUrl
                    ?: AccountManager.account.avatar).orEmpty(),
                partnerAvatar = model.home?.cpSlot?.bond?.partner?.let {
                    it.avatarSmallUrl ?: it.avatar

                }.orEmpty(),
                onBoost = remember(model, cpRank) {
                    {
                        // The partner is read from the model at tap time. bondId comes from the
                        // cpRank captured when the lambda was remembered, and the remember keys
                        // renew the lambda when cpRank changes.
                        val partner = model.home?.cpSlot?.bond?.partner
                        showRelationBondBoostGiftDialog(
                            partner,
                            cpRank.bondId,
                            1
                        ) { model.load() }
                    }
                },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}


// Bottom bar that shows the user's rank and the intimacy gap, with both avatars and a boost button.
@Composable
private fun CpRankBottomBar(
    summary: BondCpRankSummary,
    selfAvatar: String,
    partnerAvatar: String,
    onBoost: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding comes after the background, so the pink fill extends under the
    // navigation bar while the content sits above it with 33dp more below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(listOf(Color(0xFFFFC1CE), Color(0xFFFFC3C9))),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            )
            .navigationBarsPadding()
            .padding(start = 22.dp, top = 16.dp, end = 14.dp, bottom = 33.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A number appears only when the pair is on the board with a positive rank; rank 0 or
        // being off the board shows a dash. The fixed 36dp width keeps the avatars from shifting
        // when the number changes width.
        Text(
            text = if (summary.onBoard && summary.rank > 0) summary.rank.toString() else "-",
            modifier = Modifier.width(36.dp),
            color = RankAccent,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Both 36dp avatars sit in a 56dp box, one at the start and one at the end, and the
        // partner is moved 2dp left. They span 0–36dp and 18–54dp, overlapping by 18dp, and the
        // partner is drawn on top because it comes later.
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .width(56.dp)
                .height(40.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            CircleNetImage(
                selfAvatar,
                36.dp,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .border(1.5.dp, Color.White, CircleShape),
            )
            CircleNetImage(
                partnerAvatar,
                36.dp,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = (-2).dp)
                    .border(1.5.dp, Color.White, CircleShape),
            )
        }
        // weight(1f) gives the text all leftover width, which pushes the boost button to the end.
        // Both lines ellipsize instead of wrapping.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, end = 8.dp),
        ) {
            Text(
                text = "本期亲密值：${summary.intimacyDisplay}",
                color = color333,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HeightSpace(2.dp)
            // isTop is checked before onBoard, so a first-place pair never shows a gap line.
            if (summary.isTop) {
                Text(
                    text = "当前第一名",
                    color = color999,
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            } else {
                // On the board the gap is to the next rank up; off the board it is to getting
                // listed. Only the gap number and its unit get the bold RankAccent span.
                val prefix = if (summary.onBoard) "距离上一名还差 " else "距离上榜还差 "
                val suffix = "${summary.gapIntimacy}亲密值"
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = middleTextColor, fontSize = 11.sp)) {
                            append(prefix)
                        }
                        withStyle(SpanStyle(color = RankAccent, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)) {
                            append(suffix)
                        }
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // Background and border are applied before the click modifier and the padding, so the
        // whole pill, padding included, is the tap target.
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(listOf(Color(0xFFFF9EC0), Color(0xFFFF7AA2))),
                    shape = RoundedCornerShape(20.dp),
                )
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.85f),
                    shape = RoundedCornerShape(20.dp),
                )
                .noIndicationClickable(onClick = onBoost)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "提升亲密值",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

private fun onRelationCardClick(
    usePrimaryAction: Boolean,
    primaryAction: () -> Unit,
    card: BondCard,
    onCardAction: (BondCard) -> Unit,
) {
    if (usePrimaryAction) {
        primaryAction()
    } else {
        onCardAction(card)
    }
}

/**
 * Two pulse lines with weight 1f split the width left after the 48dp token box equally between
 * them, so the token stays centred between the avatars.
 */
@Composable
private fun CpBondTokenConnector(
    tokenIconUrl: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // FillWidth stretches the line image across its weighted width at a fixed 18dp height.
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier
                .weight(1f)
                .height(18.dp),
            contentScale = ContentScale.FillWidth,
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 2.dp)
                .size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            // 没有图标地址时使用内置的特权令牌图标
            if (!tokenIconUrl.isNullOrEmpty()) {
                NetImage(
                    url = tokenIconUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_relation_privilege_token,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // 右侧脉冲线为左侧的水平镜像
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier
                .weight(1f)
                .height(18.dp)
                .graphicsLayer { scaleX = -1f },
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Avatar block: a circular picture, or an add button when the slot is empty,
 * with a name below it.
 */
@Composable
private fun CpAvatarBlock(
	avatar: String?,
	name: String,
	isVacancy: Boolean,
	onClick: () -> Unit,
) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// The box is 64dp but both children are 70dp, so the circle draws slightly past the
		// tappable area. `isVacancy` is passed to the click modifier together with the handler.
		Box(
			modifier = Modifier
				.size(64.dp)
				.noIndicationClickable(isVacancy) { onClick() },
			contentAlignment = Alignment.Center,
		) {
			if (isVacancy) {
				// 带白色圆底的添加按钮
				Box(
					modifier = Modifier
						.size(70.dp)
						.background(Color.White, CircleShape),
					contentAlignment = Alignment.Center,
				) {
					AddButton(
						width = 22.dp,
						height = 3.dp,
						radius = 3.dp,
						color = ColorA(0xFF7295),
					)
				}
			} else {
				// bondType 1 is the same value PrivilegeSection pairs with the CP tab, so the
				// border styling matches the CP bond type.
				CircleNetImage(
					model = avatar,
					size = 70.dp,
					modifier = Modifier.bondAvatarDoubleBorder(bondType = 1),
				)
			}
		}
		HeightSpace(6.dp)
		// A 72dp width with soft wrap off keeps long names on one ellipsized line. Both header
		// blocks therefore stay 72dp wide, wider than the 64dp avatar box.
		Text(
			text = name,
			modifier = Modifier.width(72.dp),
			color = Color.White,
			fontSize = 12.sp,
			textAlign = TextAlign.Center,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1,
			softWrap = false,
		)
	}
}

// Lays out the general bond slots in rows of three, padding short rows with spacers.
@Composable
private fun GeneralSlotsGrid(
    slots: List<BondSlotItem>,
    unlocking: Boolean,
    onInvite: () -> Unit,
    onUnlock: (BondSlotItem) -> Unit,
    onClickBond: (BondCard) -> Unit,
) {
    // Reordering runs again only when a different slots list is passed in.
    val generalSlots = remember(slots) { buildMyRelationGeneralSlots(slots) }
    // Index of the first slot with status 2.
    val selectedSlotIndex = remember(generalSlots) {
        // NEED_PAY slots come out of buildMyRelationGeneralSlots sorted by slotIndex, so this is
        // the lowest-indexed one, or null when there is none.
        generalSlots.firstOrNull { it.status == BondSlotStatus.NEED_PAY }?.slotIndex
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Slots are laid out three per row; seven slots give rows of 3, 3 and 1.
        generalSlots.chunked(3).forEach { items ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // A NEED_PAY slot is active only if it is that first one and no unlock is running.
                // Example: slots 4 and 5 both NEED_PAY; only slot 4 gets unlockEnabled, and
                // neither does while unlocking is true.
                items.forEach { item ->
                    val itemUnlocking = !unlocking && item.slotIndex == selectedSlotIndex
                    GeneralSlotCard(
                        item = item,
                        modifier = Modifier.weight(1f),
                        unlockEnabled = itemUnlocking,
                        onInvite = onInvite,
                        onUnlock = { onUnlock(item) },
                        onClickBond = onClickBond,
                    )
                }
                // Weighted spacers fill the short row so each card keeps a third of the row width;
                // seven slots leave two spacers in the last row.
                repeat(3 - items.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

// Orders slots as: usable slots with a bond, usable empty slots, status 2 slots, then status 3 slots.
// With no slots at all, three placeholder slots are created.
private fun buildMyRelationGeneralSlots(slots: List<BondSlotItem>): List<BondSlotItem> {
    // Placeholders are made only for an empty input; they are flagged empty, given type 2 and
    // indices 1 to 3, and marked AVAILABLE.
    val allSlots = slots.ifEmpty {
        List(3) {
            BondSlotItem().apply {
                empty = true
                slotType = 2
                slotIndex = it + 1
                status = BondSlotStatus.AVAILABLE
            }
        }
    }
    // Bonded usable slots keep the order given by generalBondSlotComparator; every other group is
    // ordered by slotIndex.
    val sortableSlots = allSlots
        .filter { item -> BondSlotStatus.isUsable(item.status) && !item.empty && item.bond != null }
        .sortedWith(generalBondSlotComparator)
    val emptySlots = allSlots
        .filter { item -> BondSlotStatus.isUsable(item.status) && (item.empty || item.bond == null) }
        .sortedBy { it.slotIndex }
    val selectedSlots = allSlots
        .filter { it.status == BondSlotStatus.NEED_PAY }
        .sortedBy { it.slotIndex }
    val lockedSlots = allSlots
        .filter { it.status == BondSlotStatus.LOCKED }
        .sortedBy { it.slotIndex }
    // A slot that matches none of the four filters is absent from the result and so from the grid.
    return sortableSlots + emptySlots + selectedSlots + lockedSlots
}

// Draws one bond slot card: its gradient, its click handling and its status-dependent content.
@Composable
private fun GeneralSlotCard(
    item: BondSlotItem,
    modifier: Modifier = Modifier,
    unlockEnabled: Boolean = false,
    onInvite: () -> Unit,
    onUnlock: () -> Unit = {},
    onClickBond: (BondCard) -> Unit,
) {
    val H_PADDING = 12.dp

    val bond = item.bond
    // Any status other than 2 or 3 is treated as 1
    val status = when (item.status) {
        BondSlotStatus.NEED_PAY -> BondSlotStatus.NEED_PAY
        BondSlotStatus.LOCKED -> BondSlotStatus.LOCKED
        else -> BondSlotStatus.AVAILABLE
    }
    // A slot flagged empty or lacking a bond counts as empty in every branch below. Whenever
    // isEmptySlot is false, bond is non-null, which the bond-type branches and onClickBond rely
    // on.
    val isEmptySlot = item.empty || bond == null
    val isStatus3 = status == BondSlotStatus.LOCKED
    val isStatus2 = status == BondSlotStatus.NEED_PAY

    // Priority is locked first, then empty or NEED_PAY, then bond type, so a locked slot is grey
    // even if it holds a bond. Types other than BESTIE and COMPANION, BROTHER included, share the
    // blue gradient.
    val gradient = when {
        isStatus3 -> listOf(Color(0xFFE8E8E8), Color(0xFFE0E0E0))
        isEmptySlot || isStatus2 -> listOf(Color.White, Color.White)
        else -> when (bond.bondType) {
            BondType.BESTIE -> listOf(
                ColorA(0xFFF6FF),
                ColorA(0xFFCFD8)
            )
            BondType.COMPANION -> listOf(
                ColorA(0xFEFDFE),
                ColorA(0xFFE2C5)
            )
            else -> listOf(
                ColorA(0xFEFDFE),
                ColorA(0xD7EFFF)
            )
        }
    }
    // Text colour follows the same priority, but BROTHER gets its own colour here while its
    // gradient is the default one.
    val textColor = when {
        isStatus3 -> Color(0xFF9A9A9A)
        isEmptySlot || isStatus2 -> SoftPink
        else -> when (bond.bondType) {
            BondType.BESTIE -> Color(0xFFD64F6D)
            BondType.COMPANION -> Color(0xFFE0A000)
            BondType.BROTHER -> Color(0xFF4A8AD4)
            else -> SoftPink
        }
    }
    val shape = RoundedCornerShape(14.dp)

    // The shadow comes before the background with clipping off, so it follows the rounded shape
    // outside the card. The click modifier sits before the padding, so the whole 145dp card is the
    // tap target.
    Column(
        modifier = modifier
            .height(145.dp)
            .shadow(if (isStatus3) 2.dp else 8.dp, shape, clip = false)
            .background(gradient, shape)
            .noIndicationClickable(
                onClick = {
                    if (!isStatus3) {
                        // Taps are routed as follows: NEED_PAY unlocks, an empty slot invites, and
                        // anything else opens the bond; locked slots ignore taps.
                        if (isStatus2) onUnlock()
                        else if (isEmptySlot) onInvite()
                        else onClickBond(bond)
                    }
                }
            )
            .padding(horizontal = H_PADDING, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only a bonded, usable card shows its type name; an empty server-provided name falls back
        // to BondType.nameOf.
        Text(
            text = if (isEmptySlot || isStatus2 || isStatus3) "关系位" else bond.bondTypeName.ifEmpty { BondType.nameOf(bond.bondType) },
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )

        // The weighted spacer pushes the icon and button to the bottom of the fixed-height card.
        Spacer(Modifier.weight(1f))

        // status is already limited to three values, so this branch covers empty slots and any
        // status isUsable rejects, then picks the NEED_PAY, locked or invite layout.
        if (isEmptySlot || !BondSlotStatus.isUsable(status)) {
            when {
                isStatus2 -> {
                    Box(
                        Modifier.size(64.dp).background(SoftPinkLight, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(
                            Res.drawable.privilege_lock_icon,
                            Modifier.size(28.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                    HeightSpace(12.dp)
                    // unlockEnabled only sets opacity: 1 for the active slot, 0.55 otherwise. The
                    // button calls onUnlock just like the card's own click.
                    Box(
                        Modifier
                            .graphicsLayer { alpha = if (unlockEnabled) 1f else 0.55f }
                            .noIndicationClickable(onClick = onUnlock),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(Res.drawable.button_relation_invite, Modifier.size(width = 73.dp, height = 23.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ResImage(Res.drawable.coin, Modifier.size(14.dp))
                            Text(
                                text = "${item.unlockPrice}",
                                color = Color.White,
                                fontSize = 13.sp, fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
                isStatus3 -> {
                    Box(
                        Modifier.size(64.dp).background(Color(0xFFBDBDBD), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // coerceAtLeast(1) turns a zero or negative level into Lv1, so the label
                        // never reads Lv0.
                        Text(
                            text = "Lv${item.unlockLevel.coerceAtLeast(1)}开放",
                            color = Color.White,
                            fontSize = 11.sp, fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                    HeightSpace(12.dp)
                    // This dimmed invite button has no handler, and the card's own click ignores
                    // locked slots, so nothing on a locked card responds.
                    Box(
                        Modifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(
                            Res.drawable.button_relation_invite,
                            Modifier.size(width = 73.dp, height = 23.dp).graphicsLayer { alpha = 0.35f }
                        )
                        Text(
                            text = "邀请", color = Color.White.copy(0.7f),
                            fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        )
                    }
                }
                else -> {
                    Box(
                        Modifier.size(64.dp).background(SoftPinkLight, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        AddButton(22.dp, 3.dp, 3.dp, Color.White)
                    }
                    HeightSpace(12.dp)
                    // This is the same onInvite as the card click, so tapping the button or the
                    // card opens the same dialog.
                    Box(
                        Modifier.noIndicationClickable(onClick = onInvite),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(Res.drawable.button_relation_invite, Modifier.size(width = 73.dp, height = 23.dp))
                        Text(
                            text = "邀请",
                            color = Color.White,
                            fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        } else {
            // The partner avatar prefers the small URL; a null partner leaves the image model null
            // and the name empty.
            val avatarSmallUrl = bond.partner?.avatarSmallUrl ?: bond.partner?.avatar
            CircleNetImage(
                avatarSmallUrl, 64.dp,
                Modifier.bondAvatarDoubleBorder(bond.bondType),
            )
            HeightSpace(6.dp)
            Text(
                text = bond.partner?.name ?: "", color = color333, fontSize = 12.sp,
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            HeightSpace(2.dp)
            Text(text = "在一起${bond.togetherDays}天", color = color999, fontSize = 10.sp, maxLines = 1)
            HeightSpace(4.dp)
        }
    }
}

@Composable
private fun PrivilegeSection(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    // Each pair maps a bond type to a label. The bond type picks the tab brushes, while selection
    // uses the position in this list.
    val tabs = listOf(1 to "CP", 2 to "闺蜜", 3 to "陪伴", 4 to "兄弟")
    // The seven privileges are fixed and are the same for every selected tab.
    val privileges = listOf(
        PrivilegeItem(Res.drawable.ic_relation_privilege_enter_room, "进房提醒"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_badge, "关系勋章"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_rank, "尾灯牌"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_chat, "派对房气泡"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_mic, "声纹"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_connect, "麦位连线"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_token, "全站飘屏"),
    )
    // Padding, then background, then padding gives a 7dp outer margin, a white rounded card, and
    // 14dp/16dp of space inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = Res.drawable.divider_relation,
                modifier = Modifier.size(width = 38.dp, height = 16.dp),
            )
            Text(
                text = "关系权益",
                color = ColorA(0x491E18),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ResImage(
                res = Res.drawable.divider_relation,
                modifier = Modifier
                    .size(width = 38.dp, height = 16.dp)
                    .rotate(180f),
            )
        }
        HeightSpace(6.dp)
        Text(
            text = "自定义组建关系，享专属关系特权",
            color = ColorA(0x7D615F),
            fontSize = 12.sp,
        )
        HeightSpace(11.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // selectedTab is compared with the zero-based index, not the bond type. A value of 1
            // highlights the second tab (bond type 2), and tapping CP reports 0.
            tabs.forEachIndexed { index, (bondType, label) ->
                val selected = selectedTab == index
                Box(
                    modifier = Modifier
                        .background(
                            brush = if (selected) {
                                bondTypeTabSelectedBrush(bondType)
                            } else {
                                bondTypeTabUnselectedBrush(bondType)
                            },
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 4.dp, bottomEnd = 16.dp, bottomStart = 4.dp),
                        )
                        .noIndicationClickable { onTabSelected(index) }
                        .padding(horizontal = 18.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = label,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        HeightSpace(16.dp)
        // Seven items in rows of four give rows of 4 and 3; extra spacing is added only above rows
        // after the first.
        privileges.chunked(4).forEachIndexed { rowIndex, rowItems ->
            if (rowIndex > 0) {
                HeightSpace(14.dp)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(
                            res = item.icon,
                            modifier = Modifier.size(width = 65.dp, height = 77.dp),
                        )
                        HeightSpace(6.dp)
                        Text(
                            text = item.title,
                            color = ColorA(0x7D615F),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                    }
                }
                // Fill a short last row so its items keep the same width as full rows
                repeat(4 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun CpRelationCard(
    item: BondSlotItem?,
    onInvite: () -> Unit,
    onClickBond: (BondCard) -> Unit,
) {
    val bond = item?.bond
    // The card is empty when the slot is missing, flagged empty or has no bond, so a home that has
    // not loaded yet shows the vacant layout.
    val isEmpty = item == null || item.empty || bond == null
    val account = AccountManager.account
    // The ratio is width over height; at 360dp wide the card is about 195.9dp tall.
    val cardRatio = 1.8375634f
    // The whole card is one tap target. Its children draw in order, so the header row paints over
    // the bottom label, which paints over the cropped background.
    Box(modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(cardRatio)
        .noIndicationClickable {
            // 空位时邀请，否则打开关系
            if (isEmpty) onInvite() else bond?.let(onClickBond)
        }
    ) {
        // 卡片背景
        ResImage(
            Res.drawable.bg_my_relation_cp,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // 卡片底部邀请按钮
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 12.dp)
        ) {
            // The bottom button has no handler of its own, so the card's click decides what a tap
            // there does.
            ResImage(Res.drawable.button_relation_invite,Modifier.size(132.dp, 44.dp))
            // The label is fixed text and does not change between the vacant and bonded states.
            Text(text = "CP关系",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,fontWeight = FontWeight.Medium
            )
        }
        // 卡片头部
        Row(
            Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(top = 40.dp, start = 40.dp, end = 40.dp),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            // 左侧：我
            CpAvatarBlock(
                avatar = account.avatarSmallUrl ?: account.avatar,
                name = account.name.ifEmpty { "我" },
                isVacancy = false,
                onClick = {}
            )
            // 中间：head token
            CpBondTokenConnector(
                tokenIconUrl = bond?.productIcon,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 5.dp)
                    .height(64.dp)
            )
            // 右侧：CP / 虚位以待
            CpAvatarBlock(
                avatar = bond?.partner?.avatarSmallUrl ?: bond?.partner?.avatar,
                name = if (isEmpty) "虚位以待" else bond?.partner?.name ?: "",
                isVacancy = isEmpty,
                onClick = onInvite
            )
        }
    }
}
