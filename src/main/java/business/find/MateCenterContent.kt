/*
 * Lays out the mate centre: a help action for the top bar, a horizontal mate picker that loads
 * more mates at its end, and the chosen mate's panel. The panel holds phone usage, permission and
 * chat links, a message box and a two-page task pager. All of it reads shared state on
 * MateCenterViewModel: mates, noMate, the red-dot flag and id set, the task lists, urged task ids,
 * pager state and task tab index. Click handlers write some of that state directly. Network work
 * goes through helpers such as sendPermissionReminder, createAndPublishTask and finishPartnerTask,
 * launched on the caller's scope, mostly on the IO dispatcher.
 */
package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.find.bean.MateBean
import business.find.bean.MatePermission
import business.find.bean.MateTask
import business.im.WelbelioClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.color999
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showInputDialog
import library.widget.themeColorPurple
import platform.navigate

/**
 * 0xCC alpha is about 80 percent opaque white; the usage card and the task rows share it.
 */
private val MateCardBg = Color(0xCCFFFFFF)

/** 顶栏右侧：玩法说明 */
@Composable
fun RowScope.MateCenterActions() {
    // This opens the same dialog as showMateTaskIntroDialog, with its body supplied by
    // alertDialogLambda.
    Text(
        "玩法",
        modifier = Modifier
            .padding(end = 15.dp)
            .noIndicationClickable { showAlertDialog("玩法说明", alertDialogLambda, "知道了") },
        color = color333,
        fontSize = 14.sp,
    )
}

/** 任务列表为空时的提示 */
@Composable
fun EmptyTaskPagePanel() {
    Box(Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
        Text("还没有任务，发布一个吧~", color = color999, fontSize = 14.sp)
    }
}

/** 第一次发布任务时的玩法说明 */
suspend fun showMateTaskIntroDialog() {
    showAlertDialog("玩法说明", alertDialogLambda, "知道了")
}

/**
 * 顶部的搭子横向列表；滚到末尾时通过 [clickLeftBtn] 加载下一页
 */
@Composable
fun MateSelector(
    viewModel: MateCenterViewModel,
    listState: LazyListState,
    selectedIndex: Int,
    clickLeftBtn: () -> Unit,
    isLoading: Boolean,
) {
    val items = viewModel.mates
    // The cell renderer is rebuilt whenever the list instance, the selection or the view model
    // changes.
    val itemContent = remember(items, selectedIndex, viewModel) { MateSelectorItemContent(items, selectedIndex, viewModel) }
    // rememberUpdatedState lets the long-lived collector below read the latest loading flag
    // without restarting the effect.
    val currentIsLoading by rememberUpdatedState(isLoading)
    // Keyed on listState only. snapshotFlow emits only when the last visible index changes. For
    // example, with 10 mates, index 9 coming into view while not loading calls clickLeftBtn once.
    // Appending items without moving that index emits nothing more.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last ->
                if (last != null && last == listState.layoutInfo.totalItemsCount - 1 && !currentIsLoading) clickLeftBtn()
            }
    }
    Row(
        modifier = Modifier.fillMaxWidth().height(96.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LazyRow(
            modifier = Modifier.weight(1f),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = items.size,
                key = MateSelectorItemKey({ index, mate -> mate.id.ifEmpty { index } }, items),
                contentType = MateSelectorItemType(items),
            ) { index ->
                itemContent(this, index)
            }
        }
        if (isLoading) {
            CircularProgressIndicator(Modifier.padding(end = 12.dp).size(18.dp), strokeWidth = 2.dp)
        }
    }
}

