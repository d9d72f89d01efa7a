/*
 * Shows a mood calendar for the given id, one month per page. Each day cell can show two mood
 * emojis: one from the signed-in account's diary and one from another account's. The screen keeps
 * the displayed year and month for its title and passes a callback to CalendarPager, which maps
 * pager pages to months and draws a MonthCalendar for each page. Each MonthCalendar fetches its
 * month once and caches it in the model's monthMap under a yyyymm key. Day cells also set the
 * model's todayDiary, which the write-diary button reads to choose between writing a new entry and
 * editing today's. Results from the writing and list pages remove cached months so they are
 * fetched again.
 */
package business.find

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import library.extension.rememberSaveableMutableStateOf
import library.extension.toIntSafe
import library.widget.scaffold.Scaffold
import platform.OnNavigationResult
import platform.RouteScreen
import platform.util.timeInfo
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.calendar_today
import and.composeapp.generated.resources.mood_angry
import and.composeapp.generated.resources.mood_annoyed
import and.composeapp.generated.resources.mood_calendar_bg
import and.composeapp.generated.resources.mood_calm
import and.composeapp.generated.resources.mood_enchanted
import and.composeapp.generated.resources.mood_excited
import and.composeapp.generated.resources.mood_happy
import and.composeapp.generated.resources.mood_sad
import and.composeapp.generated.resources.mood_tired
import and.composeapp.generated.resources.write_diary
import and.composeapp.generated.resources.write_diary_bubble
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.find.bean.DiaryBean
import business.find.bean.DiaryContent
import business.model.api.UserApi
import library.extension.JsonSaver
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.util.TimeInfo

class MoodCalendarPage(val id: String) : RouteScreen() {
    companion object {
        const val ROUTE = "MoodCalendarPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory passes this screen's id into the model, so the page's model is built with
        // the id it is showing.
        val moodCalendarModel: MoodCalendarModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    MoodCalendarModel(id = id)
                }
            }
        )
        // The result is a yyyymmdd string. Only that day's month key (yyyymm) is removed from the
        // cache, so that month is fetched again the next time its calendar loads.
        OnNavigationResult("WriteDiaryPage") { date: String ->
            val (year, month) = splitYearMonthDay(date.toIntSafe())
            moodCalendarModel.monthMap.remove(combineYearAndMonth(year = year, month = month).toString())

        }
        // A changed diary list can touch any month, so the whole cache is cleared instead of a
        // single key.
        OnNavigationResult("DiaryListPage") { changed: Boolean ->
            if (changed) moodCalendarModel.monthMap.clear()
        }


        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            //背景
            BackgroundImage()

            /**
             * 当前正在显示的年月,上面的卡片要根据这个变化
             * */
            var currentYear by rememberSaveableMutableStateOf(timeInfo().year)
            // Both values start at today's month, and the pager callback updates them as pages
            // settle. They survive recreation because they are saveable.
            var currentMonth by rememberSaveableMutableStateOf(timeInfo().month)

            Scaffold(
                title = "$currentMonth" + "月",
                subtitle = "$currentYear" + "年",
                contentBackgroundColor = Color.Transparent,
                titleBarBackgroundColor = Color.Transparent
            ) {
                val mod = Modifier.fillMaxWidth().weight(1f)
                CalendarPager(
                    mod,
                    moodCalendarModel,
                ){
                    year,month->
                    currentYear = year
                    currentMonth = month
                }
            }
        }

    }
}

/**
 * The position in this list is the mood index. A diary's mood_emoji string is parsed and used to
 * pick an entry, so reordering the list changes which drawable old diaries show. Only the drawable
 * half of each pair is read in this file.
 */
val moodEmojiList = listOf(
    Res.drawable.mood_angry to "生气",
    Res.drawable.mood_excited to "兴奋",
    Res.drawable.mood_enchanted to "心动",
    Res.drawable.mood_happy to "开心",
    Res.drawable.mood_sad to "伤心",
    Res.drawable.mood_calm to "平静",
    Res.drawable.mood_annoyed to "烦躁",
    Res.drawable.mood_tired to "心累"
)

