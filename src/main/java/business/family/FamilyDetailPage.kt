/*
 * Renders one family's detail screen as a navigable route and drives its actions through a
 * FamilyDetailPageModel that is created once per family id. Content shows a loading or retry box
 * until the model has a detail, then hands both to FamilyDetailPageContent, which lays out the
 * header, a tab row and the selected tab's body. User actions such as contributing, upgrading,
 * reviewing join requests, changing elders, inviting, quitting and dissolving all go through model
 * methods. Quitting and dissolving pop the page only when the model's callback reports success.
 * The more menu and the friend invite run outside composition, through a dialog and a coroutine.
 */
package business.family

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.color999
import library.extension.noIndicationClickable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import library.extension.ColorA
import library.extension.color333
import library.extension.color666
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import platform.navigate
import platform.pop
import platform.widget.CircleNetImage
import platform.widget.ThumbnailNetImage
import and.composeapp.generated.resources.*
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import business.gift.SelectGiftFriendPage
import business.gift.SelectGiftFriendResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog
import platform.util.toast

/**
 * 宗族详情页。
 */
class FamilyDetailPage(
    val familyId: String = "1"
) : RouteScreen() {

    /**
     * ROUTE is shared by the route property, so navigation matches every instance of this screen
     * under one name whatever its familyId.
     */
    companion object {
        const val ROUTE = "familyDetailPage"
    }
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The key includes familyId, so two detail pages for different families get separate
        // models, while recompositions and revisits of the same family reuse one. The factory
        // lambda runs only when no model exists yet under that key.
        val model = viewModel(key = "family_detail_$familyId") { FamilyDetailPageModel(familyId) }
        val detail = model.detail

        // Branch order matters. While loading with no data, an empty status box shows. Once
        // loading ends with no detail, the retry text shows. A detail already on hand keeps the
        // content visible even during a reload.
        when {
            model.loading && detail == null -> FamilyDetailStatusBox { }
            detail == null -> FamilyDetailStatusBox {
                // Tapping the failure text asks the model to load again; the screen switches back
                // to the empty loading box only if the model sets loading while detail is still
                // null.
                Text("加载失败", modifier = Modifier.noIndicationClickable { model.refresh() }, color = color999)
            }
            else -> FamilyDetailPageContent(detail, model)
        }
    }
}

/** Full-screen box under the family title bar, for the loading and failure states. */
@Composable
internal fun FamilyDetailStatusBox(content: @Composable BoxScope.() -> Unit) {
    // Uses a fixed title because no family name is known yet in these states.
    Scaffold(title = "家族") {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            content()
        }
    }
}

/**
 * The family's home: its card (avatar, name, nameplate, number, members, activity) above five tabs —
 * space, tasks, dynamics, members and management. Management offers the chief and the elders the
 * family's settings; every member can quit there, except the chief, who dissolves instead.
 */
