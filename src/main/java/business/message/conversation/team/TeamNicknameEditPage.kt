/*
 * Edits a team nickname through a single-line field that filters and trims every edit and shows a
 * character counter. A save action in the title bar is dimmed, and handed to the click modifier,
 * according to one derived validity flag. Tapping save sends the team id and the draft to the
 * update_nickname endpoint while a progress dialog is shown. On success it shows a toast and pops
 * back, passing the new nickname to the previous screen under this page's route string.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.team_change_processing
import and.composeapp.generated.resources.team_change_success
import and.composeapp.generated.resources.team_nick_name_edit_hint
import and.composeapp.generated.resources.team_setting_nick_text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.extension.roundCornerShape
import library.extension.rememberSaveableMutableStateOf
import library.widget.appButtonColors
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.popWithResult
import platform.util.toast

/**
 * Route wrapper that only forwards its arguments. The nickname is both the starting draft and the
 * greyed placeholder shown once the field is cleared.
 */
class TeamNicknameEditPage(val teamId: String, val nickname: String) : RouteScreen() {
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamNicknameEditPageContent(teamId, nickname)
    }

    companion object {
        const val MAX_COUNT_NICKNAME = 12
        /**
         * updateNickname pops with this same string written out literally, so the two must stay
         * identical for the result to reach the caller.
         */
        internal const val ROUTE = "teamNicknameEditPage"
    }
}

@Composable
fun TeamNicknameEditPageContent(teamId: String, initialNickname: String) {
    // Matches characters that are not allowed in a nickname
    val regex = remember { Regex("[^\\u4e00-\\u9faf0-9a-zA-Z.、|~`·（）【】\\-_]?") }
    // The draft starts equal to the current nickname, so a freshly opened page has the save action
    // disabled until something changes.
    val nicknameInput = rememberSaveableMutableStateOf(initialNickname)
    // Saving is allowed for an empty nickname or a changed one of 1 to 12 characters
    val nicknameAvailable by remember(nicknameInput) {
        derivedStateOf {
            if (nicknameInput.value.isEmpty()) true else nicknameInput.value.length in 1..12 && nicknameInput.value != initialNickname
        }
    }

    Scaffold(
        title = stringResource(Res.string.team_setting_nick_text),
        actions = {
            Text(
                text = stringResource(Res.string.common_save),
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier
                    .roundCornerShape(appButtonColors, 4.dp)
                    .alpha(0.5f.takeUnless { nicknameAvailable } ?: 1f)
                    .noIndicationClickable(nicknameAvailable) {
                        // Reads the draft at tap time, so the latest filtered text is what gets
                        // sent.
                        updateNickname(teamId, nicknameInput.value)
                    }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                textAlign = TextAlign.Center
            )
        },
        contentBackgroundColor = colorBg
    ) {
        Row(
            Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .roundCornerShape(Color.White, 4.dp)
                .padding(15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BasicTextField(
                nicknameInput.value, {
                    // Disallowed characters are stripped first and the result is then cut to 12.
                    // Pasting 15 allowed characters keeps the first 12, and an emoji is removed
                    // before it can count toward the limit.
                    nicknameInput.value = regex.replace(it, "").let { first ->
                        if (first.length > 12) first.substring(0, 12) else first
                    }
                },
                Modifier.weight(1f),
                textStyle = TextStyle(
                    color = color333,
                    fontSize = 14.sp
                ),
                decorationBox = { innerTextField ->
                    innerTextField()
                    if (nicknameInput.value.isEmpty()) {
                        // The placeholder is the old nickname, while the draft itself stays empty,
                        // and the validity flag treats an empty draft as savable.
                        Text(initialNickname, color = color999, fontSize = 14.sp)
                    }
                }
            )
            Text(
                "${nicknameInput.value.length}/12",
                color = color666,
                fontSize = 14.sp
            )
        }
        // The hint text is formatted with 12 as its argument, the same limit the input filter and
        // counter use.
        Text(
            stringResource(Res.string.team_nick_name_edit_hint, 12),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = color999,
            fontSize = 12.sp
        )
    }
}

/**
 * Runs the request inside the progress dialog's block. A false result skips both the toast and the
 * pop, so the page stays open with the draft intact. The toast and the navigation pop are switched
 * onto the Main dispatcher.
 */
private fun updateNickname(teamId: String, nickname: String) {
    showProgressDialog(Res.string.team_change_processing) {
        if (BaseAPI.path("v1/team_member/update_nickname")
                .addBody("team_id", teamId)
                .addBody("nickname", nickname)
                .requestAsSuccessResultSafe()
        ) {
            withContext(Dispatchers.Main) {
                toast(getString(Res.string.team_change_success))
                popWithResult("teamNicknameEditPage", nickname)
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Preview with empty ids, so nothing is loaded and the field starts empty.
    TeamNicknameEditPageContent("", "")
}
