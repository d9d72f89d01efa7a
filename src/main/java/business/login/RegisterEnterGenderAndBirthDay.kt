/*
 * Renders a registration step where the user picks a gender and a birthday, then confirms them
 * with the server before moving on. All choices live in a GenderAndBirthdayViewModel: the gender
 * circles and the bottom picker dialog write genderState, birthYear, birthMonth, birthDay and
 * hasChooseBirthDay, and each write is followed by checkNextStepEnable. The next button reads
 * nextStepEnable and, on a click, launches checkBirthdayAndNext on Dispatchers.IO. That call
 * passes the values to the next callback on the main thread only if UserApi.checkBirthday accepts
 * them. The picker lists are bounded by getBirthDateRange and narrowed per year and month by
 * getMonthRange and getDayRange.
 */
package business.login

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.common_gender_female
import and.composeapp.generated.resources.common_gender_male
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.gender_female
import and.composeapp.generated.resources.gender_male
import and.composeapp.generated.resources.login_basic_gender_birthday_cant_change
import and.composeapp.generated.resources.login_basic_profile
import and.composeapp.generated.resources.login_basic_your_birthday
import and.composeapp.generated.resources.login_regist_next_step
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.pickerview.Picker
import library.widget.pickerview.rememberPickerState
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.TimeInfo
import platform.util.getDaysInMonth
import platform.util.timeInfo
import platform.util.timeMillis

/**
 * Converts the model's year, month and day to epoch milliseconds and asks UserApi.checkBirthday
 * whether that birthday is allowed. On false nothing happens, so the page stays where it is. It
 * must run in a coroutine because checkBirthday suspends.
 */
suspend fun GenderAndBirthdayViewModel.checkBirthdayAndNext(
    next: (gender: Int, byear: Int, bmobth: Int, bday: Int) -> Unit
) {
    val birthdayMillis = getBirthdayTimeMillis(
        birthYear = birthYear,
        birthMonth = birthMonth,
        birthDay = birthDay
    )

    if (UserApi.checkBirthday(birthday = birthdayMillis)) {
        // next drives UI, so the call is switched back to Dispatchers.Main before it runs;
        // genderState is passed as stored, which is 1 or 2 after a tap on a gender circle.
        withContext(Dispatchers.Main) {
            next(genderState, birthYear, birthMonth, birthDay)
        }
    }
}

