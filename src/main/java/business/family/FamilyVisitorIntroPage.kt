/*
 * Shows one family's intro page to a visitor. The route screen gets a view model keyed by the
 * family id and chooses between a spinner, a failure text and the real content. The content places
 * a scrolling column (header, members card, intro card, tags card) inside a Box. A top bar, a
 * bottom call-to-action and an optional more-menu overlay are drawn over that column, and local
 * state toggles the menu. The call-to-action's text, color and click action all switch on the
 * model's joinCta; with no model, as in the preview, a tap only shows a toast.
 */
package business.family

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.color999
import library.widget.themeColorPurple
import platform.RouteScreen
import and.composeapp.generated.resources.*
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.report.ReportPage
import library.extension.*
import library.widget.*
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.util.toast
import platform.widget.CircleNetImage


/**
 * Navigable screen for a single family. It gets its data from the view model it creates in
 * Content, using familyId.
 */
class FamilyVisitorIntroPage(val familyId: String) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        /**
         * Every instance shares this route string, so pages for different families differ only by
         * their familyId.
         */
        const val ROUTE: String = "familyVisitorIntroPage"
    }

    @Composable
    override fun Content() {
        // The key includes familyId, so each family gets its own model instance in the view-model
        // store instead of reusing one created for another family.
        val viewModel: FamilyVisitorIntroPageModel = viewModel(
            key = "family_visitor_intro_$familyId"
        ) {
            // The factory runs only when no model exists yet for this key; on recomposition the
            // existing model is returned.
            FamilyVisitorIntroPageModel(familyId)
        }
        val detail = viewModel.detail
        when {
            // The spinner shows only while loading with no detail yet. If a detail is already
            // present during a reload, the content below stays on screen.
            viewModel.loading && detail == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VisitorIntroPageBg),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = themeColorPurple)
                }
            }

            // Reached when detail is null and loading is false.
            detail == null -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VisitorIntroPageBg),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "加载失败", color = color999)
                }
            }

            else -> FamilyVisitorIntroPageContent(detail = detail, model = viewModel)
        }
    }
}

// 访客介绍页背景色
private val VisitorIntroPageBg = ColorA(0xF5F5F7)

/**
 * Corner radius used by VisitorIntroCard for every white card on this page.
 */
private val VisitorIntroCardRadius = 12.dp

/**
 * 家族访客介绍页内容：头部信息、成员 / 家族介绍 / 特色标签卡片、底部加入按钮与右上「…」更多菜单。
 *
 * @param model 为 null 时（如预览）底部按钮仅提示敬请期待
 */
