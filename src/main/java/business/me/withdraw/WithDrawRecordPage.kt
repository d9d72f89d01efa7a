/*
 * Builds a record screen: a row of year-month, type and status filters above a token-paged list
 * that shows either withdraw records or diamond point records. The page content keeps the filter
 * values and both result lists in remembered state and hands the state objects to the body. The
 * body passes them to loadWithdrawPage on every request, and each filter change writes its new
 * value and then calls startRefreshing on the shared data box state. The date helpers at the end
 * bound the picker to a fixed earliest month through yesterday and turn a year and month into a
 * millisecond range.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.common_fail
import and.composeapp.generated.resources.common_success
import and.composeapp.generated.resources.diamond_point_list
import and.composeapp.generated.resources.profit_detail_text
import and.composeapp.generated.resources.verifying
import and.composeapp.generated.resources.with_draw_list
import library.databox.rememberTokenDataBoxState
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.util.timeInfo
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import and.composeapp.generated.resources.diamond_point_withdraw
import business.me.model.bean.WithdrawDetailBean
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import platform.navigate
import platform.util.time2Date
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.bean.VoiceRoomPointsDetail
import library.databox.ListDataBox
import library.databox.TokenDataBoxState
import org.jetbrains.compose.resources.StringResource
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.months
import and.composeapp.generated.resources.years
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import and.composeapp.generated.resources.common_ok
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import business.login.getMonthRange
import library.widget.pickerview.Picker
import library.widget.pickerview.rememberPickerState
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import and.composeapp.generated.resources.ic_ask_planet_option_checked
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.ui.unit.DpOffset
import library.widget.themeColorPurple
import androidx.compose.ui.util.fastForEachIndexed
import business.find.getDaysInMonth
import business.find.isLeapYear
import platform.util.TimeInfo
import platform.util.timeMillis

/**
 * defaultType becomes the starting tab: 0 shows withdraw records and any other value shows diamond
 * points. It also indexes the two type labels, so only 0 or 1 can be used.
 */
class WithDrawRecordPage(val defaultType: Int = 0) : RouteScreen() {

    companion object {
        const val ROUTE = "withDrawRecordPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        WithDrawRecordPageContent(defaultType)
    }
}

// Content of the withdrawal record page: remembered page state, the type and status tab
// lists, and the scaffold that hosts the body.
@Composable
fun WithDrawRecordPageContent(type: Int) {
    // The current date seeds the year and month filters, so the first load covers the present
    // month.
    val current = timeInfo()
    val year = rememberSaveableMutableStateOf(value = current.year)
    // getMonthStartEndTimestamps counts this value as 1-based, so 1 means January.
    val monthIndex = rememberSaveableMutableStateOf(value = current.month)
    val selectTypeIndex = rememberSaveableMutableStateOf(value = type)
    // Order matters: the index into this list is the tab value, and tab 0 loads withdraw records
    // while any other index loads diamond points.
    val selectTypes = listOf(
        Res.string.with_draw_list,
        Res.string.diamond_point_list
    )
    // expandYear tracks the year-month dialog, and expandMonth is handed to the type filter as its
    // expanded flag.
    val expandYear = rememberSaveableMutableStateOf(value = false)
    val expandMonth = rememberSaveableMutableStateOf(value = false)
    // Order matters: loadWithdrawPage maps index 0 to status 0, 1 to 3 and 2 to 1, and any later
    // entry, such as the fourth here, to -1.
    val statuses = listOf(
        Res.string.common_all,
        Res.string.common_success,
        Res.string.verifying,
        Res.string.common_fail
    )
    val selectStatusIndex = rememberSaveableMutableStateOf(value = 0)
    val expandStatus = rememberSaveableMutableStateOf(value = false)
    // Both lists stay alive whichever tab is shown. Each is cleared only when its own tab loads a
    // first page, so the other tab's rows remain until that tab refreshes.
    val withdrawItems = rememberSaveableMutableStateListOf<WithdrawDetailBean>()
    val profitItems = rememberSaveableMutableStateListOf<VoiceRoomPointsDetail>()
    // One data box state is shared by the list and all three filters, and each filter calls
    // startRefreshing on it after a change.
    val dataBoxState = rememberTokenDataBoxState()
    Scaffold(
        title = stringResource(Res.string.profit_detail_text),
    ) {
        recordPageBody(
            withdrawList = withdrawItems,
            diamondList = profitItems,
            dataBoxState = dataBoxState,
            year = year,
            month = monthIndex,
            tab = selectTypeIndex,
            status = selectStatusIndex,
            yearMonthExpanded = expandYear,
            typeLabels = selectTypes,
            typeExpanded = expandMonth,
            statusLabels = statuses,
            statusExpanded = expandStatus,
        )
    }
}

