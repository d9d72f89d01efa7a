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

class MoodCalendarPage(val id: String) : RouteScreen() {
    companion object {
        const val ROUTE = "MoodCalendarPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory hands this page's id to the model. viewModel returns the same instance
        // across recompositions.
        val moodCalendarModel: MoodCalendarModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    MoodCalendarModel(id = id)
                }
            }
        )
        // Only the month holding the returned date is removed from monthMap, so just that month
        // reloads. The key must be built with combineYearAndMonth(...).toString() to match the
        // stored keys.
        OnNavigationResult("WriteDiaryPage") { date: String ->
            val (year, month) = splitYearMonthDay(date.toIntSafe())
            moodCalendarModel.monthMap.remove(combineYearAndMonth(year = year, month = month).toString())

        }
        // The list page can change entries in any month, so when it reports a change the whole
        // cache is cleared.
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
            // Saveable state, so the shown month survives recreation. It starts at the current
            // year and month.
            var currentMonth by rememberSaveableMutableStateOf(timeInfo().month)

            Scaffold(
                title = "$currentMonth" + "月",
                subTitle = "$currentYear" + "年",
                backgroundColor = Color.Transparent,
                topBarColor = Color.Transparent
            ) {
                val mod = Modifier.fillMaxWidth().weight(1f)
                // The pager reports the year and month it shows, and the title and subtitle follow
                // those values.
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
