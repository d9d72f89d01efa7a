/*
 * Provides a routed screen for editing a team's name and introduction and saving them to the
 * server. TeamInfoEditPage passes the team id and the current values to TeamInfoEditPageContent,
 * which keeps the edited text in state. The confirm action is enabled only when both fields are
 * non-empty and at least one differs from its starting value. Tapping confirm calls submit, which
 * posts the values while a progress dialog is shown. On success, submit updates the local
 * conversation record, shows a toast and pops the route with the name and intro as its result.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.group_introduce
import and.composeapp.generated.resources.team_edit_information
import and.composeapp.generated.resources.team_edit_save_processing
import and.composeapp.generated.resources.team_edit_save_success
import and.composeapp.generated.resources.team_introduce_input_hint
import and.composeapp.generated.resources.team_name_input_hint
import and.composeapp.generated.resources.team_name_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import business.model.api.BaseAPI
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import library.widget.redDotColor
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.popWithResult
import platform.util.toast

/**
 * name and intro are the team's current values; they seed the edit fields and are the baseline
 * that decides whether anything changed.
 */
class TeamInfoEditPage(
    val teamId: String,
    val name: String,
    val intro: String
) : RouteScreen() {

    companion object {
        /**
         * submit pops with the literal "teamInfoEditPage", which is the same string as ROUTE.
         */
        const val ROUTE = "teamInfoEditPage"
        const val MAX_COUNT_NAME = 12
        const val MAX_COUNT_INTRO = 100
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        TeamInfoEditPageContent(
            teamId,
            name,
            intro
        )
    }
}

