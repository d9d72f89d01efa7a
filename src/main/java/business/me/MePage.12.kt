/*
 * Builds the Me page body as a SlidePanelLayout driven by slidePanelState, with InfoLayout in the
 * info area and ContentLayout, given the titles and pager state, in the content area. Resume
 * events feed the page: each one that arrives while isCurrentPage is true refreshes the new ready
 * task count and the decoration expiry, loads page content on the IO dispatcher, and reloads the
 * profile and relation data into model1. The decoration result comes back through a callback into
 * local state, and that state is handed to InfoLayout, so the info area recomposes when the result
 * arrives.
 */
package business.me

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
 * The worn limited decoration info stays null until refreshDecorationExpire reports a result;
 * InfoLayout receives it as it is, null included.
 */
@Composable
private fun MePageContent(
    model: HomePageModel,
    model1: PersonMainPage.Model,
    pagerState: PagerState,
    titles: SnapshotStateList<String>,
    slidePanelState: SlidePanelState,
    scope: CoroutineScope,
    isCurrentPage: Boolean,
) {
    // 创建一个状态，用于控制装扮过期提示的显示与隐藏
    var value by remember { mutableStateOf<DecorationExpireHelper.WornLimitedDecorationInfo?>(null) }

    // 监听页面生命周期
    OnLifecyclePage { event ->
        if (event == Lifecycle.Event.ON_RESUME && isCurrentPage) {
            // Work runs only on a resume while this page is the current one, so a resume while
            // another page is shown fetches nothing.
            model.refreshNewReadyTaskCount()
            // 刷新装扮失效时间信息
            refreshDecorationExpire(
                scope = scope,
                account = AccountManager.account,
                onResult = {value = it})
            // 加载页面内容
            scope.launch(Dispatchers.IO) { loadMePageContent() }
            // The profile is copied from AccountManager on every resume, so changes made elsewhere
            // show up when the page comes back.
            model1.profile = AccountManager.profile
            // Called after model1.profile has been replaced for this resume, on the same resume
            // pass.
            model1.loadRelationDetail()
            // Called after the page's own refreshes have been started; the content load launched
            // on the IO dispatcher may still be running when this runs.
            NewUserDirectPackTrigger.onMePageResume()
        }
    }

    // The refresh lambda is remembered with model as its key, so ContentLayout gets the same
    // instance on every recomposition and a new one only when model changes.
    SlidePanelLayout(
        modifier = Modifier,
        infoArea = {
            InfoLayout(
                model,
                model1,
                slidePanelState,
                scope,
                isCurrentPage,
                value,
            )
        },
        contentArea = {
            ContentLayout(
                titles,
                pagerState,
                scope,
                model1,
                remember(model) { { model.refreshData() } },
            )
        },
        panelState = slidePanelState
    )
}
