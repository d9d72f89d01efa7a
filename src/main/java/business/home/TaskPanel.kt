/*
 * Loads the account's missions, orders them and shows each as a tappable row; it also shows a
 * banner for a reward just earned and formats a minute count for display. loadTasks fetches and
 * orders the tasks, and bindTaskCellData draws each row; Polymer calls both. Each row keeps its
 * own saved status, so a claim or check-in updates that row before the list is reloaded. Taps
 * either move to another page, close the dialog with a code, or call UserApi and then open
 * MissionRewardPanel. The banner reads and clears award and totalCoin on HomePageModel.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.banner_background
import and.composeapp.generated.resources.home_task_coins_remain
import and.composeapp.generated.resources.home_task_num_total_coins
import and.composeapp.generated.resources.home_task_reward_num_coins
import and.composeapp.generated.resources.task_all_complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.PublishFeedPage
import business.me.EditProfilePage
import business.me.MyTestPage
import business.me.TaskItem
import business.model.api.UserApi
import business.model.bean.Task
import business.party.launchEnterRandomVoiceChatRoom
import business.picture.SelectPicturePage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.polymer.Polymee
import library.polymer.Polymer
import library.polymer.PolymerState
import library.request.Result
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.navigate

// Reloads the profile and the coin balance of the current account in the background
fun refreshAccountLight(scope: CoroutineScope) {
    // The profile request and the coin request run one after the other on the IO dispatcher. A
    // null response or null data skips that update without an error, so the two values can be
    // updated separately.
    scope.launch(Dispatchers.IO) {
        UserApi.getProfile(AccountManager.accountId)?.data?.let { profile ->
            AccountManager.updateProfile(profile)
        }
        UserApi.getAccountCoin()?.data?.let { coin ->
            AccountManager.coins = coin.totalCoin
        }
    }
}

/**
 * The caller supplies the scope, page model, dialog-closing and count-reload callbacks. All
 * network work in the rows runs in that scope, not in a composition-bound one.
 */