@Composable
fun RegisterEnterGenderAndBirthDay(pageNumber: Int, currentPageNumber: Int, back: () -> Unit, next: (gender: Int?, year: Int, month: Int, day: Int) -> Unit) {
    // viewModel keeps one GenderAndBirthdayViewModel per store owner, so the choices persist
    // across recompositions of this page.
    val model = viewModel { GenderAndBirthdayViewModel() }
    val coroutineScope = rememberCoroutineScope()
    // Only the page whose number matches currentPageNumber draws anything; the others return empty
    // after obtaining the model and scope.
    if (pageNumber != currentPageNumber) {
        return
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // 背景图片
        BackgroundImage()
        
        Column {
            // 返回按钮
            BackButton(back)
            
            // 主要内容区域
            Column(
                modifier = Modifier.padding(start = 30.dp, end = 30.dp)
            ) {
                // 标题
                FormHeader()
                
                // 性别选择
                GenderSelection(model)
                
                // 生日选择标题
                BirthdayHeader()
                
                // 生日选择
                BirthdaySelection(model)
                
                // 下一步按钮
                BirthdayNextButton(model) {
                    // The button stays clickable when disabled, because it is only dimmed to half
                    // alpha, so the enable flag is checked here before any request is made.
                    if (model.nextStepEnable) {
                        // The birthday check runs on Dispatchers.IO; next then runs on the main
                        // thread only when the check passes.
                        coroutineScope.launch(Dispatchers.IO) {
                            model.checkBirthdayAndNext(next)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BackgroundImage() {
    // Crop at a 100:108 aspect ratio ties the header image's height to the screen width.
    ResImage(
        Res.drawable.background_top_new,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(100f / 108f)
    )
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    // noIndicationClickable makes the 20dp arrow tappable without a ripple and forwards the tap to
    // the back callback.
    ResImage(
        Res.drawable.navigate_back,
        modifier = Modifier
            .padding(top = 40.dp, start = 15.dp)
            .size(20.dp)
            .noIndicationClickable {
                onClick()
            })
}

@Composable
private fun FormHeader() {
    // 标题
    Text(
        stringResource(Res.string.login_basic_profile),
        color = Color(0xff333333),
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 41.dp, bottom = 6.dp)
    )
    
    // 说明文字
    Text(
        stringResource(Res.string.login_basic_gender_birthday_cant_change),
        color = Color(0xff999999),
        fontSize = 14.sp,
        modifier = Modifier.padding(bottom = 51.dp)
    )
}

@Composable
private fun GenderSelection(model: GenderAndBirthdayViewModel) {
    // genderState 1 marks the first circle and 2 the second. Each tap writes the value and reruns
    // checkNextStepEnable, so the next button's state follows the choice.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 男性选项
        Gender(
            model.genderState == 1, 
            Res.drawable.gender_male, 
            stringResource(Res.string.common_gender_male), 
            0xff85d3ff, 
            0xffedf6fe
        ) {
            model.genderState = 1
            model.checkNextStepEnable()
        }
        
        // 女性选项
        Gender(
            model.genderState == 2, 
            Res.drawable.gender_female, 
            stringResource(Res.string.common_gender_female), 
            0xffff8fe5, 
            0xfffdf0fa
        ) {
            model.genderState = 2
            model.checkNextStepEnable()
        }
    }
}

@Composable
private fun BirthdayHeader() {
    Text(
        stringResource(Res.string.login_basic_your_birthday),
        color = Color(0xff333333),
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 41.dp, bottom = 12.dp)
    )
}

@Composable
private fun BirthdaySelection(model: GenderAndBirthdayViewModel) {
    // The whole row is one tap target: tapping any of the three fields opens the same picker
    // dialog, which writes back into model.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(top = 12.dp)
            .noIndicationClickable {
                showBirthdayPickerDialog(model)
            }
    ) {
        // The fields show the model's current numbers even before a choice is made, but stay grey
        // until hasChooseBirthDay becomes true after the dialog's OK.
        BirthItem("${model.birthYear}", model.hasChooseBirthDay)
        BirthItem("${model.birthMonth}", model.hasChooseBirthDay)
        BirthItem("${model.birthDay}", model.hasChooseBirthDay, true)
    }
}

@Composable
private fun RowScope.BirthItem(title: String, isSelect: Boolean, isLast: Boolean = false) {
    // weight(1f) splits the row into equal thirds; the last field drops the 14dp end gap so the
    // row ends flush with the padding.
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(end = if (isLast) 0.dp else 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            title,
            color = Color(if (isSelect) 0xff333333 else 0xff999999),
            fontSize = 20.sp
        )
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.dp),
            thickness = 1.dp,
            color = Color(0xffe9e9e9)
        )
    }
}

/**
 * Opens a bottom sheet with three linked pickers and an OK action. The picker states start empty,
 * and OK copies them into the model only when all three hold a value, then dismisses the sheet.
 */