@Composable
fun FamilyDetailPageContent(detail: FamilyDetail, model: FamilyDetailPageModel) {
    // rememberSaveable keeps the selected tab across recreation of the screen's state; a fresh
    // visit starts on Space.
    var tab by rememberSaveable { mutableStateOf(FamilyDetailTab.Space) }
    // The creator's first visit after creating the family offers to invite friends (FamilyCreatePage marks it).
    LaunchedEffect(detail.id) {
        // Keyed on detail.id, so the effect runs when this family first composes or the id
        // changes, not on every detail refresh. The invite dialog opens only if
        // consumeFamilyCreateInviteGuidePending returns true for this id.
        if (consumeFamilyCreateInviteGuidePending(detail.id)) showFamilyCreateInviteGuideDialog { inviteFamilyFriend(model) }
    }
    // The single title-bar action pairs the more icon with a lambda that opens the menu dialog for
    // the current detail and model.
    Scaffold(
        title = detail.name,
        actions = arrayOf<Pair<Any, () -> Unit>>(Res.drawable.ic_navi_more_horizon to { showFamilyDetailMoreMenu(detail, model) }),
    ) {
        FamilyDetailHeader(detail)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Tabs appear in the enum's declaration order; the selected one is drawn darker,
            // larger and semibold, and tapping any title only changes the local tab state.
            FamilyDetailTab.entries.forEach { entry ->
                val selected = entry == tab
                Text(
                    text = familyDetailTabTitle(entry),
                    modifier = Modifier
                        .noIndicationClickable { tab = entry }
                        .padding(vertical = 10.dp),
                    color = if (selected) color333 else color999,
                    fontSize = if (selected) 16.sp else 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
        // weight(1f) gives the tab body all the height left under the header and tab row, so the
        // lazy lists and scrolling columns inside get a bounded height.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Only the selected tab is composed, so state a tab keeps with plain remember is
            // discarded when the user switches away.
            when (tab) {
                FamilyDetailTab.Space -> FamilyDetailSpaceTab(detail, model)
                FamilyDetailTab.Task -> FamilyDetailTasksTab(detail, model) {
                    // The contribute dialog is seeded with the model's daily activity; only the
                    // chosen coin cost reaches model.contribute, and the callback's second value
                    // is ignored.
                    showFamilyContributeDialog(model.dailyActivity) { coinCost, _ ->
                        model.contribute(coinCost)
                    }
                }
                FamilyDetailTab.Dynamics -> FamilyDetailDynamicsTab(detail)
                FamilyDetailTab.Members -> FamilyDetailMembersTab(detail, model)
                FamilyDetailTab.Manage -> FamilyDetailManageTab(detail, model)
            }
        }
    }
}

/** The title bar's 更多: the family's intro (its rules), inviting a friend, and quitting (the chief dissolves instead). */
private fun showFamilyDetailMoreMenu(detail: FamilyDetail, model: FamilyDetailPageModel) {
    // An empty PaddingValues and no background dim make the menu float over the page without the
    // usual inset or shading.
    showComposeDialog(PaddingValues(), backgroundDimEnabled = false) { dismiss ->
        FamilyMoreMenu(dismiss) {
            // Each item dismisses the menu first, so the next page or dialog doesn't open on top
            // of the menu.
            VisitorIntroMoreMenuItem(stringResource(Res.string.family_detail_more_intro), Res.drawable.ic_family_explain) {
                dismiss()
                FamilyRulesPage.open()
            }
            VisitorIntroMoreMenuItem(stringResource(Res.string.family_detail_more_invite), Res.drawable.ic_family_invite) {
                dismiss()
                inviteFamilyFriend(model)
            }
            // The chief gets no quit entry here, matching the manage tab, where the chief sees
            // dissolve instead.
            if (detail.myRole != FamilyMemberRole.Chief) {
                VisitorIntroMoreMenuItem(stringResource(Res.string.family_detail_more_quit), Res.drawable.ic_family_quit) {
                    dismiss()
                    // The page is popped only when the model reports ok; on failure the user stays
                    // on the detail screen.
                    showFamilyQuitConfirmDialog { model.quitFamily { ok -> if (ok) pop() } }
                }
            }
        }
    }
}

/** Picks a friend on SelectGiftFriendPage and invites them into the family. */
internal fun inviteFamilyFriend(model: FamilyDetailPageModel) {
    // Runs in a new main-thread scope because the friend picker result is awaited outside
    // composition.
    MainScope().launch {
        // Suspends until SelectGiftFriendPage returns. A result with no account ends the invite
        // without contacting the model.
        val friend = navigate<SelectGiftFriendResult>(SelectGiftFriendPage()).await().account ?: return@launch
        // The toast appears only on success; a failed invite shows nothing from this function.
        model.inviteFriend(friend.id) { ok -> if (ok) toast(Res.string.family_detail_invite_sent) }
    }
}

/**
 * Because this when is an expression over the enum, a new FamilyDetailTab entry won't compile
 * until it gets a title here.
 */
private fun familyDetailTabTitle(tab: FamilyDetailTab): String = when (tab) {
    FamilyDetailTab.Space -> "空间"
    FamilyDetailTab.Task -> "任务"
    FamilyDetailTab.Dynamics -> "动态"
    FamilyDetailTab.Members -> "成员"
    FamilyDetailTab.Manage -> "管理"
}

/**
 * Shows the family card at the top of every tab: avatar, name with optional nameplate, the number,
 * level and member line, an optional weekly rank link, and the activity bar.
 */
@Composable
private fun FamilyDetailHeader(detail: FamilyDetail) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(model = detail.avatarUrl, size = 64.dp)
        Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = detail.name,
                    color = color333,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // An empty nameplate string means no badge is drawn.
                if (detail.nameplate.isNotEmpty()) {
                    FamilyNameplateBadge(detail.nameplate, Modifier.padding(start = 6.dp))
                }
            }
            Text(
                text = "ID ${detail.number} · Lv.${detail.level} · 成员 ${detail.memberCount}/${detail.memberCapacity}",
                modifier = Modifier.padding(top = 4.dp),
                color = color999,
                fontSize = 12.sp,
            )
            // The rank line exists only when the model provides text, and tapping it opens the
            // family rank page.
            if (detail.weekRankText.isNotEmpty()) {
                Text(
                    text = detail.weekRankText,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .noIndicationClickable { openFamilyRankPage() },
                    color = color666,
                    fontSize = 12.sp,
                )
            }
            // Clamping the divisor to at least 1 avoids dividing by zero. With current 150 and max
            // 200 the bar is 0.75. With current 250 it would be 1.25, shown as 1. With max 0 the
            // division uses 1, while the label below still prints the raw "/0".
            val max = detail.activityMax.coerceAtLeast(1)
            LinearProgressIndicator(
                progress = { (detail.activityCurrent.toFloat() / max).coerceIn(0f, 1f) },
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth().height(4.dp),
            )
            Text(
                text = "活跃值 ${detail.activityCurrent}/${detail.activityMax}",
                modifier = Modifier.padding(top = 2.dp),
                color = color999,
                fontSize = 11.sp,
            )
        }
    }
}

