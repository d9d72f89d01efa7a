/*
 * Shows two bottom sheets for a profile status. One is a read-only view of someone else's status
 * with a live countdown. The other is an editor for the current account's own status. The editor
 * starts from the status resolved for AccountManager.profile.account and keeps the chosen icon id
 * and text in two Compose states. The icon grid, the label list and the random button each rewrite
 * those states, and confirm hands the same State objects plus a busy flag to saveProfileStatus on
 * Dispatchers.IO. Both views find tags through findProfileStatusById and
 * findProfileStatusByContent and draw a pill from the matched item's icon and tagColor.
 */
package business.me.status

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_status_touzi
import and.composeapp.generated.resources.ic_task_user
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple
import platform.util.toast
import kotlin.random.Random

/**
 * Wraps the editor in a bottom sheet. Cancel only dismisses. When the editor reports a saved
 * snapshot, the caller's onSaved runs first and the sheet is dismissed after it. The default no-op
 * lets callers open the editor without reacting to the save.
 */
fun showProfileStatusDialog(onSaved: (ProfileStatusSnapshot) -> Unit = {}) {
    showBottomDialog { dismiss ->
        ProfileStatusDialogContent(
            onCancel = dismiss,
            onSaved = { onSaved(it); dismiss() }
        )
    }
}

/** 查看对方状态，可跳转设置自己的状态 */
fun showPeerProfileStatusDialog(status: ProfileStatusSnapshot) {
    // Returns without showing anything only when the snapshot is both invalid and has empty text.
    // A snapshot that fails isValid but still carries text is still shown.
    if (!status.isValid() && status.content.isEmpty()) return
    showBottomDialog { dismiss ->
        PeerProfileStatusDialogContent(
            status = status,
            onGoSet = {
                dismiss()
                showProfileStatusDialog()
            },
        )
    }
}

