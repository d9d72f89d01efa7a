/*
 * Encodes the month map of date keys to MyPair of two nullable DiaryBean as a JSON string with
 * jsonUtil, which MonthCalendarJsonRestore can read back. The SaverScope argument is not read. A
 * null value, a failed cast or an encode error returns null.
 */
package business.find

import androidx.compose.runtime.saveable.SaverScope
import business.find.bean.DiaryBean
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

/**
 * 保存月历的 map
 *
 * */
object MonthCalendarJsonSave : (SaverScope, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: SaverScope, value: Any?): Any? {
        return if (value == null) null
        else {
            try {
                jsonUtil.encodeToString<Map<String, MyPair<DiaryBean?, DiaryBean?>>?>(
                    value as Map<String, MyPair<DiaryBean?, DiaryBean?>>?
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