/**
 * A scrolling column of the intro, tags, weekly activity, chest rewards, the upgrade button for
 * managers and the team chat entry.
 */
@Composable
private fun FamilyDetailSpaceTab(detail: FamilyDetail, model: FamilyDetailPageModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = detail.intro, color = color333, fontSize = 14.sp)
        if (detail.tags.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                detail.tags.forEach { tag ->
                    FamilyBadge(tag.text, ColorA(tag.backgroundColor))
                }
            }
        }
        if (detail.weekActivityText.isNotEmpty()) {
            Text(text = "本周活跃 ${detail.weekActivityText}", color = color666, fontSize = 13.sp)
        }
        // Chests are spaced across the full width. Any chest, whatever its state, opens the reward
        // preview when tapped.
        if (detail.chests.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                detail.chests.forEach { chest ->
                    Column(
                        modifier = Modifier.noIndicationClickable {
                            showFamilyWeekChestRewardPreviewDialog(chest)
                        },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A chest with an empty icon string shows only its threshold and state
                        // text.
                        if (chest.rewardIcon.isNotEmpty()) {
                            ThumbnailNetImage(model = chest.rewardIcon, modifier = Modifier.size(40.dp))
                        }
                        Text(text = chest.thresholdText, color = color666, fontSize = 11.sp)
                        Text(
                            text = when (chest.state) {
                                FamilyChestState.Claimed -> "已领取"
                                FamilyChestState.Open -> "可领取"
                                FamilyChestState.Locked -> "未解锁"
                            },
                            color = color999,
                            fontSize = 10.sp,
                        )
                    }
                }
            }
        }
        // All three conditions must hold: the family needs upgrading, upgrading is open, and the
        // viewer can manage. Ordinary members never see the button.
        if (detail.needUpgrade && detail.upgradeOpen && detail.canManage()) {
            Text(
                text = "升级家族（${detail.upgradeCoin}）",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(themeColorPurple, RoundedCornerShape(20.dp))
                    .noIndicationClickable {
                        // The confirmation names the level after the current one, for example 3
                        // when the family is at 2. The model's upgrade runs only after the user
                        // confirms.
                        showFamilyUpgradeConfirmDialog(detail.level + 1, detail.upgradeCoin) { model.upgrade() }
                    }
                    .padding(vertical = 10.dp),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
        }
        // The team chat entry is always shown, built from the family's team id, name, avatar and
        // intro.
        FamilyIntroTeamChatButton(detail.teamId, detail.name, detail.avatarUrl, detail.intro)
    }
}

@Composable
private fun FamilyDetailDynamicsTab(detail: FamilyDetail) {
    // Dynamics come straight from the loaded detail, with no paging or sorting here.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Items are keyed by id, so ids must be unique within the list; LazyColumn rejects
        // duplicate keys.
        items(detail.dynamics, key = { it.id }) { item ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleNetImage(model = item.avatarUrl, size = 36.dp)
                Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
                    Text(text = "${item.actorName} ${item.actionText}", color = color333, fontSize = 14.sp)
                    Text(text = item.timeLabel, color = color999, fontSize = 11.sp)
                }
            }
        }
    }
}

