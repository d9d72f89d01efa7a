/*
 * Renders the party host's room-level rewards screen. A route screen builds a per-host view model,
 * and the content composable draws a header, a three-slot arc level selector and a six-page
 * horizontal pager whose pages show reward grids and exclusive benefits. The arc and the pager
 * share one piece of state, the model's selectedLevel: tapping a label or settling a swipe calls
 * selectLevel, and an effect keyed on selectedLevel scrolls the pager to match. Each page asks the
 * model to load its own level's rewards when it is composed. It then reads back the items, the
 * loading flag and the current level to choose locked or unlocked display.
 */
package business.message.room.voice

import androidx.compose.ui.unit.TextUnit
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_room_growth_title
import and.composeapp.generated.resources.bg_room_growth_vec
import and.composeapp.generated.resources.bg_room_level_reward
import and.composeapp.generated.resources.ic_fun_chat_game_tip_small_star
import and.composeapp.generated.resources.ic_room_level
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.PartyHostGrowthConf
import business.message.room.voice.model.bean.PartyHostLevelRewardItem
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.NinePatchImage
import library.widget.image.ResImage
import library.widget.image.rememberNinePatchCapInsets
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import platform.widget.CircleNetImage
import androidx.compose.foundation.layout.RowScope
import library.widget.titlebar.NavigationIcon

/**
 * Route screen that carries the host's identity and the level to open on; Content turns these
 * values into a view model and passes only that model down.
 */
class PartyHostLevelRewardsPage(
    val ownerId: String,
    val roomId: String,
    val hostName: String,
    val hostNumber: Int,
    val hostAvatar: String,
    val initialSelectedLevel: Int = 1,
) : RouteScreen() {

    /**
     * The route is the same companion constant for every instance, whatever the constructor
     * arguments.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The key joins owner, room and initial level, for example "1:room:5", so a different
        // host, room or starting level gets its own model, while recomposition with the same
        // values reuses the existing one.
        val model = viewModel(
            key = "$ownerId:$roomId:$initialSelectedLevel",
        ) {
            PartyHostLevelRewardsPageModel(
                ownerId = ownerId,
                roomId = roomId,
                hostName = hostName,
                hostNumber = hostNumber,
                hostAvatar = hostAvatar,
                initialSelectedLevel = initialSelectedLevel,
            )
        }
        // Everything below reads state from this model and writes back only through its methods.
        PartyHostLevelRewardsPageContent(model = model)
    }

    companion object {
        const val ROUTE = "partyHostLevelRewardsPage"
    }
}

/**
 * The two colours are the top and bottom stops of the full-screen vertical gradient.
 */
private val PageBgTop = Color(0xFF21285A)
private val PageBgBottom = Color(0xFF272C5F)
/**
 * Fill behind the small host tag drawn over the avatar.
 */
private val HostTagColor = ColorA(0x7316C6)

@Composable
fun PartyHostLevelRewardsPageContent(model: PartyHostLevelRewardsPageModel) {
    // Layers stack in order: gradient box, then a column holding the header artwork, then the
    // Scaffold drawn on top. The Scaffold's title bar and content are transparent so the artwork
    // beneath stays visible.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(brush = Brush.verticalGradient(listOf(PageBgTop, PageBgBottom))),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(ColorA(0x252B5E)),
        ) {
            // Height follows width through the fixed ratio, so a 360dp-wide screen gives an image
            // about 256dp tall.
            ResImage(
                res = Res.drawable.bg_room_level_reward,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.4044944f),
            )
        }
        // The back icon is tinted white to read against the dark artwork, and its click goes to
        // PartyHostLevelRewardsPagePop.
        Scaffold(
            title = "房间等级",
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
            titleStyle = defaultTitleStyleInverse,
            navigationIcon = {
                NavigationIcon(
                    colorFilter = ColorFilter.tint(Color.White),
                    onClick = PartyHostLevelRewardsPagePop
                )
            },
            actions = { },
            onNavigationClick = { },
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The full-screen loading text appears only before any profile exists. A later
                // reload while a profile is present keeps the header, selector and pager on
                // screen.
                if (model.isLoading && model.profile == null) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("加载中...", color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp)
                    }
                } else {
                    // Order matters: header, then arc selector, then the pager, which takes
                    // whatever height remains.
                    LevelRewardsHeader(model)
                    // The arc reads and writes the same selectedLevel the pager follows, so a tap
                    // here scrolls the pager through the effect in LevelRewardsPager.
                    LevelArcSelector(
                        selectedLevel = model.selectedLevel,
                        onSelectLevel = model::selectLevel,
                        modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                    )
                    // weight(1f) gives the pager all vertical space left after the header and
                    // selector, so each page scrolls inside a bounded height.
                    LevelRewardsPager(model, modifier = Modifier.weight(1f).fillMaxWidth())
                }
            }
        }
    }
}