// One withdraw record row: label, status reason and date on the left, amount on the right.
// Tapping the row opens the detail page.
@Composable
private fun WithdrawItem(bean: WithdrawDetailBean) {
    // The click lambda is remembered per bean, so the same callback is reused while the row shows
    // the same record.
    Row(
        modifier = Modifier
            .noIndicationClickable(onClick = remember(bean) { { navigate(WithDrawDetailPage(bean)) } })
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This column takes all the width left beside the amount. A missing time is passed to
        // time2Date as 0. The amount is wealth divided by 100 with the 元 suffix, so 12345 shows as
        // 123.45元.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(Res.string.diamond_point_withdraw),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Status 3 shows only the label. Any other status adds a dash and the reason,
                // tinted with the theme color for status 1 and with 0xFF5353 otherwise.
                if (bean.status != 3) {
                    Text(
                        text = "-",
                        color = darkTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = bean.reason,
                        color = if (bean.status == 1) lightThemeColor else 0xFF5353.ColorA(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            //时间
            Text(
                text = time2Date(bean.time?.createdAt ?: 0L, "yyyy-MM-dd HH:mm"),
                color = lightTextColor,
                fontSize = 14.sp,
            )
        }
        //金额
        Text(
            text = "${bean.wealth / 100f}元",
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Lays out the three filter chips in a row with the paged list below. Both the list source and the
 * row renderer follow tab, so tab 0 shows withdraw rows and any other value shows diamond point
 * rows.
 */
@Composable
private fun ColumnScope.recordPageBody(
    withdrawList: SnapshotStateList<WithdrawDetailBean>,
    diamondList: SnapshotStateList<VoiceRoomPointsDetail>,
    dataBoxState: TokenDataBoxState,
    year: MutableState<Int>,
    month: MutableState<Int>,
    tab: MutableState<Int>,
    status: MutableState<Int>,
    yearMonthExpanded: MutableState<Boolean>,
    typeLabels: List<StringResource>,
    typeExpanded: MutableState<Boolean>,
    statusLabels: List<StringResource>,
    statusExpanded: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Year and month are written together, and a refresh follows every confirm, even when the
        // same month is picked again.
        YearMonthFilter(
            year = year.value,
            month = month.value,
            expanded = yearMonthExpanded.value,
            onExpandedChange = { yearMonthExpanded.value = it },
            onYearMonthChange = { y, m ->
                year.value = y; month.value = m
                dataBoxState.startRefreshing()
            }
        )
        // Opening the menu reports the current index, so only picking a different type changes tab
        // and refreshes. A dismissal or a repeat pick only collapses the menu.
        TypeFilter(
            typeIndex = tab.value,
            types = typeLabels,
            typeExpanded = typeExpanded.value,
            onTypeExpandedChange = { exp, t -> typeExpanded.value = exp; if (tab.value != t) { tab.value = t; dataBoxState.startRefreshing() } }
        )
        // This follows the same rule as the type filter: an unchanged status only closes the menu.
        StatusFilter(
            typeIndex = tab.value,
            statusIndex = status.value,
            statuses = statusLabels,
            expanded = statusExpanded.value,
            onExpandedChange = { exp, s -> statusExpanded.value = exp; if (status.value != s) { status.value = s; dataBoxState.startRefreshing() } }
        )
    }

    // This is chosen again on each recomposition from tab, and it matches the casts in the row
    // renderer below.
    val displayDataState = if (tab.value == 0) withdrawList else diamondList

    // The request lambda is remembered against the state objects, not their values.
    // loadWithdrawPage reads each value when it is called, so a refresh after a filter change uses
    // the new filters without rebuilding the lambda.
    ListDataBox(
        items = displayDataState,
        modifier = Modifier.fillMaxSize(),
        dataBoxState = dataBoxState,
        onRequest = remember(year, month, tab, status, withdrawList, diamondList) {
            {
                // One page of the selected tab, filtered by the chosen year, month and status.
                loadWithdrawPage(it, withdrawList, diamondList, year, month, tab, status)
            }
        }
    ) {
        // Each cast holds because items come from displayDataState, chosen from the same tab
        // value.
        if (tab.value == 0) {
            WithdrawItem(it as WithdrawDetailBean)
        } else {
            DiamondPointItem(it as VoiceRoomPointsDetail)
        }
    }
}

// Year-month filter chip; a click opens the year-month picker in a bottom dialog.
@Composable
private fun YearMonthFilter(
    year: Int,
    month: Int,
    onYearMonthChange: (Int, Int) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    expanded: Boolean
) {
    // A click marks the chip as expanded and opens the picker in a bottom dialog. Dismissing the
    // dialog clears the flag, and confirming reports the picked year and month before it
    // dismisses.
    Box(
        modifier = Modifier
            .noIndicationClickable {
                onExpandedChange(true)
                showBottomDialog(
                    onDismiss = {
                        onExpandedChange(false)
                    }
                ) { dismiss ->
                    YearMonthPickerDialog(year, month) { year, month ->
                        onYearMonthChange(year, month)
                        dismiss()
                    }
                }
            }
            .border(
                width = 0.5.dp,
                color = ColorA(0xECECEC),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp),
        content = {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each number is followed by its localized unit word: first the year, then the
                // month.
                Text(
                    text = buildString {
                        append(year)
                        append(stringResource(Res.string.years))
                        append(month)
                        append(stringResource(Res.string.months))
                    },
                    color = lightTextColor,
                    fontSize = 11.sp
                )
                // While expanded, the arrow turns 180 degrees and takes the theme tint. The type
                // and status chips follow the same pattern.
                ResImage(
                    res = Res.drawable.ic_arrow_drawdown_black,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .size(8.dp)
                        .rotate(if (expanded) 180f else 0f),
                    colorFilter = ColorFilter.tint(if (expanded) lightThemeColor else lightTextColor)
                )
            }
        }
    )
}

/**
 * A two-column wheel picker for year and month, bounded by getWithdrawDateRange. OK confirms only
 * when both wheels hold text that parses as an integer.
 */
@Composable
private fun YearMonthPickerDialog(
    currentYear: Int,
    currentMonth: Int,
    onConfirm: (year: Int, month: Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // Both picker states start with an empty selection, which the OK handler treats as nothing
        // chosen.
        val selectedYearState = rememberPickerState(defaultValue = "")
        val selectedMonthState = rememberPickerState(defaultValue = "")

        // 确定按钮
        val onConfirmClick: () -> Unit = remember(onConfirm, selectedYearState, selectedMonthState) {
            {
                // These are read at click time, so the handler uses the wheels' current positions,
                // not the values from composition.
                val yearStr = selectedYearState.selectedItem
                val monthStr = selectedMonthState.selectedItem
                // An empty or non-numeric selection is dropped without calling onConfirm. Since
                // dismissal happens inside that callback, the dialog stays open.
                if (yearStr.isNotEmpty() && monthStr.isNotEmpty()) {
                    try {
                        onConfirm(yearStr.toInt(), monthStr.toInt())
                    } catch (e: NumberFormatException) {
                        // 如果转换失败，不调用 onConfirm
                    }
                }
            }
        }
        Text(
            text = stringResource(Res.string.common_ok),
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = 16.dp, vertical = 19.dp)
                .noIndicationClickable(onClick = onConfirmClick),
            color = Color(0xFFEBA01EL),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Tracks the year under the year wheel, starting at the filter's year. When it changes,
        // the dialog recomposes and builds a new month list.
        val yearMonthState = remember { mutableStateOf(currentYear) }
        val (startTime, endTime) = getWithdrawDateRange()
        val startYear = startTime.year
        val endYear = endTime.year
        val selectedYearStr = yearMonthState.value.toString()
        // The year wheel covers every year from the start year through the end year, inclusive.
        val yearItems = (startYear..endYear).map { it.toString() }
        // The month items come from getMonthRange for the tracked year, given both boundary years
        // and months, so the months offered can change with the year.
        val monthItems = getMonthRange(
            yearMonthState.value,
            startYear, endYear, startTime.month, endTime.month
        ).map { it.toString() }
        // The month wheel starts at the filter's month, not at the first entry of monthItems.
        val selectedMonthStr = currentMonth.toString()
        // A year string that does not parse is ignored, which leaves the tracked year and the
        // month list unchanged.
        val onYearChanged: (String) -> Unit = remember {
            { newYear: String ->
                newYear.toIntOrNull()?.let { yearMonthState.value = it }
            }
        }
        // The first child is drawn first, so the grey rounded 60dp band sits behind the middle of
        // the two five-row wheels as the selection highlight.
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .align(Alignment.Center)
                    .background(Color(0xFFF3F3F5L), RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .height(60.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Picking a year updates yearMonthState through onNewSelect. The month wheel has
                // no callback and is read only when OK is pressed.
                Picker(
                    selectedYearStr,
                    yearItems,
                    Modifier.weight(1f),
                    visibleItemsCount = 5,
                    defaultItem = "",
                    state = selectedYearState,
                    onNewSelect = onYearChanged,
                )
                Picker(
                    selectedMonthStr,
                    monthItems,
                    Modifier.weight(1f),
                    visibleItemsCount = 5,
                    defaultItem = "",
                    state = selectedMonthState,
                )
            }
        }
    }
}

/**
 * A chip showing the selected type label, with its dropdown attached; typeIndex must be a valid
 * index into types.
 */
@Composable
private fun TypeFilter(
    typeIndex: Int,
    types: List<StringResource>,
    typeExpanded: Boolean,
    onTypeExpandedChange: (Boolean, Int) -> Unit
) {
    Box(
        modifier = Modifier
            .noIndicationClickable {
                // This passes the current index with true, so the caller's index check sees no
                // change and only opens the menu.
                onTypeExpandedChange(true,typeIndex)
            }
            .border(
                0.5.dp,
                ColorA(0xECECEC),
                RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(types[typeIndex]),
                color = lightTextColor,
                fontSize = 11.sp,
            )
            ResImage(
                Res.drawable.ic_arrow_drawdown_black,
                Modifier
                    .padding(start = 3.dp)
                    .size(8.dp)
                    .rotate(if (typeExpanded) 180f else 0f),
                colorFilter = ColorFilter.tint(if (typeExpanded) lightThemeColor else lightTextColor)
            )
        }
        // Picks and dismissals from the menu come back through the same callback with false.
        DropDownMenu(
            typeExpanded,typeIndex,types,
            update = onTypeExpandedChange
        )
    }
}

/**
 * A status chip that matters only for the withdraw tab. With alpha 0 it still takes part in
 * layout, so on tab 1 the other chips keep their places.
 */
@Composable
private fun StatusFilter(
    typeIndex: Int,
    statusIndex: Int,
    statuses: List<StringResource>,
    expanded: Boolean,
    onExpandedChange: (Boolean, Int) -> Unit
) {
    Box(
        modifier = Modifier
            // Hidden and not clickable while typeIndex is 1
            .alpha(if (typeIndex == 1) 0f else 1f)
            .noIndicationClickable {
                if (typeIndex != 1) {
                    onExpandedChange(true, statusIndex)
                }
            }
            .border(
                width = 0.5.dp,
                color = ColorA(0xececec),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // statusIndex must be a valid index into statuses.
            Text(
                text = statuses[statusIndex].let { str ->
                    stringResource(str)
                },
                color = lightTextColor,
                fontSize = 11.sp
            )
            ResImage(
                res = Res.drawable.ic_arrow_drawdown_black,
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(8.dp)
                    .rotate(if (expanded) 180f else 0f),
                colorFilter = ColorFilter.tint(if (expanded) lightThemeColor else lightTextColor)
            )
        }
        // The menu is narrower than the dropdown's default width, and its picks and dismissals are
        // passed on unchanged.
        DropDownMenu(
            expanded = expanded,
            index = statusIndex,
            modifier = Modifier
                .width(110.dp)
                .background(Color(0xFFF5F5F5)),
            menus = statuses,
            update = { isExpanded, index -> onExpandedChange(isExpanded, index) }
        )
    }
}

/**
 * Preview with a negative credit change, showing how the right column prints the sign.
 */
@Preview
@Composable
private fun DiamondPointItemPreview() {
    val point = VoiceRoomPointsDetail()
    point.apply {
        reason = "钻石积分兑换"
        incr_credits = -2000
    }
    DiamondPointItem(point)
}

// One diamond point record: reason and time on the left, credit change on the right.
@Composable
private fun DiamondPointItem(detail: VoiceRoomPointsDetail) {
    // Unlike the withdraw row, this row has no click action. A missing time is passed as 0, and
    // incr_credits is printed as is, so -2000 shows as -2000.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                modifier = Modifier,
                text = detail.reason,
                color = darkTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                modifier = Modifier,
                text = time2Date(detail.time?.createdAt ?: 0L, "yyyy-MM-dd HH:mm"),
                color = lightTextColor,
                fontSize = 14.sp
            )
        }
        Text(
            modifier = Modifier,
            text = detail.incr_credits.toString(),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Preview of a withdraw row built from a default bean.
 */
@Preview
@Composable
private fun WithdrawItemPreview() {
    WithdrawItem(WithdrawDetailBean())
}

// Dropdown menu listing the given entries and marking the one at [index] as selected.
@Composable
fun DropDownMenu(
    expanded: Boolean,
    index: Int,
    menus: List<StringResource>,
    modifier: Modifier = Modifier.width(164.dp).background(Color(0xFFF5F5F5)),
    textColor: Color = darkTextColor,
    update: (Boolean, Int) -> Unit
) {
    Column {
        // A dismissal reports false with the current index, so a caller that compares indexes
        // treats it as close-only. Tapping an item reports false with that item's own index.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { update(false, index) },
            modifier = modifier,
            offset = DpOffset(0.dp, 30.dp)
        ) {
            menus.forEachIndexed { i, it ->
                DropdownMenuItem(
                    text = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(it),
                                modifier = Modifier.padding(start = 12.dp),
                                color = textColor,
                                fontSize = 14.sp,
                            )
                            // The check mark is drawn at the right end only for the entry at
                            // index.
                            if (index == i) {
                                ResImage(
                                    Res.drawable.ic_ask_planet_option_checked,
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 12.dp)
                                        .size(13.dp, 11.dp),
                                    colorFilter = ColorFilter.tint(themeColorPurple)
                                )
                            }
                        }
                    },
                    onClick = { update(false, i) },
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
    }
}

