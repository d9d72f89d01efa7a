package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.emoji_room_coin
import and.composeapp.generated.resources.emoji_room_coin_back
import and.composeapp.generated.resources.emoji_room_count_down
import and.composeapp.generated.resources.guess_fist_1
import and.composeapp.generated.resources.guess_fist_2
import and.composeapp.generated.resources.guess_fist_3
import and.composeapp.generated.resources.mic_order_1
import and.composeapp.generated.resources.mic_order_2
import and.composeapp.generated.resources.mic_order_3
import and.composeapp.generated.resources.mic_order_4
import and.composeapp.generated.resources.mic_order_5
import and.composeapp.generated.resources.mic_order_6
import and.composeapp.generated.resources.mic_order_7
import and.composeapp.generated.resources.mic_order_8
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.common.EmojiManager
import business.message.room.voice.model.bean.Seat
import kotlinx.coroutines.delay
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import platform.widget.NetImage

@Composable
fun SeatEmoji(seat: Seat) {
    if (seat.emojiCode.isEmpty()) {

    } else {
        // 0: the animated emoji is playing, 1: the result image is shown
        var emojiState by rememberSaveableMutableStateOf(0)
        // Every code except the four special ones never sets emojiState to 1, so it shows only the
        // animation and clears the seat after 3 s. For the four special codes, this delay is how
        // long the animation plays before the result image replaces it (10 s, 0.5 s, 2 s or 1.3
        // s).
        OnFirstLaunch(0L) {
            when (seat.emojiCode) {
                "[r_倒计时/]" -> {
                    delay(10 * 1000)
                    emojiState = 1
                }

                "[r_猜拳/]" -> {
                    delay(500)
                    emojiState = 1
                }

                "[r_掷硬币/]" -> {
                    delay(2 * 1000)
                    emojiState = 1
                }

                "[r_抽麦序/]" -> {
                    delay(1300)
                    emojiState = 1
                }

                else -> {
                    delay(3000)
                    // Clearing emojiCode makes the seat fall into the empty branch, so nothing is
                    // drawn, and resetting the result to 0 keeps it from carrying over to the next
                    // emoji.
                    seat.emojiCode = ""
                    seat.emojiCodeResult = 0
                }
            }
        }
        if (emojiState == 0) {
            NetImage(
                Res.getUri(
                    (EmojiManager.drawableRoomEmojiMap + EmojiManager.drawableRoomVipEmojiMap)[seat.emojiCode]!!
                        .second.second
                ),
                modifier = Modifier.size(70.dp),
                contentDescription = null,
                backgroundColor = Color.Transparent,
                fadeInDuration = -1
            )
        } else {
            if (emojiState == 1) {
                // This timer only starts once the result is shown, so a coin toss stays on screen
                // for 2 s + 2 s = 4 s and a countdown for 10 s + 2 s = 12 s.
                OnFirstLaunch(0L) {
                    delay(2 * 1000)
                    seat.emojiCode = ""
                    seat.emojiCodeResult = 0
                }
                // This has no else branch because only these four codes ever reach state 1.
                when (seat.emojiCode) {
                    "[r_倒计时/]" -> {
                        ResImage(
                            Res.drawable.emoji_room_count_down,
                            modifier = Modifier.size(70.dp),
                        )
                    }

                    "[r_猜拳/]" -> {
                        ResImage(
                            when (seat.emojiCodeResult) {
                                // A result of 0 or anything outside 1–2 shows guess_fist_3.
                                1 -> Res.drawable.guess_fist_1
                                2 -> Res.drawable.guess_fist_2
                                else -> Res.drawable.guess_fist_3
                            },
                            modifier = Modifier.size(70.dp)
                        )
                    }

                    "[r_掷硬币/]" -> {
                        ResImage(
                            when (seat.emojiCodeResult) {
                                // Only 1 shows the front of the coin. Every other value shows the
                                // back.
                                1 -> Res.drawable.emoji_room_coin
                                else -> Res.drawable.emoji_room_coin_back
                            },
                            modifier = Modifier.size(70.dp)
                        )
                    }

                    "[r_抽麦序/]" -> {
                        ResImage(
                            when (seat.emojiCodeResult) {
                                // A value of 0 or above 7 falls through to mic_order_8.
                                1 -> Res.drawable.mic_order_1
                                2 -> Res.drawable.mic_order_2
                                3 -> Res.drawable.mic_order_3
                                4 -> Res.drawable.mic_order_4
                                5 -> Res.drawable.mic_order_5
                                6 -> Res.drawable.mic_order_6
                                7 -> Res.drawable.mic_order_7
                                else -> Res.drawable.mic_order_8
                            },
                            modifier = Modifier.size(70.dp),
                        )
                    }
                }
            }
        }
    }
}
