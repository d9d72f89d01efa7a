/*
 * Renders the mall's filter bars in Compose: tappable source chips, level and sort dropdowns, and,
 * in the avatar bar only, an animated two-sided gender switch. No control stores the filter values
 * itself. Each one reads the current state object and reports a change by handing onStateChange a
 * copy with one field replaced, so the caller owns the state and must pass the new value back
 * before the UI reflects it. Both dropdowns share FilterDropdown, which keeps only its open/closed
 * flag. The gender switch keeps a local display value so its knob can animate before the caller
 * hears of the change.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_sort_comprehensive
import and.composeapp.generated.resources.mall_sort_latest

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager

import business.model.bean.Account
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.platform

/**
 * Serves both as the length of every toggle animation and as the delay before onGenderChange
 * fires, so changing it keeps the report in step with the knob.
 */
private const val GenderToggleAnimMs = 280
private val FilterSelectedBg = Color(0xFFF0E9FF)
private val GenderMaleTrack = Color(0xFFD6ECFF)
private val GenderMaleKnob = Color(0xFF3B82F6)
private val GenderFemaleTrack = Color(0xFFFFD6E7)
private val GenderFemaleKnob = Color(0xFFFF5A9B)

/**
 * Returns 2 when the current account's gender equals Account.GENDER_FEMALE and 1 otherwise. These
 * are the two values MallGenderToggle flips between: 2 shows the ♀ side, and anything else shows
 * ♂. It reads AccountManager.account on every call.
 */
fun defaultMallFilterGender(): Int {
    return if (AccountManager.account.gender == Account.GENDER_FEMALE) 2 else 1
}

@Composable
fun MallAvatarFilterBar(state: MallAvatarFilterState, onStateChange: (MallAvatarFilterState) -> Unit) {
    // The chip row takes weight 1f and scrolls on its own, while the toggle keeps its fixed 52dp
    // width after it, so the toggle stays visible however far the chips overflow.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val scrollState = rememberScrollState()
        Row(
            modifier = Modifier.weight(1f).horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // sourceChip values 0 to 3 map to these chips in order. A chip looks selected only
            // after the caller stores the copied state and recomposes.
            SourceChip("全部", state.sourceChip == 0) { onStateChange(state.copy(sourceChip = 0)) }
            SourceChip("直购", state.sourceChip == 1) { onStateChange(state.copy(sourceChip = 1)) }
            SourceChip("活动", state.sourceChip == 2) { onStateChange(state.copy(sourceChip = 2)) }
            SourceChip("CP", state.sourceChip == 3) { onStateChange(state.copy(sourceChip = 3)) }
            LevelDropdown(level = state.level, onLevelChange = { onStateChange(state.copy(level = it)) })
            SortDropdown(sortType = state.sortType, onSortChange = { onStateChange(state.copy(sortType = it)) })
        }
        // While state.isCp is true, taps are disabled and the toggle is drawn at 40% alpha, but it
        // still shows the current genderType.
        MallGenderToggle(
            genderType = state.genderType,
            onGenderChange = { onStateChange(state.copy(genderType = it)) },
            enabled = !state.isCp,
            modifier = Modifier.padding(start = 15.dp).graphicsLayer { alpha = if (state.isCp) 0.4f else 1.0f }
        )
    }
}

@Composable
fun MallSourceSortFilterBar(state: MallSourceSortFilterState, onStateChange: (MallSourceSortFilterState) -> Unit) {
    // Padding is applied before horizontalScroll, so the 15dp side insets sit outside the
    // scrolling content. This bar has no level dropdown, CP chip or gender toggle.
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 8.dp)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SourceChip("全部", state.sourceChip == 0) { onStateChange(state.copy(sourceChip = 0)) }
        SourceChip("直购", state.sourceChip == 1) { onStateChange(state.copy(sourceChip = 1)) }
        SourceChip("活动", state.sourceChip == 2) { onStateChange(state.copy(sourceChip = 2)) }
        SortDropdown(sortType = state.sortType, onSortChange = { onStateChange(state.copy(sortType = it)) })
    }
}

@Composable
private fun SourceChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The background is drawn before the padding, so a selected chip's tint covers its 5dp side
    // padding. Unselected chips have no side padding, so a chip widens by 10dp when it becomes
    // selected.
    Text(
        text = label,
        modifier = Modifier.background(
            if (selected) FilterSelectedBg else Color.Transparent,
            RoundedCornerShape(14.dp)
        ).noIndicationClickable { onClick() }
            .padding(horizontal = if (selected) 5.dp else 0.dp, vertical = 5.dp),
        color = if (selected) themeColorPurple else color999,
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
    )
}

