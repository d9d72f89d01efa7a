/*
 * A screen for editing and saving an automatic greeting text. ScoutReplyPage is a routed screen
 * that passes its current text into ScoutReplyPageContent. That composable keeps the edited text
 * in saveable state, updated through the text field's onResult. Tapping the save action calls
 * saveScoutReplySetting on an IO coroutine, and only on success pops the route with the new text
 * as its result and shows a toast.
 */
package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import business.model.api.saveScoutReplySetting
import library.extension.rememberSaveableMutableStateOf
import library.widget.TextFieldWithWordNumber
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import platform.popWithResult
import platform.util.toast

class ScoutReplyPage(val scoutContent: String) : RouteScreen() {
    override val route: String
        get() = Companion.ROUTE

    @Composable
    override fun Content() {
        ScoutReplyPageContent(scoutContent = scoutContent)
    }

    companion object {
        const val ROUTE = "scoutReplyPage"
    }
}

// 自动打招呼界面
@Composable
fun ScoutReplyPageContent(scoutContent: String?) {
    // Starts from the incoming text, or empty when null, so saving without typing resends the
    // current text.
    var scoutReplySettingEdit by rememberSaveableMutableStateOf(scoutContent ?: "")
    val scope = rememberCoroutineScope()
    // The save runs off the main thread; when it returns false the page stays open and no message
    // is shown.
    val confirmClick: () -> Unit = {
        scope.launch(Dispatchers.IO) {
            // 保存数据
            if (saveScoutReplySetting(scoutReplySettingEdit)) {
                // The key passed here is the same string as ROUTE, and the edited text goes back
                // as the result.
                popWithResult("scoutReplyPage", scoutReplySettingEdit)
                toast("保存成功")
            }

        }
    }
    Scaffold(
        title = "自动打招呼",
        actions = arrayOf("保存" to confirmClick)
    ) {
        // 输入框部分
        TextFieldWithWordNumber(
            hint = "请输入自动打招呼内容",
            darkTextColor,
            darkTextColor,
            lightTextColor,
            middleTextColor,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp)),
            100,
            init = scoutContent ?: "",
            onResult = { value -> scoutReplySettingEdit = value }
        )
    }
}

/**
 * Renders the page with an empty initial text.
 */
@Preview
@Composable
private fun Preview() = ScoutReplyPageContent("")