/** 一个搭子：头像与昵称，选中的带描边 */
@Composable
fun MateItem(item: MateBean, index: Int, selectedMateIndex: Int, onClick: () -> Unit) {
    // Selection is by position, so after the list changes the border follows the index, not the
    // mate.
    val selected = index == selectedMateIndex
    Column(
        modifier = Modifier
            .padding(start = if (index == 0) 15.dp else 0.dp)
            .width(64.dp)
            .noIndicationClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = if (selected) Modifier.border(2.dp, themeColorPurple, RoundedCornerShape(30.dp)) else Modifier,
        ) {
            AccountAvatar(item.partnerAccount, 48.dp)
        }
        Text(
            item.partnerAccount?.name ?: "暂无搭子",
            modifier = Modifier.padding(top = 4.dp),
            color = if (selected) color333 else color999,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * 当前搭子的内容：手机使用情况、权限与聊天入口、任务（TA 的任务 / 我的任务）
 */
@Composable
fun ColumnScope.MateContentArea(
    viewModel: MateCenterViewModel,
    selectedMateIndex: Int,
    scope: CoroutineScope,
    screenPermissionGranted: Boolean,
    appPermissionGranted: Boolean,
    lockPermissionGranted: Boolean,
    onSendMessage: suspend (String) -> Unit,
) {
    // getOrNull turns an out-of-range selection into the empty state instead of throwing.
    val mate = viewModel.mates.getOrNull(selectedMateIndex)
    // The early return also skips the task pager, so the empty prompt, which opens the mate
    // square, is the only content.
    if (viewModel.noMate || mate == null) {
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            Text(
                "还没有搭子，去搭子广场看看吧",
                modifier = Modifier.noIndicationClickable { navigate(MateSquarePage()) },
                color = color999,
                fontSize = 14.sp,
            )
        }
        return
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .fillMaxWidth()
            .background(MateCardBg, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        val usage = mate.usageData
        // 未开启权限的一行：点它向 TA 发送授权请求
        val remind: () -> Unit = { scope.launch { sendPermissionReminder(mate) } }
        // A line gets null when its permission is off; UsageLine then shows the not-enabled text
        // and makes the line clickable. Missing usage data counts as 0.
        UsageLine("屏幕使用时长", if (screenPermissionGranted) formatMinutes(usage?.screen_time ?: 0L) else null, remind)
        UsageLine("解锁手机次数", if (lockPermissionGranted) "${usage?.unlock_count ?: 0}次" else null, remind)
        UsageLine("APP使用时长", if (appPermissionGranted) formatMinutes(usage?.app_time ?: 0L) else null, remind)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(
                "权限设置",
                modifier = Modifier.noIndicationClickable {
                    // The mate and its permissions travel to the permission page as JSON strings;
                    // missing permissions are sent as a default MatePermission.
                    navigate(
                        MatePermissionPage(
                            selectedMateIndex,
                            jsonUtil.encodeToString(MateBean.serializer(), mate),
                            jsonUtil.encodeToString(MatePermission.serializer(), mate.permissions ?: MatePermission()),
                        )
                    )
                },
                color = themeColorPurple,
                fontSize = 14.sp,
            )
            Text(
                if (viewModel.msgRedDot) "聊天 ●" else "聊天",
                modifier = Modifier.noIndicationClickable {
                    // Tapping chat clears the red-dot flag and this mate's id from the red-dot set
                    // before opening the conversation. Opening is skipped when getOrCreateClient
                    // returns null.
                    viewModel.msgRedDot = false
                    viewModel.msgRedDotIds.remove(mate.id)
                    scope.launch { WelbelioClient.getOrCreateClient("run")?.openMateConversation(mate) }
                },
                color = themeColorPurple,
                fontSize = 14.sp,
            )
        }
        MessageInputRow(scope, onSendMessage)
    }
    MateTaskPager(viewModel, scope)
}

@Composable
private fun UsageLine(label: String, value: String?, onRemind: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().then(if (value == null) Modifier.noIndicationClickable(onClick = onRemind) else Modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, color = color333, fontSize = 14.sp)
        Text(value ?: "未开启权限", color = if (value == null) color999 else color333, fontSize = 14.sp)
    }
}

/** 毫秒时长显示为「x小时y分钟」 */
private fun formatMinutes(millis: Long): String {
    // Integer division drops partial minutes. For example, 5,400,000 ms is 90 minutes, shown as
    // 1小时30分钟, while 59,999 ms shows 0分钟.
    val minutes = millis / 60_000
    return if (minutes >= 60) "${minutes / 60}小时${minutes % 60}分钟" else "${minutes}分钟"
}