@Composable
fun MissionTasksPolymer(
    scope: CoroutineScope,
    homePageModel: HomePageModel?,
    polymerState: PolymerState,
    modifier: Modifier = Modifier,
    closeTaskDialog: (page: Int) -> Unit,
    reloadTaskCount: () -> Unit,
    time: String,
    voiceRoomTime: String,
    pendingActionLabel: String? = null,
    claimRewardLabel: String? = null,
    missionScope: String? = null,
    useGameMissionIcon: Boolean = false,
) {
    // Both request arguments from Polymer are ignored, so every request fetches the full list for
    // missionScope. A null reply becomes an empty Result and yields an empty list. Claimable tasks
    // come first, then unfinished, then completed, and each group keeps the server's order.
    val loadTasks: suspend (Int, String) -> List<Task> = { _, _ ->
        val res = UserApi.getTasks(missionScope = missionScope) ?: Result()
        val unfinished = mutableListOf<Task>()    // status == 1
        val claimable = mutableListOf<Task>()     // status == 2（可领取）
        val completed = mutableListOf<Task>()     // status == 3
        res.data?.missions.orEmpty().forEach { task ->
            if (task.missionType == 5) {
                // Mission type 5 is left out of the list before it is configured or sorted.
                return@forEach
            }
            // configureTask runs before the name check, with signCoin defaulting to 0 when the
            // reply has no data.
            configureTask(task, res.data?.signCoin ?: 0)
            // Tasks with an empty name are dropped. So is any status other than 1, 2 or 3, because
            // the when has no other branch.
            if (task.name.isNotEmpty()) {
                when (task.status) {
                    1 -> unfinished.add(task)
                    2 -> claimable.add(task)
                    3 -> completed.add(task)
                }
            }
        }
        claimable + unfinished + completed
    }
    // Registers the composable for Task items. Each Task handed to the Polymee is drawn through
    // this block.
    val bindTaskCellData: (Polymee) -> Unit = { polymee ->
        polymee.register(Task::class) { task: Task ->
            val claimStatus = rememberSaveable { mutableStateOf(task.status) }
            // Copies task.status back into the saved state inside OnFirstLaunch, so the row can
            // take the server's status rather than keep only the saved value.
            OnFirstLaunch {
                claimStatus.value = task.status
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 15.dp)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(start = 12.dp, top = 8.dp, end = 15.dp, bottom = 8.dp),
            ) {
                // localStatus drives what the row shows. task.status only seeds it.
                TaskItem(
                    task = task,
                    localStatus = claimStatus.value,
                    time = time,
                    voiceRoomTime = voiceRoomTime,
                    pendingActionLabel = pendingActionLabel,
                    claimRewardLabel = claimRewardLabel,
                    useGameMissionIcon = useGameMissionIcon,
                    onClick = {
                        if (claimStatus.value == 1) {
                            // Only rows still at status 1 reach this dispatch. The codes passed to
                            // closeTaskDialog are 0, 1, 2 or -1, and a type not listed does
                            // nothing.
                            when (task.missionType) {
                                7 -> {
                                    // Type 7 only closes the dialog with code 0 and navigates
                                    // nowhere.
                                    closeTaskDialog(0)
                                }
                                3 -> {
                                    // Navigation is started before the dialog is closed with -1.
                                    // Types 2 and 4 follow the same order.
                                    navigate(MyTestPage())
                                    closeTaskDialog(-1)
                                }
                                // Types 1 and 8 ignore taps while unfinished. Type 1 is only acted
                                // on when claimable.
                                1, 8 -> {}
                                2 -> {
                                    navigate(EditProfilePage())
                                    closeTaskDialog(-1)
                                }
                                4 -> {
                                    navigate(PublishFeedPage(arrayListOf(), null))
                                    closeTaskDialog(-1)
                                }
                                // 分享应用
                                5 -> {
                                    // The dialog closes first. Once handleShareApp calls back, the
                                    // whole page model is refreshed if one exists; otherwise only
                                    // the account's profile and coins are reloaded.
                                    closeTaskDialog(-1)
                                    handleShareApp(scope) {
                                        if (homePageModel != null) {
                                            homePageModel.refreshData()
                                        } else {
                                            refreshAccountLight(scope)
                                        }
                                    }
                                }
                                // Opens the picture picker and leaves the dialog open, unlike the
                                // other navigating branches.
                                10 -> {
                                    navigate(
                                        SelectPicturePage(9, false, false, true, "homePage")
                                    )
                                }
                                // These types close the dialog with -1 and then enter a random
                                // voice chat room in the given scope.
                                20, 21, 22,
                                104, 105, 106, 107,
                                29, 112 -> {
                                    closeTaskDialog(-1)
                                    scope.launchEnterRandomVoiceChatRoom()
                                }
                                // These types open the feed publisher the same way as type 4.
                                23, 30, 31,
                                110, 113 -> {
                                    navigate(PublishFeedPage(arrayListOf(), null))
                                    closeTaskDialog(-1)
                                }
                                // These types close the dialog with code 1 and do nothing else.
                                24, 25, 26,
                                111, 114 -> {
                                    closeTaskDialog(1)
                                }
                                // These types close the dialog with code 2, as does the next
                                // group.
                                27, 28,
                                108, 109 -> {
                                    closeTaskDialog(2)
                                }
                                32, 33,
                                115, 116 -> {
                                    closeTaskDialog(2)
                                }
                                // The row becomes claimable only when the check-in returns its
                                // data. Any other response leaves it unfinished.
                                6 -> {
                                    scope.launch(Dispatchers.IO) {
                                        // Mission 6 is the daily check-in: checking in completes it.
                                        val result = UserApi.checkIn()
                                        if (result?.data != null) {
                                            // The row is marked claimable from the IO coroutine,
                                            // and the reward panel is opened with false, while the
                                            // claim path below passes true.
                                            claimStatus.value = 2
                                            MissionRewardPanel.open(task, false)
                                        }
                                    }
                                }

                            }
                        } else if (claimStatus.value == 2) {
                            // A claimable row claims on the IO dispatcher. Rows at status 3 ignore
                            // taps because neither branch matches.
                            scope.launch(Dispatchers.IO) {
                                // 可以领取的时候
                                if (task.missionType == 1){
                                    homePageModel?.claimSignInReward(task)
                                    claimStatus.value = 3
                                    reloadTaskCount()
                                } else {
                                    // A null reply becomes an empty Result, which fails the check
                                    // below.
                                    val result = UserApi.updateTask(task.missionType, 3, task.award, 2) ?: Result()
                                    // A decoded reply is the success; the empty Result keeps the row claimable.
                                    if (result.code == 0 && result.data != null) {
                                        // Only a reply with code 0 and non-null data moves the row
                                        // to completed and opens the reward panel.
                                        claimStatus.value = 3
                                        MissionRewardPanel.open(task, true)
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }
    // Polymer calls loadTasks for data and bindTaskCellData to register the row renderer, under
    // the given polymerState.
    Polymer(
        modifier = modifier,
        polymerState = polymerState,
        onRequest = loadTasks,
        polymeeBuilder = bindTaskCellData
    )
}

/**
 * Shows the reward banner while homePageModel.award is non-zero. Setting award back to 0 removes
 * it.
 */
@Composable
fun TaskReward(homePageModel: HomePageModel, scope: CoroutineScope) {
    //总奖励
    val award = homePageModel.award
    val totalCoin = homePageModel.totalCoin
    // With award at 0 nothing is composed, so the effect below is also cancelled.
    if (award != 0) {
        // Clears the banner 5000 ms after it is shown. A new award restarts the timer and
        // cancels the earlier one.
        LaunchedEffect(award, totalCoin) {
            delay(5000)
            homePageModel.award = 0
            homePageModel.totalCoin = 0
        }
        // The full-screen box catches a tap anywhere without a ripple and clears both values,
        // which hides the banner at once.
        Box(modifier = Modifier
            .fillMaxSize()
            .noIndicationClickable {
                homePageModel.award = 0
                homePageModel.totalCoin = 0
            }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp, start = 12.dp, end = 12.dp)
            ) {
                // Height follows width at 4.875 to 1, so a 390 dp wide banner is 80 dp tall, with
                // the image cropped to fit.
                ResImage(
                    res = Res.drawable.banner_background,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(4.875f),
                    contentScale = ContentScale.Crop,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(
                        res = Res.drawable.task_all_complete,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(42.dp),
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The award is inserted as text into the reward string resource.
                        Text(
                            text = stringResource(Res.string.home_task_reward_num_coins, award.toString()),
                            modifier = Modifier.padding(bottom = 8.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = darkTextColor,
                        )
                        // Two spans on one line: the remaining-coins label in the middle text
                        // colour, then the total in the theme colour.
                        Text(text = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = middleTextColor, fontSize = 14.sp)) {
                                append(stringResource(Res.string.home_task_coins_remain))
                            }
                            withStyle(style = SpanStyle(color = themeColor, fontSize = 14.sp)) {
                                append(stringResource(Res.string.home_task_num_total_coins, totalCoin.toString()))
                            }
                        })
                    }
                }
            }
        }
    }
}

/**
 * timeValue is in milliseconds and integer division truncates, so 125000 gives 2 and 2400000 gives
 * 40, capped to 30. There is no lower bound, so -60000 gives -1. The unit is appended with no
 * space between.
 */
fun calculateTaskTimeDisplay(timeValue: Int, minuteUnit: String): String {
    val minutes = timeValue / 1000 / 60
    val cappedMinutes = if (minutes > 30) 30 else minutes
    return "$cappedMinutes$minuteUnit"
}
