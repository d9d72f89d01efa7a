package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_navi_more_horizon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.home.HomePageModel
import business.home.NewUserDirectPackTrigger
import business.mall.DecorationExpireHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.slidepanel.SlidePanelState
import platform.widget.CircleNetImage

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
            model1.loadRelationDetail()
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
    // Toolbar opacity is 1 minus the panel progress: at progress 0 it is fully visible, at 0.5
    // half visible, and at 1 hidden.
    CenterAlignedTopAppBar(
        title = {
            Row(
                modifier = Modifier.alpha(1.0f - slidePanelState.progress),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The avatar and name are read from AccountManager each time this composes, not
                // captured once.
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
        navigationIcon = {},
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