// Dropdown of string menus; the item at the selected index shows a check mark.
@Composable
fun DropDownMenuString(
    expanded: Boolean,
    index: Int,
    menus: List<String>,
    modifier: Modifier = Modifier.width(164.dp).background(color = Color(0xFFF5F5F5)),
    textColor: Color = darkTextColor,
    item: @Composable (Int, String, () -> Unit) -> Unit = { i, menu: String, itemClick: () -> Unit ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .noIndicationClickable {
                    // The default row sends its tap to itemClick, which closes the menu and
                    // reports this row's index.
                    itemClick()
                },
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = menu,
                modifier = Modifier.padding(start = 12.dp),
                color = textColor,
                fontSize = 14.sp
            )
            if (index == i) {
                ResImage(
                    Res.drawable.ic_ask_planet_option_checked,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp)
                        .size(13.dp, 11.dp),
                    colorFilter = ColorFilter.tint(themeColorPurple)
                )
            }
        }
    },
    offset: DpOffset = DpOffset(0.dp, 30.dp),
    update: (Boolean, Int) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The dismiss lambda is remembered per index and update, and it reports false with the
        // current index, so a dismissal never changes the selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = remember(index, update) {
                { update(false, index) }
            },
            modifier = modifier,
            offset = offset,
        ) {
            // Each item receives a click lambda that reports false with its own position in menus.
            menus.fastForEachIndexed { dropdownIndex, dropdownItem ->
                item(dropdownIndex, dropdownItem) {
                    update(false, dropdownIndex)
                }
            }
        }
    }
}

