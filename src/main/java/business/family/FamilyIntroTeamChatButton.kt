/*
 * Draws a tappable team-chat badge: an icon with a small purple label laid over its lower edge.
 * Tapping it opens the team chat for teamId. The name, avatarUrl and intro values are only passed
 * on to openFamilyTeamChat. The whole badge sits 8 dp right of and 12 dp above where the caller's
 * modifier places it.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_intro_team_chat
import and.composeapp.generated.resources.ic_team_chat
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

@Composable
fun FamilyIntroTeamChatButton(
    teamId: String,
    name: String = "",
    avatarUrl: String = "",
    intro: String = "",
    modifier: Modifier = Modifier,
) {
    // Returning before any layout means an empty teamId leaves no space taken and no click target.
    if (teamId.isEmpty()) return
    // BottomCenter places the label over the bottom strip of the icon's box.
    Box(
        modifier = modifier
            // Nudge right and up.
            .offset(x = 8.dp, y = (-12).dp)
            .noIndicationClickable { openFamilyTeamChat(teamId, name, avatarUrl, intro) },
        contentAlignment = Alignment.BottomCenter
    ) {
        // A width of 46 dp at ratio 1.3529412 gives a box 34 dp tall. The 14 dp bottom padding
        // leaves the image a 46 by 20 dp area, clear of the label.
        ResImage(
            res = Res.drawable.ic_team_chat,
            modifier = Modifier
                .width(46.dp)
                .aspectRatio(1.3529412f)
                .padding(start=0.dp, top = 0.dp, end = 0.dp, bottom =14.dp),
        )
        // The rounded background comes before the padding, so the purple shape encloses the 6 by 2
        // dp inset around the text.
        Text(
            text = stringResource(Res.string.family_intro_team_chat),
            modifier = Modifier
                .roundCornerShape(color = themeColorPurple, size = 10.dp)
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}
