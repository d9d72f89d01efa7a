/*
 * Builds the signed-in user's own profile screen in Compose and supplies helpers that other
 * screens reuse, such as the stat counters, task rows and VIP styling. MePageContent first draws a
 * background taken from the profile, the theme or a bundled image. On top of it sits a SlidePanel:
 * its background is the profile header (InfoLayout), its pinned area is the toolbar, and its
 * content is a two-tab pager of feeds. The header and toolbar cross-fade on the panel's progress.
 * Most shown values are read from the shared AccountManager profile and account, which are
 * refreshed on first launch, when the tab is selected, on resume and on return from the decoration
 * and tag pages; decoration expiry info is loaded off the main thread and written back into a
 * local state.
 */
package business.me

import and.composeapp.generated.resources.vector_qrcode_scan
import business.qrcode.QRCodeScanPage
import platform.debugMode
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_background
import and.composeapp.generated.resources.me_bg_mask
import and.composeapp.generated.resources.me_page_feed
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.home.HomePageModel
import business.mall.DecorationExpireHelper
import business.mall.MallCartStore
import business.meet.useMusic
import business.model.bean.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.observeLifecycle
import library.extension.rememberMutableStateListOf
import library.widget.image.ResImage
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.rememberSlidePanelState
import library.widget.theme.LocalTheme
import library.widget.theme.ThemeImage
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.widget.NetImage
import and.composeapp.generated.resources.ic_navi_more_horizon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.home.NewUserDirectPackTrigger
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.slidepanel.SlidePanelState
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.me_page_ip_loc
import and.composeapp.generated.resources.person_home_num
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import business.common.AuthDataTrack
import business.common.OfficialAccount
import business.common.VipIcon
import business.community.GenderAndAgeZodiacSign
import business.community.RingRelationSlotEntry
import business.community.widget.getSimpleCount
import business.home.dialogs.NewUserDirectPackBehaviorScene
import business.mall.MyDecorationPage
import business.mall.hasShownMallDecorationGuideToday
import business.me.status.OfficialNameMark
import business.me.status.ProfileStatusChip
import business.me.status.resolveProfileStatus
import business.me.status.showProfileStatusDialog
import business.meet.shimmer
import com.valentinilk.shimmer.shimmer
import library.extension.orFalse
import library.extension.orZero
import platform.navigate
import platform.widget.AvatarWithFrame
import platform.widget.HeadNetImage
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import and.composeapp.generated.resources.person_home_id_copy_success
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import business.me.model.ProfileModel
import business.me.status.ProfileStatusSnapshot
import business.message.room.voice.getActiveUpgradeIc
import business.message.room.voice.getCharmUpgradeIc
import business.message.room.voice.getRichUpgradeIc
import business.model.bean.AccountDetail
import org.jetbrains.compose.resources.DrawableResource
import platform.util.toast
import androidx.compose.foundation.layout.offset
import library.widget.darkTextColor
import library.widget.lightTextColor
import and.composeapp.generated.resources.ic_me_privilege
import and.composeapp.generated.resources.ic_my_decoration
import and.composeapp.generated.resources.ic_my_relation
import and.composeapp.generated.resources.ic_my_vip
import and.composeapp.generated.resources.ic_property_bag
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.me_page_coins_market
import and.composeapp.generated.resources.me_page_my_coins
import and.composeapp.generated.resources.me_page_my_family
import and.composeapp.generated.resources.me_page_my_task
import and.composeapp.generated.resources.me_page_my_test
import and.composeapp.generated.resources.me_page_vip
import and.composeapp.generated.resources.me_person_message_board
import and.composeapp.generated.resources.me_rightdrawer_prop_backpack
import and.composeapp.generated.resources.me_tab_coin
import and.composeapp.generated.resources.me_tab_family
import and.composeapp.generated.resources.me_tab_task
import and.composeapp.generated.resources.me_tab_test
import and.composeapp.generated.resources.my_decoration
import and.composeapp.generated.resources.vector_message_contact
import business.community.AccountMsgBoardPage
import business.community.relation.MyRelationPage
import business.family.openMyFamilyEntry
import business.mall.MallPage
import business.vip.MyCoinsPage
import business.vip.VipDetailPage
import androidx.compose.foundation.layout.widthIn
import library.widget.redDotColor
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import business.community.Posts
import library.widget.themeColorPurple
import library.widget.pager.Pager
import library.widget.pager.TabView
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_task_community
import and.composeapp.generated.resources.ic_task_game
import and.composeapp.generated.resources.ic_task_gift
import and.composeapp.generated.resources.ic_task_party
import and.composeapp.generated.resources.ic_task_user
import and.composeapp.generated.resources.me_page_checked
import and.composeapp.generated.resources.me_page_num_coins
import and.composeapp.generated.resources.me_page_pending
import and.composeapp.generated.resources.me_page_to_check
import and.composeapp.generated.resources.task_center_growth_reward
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextAlign
import business.model.bean.Task
import and.composeapp.generated.resources.background_gold_large
import and.composeapp.generated.resources.me_page_recharge_vip
import business.model.api.UserApi
import business.model.bean.Account
import kotlinx.coroutines.withContext