@Composable
private fun BackgroundImage() {
    ResImage(
        Res.drawable.mood_calendar_bg,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun CalendarPager(
    modifier: Modifier = Modifier,
    model: MoodCalendarModel,
    callback: (year: Int, month: Int) -> Unit
) {
    // The starting page is the last valid index of a pager with Int.MAX_VALUE pages. The user can
    // therefore only swipe back into earlier months, never past the current one.
    val initialPage = Int.MAX_VALUE - 1
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { Int.MAX_VALUE })
    val currentDate = remember { timeInfo() }
    val (initialYear, initialMonth) = currentDate.run { year to month }

    // This runs again each time the settled page changes and reports that page's year and month to
    // the screen title.
    LaunchedEffect(pagerState.currentPage) {
        val (year, month) = calculateDisplayedDate(initialYear, initialMonth, pagerState.currentPage, initialPage)
        callback(year, month)
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
    ) { page ->
        val (displayYear, displayMonth) = calculateDisplayedDate(initialYear, initialMonth, page, initialPage)

        MonthCalendar(
            model = model,
            currentDate = currentDate,
            year = displayYear,
            month = displayMonth,
            modifier = Modifier.fillMaxSize(),
        )
    }
    WriteDiaryButton(model, currentDate)
}

// 根据翻页偏移计算显示的年月
private fun calculateDisplayedDate(
    initialYear: Int,
    initialMonth: Int,
    currentPage: Int,
    initialPage: Int
): Pair<Int, Int> {
    // The month count can go to zero or below, and Kotlin's % and / keep the dividend's sign, so
    // results of 0 or less are shifted into 1..12 below. For example, March with offset -3 gives
    // total 0, so month 0 and year y, which becomes (y-1, 12). March with offset -15 gives total
    // -12, so month 0 and year y-1, which becomes (y-2, 12).
    val pageOffset = currentPage - initialPage
    val totalMonths = initialMonth + pageOffset

    val month = totalMonths % 12
    val year = initialYear + totalMonths / 12

    return if (month <= 0) {
        (year - 1) to (month + 12)
    } else {
        year to month
    }
}

@Composable
private fun WriteDiaryButton(model: MoodCalendarModel, timeInfo: TimeInfo) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(end = 10.dp, bottom = 43.dp)
                .align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The hint bubble appears only when no own diary for today has been recorded. That
            // value is set by today's day cell while it renders.
            if (model.todayDiary.isNullOrEmpty()) {
                ResImage(
                    Res.drawable.write_diary_bubble,
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(width = 141.dp, height = 42.dp),
                )
            }
            ResImage(
                Res.drawable.write_diary,
                modifier = Modifier
                    .size(50.dp)
                    .noIndicationClickable { handleWriteDiaryClick(model, timeInfo) },
            )
        }
    }
}

private fun handleWriteDiaryClick(model: MoodCalendarModel, currentDate: TimeInfo) {
    // The date argument is today as a yyyymmdd number, for example 2024, 3, 5 gives "20240305".
    // When today's diary already exists, a confirm dialog opens instead, asking whether to edit
    // it. Confirming passes the stored diary JSON as a third argument.
    if (model.todayDiary.isNullOrEmpty()) {
        navigate(WriteDiaryPage(model.id, combineYearMonthDay(currentDate.year, currentDate.month, currentDate.dayOfMonth).toString()))
    } else {
        showAlertDialog("", "今天的日记已经添加啦，是否要前往修改呢？", "确定",
            {
                navigate(WriteDiaryPage(model.id, combineYearMonthDay(currentDate.year, currentDate.month, currentDate.dayOfMonth).toString(), model.todayDiary))
            })
    }
}

