/*
 * Draws one notification entry for a vote DNA message as a centered timestamp stacked above a
 * white rounded card holding a fixed localized text. The timestamp comes from the passed time
 * value and the card text from a string resource.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_vote_dna_content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.notification.VoteDnaContent

import library.extension.color333
import library.extension.color999

import org.jetbrains.compose.resources.stringResource

import platform.util.timeFormatForSystemNotification

@Composable
internal fun VoteDnaContentLayout(
    content: VoteDnaContent,
    time: Long,
) {
    // Spacing of 15dp separates the timestamp from the card, and center alignment only visibly
    // affects the timestamp, since the card fills the width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The time is passed to timeFormatForSystemNotification and shown small and gray.
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp,
        )

        // Modifier order matters here: the outer 16dp padding comes before the background, leaving
        // side margins outside the white card, while the later 12dp padding sits inside it.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The message is resolved through stringResource, so it follows the current locale.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(Res.string.notification_vote_dna_content),
                color = color333,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
