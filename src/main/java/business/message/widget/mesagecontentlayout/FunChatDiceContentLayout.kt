/*
 * Shows a dice-roll message as an animated GIF that is swapped for a still die face once it has
 * played. The `playDice` state picks the branch. While it is false, `NetImage` loads a GIF from a
 * local file whose name is derived from the URL for the rolled number. The listener's `onSuccess`
 * waits a random 1–2 seconds, then sets `playDice` to true. The next recomposition then draws the
 * matching drawable with the same size and padding.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_dice1
import and.composeapp.generated.resources.ic_dice2
import and.composeapp.generated.resources.ic_dice3
import and.composeapp.generated.resources.ic_dice4
import and.composeapp.generated.resources.ic_dice5
import and.composeapp.generated.resources.ic_dice6
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import imlib.model.content.message.FunChatDiceContent
import imlib.model.enumerate.MessageDirection
import io.ktor.util.Hash
import io.ktor.util.encodeBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.widget.image.ResImage
import platform.util.externalFileDir
import platform.widget.NetImage
import platform.widget.NetImageListener
import kotlin.random.Random

@Composable
fun FunChatDiceContentLayout(
    content: FunChatDiceContent,
    direction: MessageDirection,
    played: Boolean
) {
    // `remember` has no key, so only the first `played` value is used; later changes to the
    // argument do not reset or skip the animation.
    var playDice by remember { mutableStateOf(played) }
    // The scope is tied to this composition, so a pending flip is cancelled if the message leaves
    // the screen before the delay ends.
    val scope = rememberCoroutineScope()
    if (!playDice) {
        // Remembered so every recomposition passes the same listener object, which captures
        // `scope` and the `playDice` setter.
        val listener = remember {
            object : NetImageListener {
                /**
                 * This and the next two overrides only call the defaults, so cancel, error and
                 * start leave the GIF showing.
                 */
                override fun onCancel() {
                    super.onCancel()
                }

                override fun onError() {
                    super.onError()
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess() {
                    super.onSuccess()
                    // `nextInt(1000)` yields 0..999, so the delay is 1000..1999 ms; for example,
                    // 437 gives 1437 ms.
                    val delayMs = (1000 + Random.Default.nextInt(1000)).toLong()
                    scope.launch(Dispatchers.IO) {
                        delay(delayMs)
                        playDice = true
                    }
                }
            }
        }
        // Any value other than 2–6 falls to the `else` URL, including 1 and out-of-range numbers.
        val diceUrl = when (content.diceNumber(direction)) {
            2 -> "https://res.dice.example/feed/img/Fp43u8u3nWBgReHzbqGAtKxz4QZv.gif"
            3 -> "https://res.dice.example/feed/img/Fr1ONlLdq49-VHuhsgL6n9nrfsn6.gif"
            4 -> "https://res.dice.example/feed/img/FvfC7TKLkmbUEFiVQsnVYpti3F1Q.gif"
            5 -> "https://res.dice.example/feed/img/FobYXBBI1C8RujsyillUz_E5Fv2R.gif"
            6 -> "https://res.dice.example/feed/img/FubR4sfeiWpArRkOYPqYBkqE_6M1.gif"
            else -> "https://res.dice.example/feed/img/FvOyprRJjghJ3LcHgFzY5nFmhP1r.gif"
        }
        // Local gif path keyed by the hash of the Base64-encoded URL
        NetImage(
            externalFileDir + "/" + Hash.combine(diceUrl.encodeBase64()) + ".gif",
            modifier = Modifier
                .padding(horizontal = 4.5.dp)
                .size(66.dp),
            listener = listener,
        )
    } else {
        // Out-of-range numbers show face one, like the GIF branch's `else`.
        val icDice = when (content.diceNumber(direction)) {
            1 -> Res.drawable.ic_dice1
            2 -> Res.drawable.ic_dice2
            3 -> Res.drawable.ic_dice3
            4 -> Res.drawable.ic_dice4
            5 -> Res.drawable.ic_dice5
            6 -> Res.drawable.ic_dice6
            else -> Res.drawable.ic_dice1
        }
        // Same padding and 66 dp size as the GIF, so the swap does not shift the layout.
        ResImage(
            res = icDice,
            modifier = Modifier.padding(horizontal = 4.5.dp).size(66.dp)
        )
    }
}

/**
 * Uses `played = false` so the preview starts in the GIF branch.
 */
@Composable
private fun PreviewSend() {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        FunChatDiceContentLayout(
            content = FunChatDiceContent(),
            direction = MessageDirection.Send,
            played = false
        )
    }
}