// 日历组件
@Composable
fun MonthCalendar(
    model: MoodCalendarModel,
    currentDate: TimeInfo,
    year: Int,
    month: Int,
    modifier: Modifier = Modifier
) {
    val daysInMonth = getDaysInMonth(year, month)
    val firstDayOfMonth = getFirstDayOfMonth(year, month)
    val days = (1..daysInMonth).toList()
    // This pads the grid to whole weeks. For example, 30 days with a first-day offset of 2 gives
    // (7 - 32 % 7) % 7 = 3 trailing blanks, so 35 cells make 5 rows. The outer % 7 turns a padding
    // of 7 into 0 when the cells already fill whole weeks.
    val paddingDays = (7 - (days.size + firstDayOfMonth) % 7) % 7
    val calendarDays =
        listOfNulls(firstDayOfMonth) + days + listOfNulls(paddingDays)

    // Day-cell lookups read this map by yyyymmdd string. It stays null until the effect below
    // fills it, and cells treat null as having no diaries.
    var diaryBeans by rememberSaveableMutableStateOf<Map<String, MyPair<DiaryBean?, DiaryBean?>>?>(null, JsonSaver())
    // The null key means this runs only when the page enters composition. A month removed from
    // monthMap is not reloaded on a page that is already shown.
    LaunchedEffect(null) {
        combineYearAndMonth(year, month).toString().let { key ->
            if (model.monthMap.containsKey(key)) {
                diaryBeans = model.monthMap[key]
            } else {
                // Diaries are grouped by the string form of their date. A cell finds its group
                // only when that string equals the cell's yyyymmdd number. In each group, the
                // signed-in account's diary goes to first and any other account's diary goes to
                // second. If a side has more than one diary, the last one in the list wins.
                UserApi.getDiaryByMonth(model.id, key)?.data?.let {
                    model.monthMap[key] = it.groupBy { it.date.toString() }.mapValues { (_, list) ->
                        val myPair = MyPair<DiaryBean?, DiaryBean?>(null, null)
                        list.forEach {
                            if (it.account_id == AccountManager.accountId) {
                                myPair.first = it
                            } else {
                                myPair.second = it
                            }
                        }
                        myPair
                    }
                } ?: run {
                    // A null response is cached as an empty map, so that month is not requested
                    // again until its key is removed or the cache is cleared.
                    model.monthMap[key] = emptyMap()
                }
                diaryBeans = model.monthMap[key]
            }
        }
    }

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        WeekdayHeader()
        calendarDays.chunked(7).forEach { week ->
            CalendarWeekRow(week, year, month, currentDate, diaryBeans, model)
        }
    }
}

