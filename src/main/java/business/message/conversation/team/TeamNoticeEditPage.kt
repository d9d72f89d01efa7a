/*
 * Lets a team admin edit and publish the team notice. Other users see the same text read-only with
 * no publish action. The draft lives in one state value, and a derived flag decides whether the
 * publish button is active. Publishing posts the text to the update_notice endpoint under a
 * progress dialog and decodes the reply. When the reply carries data, the page shows a toast and
 * pops with the sent text plus two fields from the reply. Request failures are logged and shown as
 * a toast, and the page stays open.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.publish
import and.composeapp.generated.resources.team_notice_input_hint
import and.composeapp.generated.resources.team_notice_none
import and.composeapp.generated.resources.team_notice_text
import and.composeapp.generated.resources.team_publish_processing
import and.composeapp.generated.resources.team_save_success
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.conversation.team.model.bean.TeamUpdateNoticeReply
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorBg
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateOf
import library.http.HttpManager
import library.request.Result
import library.extension.requestAsString
import library.widget.appButtonColors
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.popWithResult
import platform.util.log
import platform.util.toast

/**
 * isAdmin controls both whether the field is editable and whether the publish action appears.
 * initialNotice is the starting text and also the baseline for detecting a change.
 */
class TeamNoticeEditPage(val teamId: String, val initialNotice: String, val isAdmin: Boolean) :
    RouteScreen() {

    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamNoticeEditPageContent(teamId, initialNotice, isAdmin)
    }

    companion object {
        /**
         * submit pops using this same string written out literally, so both must match for the
         * caller to receive the result.
         */
        internal const val ROUTE = "teamNoticeEditPage"
    }
}

/**
 * 群公告编辑页面
 */
@Composable
fun TeamNoticeEditPageContent(
    teamId: String,
    initialNotice: String,
    isAdmin: Boolean
) {
    // Starts as the existing notice. With initial "Hi", an admin typing "Hi!" enables publishing,
    // while deleting back to "Hi" or to "" disables it again.
    var notice by rememberSaveableMutableStateOf(initialNotice)
    // Publishing needs admin rights, non-empty text of at most 1000 characters, and text that differs
    // from the notice the page opened with.
    val canSave by rememberDerivedStateOf { isAdmin && notice.isNotEmpty() && notice.length <= 1000 && notice != initialNotice }

    Scaffold(
        title = stringResource(Res.string.team_notice_text),
        contentBackgroundColor = colorBg,
        actions = {
            if (isAdmin) {
                // Only admins get the publish button; non-admins see a bare title bar.
                Text(
                    stringResource(Res.string.publish),
                    modifier = Modifier
                        .roundCornerShape(appButtonColors, 4.dp)
                        .noIndicationClickable(canSave) { submit(teamId, notice) }
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                        .alpha(if (canSave) 1f else .5f),
                    color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center
                )
            }
        }
    ) {
        // imePadding together with the field's weight lets the field shrink when the keyboard
        // opens, keeping the counter below it in view.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxSize()
                .roundCornerShape(Color.White, size = 4.dp)
                .padding(15.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val textStyle = TextStyle(color = color333, fontSize = 15.sp)
            BasicTextField(
                notice,
                onValueChange = {
                    val newValue = if (it.length >= 1000) it.substring(0, 1000) else it
                    notice = newValue
                }, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(Color.Transparent),
                enabled = isAdmin,
                textStyle = textStyle,
                decorationBox = {
                    it()
                    if (notice.isEmpty()) {
                        // An empty field shows the input hint to admins and the "no notice" text
                        // to everyone else.
                        val text = stringResource(if (isAdmin) Res.string.team_notice_input_hint else Res.string.team_notice_none)
                        Text(text, color = color999, fontSize = 15.sp)
                    }
                }
            )
            Text(
                "${notice.length}/1000",
                modifier = Modifier.align(Alignment.End),
                color = color666,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Sends the notice and pops only when a decoded reply with non-null data comes back. Any other
 * outcome leaves the page as it is.
 */
private fun submit(teamId: String, notice: String) {
    showProgressDialog(Res.string.team_publish_processing) {
        // Stays null if the request or decoding throws, which skips the success branch below.
        var reply: Result<TeamUpdateNoticeReply>? = null
        try {
            // The raw string response is passed to parseResult along with a lambda that decodes
            // the JSON element into TeamUpdateNoticeReply.
            reply = HttpManager.parseResult(
                BaseAPI
                    .path("v1/team/update_notice")
                    .addBody("team_id", teamId)
                    .addBody("content", notice)
                    .requestAsString(false),
                false,
                null
            ) {
                jsonUtil.decodeFromJsonElement<TeamUpdateNoticeReply>(it)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine stops it, instead of being logged and
            // shown as an error.
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and shown to the user, and reply stays null.
            e.log()
            e.toast()
        }
        // A Result without data ends here with no toast or navigation.
        reply?.data?.let {
            withContext(Dispatchers.Main) {
                getString(Res.string.team_save_success).toast()
                // The caller receives, in this order, the text that was sent, the reply's msgReply
                // and the reply's teamNotice.
                popWithResult("teamNoticeEditPage", Triple(notice, it.msgReply, it.teamNotice))
            }
        }
    }
}

@Composable
@Preview
private fun Preview() {
    TeamNoticeEditPageContent("", "", true)
}
