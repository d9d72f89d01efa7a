/*
 * Edits a member's exclusive title within a team and returns the new text to the previous screen.
 * The composable keeps the field in a TextFieldValue state seeded with originTitle. Each committed
 * edit is filtered to Chinese and English characters and cut to 8, while text still being composed
 * by the input method passes through unfiltered. The "完成" action sends the title with
 * setExclusiveTitle on IO and, on success, pops with the text as the result. A clear button, a
 * hint shown when the text is empty, and a length counter surround the field.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.edit_team_title
import and.composeapp.generated.resources.ic_conversation_im_close
import and.composeapp.generated.resources.me_edit_name_nickname_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.isChinese
import business.me.isEnglish
import business.model.api.setExclusiveTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.popWithResult

/**
 * teamId and id are passed unchanged as the first two arguments of setExclusiveTitle. originTitle
 * only seeds the field.
 */
class SpecialTitleSetPage(
    val teamId: String,
    val id: String,
    private val originTitle: String
) : RouteScreen() {
    companion object {
        internal const val ROUTE = "specialTitleSetPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        SpecialTitleSetPageContent(
            teamId = teamId,
            id = id,
            originTitle = originTitle
        )
    }
}

@Composable
fun SpecialTitleSetPageContent(teamId: String, id: String, originTitle: String) {
    // Holds the text together with its selection and composition, so the composition check below
    // can read them.
    val state = remember { mutableStateOf(TextFieldValue(originTitle)) }
    val scope = rememberCoroutineScope()
    Scaffold(
        title = stringResource(Res.string.edit_team_title),
        actions = arrayOf("完成" to {
            scope.launch(Dispatchers.IO) {
                // Reads the text at tap time, so an empty title is sent as well. When the result
                // is false, the page stays open and shows no message.
                val result = setExclusiveTitle(teamId, id, state.value.text)
                if (result) {
                    // The result key matches the ROUTE value, so the caller must read the result
                    // under "specialTitleSetPage".
                    popWithResult("specialTitleSetPage", state.value.text)
                }
            }
        })
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor
        )

        Column(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .background(backgroundColor, RoundedCornerShape(4.dp))
                    .padding(12.dp)
            ) {
                // Seeded from the initial text, then kept in step by onValueChange and by the
                // clear button.
                val showHint = remember { mutableStateOf(state.value.text.isEmpty()) }
                BasicTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.value,
                    onValueChange = {
                        // Only filter once IME composition has finished: keep Chinese/English chars, max 8
                        if (it.composition?.length ?: 0 == 0) {
                            var text = ""
                            for (i in it.text) {
                                if (i.isChinese() || i.isEnglish()) {
                                    text += i
                                }
                            }
                            if (text.length > 8) {
                                text = text.substring(0, 8)
                            }
                            state.value = it.copy(text = text)
                        } else {
                            // While the input method is composing, the raw value is kept so the
                            // composing text stays intact. It is filtered on the next committed
                            // edit.
                            state.value = it
                        }
                        showHint.value = state.value.text.isEmpty()
                    },
                    textStyle = TextStyle(color = Color(0xFF333333), fontSize = 15.sp),
                    cursorBrush = SolidColor(Color(0xFF333333))
                )
                // The hint is drawn in the same Box as the field, so it overlays the empty field.
                if (showHint.value) {
                    Text(
                        text = stringResource(Res.string.me_edit_name_nickname_hint),
                        color = Color(0xFF999999),
                        fontSize = 15.sp
                    )
                }
                // The divider and close icon are aligned to the end of the box, on top of the
                // field's right side.
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VerticalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp).height(12.dp),
                        thickness = 1.dp,
                        color = dividerColor
                    )
                    ResImage(
                        res = Res.drawable.ic_conversation_im_close,
                        modifier = Modifier
                            .size(18.dp, 18.dp)
                            .noIndicationClickable {
                                // Replacing the whole value also resets selection and composition.
                                // The hint is set here directly because this path does not go
                                // through onValueChange.
                                state.value = TextFieldValue("")
                                showHint.value = true
                            }
                    )
                }
            }
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    modifier = Modifier.padding(top = 8.dp, end = 19.dp).align(Alignment.CenterEnd),
                    text = state.value.text.length.toString() + "/8",
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Preview with empty ids and an empty title, so the hint is shown.
    SpecialTitleSetPageContent("", "", "")
}
