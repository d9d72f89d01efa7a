/*
 * Builds a person's page around a view model kept per account. Launched effects record a visit for
 * other people's pages, load the codex and profile, load the gift handbook and start notification
 * observation. A disposable effect handles pausing the background music when the page is left. The
 * model's profile, bond, family, codex, thumb-up count and message flag drive the header, the
 * relation row, the entry cards and the account's feed list. The bottom bar's like, chat and call
 * actions write back into the same model. Below the page sit the suspend helpers that fill the
 * model: the profile loader, the IO-side load of messages, relations and family, and the like
 * request with its reply type.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_navi_more_horizon
import and.composeapp.generated.resources.me_page_feed
import and.composeapp.generated.resources.me_page_handbook
import and.composeapp.generated.resources.me_person_about_me
import and.composeapp.generated.resources.me_person_chat
import and.composeapp.generated.resources.me_person_has_banned
import and.composeapp.generated.resources.me_person_like_ta
import and.composeapp.generated.resources.me_person_message_board
import and.composeapp.generated.resources.me_person_no_bind_relation
import and.composeapp.generated.resources.me_rightdrawer_gift_wall
import and.composeapp.generated.resources.member_page_voice_call
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.Badges
import business.community.model.Feed
import business.community.model.GiftHandbookItem
import business.community.relation.MyRelationPage
import business.community.relation.RelationSlotsTokenSection
import business.community.relation.RelationSpacePage
import business.community.relation.bondTypeRelationIcon
import business.family.PersonFamilySection
import business.friendship.VoiceChatPage
import business.gift.showMemberSendGiftDialog
import business.im.WelbelioClient
import business.me.GiftWallPage
import business.me.MyCodexPage
import business.me.model.CodexBean
import business.me.status.ProfileStatusSnapshot
import business.me.status.resolveProfileStatus
import business.model.api.BaseAPI
import business.model.api.CommunityApi
import business.model.api.RecommendApi
import business.model.api.UserApi
import business.model.api.makeVoiceCall
import business.model.bean.Account
import business.report.ReportPage
import business.vip.showRechargeCoinBottomDialog
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.request.Result
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop
import platform.util.toast
import platform.widget.CircleNetImage

/**
 * 个人主页：资料头部（头像弹窗、佩戴的勋章）、关系位与信物墙、点赞、家族、礼物墙与图鉴、留言板入口、TA 的动态，
 * 以及底部的喜欢 / 私聊 / 语音通话。他人主页打开时记一次来访。
 *
 * @param sources 来源标签（已带上本页标题），传给动态卡片
 * @param startPlay 进入时是否由上一页开始了背景音乐；返回上一页时不暂停
 * @param feed 从动态进入时带过来的动态，私聊时交给会话页
 */