/**
 * Root of the page. selectedCurrent gates the refreshes that act only while this tab is showing,
 * and model supplies home-level data such as the music, the task badge count and the more menu.
 * Side effects are registered through OnNavigationResult, OnLaunch, DisposableEffect,
 * observeLifecycle and OnFirstLaunch; the decoration expiry refresh is requested from three of
 * them, so it can run several times in a session.
 */
@Composable
fun MePageContent(selectedCurrent: Boolean, model: HomePageModel) {
    // One panel state is shared by the toolbar, the header and the content, so all three read the
    // same progress value.
    val slidePanelState = rememberSlidePanelState()
    // This scope is bound to the composition and passed down; coroutines launched from it,
    // including those of refreshDecorationExpire, are cancelled when MePageContent leaves the
    // composition.
    val scope = rememberCoroutineScope()

    // Apply a music picked from the music panel once, then clear it
    val music = useMusic
    if (music != null) {
        model.music = music
        useMusic = null
    }

    // Holds the worn limited-decoration info. It stays null until the first load finishes, and
    // while it is null the mall guide is never requested in InfoLayout.
    var decorationExpireInfo by remember { mutableStateOf<DecorationExpireHelper.WornLimitedDecorationInfo?>(null) }

    // Runs when the decoration page returns a result. The Boolean is ignored, and home data,
    // decoration expiry and the profile are all reloaded so the header matches whatever was
    // changed on that page.
    OnNavigationResult("myDecorationPage") { _: Boolean ->
        model.refreshData()
        refreshDecorationExpire(scope, AccountManager.account) { decorationExpireInfo = it }
        // The profile fetch runs on Dispatchers.IO, so the network work stays off the main thread.
        scope.launch(Dispatchers.IO) {
            AccountManager.refreshProfile()
        }
    }

    // The tag editor hands back the new tag list, which replaces the profile's tags through
    // updateProfile without reloading the profile.
    OnNavigationResult("editTagPage") { tags: List<Tag> ->
        AccountManager.updateProfile {
            this.tags = tags
        }
    }

    // Runs on entry into the composition. The cart store is loaded so FunctionIconItem can show a
    // cart count badge, and decoration expiry is fetched for the avatar click.
    OnLaunch {
        MallCartStore.ensureLoaded()
        refreshDecorationExpire(scope, AccountManager.account) { decorationExpireInfo = it }
    }

    // Keyed on selectedCurrent, so the block runs again each time the tab is selected or
    // deselected. Only a switch to true does any work, and onDispose is empty because nothing
    // needs undoing.
    DisposableEffect(selectedCurrent) {
        if (selectedCurrent) {
            model.refreshNewReadyTaskCount()
            scope.launch(Dispatchers.IO) {
                AccountManager.refreshProfile()
            }
        }
        onDispose { }
    }

    // Two tab titles with the feed tab first. ContentLayout shows Posts for page 0 and
    // MyLikedFeeds for every other page, so the order of this list matters.
    val tabs = rememberMutableStateListOf(listOf(stringResource(Res.string.me_page_feed), "\u8d5e\u8fc7"))
    // The page count follows tabs.size, so adding a title to the list also adds a page.
    val pagerState = rememberPagerState { tabs.size }

    val accountId = AccountManager.accountId
    // The key includes the account id, so a different account gets a fresh PersonMainPage.Model
    // instead of reusing the previous account's one.
    val personModel = viewModel(key = "MePagePerson_$accountId") {
        PersonMainPage.Model(accountId)
    }
    // Keyed on accountId: once per account id, it seeds the model with the profile already held by
    // AccountManager and then loads the relation details.
    OnLaunch(accountId) {
        personModel.profile = AccountManager.profile
        personModel.loadRelationDetail()
    }

    // On resume, and only while this tab is selected, the task badge, the person model's profile
    // and decoration expiry are refreshed; the profile itself is not fetched again here.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME && selectedCurrent) {
            model.refreshNewReadyTaskCount()
            personModel.profile = AccountManager.profile
            refreshDecorationExpire(scope, AccountManager.account) { decorationExpireInfo = it }
        }
    }

    // A theme id of "default" selects the bundled background image and turns off the VIP name
    // shadow in InfoLayout.
    val isDefaultTheme = LocalTheme.current.id == "default"
    // A null homepageBg or meBgImg becomes an empty string, so the isNotEmpty check below treats
    // missing and empty alike.
    val meBgImg = AccountManager.profile.homepageBg?.meBgImg ?: ""

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorA(246))
            .clipToBounds()
    ) {
        // Three background cases in priority order: a custom homepage image, then the bundled
        // image for the default theme, then the theme's own image. The last two overlay the mask
        // at a fixed 310dp below the status bar.
        if (meBgImg.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The aspect ratio fixes the image height from the screen width, and Crop fills
                // that box, so the bottom-aligned mask sits on the image's bottom edge.
                NetImage(
                    meBgImg,
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.86009175f),
                    contentScale = ContentScale.Crop,
                )
                ResImage(
                    Res.drawable.me_bg_mask,
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
        } else if (isDefaultTheme) {
            ResImage(
                Res.drawable.me_background,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            ResImage(
                Res.drawable.me_bg_mask,
                modifier = Modifier.statusBarsPadding().padding(top = 310.dp).fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
        } else {
            ThemeImage(
                "ic_bg_me.webp",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            ResImage(
                Res.drawable.me_bg_mask,
                modifier = Modifier.statusBarsPadding().padding(top = 310.dp).fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
        }

        // background is the header revealed as the panel opens, pinned stays on top, and content
        // is the tabbed feed. The scroll-to-top lambda is remembered per model, so ContentLayout
        // gets the same instance across recompositions.
        SlidePanel(
            slidePanelState,
            background = {
                InfoLayout(model, personModel, slidePanelState, scope, isDefaultTheme, decorationExpireInfo)
            },
            pinned = {
                ToolbarLayout(slidePanelState, model, scope)
            },
            content = {
                ContentLayout(tabs, pagerState, scope, personModel, remember(model) { { model.refreshData() } })
            },
        )
    }

    // Loads home data on the first launch only; later reloads come from the decoration navigation
    // result above.
    OnFirstLaunch {
        model.refreshData()
    }
}


/**
 * 顶部工具栏: 头像、昵称与更多按钮, 随面板展开渐隐
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ToolbarLayout(
    slidePanelState: SlidePanelState,
    model: HomePageModel,
    scope: CoroutineScope,
) {
    // The title alpha is 1 - progress while InfoLayout uses progress, so the two cross-fade. At
    // progress 0.25 the toolbar title is drawn at alpha 0.75 and the header at 0.25.
    CenterAlignedTopAppBar(
        title = {
            Row(
                modifier = Modifier.alpha(1.0f - slidePanelState.progress),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleNetImage(AccountManager.account.avatar, 24.dp)
                Text(
                    text = AccountManager.account.name,
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            // The QR code scanner entry is only shown in debug builds
            if (debugMode) {
                ResImage(
                    Res.drawable.vector_qrcode_scan,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(24.dp)
                        .noIndicationClickable(onClick = {
                            navigate(QRCodeScanPage())
                        }),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        },
        actions = {
            ResImage(
                Res.drawable.ic_navi_more_horizon,
                Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .noIndicationClickable(
                        onClick = remember(scope, model) {
                            { scope.launch { model.showMoreMenu() } }
                        }
                    ),
                colorFilter = ColorFilter.tint(Color.White),
            )
        },
        expandedHeight = 44.dp,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

/**
 * Profile header of the "me" page: IP location and account number, avatar, name and tags,
 * the follow/fans/visitor counters and the grid of function icons.
 */
@Composable
private fun InfoLayout(
    model: HomePageModel,
    personModel: PersonMainPage.Model,
    slidePanelState: SlidePanelState,
    scope: CoroutineScope,
    isDefaultTheme: Boolean,
    decorationExpireInfo: DecorationExpireHelper.WornLimitedDecorationInfo?
) {
    // Prefers the small variant of an image url when there is one.
    fun getUrl(smallUrl: String?, url: String?): String? {
        // A null or empty small url falls back to the full url, which may itself be null; that
        // null is passed on to AvatarWithFrame as is.
        return if (smallUrl.isNullOrEmpty()) url else smallUrl
    }

    val profile = AccountManager.profile
    val account = AccountManager.account
    val clipboardManager = LocalClipboardManager.current
    // orFalse turns a missing vip card into false. The flag drives the name colour, the shimmer
    // and the shadow below.
    val isVip = profile.vipCard?.validVip().orFalse()
    // This is recomputed whenever the profile's gender changes.
    val isMale = remember(profile.account?.gender) { profile.account?.gender == Account.GENDER_MALE }
    // Initialised from the current profile, so the chip has a value on the first frame. The
    // LaunchedEffect and the resume observer below recompute it, and the status dialog callback
    // overwrites it.
    var profileStatus by remember {
        mutableStateOf(resolveProfileStatus(AccountManager.profile.account))
    }
    // Runs once after the first composition and reads the profile again, in case it changed
    // between remember and the effect.
    LaunchedEffect(Unit) {
        profileStatus = resolveProfileStatus(AccountManager.profile.account)
    }
    // Recomputed on every resume. Unlike MePageContent's observer, this one does not check whether
    // the tab is selected.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            profileStatus = resolveProfileStatus(AccountManager.profile.account)
        }
    }
    // Location ids are turned into names through the callback, collected in order and joined with
    // a single space. A null location gives an empty string, which hides the location chip below.
    val locationText = profile.account?.location?.let { location ->
        val locationNames = ArrayList<String>()
        transformLocationIdToName(location) { name ->
            locationNames.add(name)
        }
        getLocationString(locationNames, " ")
    } ?: ""

    // The whole header fades in with the panel progress and scrolls vertically when it is taller
    // than the space the panel gives it; its column is aligned to the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .alpha(slidePanelState.progress)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
        ) {
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.End)
                    .padding(top = 48.dp, end = 16.dp),
                horizontalAlignment = Alignment.End
            ) {
                // A null region or province is passed to the formatted string as an empty
                // argument; the line is still shown.
                Text(
                    text = stringResource(Res.string.me_page_ip_loc, profile.region?.province?.toString() ?: ""),
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = Color.White,
                    fontSize = 11.sp
                )
                // Tapping the account number copies it to the clipboard as plain text; no
                // confirmation is shown here.
                Text(
                    text = stringResource(Res.string.person_home_num, account.number.toString()),
                    modifier = Modifier.noIndicationClickable {
                        clipboardManager.setText(AnnotatedString(account.number.toString()))
                    },
                    color = Color.White,
                    fontSize = 11.sp
                )
            }

            // The avatar is 72dp, and 15% of that size is used as the indent for the rows below.
            val avatarSize = 72.dp
            // Without a frame the avatar is drawn on its own, so the rows below need no extra indent.
            val noFrame = getUrl(account.frameSmallUrl, account.frame)?.isEmpty() == true
            // With a frame, the rows below are indented by avatarSize * 0.15, which is 72dp * 0.15
            // = 10.8dp; without one they start flush.
            val avatarGap = if (noFrame) 0.dp else avatarSize * 0.15f
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Tapping the avatar opens the decoration page. The mall guide is
                        // requested only when expiry info exists and
                        // hasShownMallDecorationGuideToday returns false; a missing title or badge
                        // text becomes an empty string.
                        Box(
                            modifier = Modifier.noIndicationClickable {
                                val showGuide =
                                    decorationExpireInfo != null && !hasShownMallDecorationGuideToday()
                                navigate(
                                    MyDecorationPage(
                                        showMallGuide = showGuide,
                                        mallGuideTitle = decorationExpireInfo?.mallGuideTitle ?: "",
                                        mallGuideBadgeText = decorationExpireInfo?.homeBadgeText ?: ""
                                    )
                                )
                                // The new-user pack trigger is tried with the dressing-entry scene
                                // right after navigation is started.
                                NewUserDirectPackTrigger.tryShow(NewUserDirectPackBehaviorScene.DressEntry)
                            }
                        ) {
                            if (noFrame) {
                                HeadNetImage(
                                    getUrl(account.avatarSmallUrl, account.avatar).orEmpty(),
                                    Modifier
                                        .size(avatarSize)
                                        .border(2.dp, Color.White, CircleShape)
                                        .padding(1.dp)
                                        .clip(CircleShape)
                                )
                            } else {
                                AvatarWithFrame(
                                    getUrl(account.avatarSmallUrl, account.avatar),
                                    getUrl(account.frameSmallUrl, account.frame),
                                    avatarSize
                                )
                            }
                        }
                        Text(
                            text = "轻触编辑资料",
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .noIndicationClickable {
                                    // all on an empty list returns true, so a null or empty tag
                                    // list also counts as having no tags, and the click is
                                    // tracked.
                                    if ((profile.tags ?: emptyList()).all { it.content.isBlank() }) {
                                        AuthDataTrack.trackMePageTagEntryClick()
                                    }
                                    // The pending mark is set before navigating, so it is already
                                    // in place when EditProfilePage opens.
                                    NewUserDirectPackTrigger.markPendingProfileEditReturn()
                                    navigate(EditProfilePage())
                                },
                            color = Color.White.copy(alpha = 0.85f),
                            fontSize = 13.sp
                        )
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // The relation slot entry for the current account uses the same
                        // personModel whose relation details MePageContent loads.
                        RingRelationSlotEntry(personModel, AccountManager.accountId)
                    }
                }

                // The name row is indented by avatarGap so it lines up with a framed avatar.
                Row(
                    modifier = Modifier.padding(start = avatarGap, top = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // VIP names get the shimmer effect and a fixed red colour, and all other names
                    // are white; the shadow is drawn only for a VIP when the theme is not the
                    // default one.
                    Text(
                        text = account.showName ?: "",
                        modifier = if (isVip) Modifier.shimmer(shimmer()) else Modifier,
                        style = TextStyle(
                            color = if (isVip) Color(0xFFCB3240) else Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            shadow = if (isVip && !isDefaultTheme) {
                                Shadow(Color.Gray, Offset(2f, 2f), 6f)
                            } else {
                                null
                            }
                        )
                    )
                    VipIcon(profile.vipCard, Modifier.height(20.dp))
                    OfficialNameMark(account, size = 16.dp)
                    // The status chip is hidden for official accounts. Tapping it opens the status
                    // dialog, and the chosen snapshot replaces profileStatus at once, without
                    // waiting for the next resume.
                    if (!OfficialAccount.isOfficial(account)) {
                        ProfileStatusChip(
                            profileStatus,
                            true,
                            {
                                showProfileStatusDialog { snap ->
                                    profileStatus = snap
                                }
                            }
                        )
                    }
                }

                // The info chips scroll horizontally when they overflow. The start padding is 16dp
                // plus avatarGap, which gives 26.8dp with a frame.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp + avatarGap, top = 14.dp, end = 16.dp)
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One colour pair is used for male and the other for every other or missing
                    // gender, because isMale is false whenever the gender is not GENDER_MALE.
                    val genderColor = ColorA(if (isMale) 0x378BFF else 0xFF4DB9)
                    val genderBackground = ColorA(if (isMale) 0xE1F6FF else 0xFFE4EC)
                    GenderAndAgeZodiacSign(
                        isMale,
                        profile.account?.age,
                        profile.account?.birthday.orZero(),
                        genderColor,
                        Modifier
                            .background(genderBackground, RoundedCornerShape(15.dp))
                            .padding(horizontal = 5.dp, vertical = 1.dp)
                    )
                    // The height chip is shown only for a positive height; a null height counts as
                    // 0.
                    if ((profile.account?.height ?: 0) > 0) {
                        Text(
                            text = "${profile.account?.height}cm",
                            modifier = Modifier
                                .border(1.dp, Color.White, RoundedCornerShape(15.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    }
                    if (locationText.isNotEmpty()) {
                        Text(
                            text = locationText,
                            modifier = Modifier
                                .border(1.dp, Color.White, RoundedCornerShape(15.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    }
                }
            }

            // A white rounded card that holds the counters and the function grid.
            Column(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(14.dp))
                    .padding(bottom = 10.dp)
            ) {
                // The follow and fans counts are shown as plain numbers, and visitors are
                // shortened through getSimpleCount. The new-fans number drives the badge, and the
                // three clicks open FollowAndFollowedPage with no argument, with 1 and with 2.
                MeCountStatsRow(
                    (profile.accountCount?.followCount ?: 0).toString(),
                    (profile.accountCount?.beFollowedCount ?: 0).toString(),
                    getSimpleCount(profile.accountCount?.visitorCount ?: 0),
                    profile.extra?.newFunNum ?: 0,
                    { navigate(FollowAndFollowedPage()) },
                    { navigate(FollowAndFollowedPage(1)) },
                    { navigate(FollowAndFollowedPage(2)) }
                )
                // getFunctionIcons returns eleven entries, so take(10) keeps the first ten and
                // leaves out the message-board entry; chunked(5) then yields two full rows.
                val functionIcons = getFunctionIcons(profile, model, scope).take(10)
                // Five icons per row; short rows are filled up with empty cells.
                for (rowIcons in functionIcons.chunked(5)) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        for (triple in rowIcons) {
                            FunctionIconItem(triple, model, Modifier.weight(1f))
                        }
                        for (index in 0 until 5 - rowIcons.size) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/** Returns [url] when it is non-empty, otherwise [fallback]. */
private fun infoLayoutGetUrl(url: String?, fallback: String?): String? = url.takeIf { it.isNullOrEmpty().not() } ?: fallback

/**
 * Level-icon strip for the profile header: rich level, charm level, then active growth level.
 * Each icon opens [LevelPrivilegePage] with type 0 (rich), 1 (charm) or 2 (active).
 */
@Composable
private fun LevelIconsRow(profile: ProfileModel) {
    // A level icon is drawn when either its big or its small level is positive; a missing info
    // object counts as level 0.
    val hasRich = (profile.account?.richInfo?.richLevel ?: 0) > 0 ||
        (profile.account?.richInfo?.richSmallLevel ?: 0) > 0
    val hasCharm = (profile.account?.charmInfo?.charmLevel ?: 0) > 0 ||
        (profile.account?.charmInfo?.charmSmallLevel ?: 0) > 0
    if (hasRich) {
        LevelIconBox(
            getRichUpgradeIc(profile.account?.richInfo?.richLevel ?: 0),
            profile.account?.richInfo?.richSmallLevel ?: 0,
            remember { { navigate(LevelPrivilegePage(0)) } },
        )
    }
    if (hasCharm) {
        LevelIconBox(
            getCharmUpgradeIc(profile.account?.charmInfo?.charmLevel ?: 0),
            profile.account?.charmInfo?.charmSmallLevel ?: 0,
            remember { { navigate(LevelPrivilegePage(1)) } },
        )
    }
    // The active growth icon is always drawn. It uses level 0 when the account is null, a fixed
    // 24dp height and the given aspect ratio.
    ResImage(
        getActiveUpgradeIc(profile.account?.activeGrowthDisplayLevel() ?: 0),
        Modifier.height(24.dp).aspectRatio(3.2916667f)
            .noIndicationClickable(onClick = remember { { navigate(LevelPrivilegePage(2, "profile")) } }),
    )
}

/** Level icon with its small-level digit drawn at the bottom start. */
@Composable
private fun LevelIconBox(iconResource: DrawableResource, smallLevel: Int, onClick: () -> Unit) {
    // A fixed 68x24dp tap target, with the small-level digit laid over the icon at the bottom
    // start.
    Box(
        modifier = Modifier.size(68.dp, 24.dp).noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart

    ) {
        ResImage(
            iconResource,
        )
        // Values 1 to 8 map to their own digit images; every other value, including 0 and anything
        // above 8, draws the 9 image.
        val numRes = when (smallLevel) {
            1 -> Res.drawable.number_gray_1
            2 -> Res.drawable.number_gray_2
            3 -> Res.drawable.number_gray_3
            4 -> Res.drawable.number_gray_4
            5 -> Res.drawable.number_gray_5
            6 -> Res.drawable.number_gray_6
            7 -> Res.drawable.number_gray_7
            8 -> Res.drawable.number_gray_8
            else -> Res.drawable.number_gray_9
        }
        ResImage(
            numRes,
            Modifier.align(Alignment.BottomStart).padding(start = 15.dp, bottom = 2.dp).size(5.dp, 10.dp),
        )
    }
}

private fun getProfileStatusSnapshot(infoLayoutCopyState: MutableState<ProfileStatusSnapshot>): ProfileStatusSnapshot = infoLayoutCopyState.value

/**
 * Copies the account number as text to the clipboard and then shows the copy-success toast.
 */
private fun copyAccountNumber(
    set: ClipboardManager,
    account: AccountDetail
) {
    set.setText(AnnotatedString(account.number.toString()))
    toast(Res.string.person_home_id_copy_success)
}

// Row of the three follow, fans and visitor counters on the profile page.
@Composable
fun MeCountStatsRow(
    followCount: String,
    fansCount: String,
    visitorCount: String,
    newFansCount: Int = 0,
    onFollowClick: () -> Unit = {},
    onFansClick: () -> Unit = {},
    onVisitorClick: () -> Unit = {},
) {
    // The three items share the width equally through weight(1f). Only the fans item can carry a
    // badge, shown as "+n" when newFansCount is positive and left out otherwise.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MeCountStatItem(followCount, "关注", modifier = Modifier.weight(1f), onClick = onFollowClick)
        MeCountStatItem(fansCount, "粉丝", badge = if (newFansCount > 0) "+$newFansCount" else null, modifier = Modifier.weight(1f), onClick = onFansClick)
        MeCountStatItem(visitorCount, "看过我", modifier = Modifier.weight(1f), onClick = onVisitorClick)
    }
}

/**
 * The count and the label sit side by side on a shared bottom line. The optional badge is placed
 * at the top end of the pair and shifted 10dp right and 8dp up, so it overhangs it. The whole cell
 * is the tap target.
 */
@Composable
private fun MeCountStatItem(
    count: String,
    label: String,
    badge: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = count,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    color = darkTextColor
                )

                Text(
                    modifier = Modifier.padding(bottom = 3.dp),
                    text = label,
                    fontSize = 12.sp,
                    color = lightTextColor
                )
            }

            // A null or empty badge draws nothing.
            if (!badge.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 10.dp, y = (-8).dp)
                        .background(
                            ColorA(0xf84f50),
                            RoundedCornerShape(7.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    text = badge,
                    fontSize = 10.sp,
                    color = Color.White
                )
            }
        }
    }
}