// Dropdown menu content: renders each string item and closes the menu with the picked index
@Composable
private fun ColumnScope.dropDownMenuStringItems(
    list: List<String>,
    function: @Composable (Int, String, () -> Unit) -> Unit,
    function1: (Boolean, Int) -> Unit
) {
    // Each callback is remembered per function1 and index, so every row keeps a stable lambda that
    // closes the menu with its own position.
    list.forEachIndexed { index, dropDownMenuItem ->
        val onCLick = remember(function1, index) { { function1(false, index) } }
        function(index, dropDownMenuItem, onCLick)
    }
}

/**
 * Preview of the whole page starting on the withdraw tab.
 */
@Composable
@Preview
private fun Preview() {
    WithDrawRecordPageContent(0)
}

// ==================== 时间工具函数 ====================

// 获取可查询的提现记录时间范围：从2025年8月起到前一天结束
fun getWithdrawDateRange(): Pair<TimeInfo, TimeInfo> {
    // The picker uses only the year and month of these two values. The earliest selectable month
    // is therefore the fixed start month, and the latest is the month that yesterday falls in.
    val day = timeInfo()
    val startDate = timeInfo(timeMillis(2025, 8, 1))
    // Using day minus one at 23:59:59.999 makes the range end at the last millisecond of the
    // previous day.
    val endDate = timeInfo(timeMillis(day.year, day.month, day.dayOfMonth - 1, 23, 59, 59, 999))
    return Pair(startDate, endDate)
}

