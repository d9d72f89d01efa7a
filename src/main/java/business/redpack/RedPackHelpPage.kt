/*
 * Shows a help-and-feedback screen for a single red pack, with one tappable row that opens the
 * feedback page for that pack. RedPackHelpPage receives the pack id when it is built and passes it
 * unchanged to RedPackFeedbackPage when the row is clicked.
 */
package business.redpack

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_help_feedback
import and.composeapp.generated.resources.ic_feed_more
import and.composeapp.generated.resources.redPack_expired_apply_return
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.navigate

/**
 * redPackId is used only when the row click creates the feedback page.
 */
class RedPackHelpPage(val redPackId: String) : RouteScreen() {

    companion object {
        /**
         * The route getter returns this constant, so every instance reports the same route name
         * whatever its redPackId.
         */
        const val ROUTE = "redPackHelpPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Scaffold(
            title = stringResource(Res.string.common_help_feedback),
            contentBackgroundColor = colorBg
        ) {
            // The 12dp gap shows the colorBg content background above the white row.
            HeightSpace(12.dp)
            // The modifier order matters: background and click come before padding, so the whole
            // padded row is white and responds to taps, and the 15dp padding sits inside that
            // area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .noIndicationClickable {
                        navigate(RedPackFeedbackPage(redPackId))
                    }
                    .padding(15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text and the 16dp trailing icon are pushed to opposite edges by
                // SpaceBetween.
                Text(text = stringResource(Res.string.redPack_expired_apply_return), color = color333, fontSize = 16.sp)
                ResImage(Res.drawable.ic_feed_more, modifier = Modifier.size(16.dp))
            }
        }
    }
}