@Composable
private fun LevelDropdown(level: Int, onLevelChange: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Display order differs from value order (3 comes before 2), so both the highlight and the
    // callback go through the pair's value and never use the position. For example, level 3
    // highlights index 2, and tapping index 3 reports level 2.
    val outerOptions = listOf(0 to "全部", 1 to "普通", 3 to "精品", 2 to "稀有", 4 to "限定")
    val labels = outerOptions.map { (_, label) -> label }
    // An unknown level makes indexOfFirst return -1, which is coerced to 0, so the first entry is
    // highlighted.
    val selectedIndex = outerOptions.indexOfFirst { (value, _) -> value == level }.coerceAtLeast(0)
    // selected is true for any level other than 0, which keeps the header tinted while the menu is
    // closed.
    FilterDropdown(
        label = "等级",
        selected = level != 0,
        trailingIcon = FilterTrailingIcon.LevelChevron,
        options = labels,
        selectedIndex = selectedIndex,
        onSelect = { onLevelChange(outerOptions[it].first) },
        modifier = modifier
    )
}

@Composable
private fun SortDropdown(sortType: Int, onSortChange: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Two labels come from string resources and two are literals. This list must stay the same
    // length and order as values, because onSelect looks up values by menu position.
    val labels = listOf(
        stringResource(Res.string.mall_sort_comprehensive),
        stringResource(Res.string.mall_sort_latest),
        "价格升序",
        "价格降序"
    )
    // Values equal their positions, so the index and sortType coincide. An unknown sortType gives
    // -1 from indexOf, which is coerced to 0.
    val values = listOf(0, 1, 2, 3)
    FilterDropdown(
        label = "排序",
        selected = sortType != 0,
        trailingIcon = FilterTrailingIcon.SortArrows,
        options = labels,
        selectedIndex = values.indexOf(sortType).coerceAtLeast(0),
        onSelect = { onSortChange(values[it]) },
        modifier = modifier
    )
}

@Composable
private fun FilterDropdown(
    label: String,
    selected: Boolean,
    trailingIcon: FilterTrailingIcon,
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The open flag is remembered separately for each dropdown and is the only state this function
    // owns. Which item is chosen always comes from selectedIndex.
    var expanded by remember { mutableStateOf(false) }
    // The header is highlighted while a non-default value is chosen or while the menu is open.
    val activeState = selected || expanded
    val textColor = if (activeState) themeColorPurple else color999
    val fontWeight = if (activeState) FontWeight.Medium else FontWeight.Normal
    // Header and DropdownMenu share this Box, so the menu anchors to the header and opens 4dp
    // below it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.background(
                if (activeState) FilterSelectedBg else Color.Transparent,
                RoundedCornerShape(14.dp)
            ).noIndicationClickable { expanded = !expanded }
                .padding(horizontal = 5.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = label, color = textColor, fontSize = 13.sp, fontWeight = fontWeight)
            // Only the chevron receives expanded, so only the level dropdown's icon turns as the
            // menu opens.
            when (trailingIcon) {
                FilterTrailingIcon.LevelChevron -> LevelChevronIcon(
                    expanded = expanded,
                    color = textColor,
                    modifier = Modifier.padding(start = 2.dp)
                )

                FilterTrailingIcon.SortArrows -> SortArrowsIcon(
                    color = textColor,
                    modifier = Modifier.padding(start = 3.dp)
                )
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)),
            offset = DpOffset(0.dp, 4.dp)
        ) {
            // Rows render in list order, and the row at selectedIndex gets the highlight colour
            // and weight.
            options.forEachIndexed { index, option ->
                val optionSelected = index == selectedIndex
                Text(
                    text = option,
                    modifier = Modifier.width(96.dp)
                        .noIndicationClickable {
                            // The choice is reported before the menu closes. The highlight moves
                            // only when the caller feeds back the new value.
                            onSelect(index)
                            expanded = false
                        }
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    color = if (optionSelected) themeColorPurple else Color(0xFF666666),
                    fontSize = 13.sp,
                    fontWeight = if (optionSelected) FontWeight.Medium else FontWeight.Normal
                )
            }
        }
    }
}