@Composable
private fun PeerProfileStatusDialogContent(
    status: ProfileStatusSnapshot,
    onGoSet: () -> Unit,
) {
    // Looks up the tag by icon id first and falls back to matching the text, so a snapshot with an
    // unknown id but known text still gets an icon and a color. The lookup is keyed on both
    // fields, so a different snapshot recomputes it.
    val tag = remember(status.iconId, status.content) {
        findProfileStatusById(status.iconId) ?: findProfileStatusByContent(status.content)
    }
    // The starting value is clamped at zero, so the first frame never shows a negative duration.
    // It is keyed on expireAt and setAt, so a different snapshot resets it.
    var remainMs by remember(status.expireAt, status.setAt) {
        mutableLongStateOf(status.remainMs().coerceAtLeast(0L))
    }
    // 每秒刷新剩余时长，到期后停止
    LaunchedEffect(status.expireAt, status.setAt) {
        // The loop stores the raw remainMs, which can fall below zero on its last pass;
        // formatStatusRemainDuration clamps that to 00:00:00. The effect restarts only when
        // expireAt or setAt changes.
        while (true) {
            remainMs = status.remainMs()
            if (remainMs <= 0L) break
            delay(1000L)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(listOf(Color(0xFFE5DAFF), Color.White)),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "TA的状态",
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 24.dp),
            textAlign = TextAlign.Center,
        )
        // Falls back to a fixed pink when neither lookup found a tag. In that case the icon slot
        // below is skipped, so the pill shows text only.
        Row(
            modifier = Modifier
                .padding(top = 30.dp)
                .height(40.dp)
                .background(tag?.tagColor ?: Color(0xFFFF7AA8), RoundedCornerShape(20.dp))
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (tag != null) {
                ResImage(
                    tag.icon,
                    modifier = Modifier
                        .size(22.dp)
                        .background(Color.White.copy(alpha = 0.85f), RoundedCornerShape(50))
                        .padding(2.dp)
                )
                Spacer(Modifier.width(6.dp))
            }
            // Prefers the snapshot's own text and uses the matched tag's text only when that is
            // empty. With neither, the pill is left blank.
            Text(
                status.content.ifEmpty { tag?.content ?: "" },
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // remainMs is the state written by the effect above, so this text recomposes once per
        // second until the loop stops.
        Text(
            text = "持续时长：${formatStatusRemainDuration(remainMs)}",
            color = Color(0xFF999999),
            fontSize = 13.sp,
            modifier = Modifier.padding(top = 16.dp),
        )
        Row(
            modifier = Modifier.padding(top = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "想设置同款状态？去主页设置吧",
                color = color666,
                fontSize = 14.sp,
            )
            Text(
                text = "去设置>>",
                color = themeColorPurple,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .noIndicationClickable { onGoSet() },
            )
        }
    }
}

/**
 * Formats milliseconds as zero-padded hours, minutes and seconds. For example, 3_725_000 ms is
 * 3725 s; 3725/3600 gives 1 h, (3725 % 3600)/60 gives 2 min and 3725 % 60 gives 5 s, so the result
 * is "01:02:05". Hours are not wrapped at 24 and padStart never truncates, so 100 hours prints
 * "100:00:00".
 */
private fun formatStatusRemainDuration(remainMs: Long): String {
    // Integer division drops the sub-second part, so 999 ms shows as 00:00:00. Any negative input
    // is clamped to zero here.
    val totalSec = (remainMs / 1000L).coerceAtLeast(0L)
    val h = (totalSec / 3600L).toString().padStart(2, '0')
    val m = ((totalSec % 3600L) / 60L).toString().padStart(2, '0')
    val s = (totalSec % 60L).toString().padStart(2, '0')
    return "$h:$m:$s"
}

@Composable
private fun ProfileStatusDialogContent(
    onCancel: () -> Unit,
    onSaved: (ProfileStatusSnapshot) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Read once when the editor enters composition, without a key, so later account changes do not
    // reset the fields while the sheet stays open.
    val init = remember { resolveProfileStatus(AccountManager.profile.account) }

    // The icon id and text are kept as State objects, not only as delegated vars, because
    // saveProfileStatus is handed the states themselves. An empty string means nothing is chosen,
    // which onConfirm rejects.
    val selIconIdState = remember { mutableStateOf(init?.iconId ?: "") }
    var selIconId by selIconIdState
    val contentState = remember { mutableStateOf(init?.content ?: "") }
    var content by contentState
    // These are two independent filters. selCategory drives the icon grid and randomCategory
    // drives the label list, so changing one chip row leaves the other list unchanged.
    var selCategory by remember { mutableStateOf(ProfileStatusCategory.ALL) }
    var randomCategory by remember { mutableStateOf(ProfileStatusCategory.ALL) }
    val submitBusyState = remember { mutableStateOf(false) }
    var submitBusy by submitBusyState

    // Recomputed only when the selected id changes. It is null for an empty or unknown id.
    val selTag = remember(selIconId) { findProfileStatusById(selIconId) }
    // A tag whose text matches the current content wins over the id's tag. For example, tap tag A
    // in the grid, then tag B in the label list: selIconId stays A while content becomes B's text.
    // The preview then takes B's color but still draws A's icon.
    val displayTag = remember(content, selTag) {
        findProfileStatusByContent(content) ?: selTag
    }
    // The pill counts as filled only when there is text and some tag matched. The icon branch
    // below also needs selTag.
    val showTag = content.isNotEmpty() && displayTag != null
    // Each list is rebuilt only when its own category changes.
    val listItems = remember(selCategory) { profileStatusItemsOf(selCategory) }
    val randomPool = remember(randomCategory) { profileStatusItemsOf(randomCategory) }

    // Both an icon id and text are required before saving. The busy flag blocks a second tap on
    // confirm (see the clickable guard on the confirm button) until saveProfileStatus clears it, so the
    // submit cannot be sent twice while one is still running on Dispatchers.IO.
    fun onConfirm() {
        if (selIconId.isEmpty() || content.isEmpty()) {
            toast("请选择图标/内容")
            return
        }
        // Raised before the coroutine is launched, so the guard is already in place even if the IO
        // work has not started yet.
        submitBusy = true
        // saveProfileStatus is handed the State objects rather than their current values, together
        // with the busy state it uses as savingState.
        scope.launch(Dispatchers.IO) {
            saveProfileStatus(
                selectedIconIdState = selIconIdState,
                selectedContentState = contentState,
                onSaved = onSaved,
                savingState = submitBusyState,
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(listOf(Color(0xFFE5DAFF), Color.White)),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "我的状态",
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            textAlign = TextAlign.Center,
        )
        Text(
            text = "选择最符合你的目前状态吧",
            color = color666,
            fontSize = 12.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            textAlign = TextAlign.Center,
        )
        Text(
            text = "该状态24小时内可见，记得再来设置哦",
            color = Color(0xFF999999),
            fontSize = 12.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 2.dp, end = 16.dp),
            textAlign = TextAlign.Center,
        )

        // The top row holds the preview pill of the current choice beside the random button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The background is chosen from displayTag while the icon is chosen from selTag, so
            // the color and the icon can come from different tags.
            Row(
                modifier = Modifier
                    .height(36.dp)
                    .then(
                        if (showTag && displayTag != null) {
                            Modifier.background(displayTag.tagColor, RoundedCornerShape(18.dp))
                        } else {
                            Modifier
                                .background(Color.White, RoundedCornerShape(18.dp))
                                .border(1.dp, Color(0xFFE5E5EA), RoundedCornerShape(18.dp))
                        }
                    )
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When the content matched a tag but the id did not, this is false even though
                // showTag is true. The pill then keeps the matched tag's color but shows the
                // placeholder icon and "+状态".
                if (showTag && selTag != null) {
                    ResImage(
                        selTag.icon,
                        modifier = Modifier
                            .size(22.dp)
                            .background(Color.White.copy(alpha = 0.85f), RoundedCornerShape(50))
                            .padding(2.dp)
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        content,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                } else {
                    // The placeholder appears whenever there is no text yet, no tag matched, or no
                    // tag exists for the selected id.
                    ResImage(
                        Res.drawable.ic_task_user,
                        modifier = Modifier
                            .size(18.dp)
                            .background(Color(0xFFF5F5F5), RoundedCornerShape(50))
                            .padding(3.dp),
                        colorFilter = ColorFilter.tint(Color(0xFFBFBFBF))
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        "+状态",
                        color = Color(0xFF999999),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            Row(
                modifier = Modifier
                    .height(36.dp)
                    .noIndicationClickable {
                        // The random pick draws from the full ProfileStatusItems, not from the
                        // category chosen for the tag list. Random.nextInt(0) throws, so this tap
                        // needs ProfileStatusItems to be non-empty.
                        val item = ProfileStatusItems[Random.nextInt(ProfileStatusItems.size)]
                        // Overwrites both the id and the text, so an earlier choice from either
                        // list is replaced.
                        selIconId = item.id
                        content = item.content
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(
                    Res.drawable.ic_status_touzi,
                    modifier = Modifier.size(18.dp),
                )
                Text(
                    "随机",
                    color = themeColorPurple,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
        Text(
            text = "今日状态",
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        CategoryChips(
            category = selCategory,
            onSelect = { selCategory = it },
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        )
        // Seven fixed columns sit in a fixed 168 dp box, and longer lists scroll inside the grid.
        // Items are keyed by id, so ids must be distinct within one category list, because a lazy
        // grid rejects duplicate keys.
        LazyVerticalGrid(
            columns = GridCells.Fixed(7),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(168.dp)
                .background(Color(0xFFF6F6F6), RoundedCornerShape(12.dp))
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            items(listItems, key = { it.id }) { item ->
                val selected = selIconId == item.id
                // Selection is matched by id alone, so a cell is highlighted when it is the chosen
                // icon, whatever the current text is.
                Box(
                    modifier = Modifier
                        .background(
                            if (selected) {
                                Color(0xFFE8E0FF)
                            } else {
                                Color(0xFFFFF2E1)
                            },
                            RoundedCornerShape(6.dp)
                        )
                        .border(
                            1.dp,
                            if (selected) themeColorPurple else Color.Transparent,
                            RoundedCornerShape(6.dp)
                        )
                        .noIndicationClickable {
                            // Picking from the grid sets the icon and replaces any text with that
                            // item's text.
                            selIconId = item.id
                            content = item.content
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.padding(vertical = 5.dp),
                    ) {
                        ResImage(
                            res = item.icon,
                            modifier = Modifier
                                .padding(bottom = 4.dp)
                                .size(32.dp)
                        )
                        // A single line with an ellipsis keeps long text from growing a cell's
                        // height in the seven-column layout.
                        Text(
                            text = item.content,
                            color = if (selected) color333 else color666,
                            fontSize = 12.sp,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(horizontal = 2.dp, vertical = 2.dp)
                        )

                    }
                }
            }
        }
        Text(
            text = "状态标签",
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
        )
        // Reuses the chip row but writes randomCategory, so it filters only the label list below.
        CategoryChips(
            category = randomCategory,
            onSelect = { randomCategory = it },
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(150.dp)
                .background(Color(0xFFF6F6F6), RoundedCornerShape(12.dp))
                .padding(10.dp),
        ) {
            // FlowRow wraps labels onto new lines and scrolls vertically inside the 150 dp box.
            // The whole pool is composed at once, not lazily.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (item in randomPool) {
                    val selected = content == item.content
                    // Highlighting compares text, not id. Every label whose text equals the
                    // current content is marked, including text that was set from the grid or by
                    // the random button.
                    Text(
                        text = item.content,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                        modifier = Modifier
                            .background(item.tagColor, RoundedCornerShape(14.dp))
                            .border(
                                if (selected) 1.5.dp else 0.dp,
                                if (selected) themeColorPurple else Color.Transparent,
                                RoundedCornerShape(14.dp),
                            )
                            .noIndicationClickable {
                                // Sets the text but keeps an icon that is already chosen. Only
                                // when no icon was chosen yet does the label's own id become the
                                // icon, so a label tap alone is enough to pass the check in
                                // onConfirm.
                                content = item.content
                                if (selIconId.isEmpty()) {
                                    selIconId = item.id
                                }
                            }
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 4.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cancel calls the dismiss passed in by showProfileStatusDialog and starts no save.
            Text(
                text = "取消",
                color = themeColorPurple,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(Color.White, RoundedCornerShape(22.dp))
                    .border(1.dp, themeColorPurple, RoundedCornerShape(22.dp))
                    .noIndicationClickable { onCancel() }
                    .padding(vertical = 12.dp),
            )
            Text(
                text = "确定",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(themeColorPurple, RoundedCornerShape(22.dp))
                    .noIndicationClickable(!submitBusy) { onConfirm() }
                    .padding(vertical = 12.dp),
            )
        }
    }
}

/**
 * Draws one chip for each ProfileStatusCategory entry, in declaration order, and the row scrolls
 * sideways when the chips do not fit. It keeps no selection of its own: the caller passes the
 * current category in and updates it in onSelect.
 */
@Composable
private fun CategoryChips(
    category: ProfileStatusCategory,
    onSelect: (ProfileStatusCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileStatusCategory.entries.forEach { c ->
            val selected = category == c
            // The selected chip is filled purple with a zero-width border. The others are white
            // with a 1 dp gray border.
            Text(
                text = c.label,
                fontSize = 12.sp,
                color = if (selected) Color.White else color666,
                modifier = Modifier
                    .background(
                        if (selected) themeColorPurple else Color.White,
                        RoundedCornerShape(14.dp),
                    )
                    .border(
                        if (selected) 0.dp else 1.dp,
                        if (selected) Color.Transparent else Color(0xFFE5E5EA),
                        RoundedCornerShape(14.dp),
                    )
                    .noIndicationClickable { onSelect(c) }
                    .padding(horizontal = 12.dp, vertical = 5.dp),
            )
        }
    }
}
