package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_publish_feed_del_img
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.AudioPlayBar
import library.widget.image.ResImage
import platform.RouteScreen

class WriteDiaryPage : RouteScreen() {

    /*
     * Voice playback bar with its time label and the delete icon for the recorded voice.
     */
    @Composable
    private fun VoicePlaybackSection(model: WriteDiaryViewModel, onVoiceReset: () -> Unit) {
        fun clickDel() {
            onVoiceReset()
        }

        fun playVoice() {
            // playIndex 1 marks this voice as playing. A tap while playing stops it and sets -1.
            // Any other value, such as -1 or 0, prepares the player from localPath and marks it
            // playing.
            if (model.playIndex == 1) {
                model.player.stop()
                model.playIndex = -1
            } else {
                model.player.prepare(model.localPath)
                model.playIndex = 1
            }
        }
        // The 6dp top and end padding on the pill lets the 22dp delete icon, pinned TopEnd,
        // overlap the pill's corner.
        Box(Modifier.padding(start = 20.dp), Alignment.TopStart) {
            Row(
                Modifier
                    .padding(top = 6.dp, end = 6.dp)
                    .background(
                        color = Color(0xFFF4CA97),
                        RoundedCornerShape(22.dp)
                    )
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The bar's playing state is read from playIndex, so it follows each toggle made
                // in playVoice.
                AudioPlayBar(
                    Modifier
                        .padding(end = 17.dp)
                        .size(71.dp, 21.dp),
                    model.playIndex == 1,
                    barWidth = 2.dp,
                    height = 18.dp,
                    space = 5.dp,
                    click = ::playVoice
                )
                Text(
                    formatMillisToTime(model.time),
                    color = Color(0xFFFCFCFC),
                    fontSize = 15.sp
                )
            }

            // Declared after the Row, so it is drawn above the pill and gets taps in the overlap.
            ResImage(
                Res.drawable.ic_publish_feed_del_img,
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.TopEnd)
                    .noIndicationClickable(onClick = { clickDel() })
            )
        }
    }
}