@Composable
fun PersonMain(
    accountId: String,
    account: Account?,
    startPlay: Boolean,
    sources: List<String>,
    feed: Feed?,
) {
    // Keying by account id gives each visited account its own model in the store, so opening
    // another person's page does not reuse this page's profile or feed.
    val model: PersonMainPage.Model = viewModel(key = "PersonMain_$accountId") {
        PersonMainPage.Model(accountId, feed)
    }
    val scope = rememberCoroutineScope()
    // These three states are filled by loadCodexAndProfile and only read by the page.
    val isIllegal = remember { mutableStateOf(false) }
    val isBlocked = remember { mutableStateOf(false) }
    val profileStatus = remember { mutableStateOf<ProfileStatusSnapshot?>(null) }
    // Set in the back click before pop() and handed to PersonPauseDisposable. Any other way of
    // leaving the page leaves it false.
    val isBackToLastPage = remember { mutableStateOf(false) }
    val giftHandbooks = remember { mutableStateListOf<GiftHandbookItem>() }

    LaunchedEffect(accountId) {
        // 他人主页记一次来访
        if (!model.isSelf()) addVisitorRelation(accountId)
    }
    // Visit, profile and handbook loads run in separate effects keyed on the same id, so each
    // starts independently and restarts if the account changes.
    LaunchedEffect(accountId) {
        loadCodexAndProfile(accountId, model, isIllegal, scope, model, profileStatus, isBlocked)
    }
    LaunchedEffect(accountId) {
        loadGiftHandbooks(accountId, giftHandbooks)
    }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so observation is started once for as long as the page stays in
        // composition.
        WelbelioClient.work { client -> ObserveNotificationsTask(model).observe(client) }
    }
    DisposableEffect(Unit) {
        PersonPauseDisposable(startPlay, isBackToLastPage)
    }

    val profile = model.profile
    // Until the profile arrives, the account passed in by the caller fills the title and header.
    // After that, the loaded account is used.
    val shownAccount: Account? = profile.account ?: account
    Scaffold(
        title = shownAccount?.showName.orEmpty(),
        onNavigationClick = {
            isBackToLastPage.value = true
            pop()
        },
        actions = {
            if (!model.isSelf()) {
                ResImage(
                    res = Res.drawable.ic_navi_more_horizon,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(24.dp)
                        .noIndicationClickable { showPersonMoreMenu(scope, model) },
                )
            }
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The header gets the loaded about-me text only. An avatar tap on your own page does
            // nothing.
            PersonHeader(model, shownAccount, profile.account?.aboutMe, isIllegal.value, profileStatus.value) {
                if (!model.isSelf()) showPersonAvatarDialog(model, sources)
            }
            if (profile.profileBadges.isNotEmpty()) {
                Row(modifier = Modifier.padding(horizontal = 14.dp)) {
                    // A badge tap opens its detail in a coroutine and passes the whole badge list
                    // along with the tapped badge.
                    Badges(profile.profileBadges) { badge ->
                        scope.launch { openBadgeDetail(accountId, badge, profile.profileBadges) }
                    }
                }
            }
            // The relation slots take the row's free width, which keeps the thumb-up button at the
            // right end.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A bond click opens that bond's relation space by its id.
                RelationSlotsTokenSection(
                    accountId,
                    model.bondHome,
                    onClickBond = { RelationSpacePage.open(it.bondId) },
                    modifier = Modifier.weight(1f),
                )
                PersonThumbupButton(model)
            }
            PersonFamilySection(accountId, model.familyByAccount, modifier = Modifier.padding(horizontal = 16.dp))
            PersonGiftWallAndCodex(accountId, giftHandbooks, model.codexDetail)
            Text(
                text = stringResource(Res.string.me_person_message_board) +
                    if (model.newMsg) " ·" else "",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .noIndicationClickable { navigate(AccountMsgBoardPage(accountId)) },
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = stringResource(Res.string.me_page_feed),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The weighted box gives the feed list whatever height the rows above and the bottom
            // bar leave.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The supplier always returns this page's account id. Because selected is true,
                // the list loads when it first shows with no data, and the refresh callback does
                // nothing.
                Posts({ accountId }, model, model.isSelf(), true) {}
            }
            // The bar is hidden on your own page, and whenever the profile reports a block status
            // other than -1.
            if (!model.isSelf() && !isBlocked.value) {
                PersonBottomBar(scope, model)
            }
        }
    }
}

@Composable
private fun PersonHeader(
    model: PersonMainPage.Model,
    account: Account?,
    aboutMe: String?,
    isIllegal: Boolean,
    status: ProfileStatusSnapshot?,
    onAvatarClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(account?.avatar, 72.dp, modifier = Modifier.noIndicationClickable { onAvatarClick() })
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Text(
                text = account?.showName.orEmpty(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
            if (account != null) {
                // No birthday is passed, so the header shows gender and age without a sign.
                GenderAndAge(account.gender == Account.GENDER_MALE, account.age, modifier = Modifier.padding(top = 4.dp))
            }
            if (isIllegal) {
                Text(
                    text = stringResource(Res.string.me_person_has_banned),
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color(0xFFFF4D4F),
                    fontSize = 12.sp,
                )
            }
            // The status line appears only after a snapshot is loaded and reports itself valid.
            if (status != null && status.isValid()) {
                Text(
                    text = status.content,
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                )
            }
            Text(
                text = aboutMe.orEmpty().ifEmpty { stringResource(Res.string.me_person_about_me) },
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF666666),
                fontSize = 13.sp,
                maxLines = 2,
            )
        }
    }
}

/** 他人头像弹窗：送礼打开给 TA 的送礼面板。 */
private fun showPersonAvatarDialog(model: PersonMainPage.Model, sources: List<String>) {
    // The dialog's gift action opens the send-gift panel with source type 3 and this page's
    // account as the source id. Its trailing callback opens the recharge sheet.
    showPeerAvatarDialog(model.profile) {
        showMemberSendGiftDialog(
            targetAccount = model.profile.account,
            senderAccount = AccountManager.account,
            defaultGiftId = null,
            giftSourceType = 3,
            giftSourceId = model.accountId,
            sources = sources,
            fromConversation = false,
            canNote = true,
            onSuccess = null,
        ) { showRechargeCoinBottomDialog(it, "送礼弹窗") }
    }
}

/**
 * 礼物墙与图鉴入口：收到的礼物种数与图鉴收集进度，点开礼物墙 / 图鉴页。
 */