// 根据年月获取该月的时间戳范围（开始时间戳和结束时间戳）
fun getMonthStartEndTimestamps(
    year: Int,
    month: Int,
    zoneOffsetHours: Int = 0
): Pair<Long, Long> {
    // 计算从1970-01-01到指定月份第一天的天数
    var days = 0L
    
    // 加上年份的天数
    for (i in 1970 until year) {
        // This counts whole years from 1970 up to, but not including, year, so a year before 1970
        // adds nothing.
        days += if (isLeapYear(i)) 366L else 365L
    }
    
    // 加上指定年份中之前各月的天数
    for (i in 1 until month) {
        // Months are 1-based: month 1 adds nothing, and month 3 adds January and February.
        days += getDaysInMonth(year, i).toLong()
    }
    
    // 月份第一天的毫秒值
    val startMillis = days * 24 * 60 * 60 * 1000L
    
    // 月份最后一天的23:59:59.999毫秒值
    val daysInMonth = getDaysInMonth(year, month)
    // Worked example: 1970 month 1 has days 0, so start is 0 and end is 31 days of milliseconds
    // minus 1, which is 2678399999.
    val endMillis = startMillis + (daysInMonth * 24 * 60 * 60 * 1000L) - 1L
    
    // 应用时区偏移
    val offsetMillis = zoneOffsetHours * 3600 * 1000L
    // The offset is subtracted. With zoneOffsetHours 8, that same month becomes -28800000 to
    // 2649599999, which is local midnight in a zone 8 hours ahead of UTC.
    return Pair(startMillis - offsetMillis, endMillis - offsetMillis)
}
