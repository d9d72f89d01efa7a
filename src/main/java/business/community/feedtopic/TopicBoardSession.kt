/*
 * Writes to tab recompose any composable that read it; the value starts at 0 and is not
 * range-checked.
 */
package business.community.feedtopic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 话题大厅当前选中的 TAB，保存在进程级单例中。
 */
object TopicBoardSession {
    var tab by mutableStateOf(0)
}