@Composable
internal fun TeamInfoEditPageContent(
    teamId: String,
    initialName: String,
    initialIntro: String,
) {
    // These start from the values passed in and then hold whatever the user has typed, after the
    // space-stripping and length cap applied in onValueChange.
    var nameState by rememberSaveableMutableStateOf(initialName)
    var introState by rememberSaveableMutableStateOf(initialIntro)
    // remember has no keys, so these derived states keep comparing against the initialName and
    // initialIntro captured at first composition, even if later recompositions pass different
    // values. A field counts as changed only while its text differs from that baseline. Typing a
    // character and deleting it again makes the field unchanged again.
    val nameEnabled by remember { derivedStateOf { nameState != initialName } }
    val introEnabled by remember { derivedStateOf { introState != initialIntro } }
    // Example: with starting values "A" and "B", changing the name to "C" gives true. Clearing the
    // name gives false even though it changed. Leaving both untouched gives false.
    val enabled by remember { derivedStateOf { nameState.isNotEmpty() && introState.isNotEmpty() && (nameEnabled || introEnabled) } }
    Scaffold(
        title = stringResource(Res.string.team_edit_information),
        titleBarBackgroundColor = colorBg,
        contentBackgroundColor = colorBg,
        actions = {
            Text(
                text = stringResource(Res.string.common_ok),
                modifier = Modifier
                    .roundCornerShape(appButtonColors, 4.dp)
                    .alpha(if (enabled) 1f else 0.5f)
                    .noIndicationClickable(enabled) {
                        // The lambda reads the delegated state when it runs, so submit gets the
                        // text as it is at tap time, not as it was when this was composed.
                        submit(teamId = teamId, name = nameState, intro = introState)
                    }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(18.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(horizontal = 15.dp, vertical = 18.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        buildAnnotatedString {
                            append(stringResource(Res.string.team_name_title))
                            withStyle(
                                style = SpanStyle(color = redDotColor)
                            ) { append(" *") }
                        },
                        color = color333,
                        fontSize = 16.sp,
                    )
                    // The counter shows the filtered length against the 12-character cap applied
                    // in onValueChange, for example "5/12".
                    Text(
                        "${nameState.length}/12",
                        color = color666,
                        fontSize = 14.sp,
                    )
                }
                // Each edit first removes every ASCII space and then keeps at most the first 12
                // characters. Pasting "ab cd" stores "abcd", and pasting 15 letters stores the
                // first 12. Other whitespace, such as tabs or newlines, is left in place.
                BasicTextField(
                    value = nameState,
                    onValueChange = {
                        nameState = it.replace(" ", "").let { v ->
                            if (v.length > 12) v.substring(0, 12)
                            else v
                        }
                    },
                    modifier = Modifier
                        .background(Color.Transparent),
                    textStyle = TextStyle(
                        color = color333,
                        fontSize = 14.sp,
                    ),
                    decorationBox = {
                        it()
                        // Until the value is edited, the hint or the original value is drawn over the field
                        if (!nameEnabled) when (nameState.isEmpty()) {
                            // This case is reached only when the name is unchanged and empty,
                            // which means the starting name was empty, so the grey hint shows.
                            true -> Text(
                                stringResource(Res.string.team_name_input_hint),
                                color = color999,
                                fontSize = 14.sp
                            )

                            // Reaching here requires nameState to equal initialName, so the
                            // overlay always repeats the starting name in color666 on top of the
                            // text drawn by it().
                            false -> Text(
                                nameState,
                                color = color666,
                                fontSize = 14.sp
                            )
                        }
                    },
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(18.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(horizontal = 15.dp, vertical = 18.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Same label pattern as the name section: the title followed by a red " *"
                    // marking the field as required.
                    Text(
                        buildAnnotatedString {
                            append(stringResource(Res.string.group_introduce))
                            withStyle(
                                style = SpanStyle(color = redDotColor)
                            ) { append(" *") }
                        },
                        color = color333,
                        fontSize = 16.sp,
                    )
                    // The counter shows the filtered intro length against its 100-character cap.
                    Text(
                        "${introState.length}/100",
                        color = color666,
                        fontSize = 14.sp,
                    )
                }
                // Uses the same filtering as the name field, but with a 100-character cap.
                // Newlines are not removed, so a multi-line intro keeps its line breaks. minLines
                // = 5 keeps the box at least five lines tall even when it is empty.
                BasicTextField(
                    value = introState,
                    onValueChange = {
                        introState = it.replace(" ", "").let { v ->
                            if (v.length > 100) v.substring(0, 100)
                            else v
                        }
                    },
                    modifier = Modifier
                        .background(Color.Transparent),
                    textStyle = TextStyle(
                        color = color333,
                        fontSize = 14.sp,
                    ),
                    minLines = 5,
                    decorationBox = {
                        it()
                        if (!introEnabled) when (introState.isEmpty()) {
                            // As with the name, the hint appears only when the starting intro was
                            // empty and has not been edited.
                            true -> Text(
                                stringResource(Res.string.team_introduce_input_hint),
                                color = color999,
                                fontSize = 14.sp
                            )

                            false -> Text(
                                introState,
                                color = color666,
                                fontSize = 14.sp
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * The block passed to showProgressDialog is suspending, since it calls withContext. When
 * requestAsSuccessResultSafe returns false, nothing follows: no toast is shown, no local update is
 * made and the page stays open.
 */
private fun submit(
    teamId: String,
    name: String,
    intro: String,
) = showProgressDialog(
    title = Res.string.team_edit_save_processing
) {
    // Sends team_id, name and intro together, so an edit to only one field still resends the
    // unchanged value of the other.
    val result = BaseAPI
        .path("v1/team/update_basic")
        .addBody("team_id", teamId)
        .addBody("name", name)
        .addBody("intro", intro)
        .requestAsSuccessResultSafe()
    if (result) {
        // After a successful save, the stored target name is updated by team id. The targetName
        // column change is then dispatched for the conversation id built by makeTeamId. Only the
        // name is written locally; the intro is not stored here.
        WelbelioClient.work {
            val conversationId = Conversation.makeTeamId(teamId)
            it.config.conversationDB.updateTargetName(teamId, name)
            it.dispatchConversationColumnValues(
                conversationId,
                arrayOf<Pair<String, Any?>>(ConversationColumns.targetName(name))
            )
        }
        // The toast and the route pop run on the main dispatcher after the local update has been
        // queued. The pop result is a Pair of name to intro under the route key.
        withContext(Dispatchers.Main) {
            toast(getString(Res.string.team_edit_save_success))
            popWithResult("teamInfoEditPage", name to intro)
        }
    }
}

/**
 * Shows the page with an empty team id and sample name and intro values. Nothing is submitted
 * unless confirm is tapped.
 */
@Preview
@Composable
private fun Preview() {
    TeamInfoEditPageContent(
        teamId = "", initialName = "群名称", initialIntro = "群介绍"
    )
}