// Builds the list of function icons (icon, label and click action) shown on the me page.

@Composable
private fun getFunctionIcons(
    profileModel: ProfileModel,
    homePageModel: HomePageModel,
    scope: CoroutineScope
): List<Triple<DrawableResource, String, () -> Unit>> {
    // The strings are resolved outside remember because stringResource is composable and cannot be
    // called in remember's non-composable lambda. They are also remember keys, so a change of any
    // resolved text rebuilds the list.
    val myCoins = stringResource(Res.string.me_page_my_coins)
    val myFamily = stringResource(Res.string.me_page_my_family)
    val decorationTitle = stringResource(Res.string.mall_decoration_title)
    val vip = stringResource(Res.string.me_page_vip)
    val coinsMarket = stringResource(Res.string.me_page_coins_market)
    val myTask = stringResource(Res.string.me_page_my_task)
    val backpack = stringResource(Res.string.me_rightdrawer_prop_backpack)
    val myTest = stringResource(Res.string.me_page_my_test)
    val messageBoard = stringResource(Res.string.me_person_message_board)
    return remember(
        profileModel, homePageModel, scope, myCoins, myFamily, decorationTitle, vip,
        coinsMarket, myTask, backpack, myTest, messageBoard
    ) {
        // The order decides where each entry lands in the grid, five per row, and InfoLayout shows
        // only the first ten. The labels also act as identifiers, because FunctionIconItem matches
        // myTask and coinsMarket by text to pick a badge.
        listOf(
            Triple(Res.drawable.me_tab_coin, myCoins) { navigate(MyCoinsPage()) },
            Triple(Res.drawable.ic_my_relation, "我的关系") { navigate(MyRelationPage("profile")) },
            Triple(Res.drawable.me_tab_family, myFamily) {
                openMyFamilyEntry()
            },
            Triple(Res.drawable.me_tab_task, myTask) { navigate(UserTaskCenterPage()) } ,
            Triple(Res.drawable.my_decoration, coinsMarket) {
                navigate(MallPage(entrySource = "home_entry"))
            },
            Triple(Res.drawable.ic_my_vip, vip) {
                navigate(VipDetailPage())
            },
            Triple(Res.drawable.ic_my_decoration, decorationTitle) {
                navigate(
                    MyDecorationPage(
                        entrySource = "home_entry"
                    )
                )
            },
            Triple(Res.drawable.ic_me_privilege,"等级特权") { navigate(LevelPrivilegePage()) },
            Triple(Res.drawable.ic_property_bag, backpack) { navigate(PropertyBagPage()) } ,
            Triple(Res.drawable.me_tab_test, myTest) { navigate(MyTestPage()) },
            Triple(Res.drawable.vector_message_contact, messageBoard) { navigate(
                AccountMsgBoardPage(
                    AccountManager.accountId
                )
            ) },
        )
    }
}

