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

@Composable
fun MePageContent(selectedCurrent: Boolean, model: HomePageModel) {
    val slidePanelState = rememberSlidePanelState()
    val scope = rememberCoroutineScope()

    // Apply a music picked from the music panel once, then clear it
    val music = useMusic
    // Reading and clearing useMusic together applies a picked music only once, so later
    // recompositions don't apply it again.
    if (music != null) {
        model.music = music
        useMusic = null
    }

    var decorationExpireInfo by remember { mutableStateOf<DecorationExpireHelper.WornLimitedDecorationInfo?>(null) }

    OnNavigationResult("myDecorationPage") { _: Boolean ->
        model.refreshData()
        refreshDecorationExpire(scope, AccountManager.account) { decorationExpireInfo = it }
        // The profile refresh runs on the IO dispatcher, away from the composition thread.
        scope.launch(Dispatchers.IO) {
            AccountManager.refreshProfile()
        }
    }

    OnNavigationResult("editTagPage") { tags: List<Tag> ->
        AccountManager.updateProfile {
            it.tags = tags
        }
    }

    OnLaunch {
        MallCartStore.ensureLoaded()
        refreshDecorationExpire(scope, AccountManager.account) { decorationExpireInfo = it }
    }

    // Keyed on selectedCurrent, this reruns each time the tab is selected or deselected. Work
    // happens only on selection, and there is nothing to undo on dispose.
    DisposableEffect(selectedCurrent) {
        if (selectedCurrent) {
            model.refreshNewReadyTaskCount()
            scope.launch(Dispatchers.IO) {
                AccountManager.refreshProfile()
            }
        }
        onDispose { }
    }

    val tabs = rememberMutableStateListOf(listOf(stringResource(Res.string.me_page_feed), "\u8d5e\u8fc7"))
    // The page count is read from tabs through a lambda, so a change in the tab list changes the
    // page count.
    val pagerState = rememberPagerState { tabs.size }

    val accountId = AccountManager.accountId
    // The key includes accountId, so switching accounts creates a fresh model instead of reusing
    // the previous account's one.
    val personModel = viewModel(key = "MePagePerson_$accountId") {
        PersonMainPage.Model(accountId)
    }
    // Keyed on accountId, this reloads the profile and relation details whenever the account
    // changes.
    OnLaunch(accountId) {
        personModel.profile = AccountManager.profile
        personModel.loadRelationDetail()
    }

    // On resume, work happens only while this tab is selected, so a hidden tab does no work.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME && selectedCurrent) {
            model.refreshNewReadyTaskCount()
            personModel.profile = AccountManager.profile
            refreshDecorationExpire(scope, AccountManager.account) { decorationExpireInfo = it }
        }
    }

    val isDefaultTheme = LocalTheme.current.id == "default"
    // An empty string stands for no custom background, so the theme background is drawn instead.
    val meBgImg = AccountManager.profile.homepageBg?.meBgImg ?: ""

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorA(246))
            .clipToBounds()
    ) {
        // A custom homepage background takes priority over both theme backgrounds.
        if (meBgImg.isNotEmpty()) {
            Box(modifier = Modifier.fillMaxWidth()) {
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

        SlidePanel(
            slidePanelState,
            drawer = {
                MeDrawerContent(model, personModel, slidePanelState, scope, isDefaultTheme, decorationExpireInfo)
            },
            toolbar = {
                ToolbarLayout(slidePanelState, model, scope)
            },
            content = {
                MePagerContent(tabs, pagerState, scope, personModel, model)
            },
        )
    }

    OnFirstLaunch {
        model.refreshData()
    }
}
