/*
 * Shows a screen for managing mates. On first launch it loads the mate list through
 * MateCenterViewModel. After the first load completes, it selects and scrolls to the mate whose
 * partner_account_id equals partnerId, and it can preset the task tab from initIsMyTask. Results
 * returned from the permission and friendship pages update a mate's permissions, remove the
 * selected mate, or reload the list from scratch. An effect keyed on the selection copies that
 * mate's permission flags into the view model and starts launchMateLoad. The selector and content
 * area read their selection and permission values from the view model.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mate_center_bg
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.find.bean.MatePermission
import business.im.WelbelioClient
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.OnNavigationResult
import platform.RouteScreen

/**
 * 我的搭子页面
 */
class MateCenterPage(
    val partnerId: String = "",
    val initIsMyTask: Boolean? = null,
) : RouteScreen() {
    companion object {
        const val ROUTE = "MateCenterPage"
    }
    override val route: String get() = ROUTE
    @Composable
    override fun Content() {
        // ========== ViewModel ==========
        val viewModel = viewModel {
            // The initializer runs only when no MateCenterViewModel exists yet for the current
            // owner, so the list and selection survive recomposition.
            MateCenterViewModel()
        }

        // ========== 本地 UI 状态 ==========
        var isRefreshing by rememberSaveableMutableStateOf(true)
        // Passed to MateSelector; it is true from just before a fetch is launched until that fetch
        // finishes or throws.
        var isLoading by rememberSaveableMutableStateOf(false)
        // Sent to loadMates on every fetch; within this screen it is only ever reset to empty, by
        // loadData(clear = true).
        var lastSearchKeyword by rememberSaveableMutableStateOf("")
        // The scope belongs to the composition, so any fetch it started is cancelled when the
        // screen leaves composition.
        val scope = rememberCoroutineScope()
        // Shared by MateSelector and the first-load scroll, so scrolling here moves the selector's
        // list.
        val listState = rememberLazyListState()

        // ========== 辅助方法 ==========
        /**
         * 加载搭子列表
         *
         * @param clear 为 `true` 时先清空搜索关键字并重置刷新标记，再重新加载
         */
        fun loadData(clear: Boolean = false) {
            // Forces a fetch even after loadMates has returned false, and drops any keyword.
            if (clear) {
                lastSearchKeyword = ""
                isRefreshing = true
            }
            // isRefreshing holds whatever loadMates last returned. Once that is false,
            // clickLeftBtn calls do nothing until a clear = true call sets it again.
            if (isRefreshing) {
                isLoading = true
                // isLoading is set before the coroutine starts, so the selector shows loading at
                // once.
                scope.launch(Dispatchers.IO) {
                    try {
                        isRefreshing = viewModel.loadMates(lastSearchKeyword)
                        // 首次加载完成后定位到传入的搭子
                        if (!viewModel.isInitData) {
                            // The flag is set before the lookup, so selection and tab setup happen
                            // only once, on the first load that completes. If no mate matches
                            // partnerId (for example the default ""), indexOfFirst returns -1 and
                            // the selection is left alone. The tab becomes 1 for true, 0 for
                            // false, and stays unchanged for null.
                            viewModel.isInitData = true
                            val index = viewModel.mates.indexOfFirst { it.partner_account_id == partnerId }
                            if (index >= 0) {
                                viewModel.selectedMateIndex = index
                                // The scroll measures the list, which only the main thread may do.
                                withContext(Dispatchers.Main) { listState.scrollToItem(index) }
                            }
                            // 根据页面的initIsMyTask设置任务页面内初始tab
                            initIsMyTask?.let { viewModel.selectedTaskTabIndex = if (it) 1 else 0 }
                        }
                    } finally {
                        // Runs even when loadMates throws, so the loading indicator never stays
                        // on.
                        isLoading = false
                    }
                }
            }
        }

        // ========== IM 聊天相关方法 ==========
        /**
         * 向当前选中的搭子发送 IM 文本消息（1对1会话）
         */
        suspend fun sendImMessage(value: String) {
            // When no client is returned, the message is dropped without any error.
            val client = WelbelioClient.getOrCreateClient("run") ?: return
            val member = viewModel.mates.getOrNull(viewModel.selectedMateIndex)?.partnerAccount?.toMemberSync(false)!!
            val currentMember = AccountManager.account.toMemberSync(false)
            // Only the first element of the returned pair is used as the target of sendMessage.
            val conversation = client.getOrCreateMemberConversationSync(member, currentMember)
            client.sendMessage(
                conversation.first,
                MessageType.TEXT,
                TextContent.create(value)
            )
        }

        // ========== Screen 级别：注册导航结果 ==========

        // 权限页面返回结果
        OnNavigationResult<Pair<Int, MatePermission?>>(
            key = "MatePermissionPage"
        ) { data ->
            val partnerId = viewModel.mates.getOrNull(data.first)?.partner_account_id
            // data.first is read as an index into the list as it is now. An index outside the list
            // gives a null partnerId.
            val permission = data.second
            // Results without a partnerId or permission are ignored.
            if (partnerId != null && permission != null) {
                viewModel.updatePermissionsFromResult(
                    partnerId = partnerId,
                    screenPermission = permission.is_open_screen_time_notify,
                    appPermission = permission.is_open_app_time_notify,
                    lockPermission = permission.is_open_unlock_count_notify
                )
            }
        }
        // 权限页面删除关系结果
        OnNavigationResult<Int>(
            key = "MatePermissionPage_DEL"
        ) { _ ->
            val removedPartnerId = viewModel.getCurrentMate()?.partner_account_id
            // The payload is ignored: whichever mate is selected when the result arrives is the
            // one removed. If nothing is selected, nothing happens.
            if (removedPartnerId != null) {
                viewModel.removeMate(removedPartnerId)
            }
        }
        // 好友通知页添加新搭子后重新加载
        OnNavigationResult<Boolean>(
            key = "friendshipNotificationPageNewMate"
        ) { _ ->
            loadData(clear = true)
        }

        // ========== 首次进入加载 ==========
        OnFirstLaunch {
            // No clear flag is needed here because isRefreshing starts as true.
            loadData()
        }

        // 选中搭子切换时同步其权限状态，并拉取其任务与权限
        LaunchedEffect(viewModel.selectedMateIndex, viewModel.mates.isEmpty()) {
            // The emptiness key makes this rerun when the first load fills the list, even if the
            // index stays 0 before and after.
            val mate = viewModel.mates.getOrNull(viewModel.selectedMateIndex) ?: return@LaunchedEffect
            // Comparing with true turns a missing permissions object into false for each flag.
            viewModel.screenPermissionGranted = mate.permissions?.is_open_screen_time_notify == true
            viewModel.appPermissionGranted = mate.permissions?.is_open_app_time_notify == true
            viewModel.lockPermissionGranted = mate.permissions?.is_open_unlock_count_notify == true
            // The state holders are passed rather than their current values, so launchMateLoad
            // works with the live state.
            launchMateLoad(
                viewModel,
                viewModel.selectedMateIndexState,
                viewModel.screenPermissionState,
                viewModel.lockPermissionState,
                viewModel.appPermissionState
            )
        }

        // ========== UI 渲染 ==========
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the image sits behind everything else in the Box.
            ResImage(
                res = Res.drawable.mate_center_bg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The transparent title-bar and content colors let the background image show through.
            Scaffold(
                title = "我的搭子",
                contentBackgroundColor = Color.Transparent,
                titleBarBackgroundColor = Color.Transparent,
                actions = {
                    MateCenterActions()
                },
                content = {
                    // ========== 搭子选择器 ==========
                    MateSelector(
                        viewModel = viewModel,
                        listState = listState,
                        selectedIndex = viewModel.selectedMateIndex,
                        clickLeftBtn = {
                            loadData(clear = false)
                        },
                        isLoading = isLoading
                    )

                    // ========== 搭子内容区域 ==========
                    MateContentArea(
                        viewModel = viewModel,
                        selectedMateIndex = viewModel.selectedMateIndex,
                        scope = scope,
                        screenPermissionGranted = viewModel.screenPermissionGranted,
                        appPermissionGranted = viewModel.appPermissionGranted,
                        lockPermissionGranted = viewModel.lockPermissionGranted,
                        onSendMessage = { sendImMessage(it) }
                    )
                }
            )
        }

        // Unlike the OnFirstLaunch block, which does the initial list load, this only hands off to
        // viewModel.onLaunch.
        OnLaunch {
            viewModel.onLaunch()
        }
    }
}