@Composable
fun FamilyVisitorIntroPageContent(
    detail: FamilyDetail,
    model: FamilyVisitorIntroPageModel? = null,
) {
    // Remembered so the same lambda instance is reused across recompositions. It serves as the
    // click action when there is no model.
    val onToast = remember { { toast("敬请期待") } }
    // Controls the more-menu overlay. The top bar's more icon sets it to true, and every menu
    // action or a dismiss sets it back to false.
    var moreOpen by remember { mutableStateOf(false) }
    // Both menu labels are resolved here during composition because stringResource is composable;
    // the menu then receives plain strings.
    val introText = stringResource(Res.string.family_detail_more_intro)
    val reportText = stringResource(Res.string.family_detail_report)
    Box(modifier = Modifier.fillMaxSize().background(VisitorIntroPageBg)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // 可滚区独占剩余高度
            Column(
                modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            ) {
                // The header is 200dp of background image plus the avatar row. The card column
                // below pulls itself up into the header's bottom gradient.
                VisitorIntroHeader(detail)
                // The -20dp offset only shifts drawing and does not shrink the measured height, so
                // the scroll extent stays the same.
                Column(
                    modifier = Modifier.fillMaxWidth().offset(y = (-20).dp).padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    VisitorIntroMembersCard(
                        detail,
                        onMoreClick = { openFamilyMembersPage(detail.id) },
                    )
                    // 「我的家族」且 teamId 非空时标题右侧显示群聊入口
                    val onMyFamily = model?.myFamilyId.orEmpty() == detail.id
                    // The team-chat entry appears only when the model's myFamilyId equals this
                    // family's id and the family has a non-empty teamId.
                    VisitorIntroIntroCard(
                        detail.intro,
                        showTeamChat = onMyFamily && detail.teamId.isNotEmpty(),
                        teamId = detail.teamId,
                        name = detail.name,
                        avatarUrl = detail.avatarUrl,
                    )
                    // Renders nothing when the family has no tags.
                    VisitorIntroTagsCard(detail.tags)
                    // The bottom button is drawn over the scroll area rather than below it. This
                    // spacer lets the last card scroll clear of the button.
                    HeightSpace(72.dp)
                }
            }
        }
        // Drawn after the scroll column inside the same Box, so it floats over the header image.
        // The back tap calls FamilyVisitorIntroPageContentOnBack.
        VisitorIntroTopBar(onBack = FamilyVisitorIntroPageContentOnBack, onMore = { moreOpen = true })
        // 底栏申请/申请中/进入我家
        val cta = model?.joinCta ?: FamilyJoinCta.Apply
        // cta falls back to Apply when there is no model, so the preview shows the apply label.
        val ctaText = when (cta) {
            FamilyJoinCta.Apply -> stringResource(Res.string.family_detail_apply)
            FamilyJoinCta.Applied -> stringResource(Res.string.family_join_applied)
            FamilyJoinCta.EnterMine -> stringResource(Res.string.family_join_enter_mine)
        }
        // Apply and EnterMine share the theme purple; only Applied uses a separate fixed color.
        val ctaBg = when (cta) {
            FamilyJoinCta.Apply -> themeColorPurple
            FamilyJoinCta.Applied -> ColorA(0xC6AEFF)
            FamilyJoinCta.EnterMine -> themeColorPurple
        }
        // The click reads model.joinCta at click time. Apply first runs confirmFamilyApply with
        // the family name and joinNeedConfirm flag, and model.applyJoin is passed as its trailing
        // action. Applied only toasts. EnterMine opens the user's own family home using
        // myFamilyId.
        val onJoin: () -> Unit = {
            if (model == null) {
                onToast()
            } else {
                when (model.joinCta) {
                    FamilyJoinCta.Apply -> confirmFamilyApply(
                        detail.name,
                        detail.joinNeedConfirm,
                    ) { model.applyJoin() }
                    FamilyJoinCta.Applied -> toast("已发送申请，请等待审核")
                    FamilyJoinCta.EnterMine -> openMyFamilyHome(model.myFamilyId)
                }
            }
        }
        // Modifier order matters here. The outer padding spaces the button from the screen edges,
        // then the height is fixed at 48dp and the rounded purple background is drawn. The click
        // area covers that 48dp pill, and the inner 13dp vertical padding centers the text. Clicks
        // are disabled while model.applying is true; with no model, applying != true holds, so the
        // tap reaches the toast.
        Text(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .height(48.dp)
                .roundCornerShape(ctaBg, 24.dp)
                .noIndicationClickable(enabled = model?.applying != true, onClick = onJoin)
                .padding(vertical = 13.dp),
            text = ctaText, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        // 更多浮层
        if (moreOpen) {
            // Each menu action closes the overlay before acting, so the page returns to its normal
            // state after navigating.
            VisitorIntroMoreMenu(introText, reportText,
                onDismiss = { moreOpen = false },
                onIntro = {
                    moreOpen = false
                    FamilyRulesPage.open()
                },
                onReport = {
                    moreOpen = false
                    if (detail.id.isEmpty()) {
                        // An empty family id leaves nothing to report, so the user only gets a
                        // toast.
                        toast("家族暂不可举报")
                    } else {
                        // 举报对象为族长
                        val chiefId = detail.members.firstOrNull { it.role == FamilyMemberRole.Chief }?.id.orEmpty()
                        // The report targets the first member whose role is Chief in
                        // detail.members. If the list has no chief, chiefId becomes an empty
                        // string; the family id is passed alongside.
                        navigate(ReportPage(chiefId, familyId = detail.id))
                    }
                },
            )
        }
    }
}