@Composable
private fun PersonGiftWallAndCodex(accountId: String, giftHandbooks: List<GiftHandbookItem>, codex: CodexBean?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        PersonEntryCard(
            stringResource(Res.string.me_rightdrawer_gift_wall),
            "${giftHandbooks.count { it.received }}/${giftHandbooks.size}",
            Modifier.weight(1f),
        ) { navigate(GiftWallPage(accountId)) }
        PersonEntryCard(
            stringResource(Res.string.me_page_handbook),
            "${codex?.collectionProgress?.progress ?: 0}/${codex?.collectionProgress?.total ?: 0}",
            Modifier.weight(1f),
        ) { navigate(MyCodexPage(accountId)) }
    }
}

@Composable
private fun PersonEntryCard(title: String, count: String, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF6F6F6))
            .noIndicationClickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(text = title, color = color333, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        Text(text = count, modifier = Modifier.padding(top = 2.dp), color = color999, fontSize = 12.sp)
    }
}

/**
 * 点赞按钮：他人主页点一下加一（超过上限时提示），长按看今日点赞榜；自己的主页打开点赞记录。
 */
@Composable
private fun PersonThumbupButton(model: PersonMainPage.Model) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFFFFEEF3))
            .pointerInput(model) { handleThumbupTap(model) }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "👍 ${model.thumbUpCount}",
            color = Color(0xFFFF5A9B),
            fontSize = 13.sp,
        )
        // Each true flag in showThumbups draws its own "+1", lifted by 24dp plus 2dp per index, so
        // index 3 sits 30dp up and stacked marks fan upward.
        model.showThumbups.forEachIndexed { index, show ->
            if (show) {
                Text(
                    text = "+1",
                    modifier = Modifier.padding(bottom = (24 + index * 2).dp),
                    color = Color(0xFFFF5A9B),
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * 情侣关系位：有 CP 时显示对方头像与关系图标，点开关系空间；自己的主页没有关系时进"我的关系"。
 */
@Composable
fun RingRelationSlotEntry(model: PersonMainPage.Model, accountId: String) {
    LaunchedEffect(accountId) {
        // Relation detail is loaded only while no bond home is held. The effect runs again for a
        // new account id.
        if (model.bondHome == null) model.loadRelationDetail()
    }
    // A CP slot marked empty counts as no bond, and so does a missing slot.
    val bond = model.bondHome?.cpSlot?.takeIf { !it.empty }?.bond
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0x1AFF5A9B))
            .noIndicationClickable {
                // On someone else's page without a bond, the tap does nothing.
                if (bond != null) {
                    RelationSpacePage.open(bond.bondId)
                } else if (accountId == AccountManager.accountId) {
                    navigate(MyRelationPage("self"))
                }
            }
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (bond != null) {
            // The icon is chosen by bond type, and the partner's avatar follows it. A missing
            // partner passes a null avatar.
            ResImage(res = bondTypeRelationIcon(bond.bondType), modifier = Modifier.size(20.dp))
            CircleNetImage(bond.partner?.avatar, 24.dp, modifier = Modifier.padding(start = 4.dp))
        } else {
            Text(
                text = stringResource(Res.string.me_person_no_bind_relation),
                color = Color(0xFFFF5A9B),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * 一个账号的动态列表（个人主页与"我的"页共用）。
 *
 * @param typeSupplier 给出要拉取动态的账号 id
 * @param isSelf 是否是自己的主页
 * @param selected 是否为当前可见页；只有可见页在首次出现时自动刷新
 * @param onRefresh 下拉刷新（拉第一页）时回调
 */
@Composable
fun Posts(
    typeSupplier: () -> String,
    model: PersonMainPage.Model,
    isSelf: Boolean,
    selected: Boolean,
    onRefresh: () -> Unit,
) {
    // Reuses the community feed page with page index PERSON and feedSubject off. Token paging and
    // the page conversion come from CommunityItemPageContent2.
    CommunityItemPageContent2(
        pageIndex = "PERSON",
        model = model,
        fromPage = if (isSelf) "我的" else "个人主页",
        feedSubject = false,
        selected = selected,
        request = { pageSize, token ->
            if (token.isEmpty()) {
                // An empty token marks the first page, so the refresh callback runs on the main
                // thread before that request is sent.
                withContext(Dispatchers.Main) { onRefresh() }
            }
            CommunityApi.accountFeedList(typeSupplier(), token, pageSize)
        },
    )
}

@Composable
private fun PersonBottomBar(scope: CoroutineScope, model: PersonMainPage.Model) {
    // Once the profile reports a follow, the like button turns grey and its click is disabled.
    val isFollow = model.profile.isFollow
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .clip(CircleShape)
                .background(if (isFollow) Color(0xFFEEEEEE) else Color(0xFFFF5A9B))
                .noIndicationClickable(enabled = !isFollow) {
                    scope.launch {
                        // The like request runs on the IO dispatcher and passes this page's name
                        // as its source label.
                        val result = withContext(Dispatchers.IO) { RecommendApi.like(model.accountId, "个人主页") }
                        if (result != null) {
                            // isFollow is set on the current profile object, which is then
                            // assigned back to model.profile. A null reply leaves the button
                            // active.
                            model.profile = model.profile.apply { this.isFollow = true }
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(Res.string.me_person_like_ta), color = if (isFollow) Color(0xFF999999) else Color.White, fontSize = 15.sp)
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .clip(CircleShape)
                .background(Color(0xFF7B5CFF))
                .noIndicationClickable {
                    // Chat starts in a coroutine from the current profile and model. A feed passed
                    // when the page opened reaches the chat through the model.
                    scope.launch { startMemberConversation(model.profile, model) }
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(Res.string.me_person_chat), color = Color.White, fontSize = 15.sp)
        }
        ResImage(
            Res.drawable.member_page_voice_call,
            Modifier.size(44.dp).noIndicationClickable {
                scope.launch {
                    // A refusal (or a failed request) shows its message; the call page opens for the reply's room.
                    val result = try {
                        withContext(Dispatchers.IO) { makeVoiceCall(model.accountId) }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown, so leaving the page still stops the coroutine.
                        // Any other exception is shown as a toast, and the call page is not
                        // opened.
                        throw e
                    } catch (e: Exception) {
                        toast(e)
                        return@launch
                    }
                    // A reply without data hands an empty room id to the call page.
                    navigate(VoiceChatPage(model.accountId, result.data?.roomId.orEmpty(), false, false))
                }
            },
        )
    }
}

/** 他人主页右上角菜单：举报、拉黑。 */
private fun showPersonMoreMenu(scope: CoroutineScope, model: PersonMainPage.Model) {
    // Any option other than 举报 is treated as blocking.
    showBottomSheetDialog(
        options = arrayOf("举报", "拉黑"),
    ) { option ->
        when (option) {
            "举报" -> navigate(ReportPage(targetAccountId = model.accountId))
            else -> scope.launch { showBlackListDialog(scope, model.profile, model.accountId) }
        }
    }
}

/**
 * 加载主页资料：成功后写入 [profile]，并据此给出封禁、拉黑与状态。
 */
internal suspend fun loadProfile(
    accountId: String,
    profile: PersonMainPage.Model,
    isIllegal: MutableState<Boolean>,
    scope: CoroutineScope,
    model: PersonMainPage.Model,
    profileStatus: MutableState<ProfileStatusSnapshot?>,
    isBlocked: MutableState<Boolean>,
) {
    // A null reply or null data returns before any state is touched, so the values already on
    // screen stay.
    val result = withContext(Dispatchers.IO) { UserApi.getProfile(accountId) }?.data ?: return
    // All state writes happen together on the main thread, after the IO request has finished.
    withContext(Dispatchers.Main) {
        profile.profile = result
        // A banned or written-off account is shown as such.
        isIllegal.value = result.account?.vaild() == false
        // -1 means neither side has blocked the other.
        isBlocked.value = result.mutualBlackStatus != -1
        profileStatus.value = resolveProfileStatus(result.account, accountId)
        // The current count is kept when the reply carries no like data.
        model.thumbUpCount = result.profileLikeCount?.todayCount ?: model.thumbUpCount
    }
}

/** 页面打开后在 IO 线程上加载：留言板、关系与家族，完成后标记加载结束。 */
internal suspend fun PersonMainPage.Model.loadOnIo() {
    // The four loads run one after another in this order. loadFinish turns true only after the
    // last one, on the main thread.
    LoadAccountMessagesTask(this).load()
    refreshRelationDetail()
    refreshBondHome()
    refreshFamilyByAccount()
    withContext(Dispatchers.Main) {
        loadFinish = true
    }
}

/** 把一次防抖后的点赞数交给点赞请求。 */
internal suspend fun PersonMainPage.Model.submitClickCount(count: Int) {
    // The debounced count is passed unchanged, so several taps go out as one request.
    ClickLikeCountTask(this, count).sendLike()
}

/**
 * 点赞接口的回包：累计点赞数与点赞用户（用于头像弹出动画）。
 */
@Serializable
class ProfileLikeReply {
    /**
     * The JSON field like_count fills total, and user_info fills userInfo. A missing field keeps
     * its default, 0 or null.
     */
    @SerialName("like_count")
    var total: Int = 0

    @SerialName("user_info")
    var userInfo: List<Account>? = null
}

/** 向 [PersonMainPage.Model.accountId] 点赞 [count] 次。 */
internal suspend fun PersonMainPage.Model.postLikeUser(count: Int): Result<ProfileLikeReply>? =
    BaseAPI.path("v1/relation/profile/like/incr")
        .addBody("tar_id", accountId)
        .addBody("number", count)
        .requestAsObjectResultSafe<ProfileLikeReply>()
