/*
 * Launches a main-thread coroutine that shows the mate task intro dialog when the stored first-add
 * flag is true, writes that flag false, and empties the chat red-dot entry.
 */
package business.find

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.readBoolean
import platform.util.writeBoolean
import platform.util.writeString

fun mateCenterFirstAddTask(model:MateCenterViewModel){
    // 检查是否首次添加任务
    model.viewModelScope.launch(Dispatchers.Main) {
        if (readBoolean("KV_MATE_FIRST_ADD_ONE")) {
            showMateTaskIntroDialog()
            writeBoolean("KV_MATE_FIRST_ADD_ONE", false)
        }
        writeString("KV_MAT_CHAT_ITEM_RED_DOT", "")
    }
}