/**
 * Back handler for the floating top bar. It is an empty lambda.
 */
private val FamilyVisitorIntroPageContentOnBack: () -> Unit = {}

/** 右上「…」更多浮层：家族介绍 / 举报家族。 */
@Composable
private fun VisitorIntroMoreMenu(
    introText: String,
    reportText: String,
    onDismiss: () -> Unit,
    onIntro: () -> Unit,
    onReport: () -> Unit,
) {
    // Items appear top to bottom in this order: intro, then report.
    FamilyMoreMenu(onDismiss) {
        VisitorIntroMoreMenuItem(introText, Res.drawable.ic_family_explain, onIntro)
        VisitorIntroMoreMenuItem(reportText, Res.drawable.ic_family_report, onReport)
    }
}

/** The 更多 panel under the top bar's right edge, holding [items]; the family's own page opens it too. */
@Composable
internal fun FamilyMoreMenu(onDismiss: () -> Unit, items: @Composable ColumnScope.() -> Unit) {
    // Full-screen backdrop. Tapping anywhere on it calls onDismiss, which closes the menu.
    Box(modifier = Modifier.fillMaxSize().background(ColorA(0, 0.5f)).noIndicationClickable(onClick = onDismiss)) {
        // The 44dp top padding matches the top bar's height (4dp vertical padding plus a 40dp
        // icon), so the panel opens just under the more icon.
        Column(
            modifier = Modifier.align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 44.dp, end = 12.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(vertical = 8.dp)
                .consumeClick(),
            content = items,
        )
    }
}

@Composable
internal fun VisitorIntroMoreMenuItem(text: String, icon: DrawableResource, onClick: () -> Unit) {
    // Click is applied before padding, so the padded area around the icon and text is also
    // tappable.
    Row(
        modifier = Modifier.noIndicationClickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(icon, modifier = Modifier.size(16.dp))
        WidthSpace(10.dp)
        Text(text = text, color = color333, fontSize = 15.sp)
    }
}

// ===== 上半 =====

/** 悬浮顶栏：左返回（白）、右更多。 */
@Composable
private fun VisitorIntroTopBar(onBack: () -> Unit, onMore: () -> Unit) {
    // The row pads itself below the status bar because it overlays the header image instead of
    // sitting above it.
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each icon box is 40dp. The click modifier comes before the 8dp padding, so the whole
        // 40dp box is tappable while the glyph draws in the inner 24dp.
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier.size(40.dp).noIndicationClickable(onClick = onBack).padding(8.dp),
        )
        // Tinted white at runtime; the back icon is a resource that is already white.
        ResImage(
            res = Res.drawable.ic_navi_more_horizon,
            modifier = Modifier.size(40.dp).noIndicationClickable(onClick = onMore).padding(8.dp),
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}

