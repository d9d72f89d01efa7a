/*
 * Builds the daily-task bottom sheet for a relationship bond. The sheet shows a fire-streak
 * check-in card above a lazily built task list, and both read their state from a
 * RelationDailyTaskViewModel created per bondId. The sheet content starts the view model's load on
 * first composition and hands it the sheet's dismiss callback. The actions returned by performTask
 * then decide whether to close the sheet before navigating or opening a dialog. Day slots come
 * from resolveFireDayState, which uses the clamped streak and both sides' done flags, and
 * FireDayItem draws them. The helpers at the bottom keep a per-account, per-bond timestamp that
 * readFireRemindedToday compares with the current day.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.button_relation_invite
import and.composeapp.generated.resources.ic_change_name_dialog_close
import and.composeapp.generated.resources.ic_doubel_fire
import and.composeapp.generated.resources.ic_none_fire
import and.composeapp.generated.resources.ic_relation_heart
import and.composeapp.generated.resources.ic_relation_heart_7
import and.composeapp.generated.resources.ic_relation_heart_7_hot
import and.composeapp.generated.resources.ic_single_fire
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.relation.model.BondDailyTaskItem
import business.home.isSameDay
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.middleTextColor
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.readLong
import platform.util.showComposeDialog
import platform.util.toast
import platform.util.writeLong

/**
 * 关系任务页（关系空间「每日任务」入口），通过关系空间页打开。
 */
object RelationDailyTaskPage {
    const val ROUTE = "relationDailyTaskPage"
    fun open(bondId: String) {
        // Opens RelationSpacePage for the bond with openDailyTask = true, instead of navigating to
        // a route of its own.
        RelationSpacePage.open(bondId = bondId, openDailyTask = true)
    }
}

/**
 * Pink end of the create-room confirm button's gradient.
 */
private val TaskPink = Color(0xFFFF7AA2)
/**
 * Label colour for any day slot whose state is SINGLE or DOUBLE.
 */
private val FireLit = Color(0xFFFF8A3D)

/**
 * Shows the daily-task + fire-streak sheet for [bondId].
 */
fun showRelationDailyTaskSheet(bondId: String) {
    // An empty bondId shows a toast and no sheet. This is the only caller of
    // RelationDailyTaskSheetContent, so the view model is never built with an empty id.
    if (bondId.isEmpty()) {
        toast("关系不存在")
        return
    }
    // The dialog's dismiss callback is passed down as onClose; the close icon uses it, and it is
    // also stored on the view model as dismissSheet.
    showBottomDialog { dismiss ->
        RelationDailyTaskSheetContent(bondId = bondId, onClose = dismiss)
    }
}

