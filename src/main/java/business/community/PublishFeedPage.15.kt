package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import business.find.myDrawArc
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.AudioPlayBar
import library.widget.themeColorPurple
import library.widget.image.ResImage

@Composable
private fun MainRecordButton(
    recordComplete: Boolean,
    model: PublishFeedPageModel,
    clickButton: () -> Unit,
) {
    Box(
        Modifier
            .size(88.dp)
    ) {
        // Padding comes before the click modifier, so only the inner 60 dp area (88 − 2×14)
        // responds to taps, not the 6 dp ring band.
        Box(
            Modifier
                .fillMaxSize()
                .border(6.dp, ColorA(0x966AFE, 0.3f), CircleShape)
                .padding(14.dp)
                .noIndicationClickable { clickButton() }
        ) {
            // A finished recording takes precedence over the recording flag, so play controls show
            // even if isRecording is still set.
            if (recordComplete) {
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .background(themeColorPurple, CircleShape)
                )

                // The bars forward their own clicks to clickButton, so tapping them acts the same
                // as tapping the circle.
                AudioPlayBar(
                    Modifier
                        .align(Alignment.Center)
                        .size(30.dp, 26.dp),
                    model.isPlaying,
                    2.dp,
                    26.dp,
                    5.dp,
                    5,
                    false
                ) { clickButton() }
            } else {
                if (model.isRecording) {
                    Spacer(
                        Modifier
                            .align(Alignment.Center)
                            .size(20.dp)
                            .background(themeColorPurple, RoundedCornerShape(4.dp))
                    )
                } else {
                    Spacer(
                        Modifier
                            .fillMaxSize()
                            .background(themeColorPurple, CircleShape)
                    )

                    Res.drawable.ic_voice_record.ResImage(
                        Modifier
                            .size(32.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }

        // Progress ring: playback progress of the finished recording, or recording progress out of 90 s.
        Canvas(
            Modifier
                .fillMaxSize()
                .padding(3.dp)
        ) {
            // The sweep starts at −90°, the top of the circle. While recording, 45000 ms of 90000
            // gives 180°. A finished recording that is not playing draws a 0° sweep.
            myDrawArc(
                size.minDimension / 2,
                6.dp,
                -90f,
                (if (recordComplete && !model.isPlaying) 0L else model.recordTime) /
                    (if (recordComplete) model.lastRecordAudioDuration else 90000f) * 360f,
                ColorA(0x966AFE, 0.5f)
            )
        }
    }
}
