/*
 * Renders a family settings screen backed by a TeamSettingPageModel that is built from the route's
 * teamId and conversationId. A scrolling column holds two white cards: the first has the remark
 * row, and the second has the message-receive-mode row plus the report and rules entries. The
 * remark and mode rows open editing screens seeded with the model's current values. Two
 * OnNavigationResult handlers, keyed by strings, write the returned values into model.remark and
 * model.receiveMode, which those rows read when they compose. All four PlaneButtons sit inside a
 * composition local that supplies a shared transparent button style.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.conversation.team.TeamSettingPageModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_setting_title
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.team_chat_pact
import and.composeapp.generated.resources.team_message_notify
import and.composeapp.generated.resources.team_notify_all_message
import and.composeapp.generated.resources.team_notify_ignore
import and.composeapp.generated.resources.team_notify_mention
import and.composeapp.generated.resources.team_setting_remark
import and.composeapp.generated.resources.team_setting_un_set
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.conversation.team.TeamMessageReceiveModeSettingPage
import business.message.conversation.team.TeamRemarkEditPage
import business.message.conversation.team.showTeamRuleDialog
import business.report.ReportPage
import imlib.model.bean.Conversation
import library.extension.color999
import library.extension.colorBg
import library.extension.roundCornerShape
import library.widget.button.PlaneButton
import library.widget.button.PlaneButtonStyle
import library.widget.button.LocalPlaneButtonStyle
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate


/**
 * Routed screen whose only job is to obtain the settings model for one team and hand it to
 * FamilySettingPageContent.
 */
class FamilySettingPage(val teamId: String, val conversationId: String) : RouteScreen() {
    /**
     * Reports the shared ROUTE constant, so every instance of this screen uses the same route
     * string whatever its teamId.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when no ViewModel of this type is stored for the current owner
        // yet, so teamId and conversationId are used only on first creation and later instances
        // reuse the stored model.
        val model = viewModel {
            TeamSettingPageModel(teamId, conversationId)
        }
        FamilySettingPageContent(model)
    }

    /**
     * Route key kept in the companion so it can be read without creating a screen instance.
     */
    companion object {
        const val ROUTE = "familySettingPage"
    }
}

/**
 * Stateless over its argument: everything shown comes from the model, and both edits flow back
 * through navigation results rather than local state.
 */
@Composable
fun FamilySettingPageContent(model: TeamSettingPageModel) {
    // Captured once per composition and reused by the remark, mode and report click lambdas, which
    // navigate with this id.
    val teamId = model.teamId

    // The handler expects a String result and stores it as the new remark; the remark row below
    // reads model.remark, so it shows the returned text when it next composes.
    OnNavigationResult(key = "teamRemarkEditPage") { result: String ->
        model.remark = result
    }
    // The handler expects an Int result and stores it as the receive mode, which the mode row maps
    // to a label.
    OnNavigationResult(key = "teamMessageSettingPage") { result: Int ->
        model.receiveMode = result
    }

    Scaffold(
        title = stringResource(Res.string.family_setting_title),
        contentBackgroundColor = colorBg,
    ) {
        // Padding comes before verticalScroll, so the 12 dp side margins stay fixed while the
        // content scrolls inside them; spacedBy puts 12 dp between the two cards.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorBg)
                .padding(horizontal = 12.dp)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Every PlaneButton in this block inherits the transparent background and 15 dp by 18
            // dp padding unless it passes its own values.
            CompositionLocalProvider(
                LocalPlaneButtonStyle provides PlaneButtonStyle(
                    backgroundColor = Color.Transparent,
                    contentPadding = PaddingValues(horizontal = 15.dp, vertical = 18.dp)
                )
            ) {
                // First card: rounded white background of 4 dp holding only the remark row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundCornerShape(color = Color.White, size = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    PlaneButton(
                        text = stringResource(Res.string.team_setting_remark),
                        backgroundColor = Color.Transparent,
                        iconLayout = { icon ->
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // An empty remark shows the unset placeholder; a non-empty one
                                // shows the text itself. Both branches draw the same 16 dp
                                // trailing icon.
                                if (model.remark.isEmpty()) {
                                    Text(
                                        text = stringResource(Res.string.team_setting_un_set),
                                        fontSize = 14.sp,
                                        color = color999
                                    )
                                    ResImage(
                                        modifier = Modifier.size(16.dp),
                                        res = icon
                                    )
                                } else {
                                    // Capped at 140 dp and one line, so a long remark is
                                    // ellipsized instead of pushing into the row's title.
                                    Text(
                                        text = model.remark,
                                        modifier = Modifier.widthIn(max = 140.dp),
                                        fontSize = 14.sp,
                                        color = color999,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                    ResImage(
                                        modifier = Modifier.size(16.dp),
                                        res = icon
                                    )
                                }
                            }
                        },
                        onClick = {
                            navigate(
                                TeamRemarkEditPage(
                                    teamId = teamId,
                                    remark = model.remark
                                )
                            )
                        },
                    )
                }

                // Second card: the receive-mode row, report and rules, stacked under one white
                // background.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundCornerShape(color = Color.White, size = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Tapping this row opens the mode editor with the current receiveMode. For
                    // example, a stored 2 is labelled with the ignore text and is passed as 2 to
                    // the editor.
                    PlaneButton(
                        text = stringResource(Res.string.team_message_notify),
                        iconLayout = { icon ->
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // 1: mentions only, 2: ignore, anything else: all messages
                                val type = when (model.receiveMode) {
                                    1 -> stringResource(Res.string.team_notify_mention)
                                    2 -> stringResource(Res.string.team_notify_ignore)
                                    else -> stringResource(Res.string.team_notify_all_message)
                                }

                                Text(
                                    text = type,
                                    fontSize = 14.sp,
                                    color = color999
                                )
                                ResImage(
                                    modifier = Modifier.size(16.dp),
                                    res = icon
                                )
                            }
                        },
                        onClick = {
                            navigate(
                                TeamMessageReceiveModeSettingPage(
                                    teamId = teamId,
                                    receiveMode = model.receiveMode
                                )
                            )
                        },
                    )

                    // remember(teamId) keeps the same click lambda across recompositions and
                    // builds a new one only when teamId changes, which is the only value it
                    // captures.
                    PlaneButton(
                        text = stringResource(Res.string.report),
                        onClick = remember(teamId) {
                            {
                                // The report target gets a conversation id derived from teamId
                                // through Conversation.makeTeamId, not the conversationId this
                                // screen was created with.
                                navigate(
                                    ReportPage(
                                        conversationId = Conversation.makeTeamId(teamId),
                                        teamId = teamId,
                                    )
                                )
                            }
                        }
                    )

                    // Keyless remember keeps this lambda for as long as the button stays in
                    // composition; it captures nothing that changes.
                    PlaneButton(
                        text = stringResource(Res.string.team_chat_pact),
                        onClick = remember {
                            {
                                showTeamRuleDialog()
                            }
                        }
                    )
                }
            }
        }
    }
}