@Composable
private fun RelationDailyTaskSheetContent(bondId: String, onClose: () -> Unit) {
    // Keyed on bondId, so the same view model survives recomposition and a new one is built only
    // when the id changes.
    val viewModel = remember(bondId) { RelationDailyTaskViewModel(bondId) }
    // Reassigned on every recomposition, so the view model holds the dismiss callback of the sheet
    // currently shown.
    viewModel.dismissSheet = onClose
    // Page tracking and load() sit inside OnFirstLaunch because a plain call in the body would
    // rerun on every recomposition.
    OnFirstLaunch {
        RelationBondTrack.trackTaskPageView()
        viewModel.load()
    }
    // Passed to checkInFire. Compose cancels this scope when the sheet content leaves the
    // composition.
    val scope = rememberCoroutineScope()

    // The 50dp top padding below the status bar leaves a strip of the screen above the sheet. The
    // gradient with rounded top corners fills the rest.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 50.dp)
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(listOf(ColorA(0xFFD7D7), ColorA(0xFFFBF3))),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
        ) {
            Text(
                text = "每日任务",
                modifier = Modifier.padding(top = 8.dp).align(Alignment.Center),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                color = color333,
            )
            ResImage(
                res = Res.drawable.ic_change_name_dialog_close,
                modifier = Modifier.align(Alignment.CenterEnd).size(16.dp).noIndicationClickable { onClose() },
                colorFilter = ColorFilter.tint(middleTextColor),
            )
        }

        // All card values are read from the view model on each recomposition. Check-in is routed
        // through this composable's scope, while remind goes straight to the view model.
        FireCheckInCard(
            fireStreakDays = viewModel.fireStreakDays,
            fireSelfDone = viewModel.fireSelfDone,
            firePartnerDone = viewModel.firePartnerDone,
            actionState = viewModel.fireActionState,
            checkingIn = viewModel.checkingIn,
            onCheckIn = { viewModel.checkInFire(scope) },
            onRemind = { viewModel.remindPartner() },
        )

        // weight(1f) gives the list whatever height is left under the header and card, so only the
        // tasks scroll.
        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The loading row appears only while no tasks exist yet, so a reload that already
                // has tasks keeps the list on screen. If loading has finished and the list is
                // still empty, the empty row is shown instead.
                if (viewModel.loading && viewModel.tasks.isEmpty()) {
                    item { DailyTaskPageLoading() }
                } else if (viewModel.tasks.isEmpty()) {
                    item { DailyTaskPageEmpty() }
                } else {
                    val tasks = viewModel.tasks
                    // taskType is the item key, so tasks must have distinct taskType values:
                    // LazyColumn throws on duplicate keys. The key also keeps each row's state
                    // attached to its task if the list reorders.
                    items(tasks, key = { it.taskType }) { task ->
                        DailyTaskRow(
                            task = task,
                            onGoComplete = {
                                when (val action = viewModel.performTask(task)) {
                                    is TaskAction.Navigate -> {
                                        // The sheet is closed before navigating to the action's
                                        // target.
                                        action.dismissSheet()
                                        navigate(action.target)
                                    }
                                    is TaskAction.ConfirmSharePartner -> {
                                        // The partner content dialog opens on top, and the sheet
                                        // stays open.
                                        showPartnerContentListDialog(bond = action.bond)
                                    }
                                    is TaskAction.ConfirmCreateRelationRoom -> {
                                        // Closes the sheet, then shows the confirm dialog. The
                                        // action's onCreated becomes the dialog's onCreate, so it
                                        // runs only if the user taps the create button.
                                        action.dismissSheet()
                                        showRelationTaskCreateRoomDialog(action.onCreated)
                                    }
                                    // A task the view model reports as completed does nothing
                                    // here.
                                    TaskAction.Completed -> Unit
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun FireCheckInCard(
    fireStreakDays: Int,
    fireSelfDone: Boolean,
    firePartnerDone: Boolean,
    actionState: FireActionState,
    checkingIn: Boolean,
    onCheckIn: () -> Unit,
    onRemind: () -> Unit,
) {
    // Clamped to the seven slots. For example, a streak of 12 shows as 7, with every slot DOUBLE,
    // and a negative streak shows as 0.
    val streakDays = fireStreakDays.coerceIn(0, 7)
    Column(
        modifier = Modifier
            .padding(start = 14.dp, end = 14.dp, bottom = 22.dp)
            .fillMaxWidth()
            .shadow(elevation = 6.dp, shape = RoundedCornerShape(16.dp), clip = false)
            .border(1.dp, ColorA(0xFFABAB), RoundedCornerShape(16.dp))
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header built from three spans so that only the multiplier gets the accent colour.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = darkTextColor)) { append("连续7天签到续火，亲密值可获得") }
                withStyle(SpanStyle(color = ColorA(0xFF6684))) { append("1.2倍") }
                withStyle(SpanStyle(color = darkTextColor)) { append("加成") }
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        HeightSpace(16.dp)
        // 7 day slots
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            (1..7).forEach { day ->
                val state = resolveFireDayState(
                    day = day,
                    completedStreak = streakDays,
                    selfDone = fireSelfDone,
                    partnerDone = firePartnerDone,
                )
                // Each slot's state depends only on its day number, the clamped streak and today's
                // two done flags.
                FireDayItem(day = day, state = state)
            }
        }

        // Only CHECK_IN accepts taps, and only while no check-in is in flight. REMIND also accepts
        // taps. REMINDED and DONE are drawn but disabled.
        val buttonEnabled = when (actionState) {
            FireActionState.CHECK_IN -> !checkingIn
            FireActionState.REMIND -> true
            else -> false
        }
        // This when has no else. A new FireActionState value will not compile until it gets a
        // title here, while the enabled and click whens fall back to disabled and no-op.
        val buttonTitle = when (actionState) {
            FireActionState.CHECK_IN -> "立即续火"
            FireActionState.REMIND -> "提醒TA"
            FireActionState.REMINDED -> "已提醒"
            FireActionState.DONE -> "已续火"
        }
        // The tappable button: the invite image is stretched as the background, with the title
        // centred on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .size(width = 116.dp, height = 32.dp)
                .noIndicationClickable(buttonEnabled) {
                    // Dispatches on the state again. Taps are already disabled for other states,
                    // and this else keeps them a no-op either way.
                    when (actionState) {
                        FireActionState.CHECK_IN -> onCheckIn()
                        FireActionState.REMIND -> onRemind()
                        else -> Unit
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                res = Res.drawable.button_relation_invite,
                modifier = Modifier.fillMaxSize(),
            )
            Text(text = buttonTitle, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Slots up to the completed streak are DOUBLE. Once both sides are done today, every later slot is
 * NONE. Otherwise only the slot right after the streak shows today's progress: SINGLE if one side
 * is done, NONE if neither. Example with a streak of 3, self done and partner not: days 1–3 are
 * DOUBLE, day 4 is SINGLE and days 5–7 are NONE. With both done, days 1–3 are DOUBLE and days 4–7
 * are NONE.
 */
private fun resolveFireDayState(
    day: Int,
    completedStreak: Int,
    selfDone: Boolean,
    partnerDone: Boolean,
): FireDayState {
    if (day <= completedStreak) return FireDayState.DOUBLE
    // Checked before the next-slot rule, so when both sides are done the slot after the streak
    // shows NONE, not DOUBLE.
    if (selfDone && partnerDone) return FireDayState.NONE
    if (day == completedStreak + 1 && completedStreak < 7) {
        // Counts how many of the two sides are done today: 0, 1 or 2.
        val completedCount = (if (selfDone) 1 else 0) + (if (partnerDone) 1 else 0)
        return when (completedCount) {
            0 -> FireDayState.NONE
            1 -> FireDayState.SINGLE
            else -> FireDayState.DOUBLE
        }
    }
    return FireDayState.NONE
}

@Composable
private fun FireDayItem(day: Int, state: FireDayState) {
    // Day 7 always uses the heart artwork, hot only when DOUBLE, and never the fire icons. A
    // SINGLE day 7 therefore looks like NONE except for its lit label.
    val isSeventh = day == 7
    val isDoubleSeventh = isSeventh && state == FireDayState.DOUBLE
    val active = state != FireDayState.NONE
    val images = when {
        isDoubleSeventh -> Res.drawable.ic_relation_heart_7_hot
        isSeventh -> Res.drawable.ic_relation_heart_7
        state == FireDayState.NONE -> Res.drawable.ic_none_fire
        state == FireDayState.SINGLE -> Res.drawable.ic_single_fire
        else -> Res.drawable.ic_doubel_fire
    }
    Column(
        modifier = Modifier.width(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "DAY$day",
            fontSize = 10.sp,
            fontWeight = if (active || isDoubleSeventh) FontWeight.SemiBold else FontWeight.Normal,
            color = if (active || isDoubleSeventh) FireLit else color999,
        )
        HeightSpace(4.dp)
        Box(contentAlignment = Alignment.BottomCenter) {
            // Day 7 is 28dp in every state. Other DOUBLE slots are 30dp, and the rest are 26dp.
            val imageSize = when {
                isSeventh -> 28.dp
                state == FireDayState.DOUBLE -> 30.dp
                else -> 26.dp
            }
            // The 16dp bottom padding leaves room for the day-7 badge, which is aligned to the
            // bottom of the same box. Every day keeps this padding so all icons line up.
            ResImage(
                res = images,
                modifier = Modifier.padding(bottom = 16.dp).size(imageSize),
            )
            if (isSeventh) {
                // Day-7 badge: the invite-button image behind the text when the day is DOUBLE,
                // otherwise a grey pill with the no-bonus text.
                Box(
                    modifier = if (isDoubleSeventh) {
                        Modifier.size(width = 68.dp, height = 21.dp)
                    } else {
                        Modifier
                            .size(width = 68.dp, height = 21.dp)
                            .background(ColorA(0xCCCCCC), RoundedCornerShape(30.dp))
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (isDoubleSeventh) {
                        ResImage(
                            res = Res.drawable.button_relation_invite,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                    Text(
                        text = if (isDoubleSeventh) "获得加成" else "无加成",
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        maxLines = 1,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    }
}

@Composable
internal fun DailyTaskRow(task: BondDailyTaskItem, onGoComplete: () -> Unit) {
    // Also used by DailyTaskItemContent, where onGoComplete always opens the create-room confirm
    // dialog.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, ColorA(0xFFACAC), RoundedCornerShape(14.dp))
            .background(Color.White, RoundedCornerShape(14.dp))
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        ResImage(res = Res.drawable.ic_relation_heart, modifier = Modifier.size(30.dp))
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) lets the description take the width left over by the icon and the button.
        // Longer text is cut to three lines with an ellipsis.
        Text(
            text = task.displayDesc(),
            fontSize = 13.sp,
            color = color333,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // A completed task gets a flat grey background (the same colour at both gradient stops), a
        // disabled click and a grey label. Any other task gets the pink gradient and an active
        // button.
        Box(
            modifier = Modifier
                .background(
                    brush = if (task.completed) {
                        Brush.horizontalGradient(listOf(Color(0xFFCCCCCC), Color(0xFFCCCCCC)))
                    } else {
                        Brush.horizontalGradient(listOf(ColorA(0xFF6382), ColorA(0xFFA5A9)))
                    },
                    shape = RoundedCornerShape(16.dp),
                )
                .noIndicationClickable(enabled = !task.completed) { onGoComplete() }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (task.completed) "已完成" else "去完成",
                fontSize = 12.sp,
                color = if (task.completed) color999 else Color.White,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/** Asks to confirm creating a party room; [onCreate] runs after the dialog is dismissed. */
internal fun showRelationTaskCreateRoomDialog(onCreate: () -> Unit) {
    // The dialog's own dismiss callback is used by both the close icon and the confirm button.
    showComposeDialog { dismiss ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "关系任务",
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = color333,
                    modifier = Modifier.align(Alignment.Center),
                )
                // The close icon only dismisses the dialog and never calls onCreate.
                ResImage(
                    res = Res.drawable.ic_change_name_dialog_close,
                    modifier = Modifier.align(Alignment.CenterEnd).size(16.dp).noIndicationClickable { dismiss() },
                    colorFilter = ColorFilter.tint(middleTextColor),
                )
            }
            HeightSpace(18.dp)
            Text(
                text = "将创建派对房并私聊分享给TA哦",
                fontSize = 14.sp,
                color = color666,
                textAlign = TextAlign.Center,
            )
            HeightSpace(22.dp)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        brush = Brush.horizontalGradient(listOf(Color(0xFFFF9EC0), TaskPink)),
                        shape = RoundedCornerShape(22.dp),
                    )
                    .noIndicationClickable {
                        // The dialog is dismissed before onCreate is called, so it is already gone
                        // when room creation starts.
                        dismiss()
                        onCreate()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "创建派对房", fontSize = 15.sp, color = Color.White, fontWeight = FontWeight.SemiBold)
            }
            HeightSpace(4.dp)
        }
    }
}

// ---- fire reminded state (per bond, today) ----

private fun fireRemindedKey(bondId: String, accountId: String = AccountManager.accountId) =
    "KV_RELATION_FIRE_REMINDED_${accountId}_$bondId"

/**
 * A stored value of 0 is the default for a missing key, so an unwritten key reads as false.
 * Otherwise the result is true only when isSameDay puts the stored time and now on the same day;
 * for example, a write at 23:50 reads false after midnight. An empty bondId returns false without
 * any read.
 */
internal fun readFireRemindedToday(bondId: String): Boolean {
    if (bondId.isEmpty()) return false
    val timestamp = readLong(fireRemindedKey(bondId), 0L)
    return timestamp > 0 && isSameDay(currentTimeMillis(), timestamp)
}

/**
 * Stores the current time and replaces any earlier value. The key holds both the current account
 * id and the bond id, so each account keeps its own value per bond. An empty bondId writes
 * nothing.
 */
internal fun writeFireRemindedToday(bondId: String) {
    if (bondId.isEmpty()) return
    writeLong(fireRemindedKey(bondId), currentTimeMillis())
}

// 任务列表首次加载时的占位行
@Composable
private fun DailyTaskPageLoading() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
        Text("加载中…", color = color999, fontSize = 13.sp)
    }
}

// 没有任务时的空态行
@Composable
private fun DailyTaskPageEmpty() {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
        Text("暂无任务", color = color999, fontSize = 14.sp)
    }
}
