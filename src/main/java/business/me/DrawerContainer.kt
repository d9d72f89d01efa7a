/*
 * Builds the home screen's side drawers: a left drawer for viewing, switching and creating
 * identities, and a right drawer of menu panels that each navigate to a page. DrawerContainer
 * watches the pager's current page and locks or unlocks each drawer through the drawer state it
 * shares with HomeDrawerLayout. The left drawer reads the account list and counts from
 * AccountManager and HomePageModel. It reloads them when results come back from the create-account
 * and VIP pages. The right drawer describes each menu entry as a QuadData of icon, title, flag
 * pair and click action, and MenuItem or MenuItem2 render those entries inside MenuColumnPanel
 * cards.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.ic_home_account_create
import and.composeapp.generated.resources.ic_home_account_switch
import and.composeapp.generated.resources.me_tab_vip_icon
import and.composeapp.generated.resources.ic_me_home_page
import and.composeapp.generated.resources.ic_inmacity_rank
import and.composeapp.generated.resources.me_tab_codex
import and.composeapp.generated.resources.me_party_center
import and.composeapp.generated.resources.vector_me_gift_wall
import and.composeapp.generated.resources.ic_me_badge
import and.composeapp.generated.resources.ic_relation_to_lovers_nest
import and.composeapp.generated.resources.ic_say_hi
import and.composeapp.generated.resources.ic_me_verify
import and.composeapp.generated.resources.ic_me_about_app
import and.composeapp.generated.resources.ic_me_create_agency
import and.composeapp.generated.resources.ic_voice_setting
import and.composeapp.generated.resources.ic_me_set
import and.composeapp.generated.resources.ic_me_client_service
import and.composeapp.generated.resources.me_rightdrawer_person_page
import and.composeapp.generated.resources.couple_nest
import and.composeapp.generated.resources.me_page_my_ranks
import and.composeapp.generated.resources.me_page_handbook
import and.composeapp.generated.resources.party_center
import and.composeapp.generated.resources.me_rightdrawer_gift_wall
import and.composeapp.generated.resources.me_rightdrawer_say_hi
import and.composeapp.generated.resources.me_rightdrawer_medal_wall
import and.composeapp.generated.resources.me_rightdrawer_share_app
import and.composeapp.generated.resources.me_rightdrawer_aduit_zone
import and.composeapp.generated.resources.me_rightdrawer_agency_join
import and.composeapp.generated.resources.me_rightdrawer_about_app
import and.composeapp.generated.resources.me_rightdrawer_anchor_set
import and.composeapp.generated.resources.me_rightdrawer_common_set
import and.composeapp.generated.resources.me_rightdrawer_customer_server
import and.composeapp.generated.resources.me_rightdrawer_skin_id
import and.composeapp.generated.resources.me_rightdrawer_exchange_identity
import and.composeapp.generated.resources.me_rightdrawer_create_identity
import and.composeapp.generated.resources.tavern_block_sidebar_switch_identity
import and.composeapp.generated.resources.home_main_identity_deleted_tip

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.ColumnScope

import business.account.CreateAccountPage
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.BadgeWallPage
import business.community.PersonMainPage
import business.home.HomePageModel
import business.home.SettingPage
import business.home.handleShareApp
import business.home.widget.HomeDrawerLayout
import business.me.party.PartyCenterPage
import business.me.party.SayHiListPage
import business.me.rongrongrank.RongRongRankPage
import business.me.verify.VerifySectionPage
import business.message.LoversNestPage
import business.message.conversation.tavern.model.singleton.TavernManager
import business.model.bean.AccountDetail
import business.model.bean.QuadData
import business.vip.VipDetailPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.OnLaunchFlow
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.HeightSpace
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.redDotColor
import library.widget.image.ResImage
import library.extension.color333
import library.extension.color666
import library.extension.ColorA

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.OnNavigationResult
import platform.util.thinkingTrackDataParam
import platform.util.toast

//首页左右侧边栏容器。
@Composable
fun DrawerContainer(homePageModel: HomePageModel, content: @Composable () -> Unit) {
    // Re-runs the lock rules each time the emitted current page changes. Page 0 allows only the
    // left drawer, page 3 allows only the right one, and every other page index locks both sides.
    OnLaunchFlow(key = null, emitter = { homePageModel.pagerState.currentPage }) {
        when (it) {
            0 -> {
                //只允许左侧边栏
                homePageModel.drawerState.lockLeftDrawer(false)
                // The argument is the lock flag, so true locks the right drawer and false leaves
                // the left one open.
                homePageModel.drawerState.lockRightDrawer(true)
            }

            3 -> {
                //只允许右侧边栏
                homePageModel.drawerState.lockLeftDrawer(true)
                homePageModel.drawerState.lockRightDrawer(false)
            }

            else -> {
                //禁用两侧边栏
                homePageModel.drawerState.lockLeftDrawer(true)
                homePageModel.drawerState.lockRightDrawer(true)
            }
        }
    }

    // The same drawerState object that the lock calls above change is passed here, so the layout
    // respects whichever sides the current page allows.
    HomeDrawerLayout(
        state = homePageModel.drawerState, modifier = Modifier.fillMaxSize(),
        leftDrawer = { LeftDrawerContent(homePageModel) },
        rightDrawer = { RightDrawerContent(homePageModel) },
        content = { content() }
    )
}


@Composable
fun LeftDrawerContent(model: HomePageModel) {
    // Whether the identity list below is shown. It is local UI state, so it starts collapsed each
    // time this composable enters composition.
    var expand by remember { mutableStateOf(false) }
    // The arrow points at 180 degrees while collapsed and turns to 90 degrees when the list
    // expands, animating between the two values.
    val arrowRotationDegree by animateFloatAsState(if (expand) 90f else 180f)

    // Handles the result from the create-account page under the key "createAccountPage". Only a
    // true flag with a non-null detail appends the new account, bumps the count and refreshes with
    // the new id. loadMyAccounts runs in every case, including a cancelled creation.
    OnNavigationResult<Pair<Boolean, AccountDetail?>>(key = "createAccountPage") { (created, accountDetail) ->
        if (created && accountDetail != null) {
            // The new account is appended to the shared list before the reload finishes, so the
            // expanded list can show it at once.
            AccountManager.myAccounts.add(accountDetail)
            model.myAccountCount = model.myAccountCount + 1
            model.refreshData(accountDetail.id)
            withContext(Dispatchers.Main) {
            }
        }
        model.loadMyAccounts()
    }

    // Pairs with the sourceRoute "vipDetailPage_createAccount" passed to VipDetailPage in the
    // create-identity row below. A success result refreshes the model and then continues straight
    // to account creation.
    OnNavigationResult<Boolean>(key = "vipDetailPage_createAccount") { success ->
        //这个监听是从我的身份列表⇥VIP页面返回。
        if (!success) return@OnNavigationResult
        model.refreshData()
        //跳转到创建身份页
        navigate(CreateAccountPage())
    }

    LaunchedEffect(Unit) {
        model.checkCreateAccount {

        }
    }
    Column(
        modifier = Modifier
            .width(225.dp)
            .fillMaxHeight()
            .background(Color.White)
            .consumeClick(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {

        HeightSpace(height = 72.dp)

        //头像
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the currently active account, not an entry from the identity list.
            AccountAvatar(account = AccountManager.account, size = 72.dp)

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = AccountManager.account.name,
                    color = color333,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The account number is converted to text and placed into the formatted skin-id
                // string.
                Text(
                    text = stringResource(Res.string.me_rightdrawer_skin_id, AccountManager.account.number.toString()),
                    color = color333,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }
        HeightSpace(32.dp)

        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(ColorA(233))
        )

        //当前账号选择 & 创建新身份
        HeightSpace(8.dp)
        // Row that toggles the identity list. It is blocked with a toast while a tavern chat
        // session is active, so the list cannot open and no switch can start from here during such
        // a session.
        Row(
            modifier = Modifier
                .padding(start = 4.dp, end = 16.dp)
                .fillMaxWidth()
                .noIndicationClickable {
                    //处于tavern使用中，不允许
                    if (TavernManager.tavernChatSessionActive) {
                        toast(Res.string.tavern_block_sidebar_switch_identity)
                        return@noIndicationClickable
                    }
                    expand = !expand
                    // Accounts are fetched only when the list is being opened and the cached list
                    // is empty. Later openings reuse AccountManager.myAccounts without reloading.
                    if (expand && AccountManager.myAccounts.isEmpty()) {
                        model.loadMyAccounts()
                    }
                },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(res = Res.drawable.ic_home_account_create, modifier = Modifier.padding(12.dp))
            Text(
                text = stringResource(Res.string.me_rightdrawer_exchange_identity),
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 14.sp
            )
            ResImage(
                res = Res.drawable.arrow_right,
                modifier = Modifier.size(16.dp).rotate(arrowRotationDegree),
            )
        }

        //我的身份列表
        HeightSpace(4.dp)
        // animateContentSize animates the height change as list items appear or disappear on
        // expand and collapse.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .animateContentSize(), verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // When collapsed the list emits no items, not even the divider. When expanded, a
            // spinner replaces the accounts while loading, and the divider always comes last.
            if (expand) {
                if (model.loadingMyAccounts) {
                    item { CircularProgressIndicator(modifier = Modifier.size(18.dp)) }
                } else {
                    val myAccountData = AccountManager.myAccounts
                    items(myAccountData) { myAccount ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(horizontal = 6.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(color = if (myAccount.id == AccountManager.accountId) ColorA(242) else Color.Transparent)
                                .noIndicationClickable {
                                    // Tapping any entry, including the active one, passes its id
                                    // to doSwitchAccount.
                                    model.doSwitchAccount(switchToAccountId = myAccount.id)
                                }, contentAlignment = Alignment.Center
                        ) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                                AccountAvatar(account = myAccount, size = 32.dp)
                                // An account for which vaild() returns false shows the
                                // deleted-identity tip in the lighter color instead of its name.
                                Text(
                                    text = if (myAccount.vaild()) myAccount.name else stringResource(Res.string.home_main_identity_deleted_tip),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = if (myAccount.vaild()) color333 else color666,
                                    fontSize = 15.sp,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(ColorA(233))
                    )
                }
            }
        }

        // Create-identity row. Example with freeAccountCount 3: at myAccountCount 2 it opens
        // CreateAccountPage directly. At 3, a user with vipType above 0 also goes there, while
        // vipType 0 goes to the VIP page, whose result is handled by the listener keyed
        // "vipDetailPage_createAccount".
        Row(
            modifier = Modifier
                .padding(start = 4.dp, end = 16.dp)
                .fillMaxWidth()
                .noIndicationClickable {
                    //创建新身份
                    //① 处于tavern使用中，不允许
                    if (TavernManager.tavernChatSessionActive) {
                        toast(Res.string.tavern_block_sidebar_switch_identity)
                    }
                    //② 账号数量未达到系统限制，则直接进创建身份页
                    else if (model.myAccountCount < model.freeAccountCount) {
                        navigate(CreateAccountPage())
                    }
                    //③ 账号上限已满
                    else {
                        if (AccountManager.account.vipType > 0) {
                            //① 已是VIP用户，进创建身份页
                            navigate(CreateAccountPage())
                        } else {
                            //② 非VIP用户，跳转到VIP详情页
                            navigate(VipDetailPage(sourceRoute = "vipDetailPage_createAccount"))
                        }
                    }


                },
            horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(res = Res.drawable.ic_home_account_switch, modifier = Modifier.padding(12.dp))
            Text(text = stringResource(Res.string.me_rightdrawer_create_identity), modifier = Modifier.weight(1f), color = color333, fontSize = 14.sp)
            //vip标志
            if (model.checkingCreateAccount) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp))
            } else if (model.myAccountCount >= model.freeAccountCount) {
                ResImage(res = Res.drawable.me_tab_vip_icon, modifier = Modifier.size(18.dp, 16.dp))
            }
        }


    }
}

@Composable
fun RightDrawerContent(model: HomePageModel) {
    // The profile is read once per composition, and its flags decide which optional entries and
    // panels appear.
    val profile = AccountManager.profile
    val coroutineScope = rememberCoroutineScope()
    val titleMyHomePage = stringResource(Res.string.me_rightdrawer_person_page)
    val titleCoupleNest = stringResource(Res.string.couple_nest)
    val titleMine = stringResource(Res.string.me_page_my_ranks)
    val titleHandBook = stringResource(Res.string.me_page_handbook)

    val titlePartyCenter = stringResource(Res.string.party_center)
    val titleGiftWall = stringResource(Res.string.me_rightdrawer_gift_wall)
    val titleSayHi = stringResource(Res.string.me_rightdrawer_say_hi)
    val titleBadgeWall = stringResource(Res.string.me_rightdrawer_medal_wall)
    val titleShareApp = stringResource(Res.string.me_rightdrawer_share_app)

    val titleVerifySection = stringResource(Res.string.me_rightdrawer_aduit_zone)
    val titleAgencyJoin = stringResource(Res.string.me_rightdrawer_agency_join)
    val titleAboutApp = stringResource(Res.string.me_rightdrawer_about_app)
    val titleAnchorSetting = stringResource(Res.string.me_rightdrawer_anchor_set)
    val titleCommonSetting = stringResource(Res.string.me_rightdrawer_common_set)
    val titleCustomService = stringResource(Res.string.me_rightdrawer_customer_server)

    // Remembered without keys, so the list and its titles are built only once for this
    // composition. A later change to isGuild or is_director does not add or remove the say-hi
    // entry until the drawer is composed again.
    val panelUserPreference = remember {
        mutableListOf(
            QuadData(Res.drawable.ic_me_home_page, titleMyHomePage, false to false) {
                navigate(PersonMainPage(accountId = AccountManager.accountId))
            },
            QuadData(Res.drawable.ic_inmacity_rank, titleMine, false to false) {
                navigate(RongRongRankPage())
            },
            QuadData(Res.drawable.me_tab_codex, titleHandBook, false to false) {
                navigate(MyCodexPage(AccountManager.accountId))
            },
            QuadData(Res.drawable.me_party_center, titlePartyCenter, false to false) {
                navigate(PartyCenterPage(AccountManager.accountId, null))
            },
            QuadData(Res.drawable.vector_me_gift_wall, titleGiftWall, false to false) {
                // The visit event is reported before navigation, with the scene label that
                // identifies this button.
                thinkingTrackDataParam(
                    "visit_gift_wall",
                    mapOf(
                        "current_scene" to "礼物墙按钮"
                    )
                )
                navigate(GiftWallPage())
            },
            QuadData(Res.drawable.ic_me_badge, titleBadgeWall, false to false) {
                navigate(BadgeWallPage(AccountManager.accountId))
            },
            QuadData(Res.drawable.ic_relation_to_lovers_nest, titleCoupleNest, false to false) {
                navigate(LoversNestPage(AccountManager.accountId, "侧边栏"))
            },
        ).apply {
            if (profile.isGuild || profile.is_director) {
                // The base list holds seven entries, so index 7 appends say-hi at the very end.
                add(7, QuadData(Res.drawable.ic_say_hi, titleSayHi, false to false) {
                    navigate(SayHiListPage())
                })
            }
        }
    }


    val showUpgradeRedDot = HomePageModel.showUpgradeRedDot
    val isGuild = profile.isGuild
    // Keyed on the red-dot flag and guild status, so the list is rebuilt when either changes. That
    // keeps the about-app dot and the agency entry current, unlike the user panel above.
    val panelSetting = remember(showUpgradeRedDot, isGuild) {
        mutableListOf(
            QuadData(Res.drawable.ic_me_verify, titleVerifySection, false to false) {
                navigate(VerifySectionPage())
            },
            QuadData(Res.drawable.ic_me_about_app, titleAboutApp, HomePageModel.showUpgradeRedDot to false) {
                navigate(AboutAppPage())
            }
        ).apply {
            if (profile.isGuild) {
                // Index 1 places the agency entry between verification and about-app.
                add(1, QuadData(Res.drawable.ic_me_create_agency, titleAgencyJoin, false to false) {
                    // Passes true only when verifyStatus is 2. A null account gives false.
                    navigate(PreCreateAgencyPage(profile.account?.verifyStatus == 2))
                })
            }
        }
    }
    // This list and the next one are not remembered, so they are rebuilt on every recomposition of
    // this drawer.
    val panelAnchorSetting = listOf(
        QuadData(Res.drawable.ic_voice_setting, titleAnchorSetting, false to false) {
            navigate(AnchorSettingPage())
        }
    )
    val panelCommonSetting = listOf(
        QuadData(Res.drawable.ic_me_set, titleCommonSetting, false to false) {
            navigate(SettingPage(isVerifyName = profile.account?.verifyStatus == 2))
        },
        QuadData(Res.drawable.ic_me_client_service, titleCustomService, false to false) {
            navigate(ClientServicePage())
        },
    )

    // Local helper that renders one group of entries as a single white card, one MenuItem per
    // entry, in list order.
    @Composable
    fun Panel(group: List<QuadData<DrawableResource, String, Pair<Boolean, Boolean>, () -> Unit>>) {
        MenuColumnPanel {
            group.forEach { item ->
                MenuItem(item)
            }
        }
    }

    Column(
        modifier = Modifier
            .width(250.dp)
            .fillMaxHeight()
            .background(backgroundColor)
            .consumeClick(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // weight(1f) gives this scrolling column all the height left over, so the settings and
        // customer-service row below stays fixed at the bottom of the drawer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 84.dp, start = 12.dp, end = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Panel(panelUserPreference)

            HeightSpace(height = 10.dp)

            Panel(panelSetting)

            // The anchor-settings panel and its spacer are added only for anchor profiles.
            if (profile.isAnchor) {
                HeightSpace(height = 10.dp)
                Panel(panelAnchorSetting)
            }

        }

        //通用设置 & 客服
        Row(
            modifier = Modifier
                .padding(top = 15.dp, bottom = 32.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // These entries use the compact icon-over-label layout and are spread evenly across
            // the row.
            panelCommonSetting.forEach { item ->
                MenuItem2(item)
            }
        }
    }
}

/**
 * Reports the share event first, then hands sharing to handleShareApp with a callback that
 * refreshes the model's data.
 */