@Composable
private fun MessageInputRow(scope: CoroutineScope, onSendMessage: suspend (String) -> Unit) {
    // The draft survives recomposition but is lost when the row leaves composition.
    var text by remember { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        BasicTextField(
            text,
            { text = it },
            modifier = Modifier
                .weight(1f)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            singleLine = true,
        )
        Text(
            "发送",
            modifier = Modifier
                .padding(start = 10.dp)
                .noIndicationClickable {
                    // The trimmed text is sent, and the field is cleared before the send starts;
                    // blank input is ignored.
                    val value = text.trim()
                    if (value.isNotEmpty()) {
                        text = ""
                        scope.launch(Dispatchers.IO) { onSendMessage(value) }
                    }
                },
            color = themeColorPurple,
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun ColumnScope.MateTaskPager(viewModel: MateCenterViewModel, scope: CoroutineScope) {
    // Each change of the task tab index snaps the pager to that page without animation.
    LaunchedEffect(viewModel.selectedTaskTabIndex) {
        viewModel.pagerState.scrollToPage(viewModel.selectedTaskTabIndex)
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tab colour follows the pager's current page, not selectedTaskTabIndex, so swiping
        // recolours the tabs without changing the stored index.
        listOf("TA的任务", "我的任务").forEachIndexed { index, label ->
            Text(
                label,
                modifier = Modifier.noIndicationClickable {
                    viewModel.selectedTaskTabIndex = index
                    scope.launch { animateToTaskPage(viewModel, index) }
                },
                color = if (viewModel.pagerState.currentPage == index) color333 else color999,
                fontSize = 16.sp,
            )
        }
        Box(Modifier.weight(1f))
        Text(
            "发布任务",
            modifier = Modifier.noIndicationClickable {
                // mateCenterFirstAddTask runs on every tap, before the dialog opens.
                mateCenterFirstAddTask(viewModel)
                // The dialog closes on any OK press. Blank content is dropped with no message;
                // otherwise the create and publish work runs on IO after the dialog is gone.
                showInputDialog(title = "发布任务", hint = "给TA布置一个任务", inputLimit = 50, okText = "发布", cancelText = "取消", onOkClick = { content, dismiss ->
                    if (content.isNotBlank()) {
                        scope.launch(Dispatchers.IO) { createAndPublishTask(viewModel, content, scope) }
                    }
                    dismiss()
                })
            },
            color = themeColorPurple,
            fontSize = 14.sp,
        )
    }
    // Page 0 lists the partner's tasks and page 1 lists mine; rows on page 1 are built as my
    // tasks.
    HorizontalPager(viewModel.pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
        val list = if (page == 0) viewModel.tasks else viewModel.myTasks
        Column(Modifier.fillMaxSize().padding(horizontal = 15.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The placeholder comes from emptyTaskPanelLambda; the loop below draws nothing for an
            // empty list.
            if (list.isEmpty()) {
                emptyTaskPanelLambda()
            }
            list.forEach { task ->
                MateTaskRow(viewModel, task, isMyTask = page == 1, scope = scope)
            }
        }
    }
}

@Composable
private fun MateTaskRow(viewModel: MateCenterViewModel, task: MateTask, isMyTask: Boolean, scope: CoroutineScope) {
    // The mate is read once per row and is passed only to the confirm action.
    val mate = viewModel.getCurrentMate()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MateCardBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(task.name, modifier = Modifier.weight(1f), color = color333, fontSize = 14.sp)
        var label = "提醒"
        var action: (() -> Unit)? = null
        // The order of branches decides the button. On my tab, status 0 offers finish and any
        // other status shows done. On the partner tab, status 1 offers confirm, an already urged
        // task shows reminded, and anything else offers remind. For example, a partner task with
        // status 0 not in urgedTaskIds gets 提醒 with the remind action.
        when {
            // My own task: mark it finished.
            isMyTask && task.status == 0 -> {
                label = "完成"
                action = { scope.launch(Dispatchers.IO) { finishPartnerTask(task, viewModel, scope) } }
            }
            isMyTask -> label = "已完成"
            // A task I gave the partner that they finished: confirm it.
            task.status == 1 -> {
                label = "确认完成"
                // completeRewardTask receives the task in two argument slots, plus the mate read
                // at the top of the row.
                action = { scope.launch(Dispatchers.IO) { completeRewardTask(task, viewModel, task, mate, scope) } }
            }
            task.id in viewModel.urgedTaskIds -> label = "已提醒"
            else -> action = { scope.launch(Dispatchers.IO) { remindPartnerTask(scope, task, viewModel) } }
        }
        // A null action leaves the label grey and not clickable; only labels with an action are
        // purple and tappable.
        Text(
            label,
            modifier = action?.let { Modifier.noIndicationClickable(onClick = it) } ?: Modifier,
            color = if (action != null) themeColorPurple else color999,
            fontSize = 13.sp,
        )
    }
}