@Composable
private fun WeekdayHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        listOf("一", "二", "三", "四", "五", "六", "日").forEach { day ->
            Text(
                text = day,
                color = Color(0xFFC6ACAC),
                fontSize = 12.sp,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun CalendarWeekRow(
    week: List<Int?>,
    year: Int,
    month: Int,
    yearInfo: TimeInfo,
    diaryBeans: Map<String, MyPair<DiaryBean?, DiaryBean?>>?,
    model: MoodCalendarModel
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        week.forEach { day ->
            CalendarDayCell(day, year, month, yearInfo, diaryBeans, model)
        }
    }
}

@Composable
private fun CalendarDayCell(
    day: Int?,
    year: Int,
    month: Int,
    yearInfo: TimeInfo,
    diaryBeans: Map<String, MyPair<DiaryBean?, DiaryBean?>>?,
    model: MoodCalendarModel
) {
    Column(
        modifier = Modifier.width(40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Blank cells use day 0, which produces a key no diary date matches, so the lookup finds
        // nothing for them.
        val dateStr = combineYearMonthDay(year, month, day ?: 0).toString()
        val myPair = diaryBeans?.get(dateStr)

        // 日期文本
        val dayText =  day?.toString() ?: ""
        DayText(dayText, year, month, day, yearInfo)

        // The blank cell's empty text is already placed above. Stopping here leaves blank cells
        // with no emoji slots.
        if (dayText.isEmpty()) return@Column

        // Days after today in the current month get two empty slots of the same size as the emoji
        // slots, so they cannot be tapped and the rows stay aligned.
        if (year == yearInfo.year && month == yearInfo.month && (day ?: 0) > yearInfo.dayOfMonth) {
            EmptyDaySlots()
        } else {
            DiaryEntrySection(myPair, year, month, day, yearInfo, model, dateStr)
        }
    }
}

@Composable
private fun DayText(dayText: String, year: Int, month: Int, day: Int?, yearInfo: TimeInfo) {
    Text(dayText.run {
        if (isToday(year, month, day, yearInfo)) {
            "今天"
        } else {
            this
        }
    },
        color = Color(0xFF775252),
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun DiaryEntrySection(
    myPair: MyPair<DiaryBean?, DiaryBean?>?,
    year: Int,
    month: Int,
    day: Int?,
    yearInfo: TimeInfo,
    model: MoodCalendarModel,
    dateStr: String
) {
    myPair?.first?.let {
        if (isToday(year, month, day, yearInfo)) {
            // Writing todayDiary here, during composition, is how the write-diary button learns
            // whether today's diary exists. The value is the diary content encoded as JSON, or
            // null when the diary has no content.
            model.todayDiary = it.content?.let { jsonUtil.encodeToString(DiaryContent.serializer(), it) }
        }
        ResImage(
            moodEmojiList[it.content?.mood_emoji?.toIntSafe().let {
                if (it == null) {
                    0
                } else {
                    it
                }
            }].first,
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .noIndicationClickable { navigate(DiaryListPage(model.id)) },
        )
    } ?: run {
        // When today's cell has no own diary, todayDiary is cleared so the button offers a new
        // entry again.
        if (isToday(year, month, day, yearInfo)) {
            model.todayDiary = null
        }
        if (isToday(year, month, day, yearInfo)) {
            ResImage(
                Res.drawable.calendar_today,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .noIndicationClickable { navigate(WriteDiaryPage(model.id, dateStr)) },
            )
        } else {
            // On a past day with no own diary, an outlined circle marks the slot, and tapping it
            // opens the writer for that date.
            Box(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(1.dp, Color(0xFFF6ECDC), CircleShape)
                    .noIndicationClickable { navigate(WriteDiaryPage(model.id, dateStr)) }
            )
        }
    }

    myPair?.second?.let {
        ResImage(
            moodEmojiList[it.content?.mood_emoji?.toIntSafe().let {
                if (it == null) {
                    0
                } else {
                    it
                }
            }].first,
            modifier = Modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .noIndicationClickable {
                    navigate(DiaryListPage(model.id))
                },
        )
    } ?: run {
        // This empty box keeps the second slot's height when the other account has no diary, so
        // the rows line up.
        Box(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
        )
    }
}

@Composable
private fun EmptyDaySlots() {
    // These two boxes stand in for the own and other slots that DiaryEntrySection would draw.
    Box(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .aspectRatio(1f)
    )
    Box(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .aspectRatio(1f)
    )
}

// 工具函数
private fun isToday(year: Int, month: Int, day: Int?, currentDate: TimeInfo): Boolean {
    // This is false for blank cells, because a null day never equals dayOfMonth.
    return year == currentDate.year && month == currentDate.month && day == currentDate.dayOfMonth
}

/**
 * Any month outside 1..12 throws IllegalArgumentException.
 */
fun getDaysInMonth(year: Int, month: Int): Int = when (month) {
    1, 3, 5, 7, 8, 10, 12 -> 31
    2 -> if (isLeapYear(year)) 29 else 28
    4, 6, 9, 11 -> 30
    else -> throw IllegalArgumentException("Invalid month")
}

fun isLeapYear(year: Int): Boolean {
    // This is the Gregorian rule: 2000 is a leap year, and 1900 is not.
    return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
}

fun getFirstDayOfMonth(year: Int, month: Int): Int {
    // This is Zeller's congruence for the 1st of the month. January and February count as months
    // 13 and 14 of the previous year.
    val adjustedMonth = if (month < 3) month + 12 else month
    val adjustedYear = if (month < 3) year - 1 else year
    val k = adjustedYear % 100
    val j = adjustedYear / 100
    val result = (adjustedMonth + 1) * 13 / 5
    // Zeller's result is 0 for Saturday. Adding 5 mod 7 makes Monday 0 and Sunday 6, which matches
    // the Monday-first header. For example, January 2024 gives 36+1+23+5+5+100 = 170, 170 % 7 = 2,
    // and (2+5) % 7 = 0, so Monday.
    return ((result + 1 + k + k / 4 + j / 4 + 5 * j) % 7 + 5) % 7
}

private fun listOfNulls(count: Int): List<Int?> = List(count) { null }

fun combineYearAndMonth(year: Int, month: Int): Int {
    // For example, 2024 and 3 give 202403. Its string form is the monthMap key and the month
    // argument of the API call.
    return year * 100 + month
}

fun combineYearMonthDay(year: Int, month: Int, day: Int): Int {
    // For example, 2024, 3 and 5 give 20240305. Its string form keys the day lookups and is passed
    // as the date to WriteDiaryPage.
    return year * 10000 + month * 100 + day
}