private fun shareApp(scope: CoroutineScope, model: HomePageModel) {
    //上报打点
    thinkingTrackDataParam(
        "use_share",
        mapOf(
            "current_scene" to "分享达咩"
        )
    )
    handleShareApp(scope = scope, refreshProfile = {
        model.refreshData()
    })
}


/**
 * Renders one entry as a full-width row: first is the icon, second is the title, fourth is the
 * click action, and third.first turns on the red dot. third.second is not read here.
 */
@Composable
private fun MenuItem(data: QuadData<DrawableResource, String, Pair<Boolean, Boolean>, () -> Unit>) {
    Row(
        modifier = Modifier
            .noIndicationClickable {
                data.fourth()
            }
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(res = data.first, modifier = Modifier.padding(end = 16.dp).size(24.dp))
        Text(
            text = data.second,
            modifier = Modifier.padding(bottom = 1.dp),
            color = darkTextColor,
            fontSize = 15.sp
        )
        // The weighted spacer pushes the optional red dot to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        if (data.third.first) {
            Spacer(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(12.dp)
                    .background(color = redDotColor, CircleShape)
            )
        }
    }
}

/**
 * Compact variant: a 40dp icon above a small label. It ignores the flag pair, so these entries
 * never show a red dot.
 */
@Composable
private fun MenuItem2(data: QuadData<DrawableResource, String, Pair<Boolean, Boolean>, () -> Unit>) {
    Column(
        modifier = Modifier.noIndicationClickable { data.fourth() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(res = data.first, modifier = Modifier.size(40.dp))
        HeightSpace(height = 6.dp)
        Text(text = data.second, color = color666, fontSize = 13.sp)
    }
}

/**
 * Shared card container: a white rounded background with 15dp horizontal padding and no vertical
 * padding, so item rows set their own vertical spacing.
 */
@Composable
private fun MenuColumnPanel(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 15.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}