// Draws one menu entry: an icon with an optional red count badge, and a caption below it.
@Composable
private fun FunctionIconItem(
    triple: Triple<DrawableResource, String, () -> Unit>,
    model: HomePageModel,
    modifier: Modifier = Modifier,
) {
    // Resolved again here so the entry's label can be compared with them; an entry is recognised
    // only by its text.
    val coinsMarket = stringResource(Res.string.me_page_coins_market)
    val myTask = stringResource(Res.string.me_page_my_task)
    // Read on each composition of every item, though only the coins market entry uses it.
    val totalCount = MallCartStore.getTotalCount()
    
    Column(
        modifier = modifier.noIndicationClickable() {
            triple.third.invoke()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            ResImage(
                res = triple.first, modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 8.dp, end = 8.dp, top = 14.dp)
                    .size(30.dp)
            )
            // The task badge shows the raw ready-task count with no cap, while the market badge
            // caps at 99, so a cart of 150 items shows "99+".
            if (triple.second == myTask && model.newReadyTaskCount > 0) {
                Box(
                    modifier = Modifier.padding(top = 6.dp)
                        .height(18.dp).widthIn(min = 18.dp)
                        .align(Alignment.TopEnd)
                        .background(redDotColor, RoundedCornerShape(9.dp))
                    , contentAlignment = Alignment.Center
                ) {
                    Text(text = model.newReadyTaskCount.toString(), color = Color.White, fontSize = 11.sp)
                }
            } else if (triple.second == coinsMarket && totalCount > 0) {
                Box(
                    modifier = Modifier.padding(top = 6.dp)
                        .height(18.dp).widthIn(min = 18.dp)
                        .align(Alignment.TopEnd)
                        .background(redDotColor, RoundedCornerShape(9.dp))
                        .padding(horizontal = 4.dp)
                    , contentAlignment = Alignment.Center
                ) {
                    Text(text = if (totalCount > 99) "99+" else totalCount.toString(), color = Color.White, fontSize = 11.sp)
                }
            }
        }

        Text(
            text = triple.second, modifier = Modifier.padding(top = 4.dp),
            color = darkTextColor, fontSize = 10.sp
        )
    }
}