@Composable
private fun LevelChevronIcon(expanded: Boolean, color: Color, modifier: Modifier = Modifier) {
    // Turns the icon from 0 to 180 degrees over 200ms, flipping the V while the menu is open.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "levelChevron"
    )
    Canvas(modifier = modifier.size(10.dp).graphicsLayer { rotationZ = rotation }) {
        val strokeWidth = 1.4.dp.toPx()
        // Points are fractions of the 10dp box, so the V runs from (1.5, 3.5)dp down to (5, 6.5)dp
        // and back up to (8.5, 3.5)dp.
        val path = Path().apply {
            moveTo(size.width * 0.15f, size.height * 0.35f)
            lineTo(size.width * 0.50f, size.height * 0.65f)
            lineTo(size.width * 0.85f, size.height * 0.35f)
        }
        drawPath(
            path = path,
            color = color,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
        )
    }
}

@Composable
private fun SortArrowsIcon(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.size(width = 9.dp, height = 11.dp)) {
        val strokeWidth = 1.2.dp.toPx()
        // Shafts sit at 28% and 72% of the width and span 8% to 92% of the height, which on the
        // 9dp by 11dp canvas is x ≈ 2.52dp and 6.48dp. The left shaft gets a single barb at its
        // bottom, angled up-left, and the right shaft gets one at its top, angled down-right.
        val upX = size.width * 0.28f
        val downX = size.width * 0.72f
        val topY = size.height * 0.08f
        val bottomY = size.height * 0.92f
        val arrowSize = 2.6.dp.toPx()
        drawLine(color, Offset(upX, topY), Offset(upX, bottomY), strokeWidth, StrokeCap.Round)
        drawLine(color, Offset(upX, bottomY), Offset(upX - arrowSize, bottomY - arrowSize), strokeWidth, StrokeCap.Round)
        drawLine(color, Offset(downX, bottomY), Offset(downX, topY), strokeWidth, StrokeCap.Round)
        drawLine(color, Offset(downX, topY), Offset(downX + arrowSize, topY + arrowSize), strokeWidth, StrokeCap.Round)
    }
}

@Composable
fun MallGenderToggle(
    genderType: Int,
    onGenderChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val scope = rememberCoroutineScope()
    // displayGender is the value actually drawn. genderType is copied into it only while no tap
    // animation is pending, so a recomposition during the delay does not snap the knob back.
    var displayGender by remember { mutableIntStateOf(genderType) }
    var isAnimating by remember { mutableStateOf(false) }
    // Keyed on genderType, so this runs on first composition and whenever the parent passes a
    // different value.
    LaunchedEffect(genderType) {
        if (!isAnimating) {
            displayGender = genderType
        }
    }
    // Any value other than 2 counts as the male side, including 0.
    val isMale = displayGender != 2
    val trackColor by animateColorAsState(
        targetValue = if (isMale) GenderMaleTrack else GenderFemaleTrack,
        animationSpec = tween(durationMillis = GenderToggleAnimMs),
        label = "genderTrack"
    )
    val knobColor by animateColorAsState(
        targetValue = if (isMale) GenderMaleKnob else GenderFemaleKnob,
        animationSpec = tween(durationMillis = GenderToggleAnimMs),
        label = "genderKnob"
    )
    // With a 52dp track and a 24dp knob, an offset of 26dp leaves a 2dp gap on the right, matching
    // the 2dp left offset used for the female side.
    val knobOffset by animateDpAsState(
        targetValue = if (isMale) 26.dp else 2.dp,
        animationSpec = tween(durationMillis = GenderToggleAnimMs),
        label = "genderOffset"
    )
    // Taps are ignored while a report is pending, so one tap produces exactly one onGenderChange.
    val clickable = enabled && !isAnimating
    // The symbol is turned 45 degrees in every case except the male symbol on iOS.
    val symbolRotation = if (platform.os == "iOS" && isMale) 0f else 45f
    val symbol = if (isMale) "♂" else "♀"
    Box(
        modifier = modifier.width(52.dp).height(28.dp)
            .then(Modifier.background(trackColor, RoundedCornerShape(14.dp)))
            .noIndicationClickable(clickable) {
                // The display flips at once and starts the colour and offset animations. The
                // parent is told only after GenderToggleAnimMs, and isAnimating is cleared after
                // that call. The scope comes from rememberCoroutineScope, so if the toggle leaves
                // composition during the delay, the coroutine is cancelled and no report is made.
                val newGender = if (isMale) 2 else 1
                displayGender = newGender
                isAnimating = true
                // Report the new gender once the knob animation has run.
                scope.launch {
                    delay(GenderToggleAnimMs.toLong())
                    onGenderChange(newGender)
                    isAnimating = false
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The 2dp top padding centres the 24dp knob in the 28dp track.
        Box(
            modifier = Modifier.padding(top = 2.dp).offset(x = knobOffset)
                .size(24.dp)
                .background(knobColor, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = symbol,
                modifier = Modifier.rotate(symbolRotation),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
