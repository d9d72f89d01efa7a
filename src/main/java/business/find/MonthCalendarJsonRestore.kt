/*
 * Decodes a saved JSON string back into the month map of date keys to MyPair of two nullable
 * DiaryBean. A value that is not a string, an empty string or a decode error gives null; a decode
 * error also prints its stack trace.
 */
package business.find

import business.find.bean.DiaryBean
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

/**
 * 还原月历的 map
 *
 * */
object MonthCalendarJsonRestore : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return run {
            val text: String? = value as? String
            if (text == null || text.isEmpty()) null
            else {
                try {
                    jsonUtil.decodeFromString<Map<String, MyPair<DiaryBean?, DiaryBean?>>?>(text)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }
}