@Composable
private fun FamilyDetailMembersTab(detail: FamilyDetail, model: FamilyDetailPageModel) {
    // Plain remember, not saveable: since only the selected tab is composed, leaving the members
    // tab resets sorting to Total.
    val sortModeState = remember { mutableStateOf(FamilyMemberSortMode.Total) }
    // The list is re-sorted on every recomposition from the detail's members and the current mode.
    val members = detail.members.sortedForFamilyMembers(sortModeState.value)
    // The item renderer is rebuilt only when the sorted list, the viewer's role or the model
    // changes. It also receives the sort state itself, so it can read or change the mode.
    val membersItem = remember(members, detail.myRole, model) {
        FamilyDetailMembersItem(members, detail.myRole, model, sortModeState)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count comes from detail.memberCount, not the size of the loaded list; tapping it
            // opens the full members page for this family.
            Text(
                text = "全部成员 ${detail.memberCount}",
                modifier = Modifier.weight(1f).noIndicationClickable { openFamilyMembersPage(detail.id) },
                color = color333,
                fontSize = 14.sp,
            )
            FamilyMemberSortButton(sortModeState.value, { sortModeState.value = it })
        }
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Items are addressed by index without keys, so a re-sort changes which member each
            // position renders.
            items(members.size) { index ->
                membersItem(this, index)
            }
        }
    }
}

/** One member: avatar, name and role, activity and days in the family, and the elder action. */
@Composable
internal fun FamilyDetailMemberRow(
    member: FamilyDetailMember,
    canManageElder: Boolean,
    onConfirmElderAction: () -> Unit,
    activityText: String,
    onOpenInfo: () -> Unit,
) {
    // The whole row opens member info only when the viewer can manage elders; otherwise it ignores
    // taps. The avatar's own handler opens the profile for everyone.
    Row(
        modifier = Modifier.fillMaxWidth()
            .noIndicationClickable(enabled = canManageElder, onClick = onOpenInfo)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(
            model = member.avatarUrl,
            size = 44.dp,
            modifier = Modifier.noIndicationClickable { navigate(PersonMainPage(member.id)) },
        )
        Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = member.name,
                    color = color333,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Members get no badge; only the chief and elders are marked.
                when (member.role) {
                    FamilyMemberRole.Chief -> FamilyBadge("族长", FamilyColors.Chief, Modifier.padding(start = 4.dp))
                    FamilyMemberRole.Elder -> FamilyBadge("长老", FamilyColors.Elder, Modifier.padding(start = 4.dp))
                    FamilyMemberRole.Member -> Unit
                }
            }
            // The party suffix is added only while the member is in a party.
            Text(
                text = "活跃 $activityText · 入族${member.joinDays}天" + if (member.inParty) " · 派对中" else "",
                color = color999,
                fontSize = 11.sp,
            )
        }
        // The chief's row never offers the elder action. For others the label reflects the current
        // role: an elder can be cancelled, and anyone else can be appointed.
        if (canManageElder && member.role != FamilyMemberRole.Chief) {
            Text(
                text = if (member.role == FamilyMemberRole.Elder) "取消长老" else "设为长老",
                modifier = Modifier
                    .background(ColorA(0xF3F3F5), RoundedCornerShape(12.dp))
                    .noIndicationClickable(onClick = onConfirmElderAction)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = color666,
                fontSize = 12.sp,
            )
        }
    }
}

/** Asks to confirm, then appoints the member elder, or cancels an elder's office. */
internal class FamilyDetailMemberConfirmAction(
    private val member: FamilyDetailMember,
    private val myRole: FamilyMemberRole,
    private val model: FamilyDetailPageModel,
    private val confirmSetElderMessage: String,
    private val confirmCancelElderMessage: String,
) : () -> Unit {
    /**
     * Implementing the function type lets an instance be passed directly wherever a plain click
     * lambda such as onConfirmElderAction is expected.
     */
    override fun invoke() {
        // Only a chief or an elder gets past this check; for an ordinary member the click does
        // nothing.
        if (myRole != FamilyMemberRole.Chief && myRole != FamilyMemberRole.Elder) return
        // Appoint unless the target is already an elder. A Member target yields appoint = true
        // with the set-elder message; an Elder yields false with the cancel message.
        // model.setElder runs only after confirmation.
        val appoint = member.role != FamilyMemberRole.Elder
        confirmFamilyMemberAction(if (appoint) confirmSetElderMessage else confirmCancelElderMessage) {
            model.setElder(member.id, appoint)
        }
    }
}