@Composable
private fun VisitorIntroHeader(detail: FamilyDetail) {
    val headerAvatarSize = 72.dp
    // Large activity values are compacted, for example 12345 becomes "1.2w"; see
    // formatVisitorActivity.
    val actText = formatVisitorActivity(detail.activityCurrent)
    Column(modifier = Modifier.fillMaxWidth()) {
        // 背景图 + 底部渐变遮罩
        Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
            ResImage(
                res = Res.drawable.bg_family_background,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // A 56dp strip at the image bottom fades from transparent to the page background,
            // blending the image into the page.
            Box(
                modifier = Modifier.fillMaxWidth().height(56.dp).align(Alignment.BottomCenter)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, VisitorIntroPageBg))),
            )
        }
        // 头像 + 信息
        Row(
            modifier = Modifier.fillMaxWidth().offset(y = (-36).dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The enclosing row is offset up by 36dp, half of the 72dp avatar, so the avatar
            // straddles the image's bottom edge. An empty avatarUrl is passed as null.
            CircleNetImage(
                model = detail.avatarUrl.ifEmpty { null },
                size = headerAvatarSize,
                modifier = Modifier.border(3.dp, Color.White, CircleShape),
            )
            WidthSpace(12.dp)
            Column(
                modifier = Modifier.weight(1f).padding(bottom = 6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = detail.name,
                        modifier = Modifier.weight(1f),
                        color = color333, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis, maxLines = 1,
                    )
                    // Level badge whose color comes from FamilyColors.levelColor for this level.
                    FamilyBadge(
                        text = stringResource(Res.string.family_square_level, detail.level.toString()),
                        backgroundColor = FamilyColors.levelColor(detail.level),
                    )
                }
                // Family number and formatted activity are joined on one line with two spaces and
                // cut off with an ellipsis if too long.
                Text(
                    text = "${stringResource(Res.string.family_detail_id, detail.number)}  ${stringResource(Res.string.family_detail_activity, actText)}",
                    color = color666, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1,
                )
            }
            // 本周排行紫角标
            Text(
                modifier = Modifier.padding(bottom = 10.dp)
                    .roundCornerShape(themeColorPurple, 12.dp)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                text = stringResource(Res.string.family_detail_rank, detail.weekRankText),
                color = Color.White, fontSize = 11.sp,
            )
        }
    }
}

@Composable
private fun VisitorIntroSectionTitle(title: String, modifier: Modifier = Modifier, trailing: (@Composable () -> Unit)? = null) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 3dp by 14dp purple accent bar at the start of every section title.
        Box(modifier = Modifier.width(3.dp).height(14.dp).roundCornerShape(themeColorPurple, 2.dp))
        WidthSpace(6.dp)
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = color333, fontSize = 15.sp, fontWeight = FontWeight.Medium,
        )
        // Optional content at the right end; the title's weight(1f) pushes it to the edge.
        trailing?.invoke()
    }
}

@Composable
private fun VisitorIntroMembersCard(detail: FamilyDetail, onMoreClick: () -> Unit) {
    VisitorIntroCard {
        VisitorIntroSectionTitle(
            title = stringResource(Res.string.family_detail_members),
            trailing = {
                Row(
                    modifier = Modifier.noIndicationClickable(onClick = onMoreClick),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Shows current members over capacity, for example "12/50". The whole trailing
                    // row opens the full members page.
                    Text(
                        text = "${detail.memberCount}/${detail.memberCapacity}",
                        color = color999, fontSize = 12.sp,
                    )
                    Text(text = "›", color = color999, fontSize = 16.sp)
                }
            },
        )
        HeightSpace(12.dp)
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // At most the first 8 members are shown, in a row that scrolls sideways.
            detail.members.take(8).forEach { member -> VisitorIntroMemberItem(member) }
        }
    }
}