/**
 * Hosts the tab strip and the pager. Page 0 shows the user's posts through the person model, and
 * every other page shows liked feeds backed by a second model.
 */
@Composable
private fun ContentLayout(list: List<String>, state: PagerState, scope: CoroutineScope, model: PersonMainPage.Model, scrollToTop: () -> Unit) {
    // Throws when the composition provides no ViewModelStoreOwner.
    val likedFeedsOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Uses the fixed key "Liked_Feeds" and an empty account id. It lives in the current owner, so
    // it survives recomposition and stays separate from the person model.
    val likedFeeedsViewModel : PersonMainPage.Model = viewModel(viewModelStoreOwner = likedFeedsOwner, key = "Liked_Feeds") { PersonMainPage.Model("") }
    // Runs again on each page change. Entering page 0 pauses videos in the liked-feeds model, and
    // any other page pauses the person model's videos, so the videos of the tab just left are
    // paused.
    LaunchedEffect(state.currentPage){
        //页面切换时暂停视频播放
        if (state.currentPage == 0)
            likedFeeedsViewModel.pauseAllVideo()
        else
            model.pauseAllVideo()
    }
    Column(Modifier.fillMaxSize().background(Color.White, RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TabView(list, state, scope,  Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 8.dp),
            needScroll = false,
            selectTextSize = 16.sp,
            unselectTextSize = 15.sp,
            tabWidth = 28.dp,
            tabColor = listOf(themeColorPurple))
        Pager(state) { index ->
            if (index == 0){
                // The account id is supplied lazily, and the Boolean argument is state.currentPage
                // == 0, which is true only while page 0 is the current page.
                Posts(typeSupplier = { AccountManager.accountId }, model, true, state.currentPage == 0, scrollToTop)
            }else{
                MyLikedFeeds({ AccountManager.accountId }, scrollToTop)
            }
        }
    }
}