fun showBirthdayPickerDialog(viewModel: GenderAndBirthdayViewModel) {
    showBottomDialog { dismiss ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            horizontalAlignment = Alignment.Start
        ) {
            val yearPickerState = rememberPickerState("")
            val monthPickerState = rememberPickerState("")
            val dayPickerState = rememberPickerState("")
            
            // 确定按钮
            Text(
                stringResource(Res.string.common_ok),
                color = Color(0xffeba01e),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .noIndicationClickable {
                        // selectedItem is a String because the pickers are fed only string
                        // lists.
                        val selectedYear = yearPickerState.selectedItem
                        val selectedMonth = monthPickerState.selectedItem
                        val selectedDay = dayPickerState.selectedItem
                        
                        // If any selection is still empty, OK is ignored and the sheet stays open.
                        if (selectedYear.isNotEmpty() && selectedMonth.isNotEmpty() && selectedDay.isNotEmpty()) {
                            try {
                                // 更新viewModel中的日期值
                                viewModel.birthYear = selectedYear.toInt()
                                viewModel.birthMonth = selectedMonth.toInt()
                                viewModel.birthDay = selectedDay.toInt()
                                // Setting hasChooseBirthDay turns the three fields from grey to
                                // dark; checkNextStepEnable then recomputes the button state
                                // before the sheet closes.
                                viewModel.hasChooseBirthDay = true
                                viewModel.checkNextStepEnable()
                                dismiss()
                            } catch (e: NumberFormatException) {
                            }
                        }
                    }
            )
            
            // The year and month being browsed are kept apart from the model, so scrolling does
            // not change the saved birthday. They start from the model's values and drive the
            // month and day lists.
            val currentYearState = remember { mutableStateOf(viewModel.birthYear) }
            val currentMonthState = remember { mutableStateOf(viewModel.birthMonth) }
            
            // This is recomputed on each recomposition of the sheet, so the bounds follow the
            // current date.
            val birthDateRange = getBirthDateRange()
            
            // 创建年份、月份、日期列表
            val yearRange = IntRange(birthDateRange.first.year, birthDateRange.second.year)
            val years = yearRange.map { it.toString() }
            
            // Reading currentYearState.value here rebuilds the month list whenever the year picker
            // reports a new year; the day list likewise depends on both the browsed year and the
            // browsed month.
            val monthRange = getMonthRange(
                currentYearState.value,
                birthDateRange.first.year,
                birthDateRange.second.year,
                birthDateRange.first.month,
                birthDateRange.second.month
            )
            val months = monthRange.map { it.toString() }
            
            val dayRange = getDayRange(
                currentYearState.value,
                currentMonthState.value,
                birthDateRange.first.year,
                birthDateRange.second.year,
                birthDateRange.first.month,
                birthDateRange.second.month,
                birthDateRange.first.dayOfMonth,
                birthDateRange.second.dayOfMonth
            )
            val days = dayRange.map { it.toString() }
            
            // PickerBackground is placed first in the Box so that it is drawn behind the Row of
            // pickers.
            Box {
                PickerBackground()
                
                // Each Picker gets the model's value as its first argument, its string list and
                // its state. The year and month pickers also push each new selection into the
                // browsing state, while the day picker only feeds dayPickerState, which OK reads.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // 年份选择器
                    Picker(
                        viewModel.birthYear.toString(),
                        years,
                        modifier = Modifier.weight(1f),
                        visibleItemsCount = 5,
                        defaultItem = "",
                        state = yearPickerState,
                        onNewSelect = { year ->
                            year.toIntOrNull()?.let { currentYearState.value = it }
                        }
                    )
                    
                    // 月份选择器
                    Picker(
                        viewModel.birthMonth.toString(),
                        months,
                        modifier = Modifier.weight(1f),
                        visibleItemsCount = 5,
                        defaultItem = "",
                        state = monthPickerState,
                        onNewSelect = { month ->
                            month.toIntOrNull()?.let { currentMonthState.value = it }
                        }
                    )
                    
                    // 日期选择器
                    Picker(
                        viewModel.birthDay.toString(),
                        days,
                        modifier = Modifier.weight(1f),
                        visibleItemsCount = 5,
                        defaultItem = "",
                        state = dayPickerState
                    )
                }
            }
        }
    }
}

@Composable
private fun BoxScope.PickerBackground() {
    // Draws a 60dp rounded grey band centred vertically behind the five-row pickers, inset 15dp on
    // each side.
    Box(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp)
            .align(Alignment.Center)
            .background(Color(0xfff3f3f5), RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .height(60.dp)
    )
}

