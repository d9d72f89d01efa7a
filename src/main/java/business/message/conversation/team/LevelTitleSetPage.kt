/*
 * Shows a team's level-range titles and lets the user rename each one through an input dialog. The
 * route screen passes its teamId to the composable, which loads the ranges once from the team
 * honor request into a saveable list of (low level, high level, name) triples. Each row shows its
 * range and current name. Tapping a row opens a dialog whose OK handler sends the new title on an
 * IO coroutine, updates that row's local name, and closes the dialog only when the request reports
 * success.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.set_team_title
import and.composeapp.generated.resources.team_set_level_title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.myTeamHonor
import business.model.api.setLevelTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.color999
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.backgroundColor
import library.widget.button.PlaneButton
import library.widget.button.PlaneButtonStyle
import library.widget.button.LocalPlaneButtonStyle
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Route screen that only forwards teamId to the page content.
 */
class LevelTitleSetPage(val teamId: String) : RouteScreen() {
    companion object {
        internal const val ROUTE = "levelTitleSetPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        LevelTitleSetPageContent(teamId)
    }
}

@Composable
fun LevelTitleSetPageContent(teamId: String) {
    // Each triple holds first = low level, second = high level and third = the title text. For
    // example, a rank title spanning levels 1 to 5 becomes Triple(1, 5, name) and is labelled
    // "LV1-LV5".
    val levelList = rememberSaveableMutableStateListOf<Triple<Int, Int, String>>()

    val scope = rememberCoroutineScope()
    // A null response or a missing team or rankTitles leaves the list empty, so the card renders
    // with no rows. Triples are appended in the order the server returns them.
    OnFirstLaunch {
        val data = myTeamHonor(teamId)?.data
        data?.team?.rankTitles?.forEach { item ->
            levelList += Triple(item.low_level, item.high_level, item.name)
        }
    }

    Scaffold(
        title = stringResource(Res.string.team_set_level_title),
        contentBackgroundColor = backgroundColor,
    ) {
        // Every button inside the card gets a transparent background and 15 dp by 18 dp padding,
        // so rows sit directly on the white rounded card.
        CompositionLocalProvider(LocalPlaneButtonStyle provides PlaneButtonStyle(backgroundColor = Color.Transparent, contentPadding = PaddingValues(horizontal = 15.dp, vertical = 18.dp))) {
            Column(modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .roundCornerShape(Color.White, 4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                levelList.forEach { entry ->
                    var nickname by rememberSaveableMutableStateOf(entry.third)
                    // Dialog description, filled with the row's low and high level as strings.
                    val message = stringResource(Res.string.set_team_title, entry.first.toString(), entry.second.toString())
                    val confirm = stringResource(Res.string.common_ok)
                    val cancel = stringResource(Res.string.common_cancel)
                    // Row label built from the range, e.g. low 6 and high 10 gives "LV6-LV10".
                    PlaneButton(text = "LV${entry.first}-LV${entry.second}",
                        iconLayout = {
                            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                                Text(text = nickname, color = color999, fontSize = 14.sp)
                                ResImage(it, Modifier.size(16.dp))
                            }
                        }) {
                        // The input is capped at 8 characters by inputLimit. The title argument is
                        // left empty, so only the description text carries the level range.
                        showInputDialog(
                            descText = message,
                            title = "",
                            inputLimit = 8,
                            // The dialog closes only after the server accepts the title (below).
                            autoDismiss = false,
                            // Save the new title on the server, then close the dialog on the main thread
                            onOkClick = { text, dismiss ->
                                scope.launch(Dispatchers.IO) {
                                    // The request is keyed by the range's low level only. When it
                                    // returns false, the name is left unchanged and the dialog
                                    // stays open with the typed text.
                                    if (setLevelTitle(teamId = teamId, level = entry.first, title = text)) {
                                        nickname = text
                                        // dismiss is posted to the main dispatcher because this
                                        // block runs on IO.
                                        launch(Dispatchers.Main) {
                                            dismiss()
                                        }
                                    }
                                }
                            },
                            okText = confirm,
                            cancelText = cancel,
                            originText = nickname
                        )
                    }
                }
            }
        }
    }
}


@Composable
@Preview
private fun Preview() {
    // Preview with an empty team id, so the honor request has no team to load.
    LevelTitleSetPageContent("")
}
