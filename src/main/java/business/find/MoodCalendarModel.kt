/*
 * A ViewModel keyed by id that holds today's diary text and a map of string keys to per-key maps
 * of paired optional diaries. Both are Compose state, so assigning either property triggers
 * recomposition of its readers.
 */
package business.find

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.find.bean.DiaryBean

class MoodCalendarModel(val id: String) : ViewModel() {
    var todayDiary: String? by mutableStateOf(null)
    var monthMap: MutableMap<String, Map<String, MyPair<DiaryBean?, DiaryBean?>>> by mutableStateOf(mutableMapOf())

}