@Composable
private fun BirthdayNextButton(model: GenderAndBirthdayViewModel, onClick: () -> Unit) {
    // The disabled state is shown only through 0.5 alpha; the click is still forwarded and is
    // filtered by the caller.
    val buttonModifier = Modifier
        .padding(top = 54.dp, bottom = 16.dp)
        .alpha(if (model.nextStepEnable) 1f else 0.5f)
        .fillMaxWidth()
        .height(54.dp)
        .background(brush = Brush.horizontalGradient(appButtonColors), shape = RoundedCornerShape(6.dp))
        .noIndicationClickable { onClick() }
    
    Box(modifier = buttonModifier) {
        Text(
            stringResource(Res.string.login_regist_next_step),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

/**
 * Delegates to platform timeMillis with the birthday's year, month and day; the result is the
 * value that checkBirthday validates.
 */
fun getBirthdayTimeMillis(birthYear: Int, birthMonth: Int, birthDay: Int): Long {
    return timeMillis(birthYear, birthMonth, birthDay)
}

/**
 * Chooses the selectable days for the browsed month. Example: with the window starting on day 16
 * of month 6 in year Y, browsing Y/6 gives 16 up to getDaysInMonth(Y, 6), browsing the end month
 * gives 1..endDay, and any other month gives 1..getDaysInMonth. The start check comes first, so if
 * start and end fall in the same month, the start branch wins.
 */
fun getDayRange(
    currentYear: Int, 
    currentMonth: Int, 
    startYear: Int, 
    endYear: Int, 
    startMonth: Int, 
    endMonth: Int,
    startDay: Int, 
    endDay: Int
): IntRange {
    if (currentYear == startYear && currentMonth == startMonth) {
        return IntRange(startDay, getDaysInMonth(currentYear, currentMonth))
    }
    if (currentYear == endYear && currentMonth == endMonth) {
        return IntRange(1, endDay)
    }
    return IntRange(1, getDaysInMonth(currentYear, currentMonth))
}

/**
 * Chooses the selectable months for the browsed year. Example: with start month 6 in year Y and
 * end month 6 in year Y+42, year Y gives 6..12, Y+42 gives 1..6 and any year between gives 1..12.
 * If both bounds share one year, the range is startMonth..endMonth whatever year is browsed.
 */
fun getMonthRange(currentYear: Int, startYear: Int, endYear: Int, startMonth: Int, endMonth: Int): IntRange {
    if (startYear == endYear) {
        return IntRange(startMonth, endMonth)
    }
    if (currentYear == startYear) {
       return IntRange(startMonth, 12)
    }
    if (currentYear == endYear) {
        return IntRange(1, endMonth)
    }
    return IntRange(1, 12)
}

/**
 * Builds the allowed birthday window from today. The start is the date 60 years back plus one day,
 * and the end is 18 years back minus one day at 23:59:59.999. Each bound goes through timeMillis
 * and back through timeInfo, so the picker code can read its year, month and dayOfMonth.
 */
fun getBirthDateRange(): Pair<TimeInfo, TimeInfo> {
    val nowInfo = timeInfo()
    val start = timeInfo(timeMillis(nowInfo.year - 60, nowInfo.month, nowInfo.dayOfMonth + 1))
    val end = timeInfo(timeMillis(nowInfo.year - 18, nowInfo.month, nowInfo.dayOfMonth - 1, 23, 59, 59, 999))
    return start to end
}

/**
 * One gender option: a 92dp circle with an icon and a caption below it. When isSelect is true,
 * boardColor colours the ring and selectColor fills the circle; both are ARGB Long values passed
 * to Color.
 */
@Composable
fun RowScope.Gender(isSelect: Boolean, drawableResource: DrawableResource, title: String, boardColor: Long, selectColor: Long, onClick: () -> Unit) {
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The 1dp border is drawn outside a 4dp inset, so the coloured ring stands apart from the
        // filled circle; the ring is transparent when the option is not selected.
        Box(
            modifier = Modifier
                .padding(bottom = 32.dp)
                .size(92.dp)
                .border(1.dp, if (isSelect) Color(boardColor) else Color.Transparent, CircleShape)
                .padding(4.dp)
                .background(Color(if (isSelect) selectColor else 0xfff7f7f9), CircleShape)
                .pointerInput(Unit) {
                    // 长按不做处理，单击触发选择
                    detectTapGestures(onLongPress = {}, onTap = { onClick() })
                }
        ) {
            ResImage(drawableResource, modifier = Modifier
                .size(36.dp)
                .align(Alignment.Center))
        }
        Text(
            title,
            color = Color(if (isSelect) 0xff333333 else 0xff999999),
            fontSize = 14.sp,
            fontWeight = if (isSelect) FontWeight.Medium else FontWeight.Normal
        )
    }
}

@Preview
@Composable
fun RegisterEnterGenderAndBirthDayPreview() {
    // Passing equal page numbers makes the preview draw the page instead of returning early.
    RegisterEnterGenderAndBirthDay(2, 2, {}, {gender, year, month, day ->})
}
