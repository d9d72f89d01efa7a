package business.message.room.voice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.account.model.singleton.widget.AccountAvatar
import business.common.widget.WaveRing
import business.model.bean.Account
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.extension.orFalse
import platform.widget.NetImage

@Composable
fun VoiceRoomIMPageModel.isMemberSpeaking(memberId: String): Boolean {
    // Members with no entry count as not speaking.
    return speakingMemberIds[memberId].orFalse()
}

@Composable
fun WaveRingAvatar(
    account: Account,
    size: Dp,
    waving: Boolean,
    modifier: Modifier = Modifier,
    wavingSize: Dp = 20.dp
) {
    var playing by remember { mutableStateOf(false) }
    // Start the ring at once when waving begins; keep it for a second after waving stops.
    OnLaunch(waving) {
        if (waving) {
            if (!playing) {
                playing = true
            }
        } else if (playing) {
            delay(1000)
            playing = false
        }
    }
    // The box grows by wavingSize to leave room for the ring. For example, a 40.dp avatar with
    // 20.dp wavingSize gives a 60.dp box.
    val boxSize = size + wavingSize
    Box(modifier = modifier.size(boxSize), contentAlignment = Alignment.Center) {
        if (playing) {
            val voicePrintUrl = account.voicePrintUrl
            if (!voicePrintUrl.isNullOrEmpty()) {
                NetImage(
                    voicePrintUrl,
                    Modifier.size(boxSize),
                    null,
                    backgroundColor = Color.Transparent,
                    loopCount = -1
                )
            } else {
                // A null or empty voicePrintUrl falls back to this drawn ring, which runs from the
                // avatar's edge (size / 2) out by wavingSize.
                WaveRing(
                    size / 2, (size / 2) + wavingSize, Color.White, 1.5.dp, 1250L, 1000L
                )
            }
        }
        // Drawn after the ring so the avatar stays on top, since Box stacks its children in order.
        AccountAvatar(account, size)
    }
}