@Composable
private fun VisitorIntroMemberItem(member: FamilyDetailMember) {
    val avatarSize = 48.dp
    Column(modifier = Modifier.width(56.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // For an in-party member, a 2dp cyan ring fills the 48dp box and the avatar shrinks to
        // 42dp. That leaves 3dp per side, so there is a 1dp gap inside the ring.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.size(avatarSize)) {
            // 团队中：外圈青描边
            if (member.inParty) {
                Box(modifier = Modifier.size(avatarSize).border(2.dp, themeColorCyan, CircleShape))
            }
            CircleNetImage(
                model = member.avatarUrl.ifEmpty { null },
                size = if (member.inParty) 42.dp else avatarSize,
            )
            // The in-party tag takes priority: a member in a party never shows a chief or elder
            // badge.
            if (member.inParty) {
                // 团队中：头像底部显示团队角标
                Text(
                    modifier = Modifier.align(Alignment.BottomCenter)
                        .background(themeColorCyan, RoundedCornerShape(8.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    text = stringResource(Res.string.family_detail_in_party),
                    color = Color.White, fontSize = 9.sp,
                )
            } else {
                // 团长/长老角标：压头像底，普通成员不显示
                val roleText = when (member.role) {
                    FamilyMemberRole.Chief -> stringResource(Res.string.family_detail_role_chief)
                    FamilyMemberRole.Elder -> stringResource(Res.string.family_detail_role_elder)
                    FamilyMemberRole.Member -> null
                }
                val roleColor = when (member.role) {
                    FamilyMemberRole.Chief -> FamilyColors.Chief
                    FamilyMemberRole.Elder -> FamilyColors.Elder
                    FamilyMemberRole.Member -> null
                }
                // Only Chief and Elder produce both text and color, so plain members get no badge.
                if (roleText != null && roleColor != null) {
                    // The 4dp downward offset makes the badge hang slightly below the avatar's
                    // bottom edge.
                    Text(
                        modifier = Modifier.align(Alignment.BottomCenter).offset(y = 4.dp)
                            .roundCornerShape(roleColor, 8.dp)
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        text = roleText,
                        color = Color.White, fontSize = 9.sp,
                    )
                }
            }
        }
        HeightSpace(8.dp)
        Text(
            text = member.name,
            modifier = Modifier.fillMaxWidth(),
            color = color333, fontSize = 12.sp, textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
    }
}

@Composable
private fun VisitorIntroIntroCard(
    intro: String,
    showTeamChat: Boolean = false,
    teamId: String = "",
    name: String = "",
    avatarUrl: String = "",
) {
    VisitorIntroCard {
        VisitorIntroSectionTitle(
            title = stringResource(Res.string.family_create_intro_title),
            trailing = if (showTeamChat)
                ({ FamilyIntroTeamChatButton(teamId, name, avatarUrl, intro) })
                else null,
        )
        HeightSpace(10.dp)
        // An empty intro is shown as "-" so the card keeps its text row.
        Text(
            text = intro.ifEmpty { "-" },
            color = color666, fontSize = 14.sp, lineHeight = 20.sp,
        )
    }
}

@Composable
private fun VisitorIntroTagsCard(tags: List<FamilyDetailTag>) {
    // Returning early skips the whole card, title included.
    if (tags.isEmpty()) return
    VisitorIntroCard {
        VisitorIntroSectionTitle(title = stringResource(Res.string.family_create_tags_title))
        HeightSpace(12.dp)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each tag's background and text colors come from the tag's own fields through ColorA.
            tags.forEach { tag ->
                Text(
                    modifier = Modifier
                        .roundCornerShape(ColorA(tag.backgroundColor), 14.dp)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    text = tag.text, color = ColorA(tag.textColor), fontSize = 13.sp,
                )
            }
        }
    }
}

// ===== 卡片容器 =====

@Composable
private fun VisitorIntroCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // White rounded card with 14dp inner padding. The outer column spaces these cards 12dp apart.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(VisitorIntroCardRadius))
            .padding(14.dp),
    ) {
        content()
    }
}

/** 活跃值格式化：一万及以上显示为 x.yw（小数位为 0 时省略）。 */
private fun formatVisitorActivity(n: Int): String =
    if (n >= 10000) {
        // Truncates, never rounds. 12345 gives thousands 12, so "1.2w". 20000 gives 20, so "2w".
        // 19999 gives 19, so "1.9w". Values below 10000, like 9999, print unchanged.
        val thousands = n / 1000
        if (thousands % 10 == 0) "${thousands / 10}w" else "${thousands / 10}.${thousands % 10}w"
    } else n.toString()

// ===== 入口 =====

fun openFamilyVisitorIntroPage(familyId: String) {
    // Pushes a new page instance; the page creates its own model keyed by this id.
    navigate(FamilyVisitorIntroPage(familyId))
}

//region ===== Previews =====

@Suppress("unused")
@Preview
@Composable
private fun PreviewFamilyVisitorIntro() {
    // No model is passed, so the button shows the apply label and a tap only toasts.
    FamilyVisitorIntroPageContent(familyDetailMock())
}

//endregion
