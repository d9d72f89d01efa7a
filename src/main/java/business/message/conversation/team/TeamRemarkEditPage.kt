/*
 * Lets the user edit a private team remark of at most 12 characters and save it to the server. The
 * route screen passes the team id and current remark to the composable, which keeps the typed text
 * in saveable state, filters every edit, and enables Save only when the text fits and differs from
 * the starting remark. Saving posts the remark behind a progress dialog. On success it writes the
 * remark into the local team conversation's extras, then toasts and pops back with the remark as
 * the result.
 */
package business.message.conversation.team

import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.team_change_processing
import and.composeapp.generated.resources.team_change_success
import and.composeapp.generated.resources.team_remark_only_self_see
import and.composeapp.generated.resources.team_setting_remark
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import business.im.WelbelioClient
import business.model.api.BaseAPI
import imlib.model.bean.Conversation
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

/** 群备注编辑页：保存后以 "teamRemarkEditPage" 把新备注交回群设置页。 */
class TeamRemarkEditPage(val teamId: String, val remark: String) : RouteScreen() {
    /**
     * ROUTE is the same string that updateRemark passes to popWithResult, so the two must stay in
     * step for the settings page to receive the new remark.
     */
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamRemarkEditPageContent(teamId, remark)
    }

    companion object {
        internal const val ROUTE = "teamRemarkEditPage"
    }
}

@Composable
fun TeamRemarkEditPageContent(
    teamId: String,
    initialRemark: String,
) {
    // Each match is one character outside the allowed set (the CJK range, digits, Latin letters
    // and the listed punctuation), so replacing matches with "" deletes those characters, e.g.
    // "ab#c" becomes "abc".
    val regex =
        remember { Regex("[^\\u4e00-\\u9faf0-9a-zA-Z.、|~`·（）【】\\-_]?") }
    val input = rememberSaveableMutableStateOf(initialRemark)
    // Save is enabled only when the text both fits the limit and has changed, e.g. a starting
    // remark of "abc" retyped as "abc" leaves Save disabled. A starting remark longer than 12
    // characters keeps Save disabled until it is edited.
    val enable by remember {
        derivedStateOf {
            input.value.length <= 12 && input.value != initialRemark
        }
    }

    Scaffold(
        title = stringResource(Res.string.team_setting_remark),
        actions = {
            Text(
                text = stringResource(Res.string.common_save),
                modifier = Modifier
                    .roundCornerShape(appButtonColors, 4.dp)
                    .alpha(if (enable) 1f else 0.5f)
                    .noIndicationClickable(enable) {
                        // updateRemark returns at once. The request runs inside the progress
                        // dialog's block.
                        updateRemark(teamId, input.value)
                    }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        },
        contentBackgroundColor = colorBg
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .roundCornerShape(Color.White, 4.dp)
                .padding(15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each edit is filtered first and then cut to 12 characters, so pasting 15 allowed
            // characters keeps only the first 12.
            BasicTextField(
                value = input.value,
                onValueChange = {
                    input.value = regex.replace(it, "").let { v ->
                        if (v.length > 12) v.substring(0, 12) else v
                    }
                },
                modifier = Modifier.weight(1f),
                textStyle = TextStyle(color = color333, fontSize = 14.sp),
                decorationBox = {
                    it()
                    if (input.value.isEmpty()) {
                        // The starting remark is shown greyed out when the field is empty.
                        // Clearing the field still differs from the starting value, so an empty
                        // remark can be saved.
                        Text(
                            text = initialRemark,
                            color = color999,
                            fontSize = 14.sp,
                        )
                    }
                }
            )
            // The counter counts characters left after filtering and truncation, so it never shows
            // more than 12.
            Text(
                text = "${input.value.length}/12",
                color = color666,
                fontSize = 14.sp,
            )
        }
        Text(
            text = stringResource(Res.string.team_remark_only_self_see),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = color999,
            fontSize = 12.sp,
        )
    }
}

private fun updateRemark(
    teamId: String,
    remark: String,
) {
    // If the request does not succeed, this code shows no toast and leaves the page open.
    showProgressDialog(Res.string.team_change_processing) { _ ->
        val resp = BaseAPI
            .path("v1/team_member/update_remark")
            .addBody("team_id", teamId)
            .addBody("remark", remark)

        if (resp.requestAsSuccessResultSafe()) {
            WelbelioClient.work {
                // The update returns the changed column values or null. Listeners are notified
                // only when values come back.
                it.config.conversationDB.updateExtrasById(
                    conversationId = Conversation.makeTeamId(teamId),
                ) {
                    put("remark", remark)
                }?.let { values ->
                    it.dispatchConversationColumnValues(values)
                }
            }
            // The toast and navigation need the main thread, so they switch off the dialog's
            // coroutine context.
            withContext(Dispatchers.Main) { // 处理完毕
                toast(text = getString(Res.string.team_change_success))
                popWithResult("teamRemarkEditPage", remark)
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview uses empty strings, so the hint and counter render with no remark.
    TeamRemarkEditPageContent(
        teamId = "",
        initialRemark = ""
    )
}