/**
 * One task row: icon, name, optional description, rewards and an action button whose colour and
 * text follow localStatus. onClick is attached to the button only, not to the whole row.
 */
@Composable
fun TaskItem(
    task: Task,
    localStatus: Int,
    time: String,
    voiceRoomTime: String,
    pendingActionLabel: String? = null,
    claimRewardLabel: String? = null,
    useGameMissionIcon: Boolean = false,
    onClick: () -> Unit
) {

    // The icon is chosen by missionType group. Types 32, 33, 115 and 116 switch to the game icon
    // only when useGameMissionIcon is set, and unlisted types fall back to the gift icon.
    val icon = when (task.missionType) {
        20, 21, 22, 29, 104, 105, 106, 107, 112 -> Res.drawable.ic_task_party
        23, 24, 25, 30, 31, 110, 113, 114 -> Res.drawable.ic_task_community
        26, 111 -> Res.drawable.ic_task_user
        32, 33, 115, 116 -> if (useGameMissionIcon) Res.drawable.ic_task_game else Res.drawable.ic_task_party
        else -> Res.drawable.ic_task_gift
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Task icon
        ResImage(icon, modifier = Modifier.padding(end = 10.dp).size(38.dp))

        // Texts
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name's bottom gap is 6dp when there is no description and 4dp when a description
            // follows, which then takes its own 6dp gap.
            Text(
                text = task.name,
                modifier = Modifier.padding(bottom = if (task.description.isEmpty()) 6.dp else 4.dp),
                fontSize = 14.sp,
                color = darkTextColor
            )
            if (task.description.isNotEmpty()) {
                Text(
                    text = task.description,
                    modifier = Modifier.padding(bottom = 6.dp),
                    fontSize = 12.sp,
                    color = lightTextColor
                )
            }

            // Rewards row
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Growth reward
                if (task.growthValue > 0) {
                    // The 10dp end gap is added only when a coin reward follows this text.
                    Text(
                        text = stringResource(Res.string.task_center_growth_reward, task.growthValue.toInt()),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(end = if (task.award > 0) 10.dp else 0.dp),
                        color = lightTextColor
                    )
                }
                // Coin reward
                if (task.award > 0) {
                    ResImage(Res.drawable.coin,modifier = Modifier.padding(end = 6.dp).size(16.dp))
                    Text(
                        text = stringResource(Res.string.me_page_num_coins, task.award.toString()),
                        fontSize = 12.sp,
                        color = lightTextColor
                    )
                } else if (task.growthValue <= 0) {
                    // When neither reward is positive, a zero-coin reward is shown so the rewards
                    // row is never empty.
                    ResImage(Res.drawable.coin,modifier = Modifier.padding(end = 6.dp).size(16.dp))
                    Text(
                        text = stringResource(Res.string.me_page_num_coins, "0"),
                        fontSize = 12.sp,
                        color = lightTextColor
                    )
                }
            }
        }

        // Action Button
        val buttonColor = when (localStatus) {
            // Status 1 gets a white fill with the purple border and purple text set below, status
            // 2 a solid purple fill, and any other value a lighter purple; everything except
            // status 1 uses white text.
            1 -> Color.White
            2 -> themeColorPurple
            else -> ColorA(0xC6AEFF)
        }

        // The border is added after the background, and only for status 1. The click handler sits
        // on this modifier, so only the button reacts to taps.
        val buttonModifier = Modifier
            .background(
                color = buttonColor,
                shape = RoundedCornerShape(36.dp)
            )
            .then(if (localStatus == 1) Modifier.border(1.dp, themeColorPurple, RoundedCornerShape(36.dp)) else Modifier)
            .noIndicationClickable(onClick = onClick)

        // Missions 8 and 11 show time and voiceRoomTime while status is 1; all other types show
        // pendingActionLabel or the default text. For status 2, claimRewardLabel overrides the
        // default for every type. For example, missionType 11 with status 1 shows voiceRoomTime.
        val buttonText = when {
            task.missionType == 8 -> when (localStatus) {
                1 -> time
                2 -> claimRewardLabel ?: stringResource(Res.string.me_page_to_check)
                else -> stringResource(Res.string.me_page_checked)
            }
            task.missionType == 11 -> when (localStatus) {
                1 -> voiceRoomTime
                2 -> claimRewardLabel ?: stringResource(Res.string.me_page_to_check)
                else -> stringResource(Res.string.me_page_checked)
            }
            localStatus == 1 -> pendingActionLabel ?: stringResource(Res.string.me_page_pending)
            localStatus == 2 -> claimRewardLabel ?: stringResource(Res.string.me_page_to_check)
            else -> stringResource(Res.string.me_page_checked)
        }
        val textColor = if (localStatus == 1) themeColorPurple else Color.White

        Box(
            modifier = buttonModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // A fixed 57dp width with centred text gives every button the same size whatever its
            // label.
            Text(
                text = buttonText,
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.width(57.dp).padding(vertical = 6.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

// Loads the expiry info of the worn limited decorations off the main thread and hands it back on the main thread.
private fun refreshDecorationExpire(
    coroutineScope: CoroutineScope,
    account: Account,
    block: (DecorationExpireHelper.WornLimitedDecorationInfo?) -> Unit,
) {
    // The account is captured at call time, so the gender, avatar and frame used are the ones
    // current when the refresh was requested.
    coroutineScope.launch(Dispatchers.IO) {
        val info = DecorationExpireHelper.loadWornLimitedDecorationInfo(
            gender = account.gender,
            wornAvatarUrl = account.avatar,
            wornFrameUrl = account.frame,
        )
        // The callers' block writes Compose state, so the call is switched back to
        // Dispatchers.Main before block runs.
        withContext(Dispatchers.Main) {
            block(info)
        }
    }
}

/**
 * Level 0 returns the recharge text; any other level, negatives included, returns the vip text.
 */
@Composable
fun getVipText(vipLevel: Int): String {
    return if (vipLevel == 0)
        stringResource(Res.string.me_page_recharge_vip)
    else stringResource(Res.string.me_page_vip)
}

/**
 * Fetches only the homepage_bg key for the current account and copies its homepageBg into the
 * shared profile, which MePageContent reads for its background. A null response or null data
 * returns without changing anything.
 */
suspend fun refreshHomepageBgProfile() {
    val res = UserApi.getProfile(
        accountId = AccountManager.accountId,
        keys = listOf("homepage_bg"),
    )
    val bgProfile = res?.data ?: return
    // Only the profile update is moved to Main; the request itself runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        AccountManager.updateProfile {
            homepageBg = bgProfile.homepageBg
        }
    }
}

/**
 * Returns an ARGB colour as a Long: level 0 gives white with reduced alpha, and any other level
 * gives the other constant.
 */
fun getVipSubTitleTextColor(vipLevel: Int): Long {
    return if (vipLevel == 0)
        0xCCFFFFFF else 0xFF664606
}
/**
 * Always returns background_gold_large; it takes no level.
 */
fun getVipBackgroundLarge(): DrawableResource {
    return Res.drawable.background_gold_large
}