@Composable
private fun LevelRewardsHeader(model: PartyHostLevelRewardsPageModel) {
    // The avatar-and-text row and the house image share this Box; the image is aligned to the top
    // end, over the row's side.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The row is limited to 62% of the width so the host text stays on the side away from the
        // 96dp house image at the top end.
        Row(
            modifier = Modifier.fillMaxWidth(0.62f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Bottom-centre alignment places the host tag over the lower edge of the avatar.
            Box(contentAlignment = Alignment.BottomCenter) {
                CircleNetImage(
                    model.hostAvatar,
                    56.dp,
                    Modifier.clip(CircleShape),
                )
                Text(
                    "房主",
                    modifier =
                        Modifier
                            .background(HostTagColor, RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // fill = false lets the text column shrink to the remaining row width without being
            // stretched to fill it, so a long name ellipsizes instead of pushing the row wider.
            Column(
                modifier = Modifier.padding(start = 12.dp).weight(1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    model.hostName.ifEmpty { "派对房主" },
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    model.upgradeHintText,
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color.White.copy(alpha = 0.75f),
                    fontSize = 12.sp,
                )
                // The upgrade link has no ripple and hands the click to the model's
                // openUpgradeTasks.
                Text(
                    "去升级 >",
                    modifier =
                        Modifier
                            .padding(top = 4.dp)
                            .noIndicationClickable { model.openUpgradeTasks() },
                    color = Color(0xFFFFB347),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        // Both the drawable and its scale come from selectedLevel, not currentLevel, so the house
        // changes as the user browses levels.
        ResImage(
            res = PartyHostGrowthConf.houseDrawable(model.selectedLevel),
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 5.dp, end = 12.dp)
                    .size(96.dp)
                    .scale(PartyHostGrowthConf.houseImageScale(model.selectedLevel)),
        )
    }
}

@Composable
private fun LevelArcSelector(
    selectedLevel: Int,
    onSelectLevel: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // For example, selectedLevel 1 gives slots (null, 1, 2), level 6 gives (5, 6, null), and level
    // 9 is clamped to (5, 6, null).
    val slots = arcLevelSlotsFor(selectedLevel)
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .height(88.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The arc artwork spans the width, and the row of labels is laid over its top.
        ResImage(
            res = Res.drawable.ic_room_level,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .padding(start = 35.dp, top = 3.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The three slots each take an equal weight. The middle slot is always the selected
            // one, and the side slots are the neighbours one level down and one level up.
            LevelArcSlot(
                level = slots.left,
                isSelected = false,
                onSelectLevel = onSelectLevel,
                modifier = Modifier.weight(1f),
            )
            LevelArcSlot(
                level = slots.center,
                isSelected = true,
                onSelectLevel = onSelectLevel,
                modifier = Modifier.weight(1f),
            )
            LevelArcSlot(
                level = slots.right,
                isSelected = false,
                onSelectLevel = onSelectLevel,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun LevelArcSlot(
    level: Int?,
    isSelected: Boolean,
    onSelectLevel: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box is emitted even for a null level so the empty slot keeps its third of the width and
    // the other labels don't shift.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        if (level != null) {
            LevelArcLevelItem(level, isSelected, onSelectLevel)
        }
    }
}

@Composable
private fun LevelArcLevelItem(
    level: Int,
    isSelected: Boolean,
    onSelectLevel: (Int) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier =
                Modifier
                    .padding(top = if (isSelected) 18.dp else 13.dp, bottom = 2.dp)
                    .size(if (isSelected) 10.dp else 6.dp)
                    .background(ColorA(0xB6B8C6), CircleShape),
        )
        // Only the text label is clickable, not the dot above it.
        Text(
            "lv$level",
            modifier = Modifier.noIndicationClickable { onSelectLevel(level) },
            color = ColorA(0xCCCCCC),
            fontSize = if (isSelected) 11.sp else 10.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

// Selected level clamped to 1..6 with its neighbours; a neighbour outside that range is null.
private fun arcLevelSlotsFor(selectedLevel: Int): ArcLevelSlots {
    // Values below 1, such as 0, become centre 1 with left null and right 2. The same 1..6 bounds
    // are used for both neighbour checks.
    val center = selectedLevel.coerceIn(1, 6)
    return ArcLevelSlots(
        left = (center - 1).takeIf { it >= 1 },
        center = center,
        right = (center + 1).takeIf { it <= 6 },
    )
}

@Composable
private fun LevelRewardsPager(
    model: PartyHostLevelRewardsPageModel,
    modifier: Modifier = Modifier,
) {
    // Pages 0..5 stand for levels 1..6, so an initial selectedLevel of 5 opens on page 4. The page
    // count is fixed at 6 whatever the model holds.
    val pagerState = rememberPagerState(initialPage = model.selectedLevel - 1, pageCount = { 6 })
    // Keyed on the pager state, so this collector lives as long as the state. settledPage changes
    // only after a swipe or scroll comes to rest, so passing through intermediate pages doesn't
    // select them. The first value, the initial page, is also emitted and sent to selectLevel.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            model.selectLevel(page + 1)
        }
    }
    // Restarts on every change of selectedLevel, whether it came from an arc tap or from the
    // collector above.
    LaunchedEffect(model.selectedLevel) {
        val target = model.selectedLevel - 1
        // When the change came from the pager settling, settledPage already equals the target, so
        // nothing scrolls. For example, swiping to page 2 selects level 3, and the target is 2, so
        // nothing happens. Tapping lv5 while on page 2 gives target 4 and animates; after it
        // settles, the collector sends level 5 again, which matches.
        if (pagerState.settledPage != target) {
            pagerState.animateScrollToPage(target)
        }
    }
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) { page ->
        val level = page + 1
        // Each page remembers its own scroll position while that page stays in composition.
        val scroll = rememberScrollState()
        // Loading is triggered per page as the pager composes it, not for all six levels up front.
        // The effect runs again if the page leaves composition and comes back.
        LaunchedEffect(level) {
            model.loadLevelRewards(level)
        }
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scroll)
                    .padding(horizontal = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The grid gets this page's level, not the model's selectedLevel, so neighbouring
            // pages composed during a swipe show their own rewards and lock state.
            LevelRewardsGridSection(
                items = model.rewardsFor(level),
                isLoading = model.isRewardsLoading(level),
                selectedLevel = level,
                currentLevel = model.currentLevel,
            )
            // Exclusive benefits come from static configuration keyed by the page level, not from
            // the loaded rewards.
            ExclusiveBenefitsSection(level)
        }
    }
}

@Composable
private fun LevelRewardsGridSection(
    items: List<PartyHostLevelRewardItem>,
    isLoading: Boolean,
    selectedLevel: Int,
    currentLevel: Int,
) {
    // Rewards count as unlocked once the current level reaches the page's level. With current
    // level 3, page 3 is unlocked and page 4 is locked.
    val unlocked = currentLevel >= selectedLevel
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                Res.drawable.ic_fun_chat_game_tip_small_star,
                Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(Color.White),
            )
            Text(
                "等级奖励",
                Modifier.padding(horizontal = 4.dp),
                fontSize = 15.sp,
                color = Color.White,
            )
            ResImage(
                Res.drawable.ic_fun_chat_game_tip_small_star,
                Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
        when {
            // Branch order decides the display: a coming-soon level shows the hint even if items
            // exist. The loading text appears only while no items are held, so items already
            // present stay visible during a reload. An empty list after loading shows the
            // no-configuration text.
            PartyHostGrowthConf.isComingSoonLevel(selectedLevel) ->
                PartyHostLevelComingSoonHint(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    titleFontSize = 14.sp,
                    bodyFontSize = 12.sp,
                )
            isLoading && items.isEmpty() ->
                Text("加载中...", Modifier.padding(vertical = 16.dp), color = Color.White.copy(alpha = 0.45f), fontSize = 12.sp)
            items.isEmpty() ->
                Text("暂无奖励配置", Modifier.padding(vertical = 16.dp), color = Color.White.copy(alpha = 0.45f), fontSize = 12.sp)
            else ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Items are laid out three per row, so 7 items make rows of 3, 3 and 1.
                    val rows = items.chunked(3)
                    rows.forEach { row ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each reward gets an equal-weight cell, keeping all columns the same
                            // width.
                            row.forEach { reward ->
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    LevelRewardGridItem(reward, unlocked)
                                }
                            }
                            // A short last row is padded with weighted spacers, two for a single
                            // item, so its cells keep one-third width instead of stretching.
                            repeat(3 - row.size) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }
        }
    }
}

@Composable
private fun ExclusiveBenefitsSection(selectedLevel: Int) {
    // The configuration map is indexed by level. A level with no entry becomes an empty list
    // rather than null.
    val benefits = PartyHostGrowthConf.levelExclusiveBenefits[selectedLevel].orEmpty()
    // With no benefits the whole section, card and title included, is skipped.
    if (benefits.isEmpty()) return
    SectionCard("专属权益", modifier = Modifier.padding(top = 16.dp)) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            benefits.forEach { info ->
                ExclusiveBenefitCard(info.name, info.desc, info.count)
            }
        }
    }
}

@Composable
private fun ExclusiveBenefitCard(
    name: String,
    desc: String,
    count: Int,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.08f))
                .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The count badge is drawn only for a positive count; zero or negative counts show
        // nothing.
        if (count > 0) {
            Text(
                "*$count",
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .background(ColorA(0x7F57CB), RoundedCornerShape(10.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 11.sp,
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            brush =
                                Brush.linearGradient(
                                    colors = listOf(Color(0xFF5A3FA8), Color(0xFF2E5FD9)),
                                ),
                        ),
                contentAlignment = Alignment.Center,
            ) {
                // The icon tile shows the same fixed glyph on a gradient for every benefit.
                Text("权", color = Color.White.copy(alpha = 0.9f), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            Column(
                modifier = Modifier.padding(start = 12.dp).weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                // The description line is skipped when empty and otherwise capped at three lines
                // with an ellipsis.
                if (desc.isNotEmpty()) {
                    Text(
                        desc,
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 11.sp,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
private fun LevelRewardGridItem(
    reward: PartyHostLevelRewardItem,
    unlocked: Boolean,
) {
    // forLevelPage = true tells the shared grid item which variant to draw for this screen.
    PartyHostRewardGridItem(
        reward = reward,
        unlocked = unlocked,
        forLevelPage = true,
    )
}

@Composable
private fun SectionCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The card's own padding is applied before the caller's modifier, so a caller's top padding
    // adds to it. The benefits section ends up 32dp below the grid.
    Box(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is pushed 14dp down so the title image, 34dp tall, overlaps its top edge.
        // matchParentSize lets the content column set the card's size while the background follows
        // it.
        NinePatchImage(
            drawable = Res.drawable.bg_room_growth_vec,
            modifier = Modifier.padding(top = 14.dp).matchParentSize(),
            capInsets = rememberNinePatchCapInsets(100.dp, 40.dp),
        )
        ResImage(
            res = Res.drawable.bg_room_growth_title,
            modifier = Modifier.align(Alignment.TopCenter).size(width = 162.dp, height = 34.dp),
        )
        // The title text is centred over the title image, 6dp from the card's top.
        Text(
            title,
            modifier = Modifier.padding(top = 6.dp).align(Alignment.TopCenter),
            color = Color.White,
            fontSize = 17.sp,
        )
        // Content starts after the same 14dp offset as the background and then gets 20dp inner
        // padding on every side.
        Column(
            modifier =
                Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}

/**
 * The preview builds the model directly instead of through viewModel, with an empty avatar and
 * level 5 selected.
 */
@Preview
@Composable
private fun PartyHostLevelRewardsPagePreview() {
    PartyHostLevelRewardsPageContent(
        model =
            PartyHostLevelRewardsPageModel(
                "1",
                "room",
                "派对房主昵称",
                123456789,
                "",
                5,
            ),
    )
}

/**
 * left and right are null where the neighbour would fall outside 1..6; center is always in range.
 */
private data class ArcLevelSlots(val left: Int?, val center: Int, val right: Int?)

/** 敬请期待等级（[PartyHostGrowthConf.COMING_SOON_LEVEL]）的奖励区提示。 */
@Composable
internal fun PartyHostLevelComingSoonHint(
    modifier: Modifier = Modifier,
    titleFontSize: TextUnit = 14.sp,
    bodyFontSize: TextUnit = 12.sp,
) {
    /**
     * Both font sizes can be passed in; their defaults match the sizes the rewards grid passes.
     */
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("敬请期待", color = Color(0xFFFFB347), fontSize = titleFontSize, fontWeight = FontWeight.Medium)
        Text(
            "该等级奖励即将开放",
            modifier = Modifier.padding(top = 4.dp),
            color = Color(0xFF999999),
            fontSize = bodyFontSize,
        )
    }
}