/**
 * Settings and join requests appear only when the viewer can manage. The last section depends
 * solely on being chief: transfer and dissolve for the chief, quit for everyone else.
 */
@Composable
private fun FamilyDetailManageTab(detail: FamilyDetail, model: FamilyDetailPageModel) {
    val isChief = detail.myRole == FamilyMemberRole.Chief
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        if (detail.canManage()) {
            FamilyManageRow("修改家族名称") { openFamilyEditNamePage(detail.id) }
            FamilyManageRow("家族头像") { navigate(FamilyAvatarPage(detail.id)) }
            FamilyManageRow("家族标签") {
                // The tags page receives the current tag texts, the family id and its level.
                navigate(FamilyTagsPage(detail.tags.map { it.text }, detail.id, detail.level))
            }
            FamilyManageRow(if (detail.joinNeedConfirm) "入族审核：开启" else "入族审核：关闭") {
                // Sends the opposite of the loaded flag. The row's label follows
                // detail.joinNeedConfirm, so it changes once the model supplies the updated
                // detail.
                model.updateJoinNeedConfirm(!detail.joinNeedConfirm)
            }
            FamilyDetailApplies(model)
        }
        if (isChief) {
            FamilyManageRow("转让族长") { navigate(FamilyTransferOwnerPage(detail.id)) }
            FamilyManageRow("解散家族") {
                showFamilyDissolveConfirmDialog {
                    // As with quitting, the page closes only when dissolving succeeds.
                    model.dissolve { ok -> if (ok) pop() }
                }
            }
        } else {
            FamilyManageRow("退出家族") {
                showFamilyQuitConfirmDialog {
                    model.quitFamily { ok -> if (ok) pop() }
                }
            }
        }
    }
}

/** The join requests the model loads for managers: a pending one is passed, rejected or ignored here. */
@Composable
private fun FamilyDetailApplies(model: FamilyDetailPageModel) {
    Text(
        text = stringResource(Res.string.family_detail_manage_apply),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        color = color999,
        fontSize = 13.sp,
    )
    // The empty message appears only when there are no requests at all; otherwise the list below
    // is drawn.
    if (model.applies.isEmpty()) {
        Text(
            text = stringResource(Res.string.family_detail_manage_apply_empty),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = color999,
            fontSize = 13.sp,
        )
    }
    model.applies.forEach { apply ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircleNetImage(
                model = apply.avatarUrl,
                size = 40.dp,
                modifier = Modifier.noIndicationClickable { navigate(PersonMainPage(apply.applicantId)) },
            )
            Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f)) {
                Text(text = apply.name, color = color333, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(text = apply.content, color = color999, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            // While model.reviewingApplyId equals this request's id, its three buttons are
            // disabled, so the request can't be submitted again before the review finishes. Other
            // pending requests stay active.
            if (apply.status == FamilyApplyStatus.Pending) {
                FamilyApplyPendingActions(
                    enabled = model.reviewingApplyId != apply.id,
                    onAgree = { model.reviewApply(apply.id, FamilyApplyAction.Agree) },
                    onReject = { model.reviewApply(apply.id, FamilyApplyAction.Reject) },
                    onIgnore = { model.reviewApply(apply.id, FamilyApplyAction.Ignore) },
                )
            } else {
                // Agree shows who passed the request, and Ignore has its own text. Every other
                // non-pending status shows as rejected.
                Text(
                    text = when (apply.status) {
                        FamilyApplyStatus.Agree -> stringResource(Res.string.family_detail_manage_apply_passed_by, apply.operatorName)
                        FamilyApplyStatus.Ignore -> stringResource(Res.string.family_detail_manage_apply_ignored)
                        else -> stringResource(Res.string.family_detail_manage_apply_rejected)
                    },
                    color = color999,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * A full-width tappable text row used for every management entry; the whole width responds to the
 * tap.
 */
@Composable
private fun FamilyManageRow(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        color = color333,
        fontSize = 15.sp,
    )
}
