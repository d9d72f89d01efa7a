/*
 * Renders the body of a magic-emotion message, and draws something only when the content type is
 * 1, a die. While the roll is not marked as played, it shows an animated GIF loaded from a local
 * cache path. When that image reports a successful load, a coroutine waits one to two seconds and
 * then sets the local playDice flag. The next recomposition replaces the animation with a static
 * die face chosen by the same value. Any other content type composes nothing.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_dice1
import and.composeapp.generated.resources.ic_dice2
import and.composeapp.generated.resources.ic_dice3
import and.composeapp.generated.resources.ic_dice4
import and.composeapp.generated.resources.ic_dice5
import and.composeapp.generated.resources.ic_dice6

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import imlib.model.content.message.MagicEmotionContent

import io.ktor.util.Hash
import io.ktor.util.encodeBase64

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.widget.image.ResImage

import platform.util.getExternalFileDir
import platform.widget.NetImage
import platform.widget.NetImageListener

@Composable
fun MagicEmotionContentLayout(content: MagicEmotionContent, played: Boolean) {
    // Starts from played, so a roll that was already shown skips the animation and goes straight
    // to the static face.
    var playDice by remember {
        mutableStateOf(played)
    }

    // The scope is tied to this composable, so a pending delay is cancelled if the message leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    //TODO 魔法表情 - 魔法骰子
    if (content.type == 1) {
        //1-6
        if (!playDice) {
            // Remembered so that recompositions keep the same listener instance instead of
            // creating a new callback each time.
            val listener = remember {
                object : NetImageListener {
                    override fun onSuccess() {
                        super.onSuccess()
                        // Random.nextInt(1000) yields 0 to 999, so the wait is 1000 to 1999 ms; a
                        // draw of 437 gives 1437 ms.
                        val delayFinishMillis = (1000 + Random.nextInt(1000)).toLong()
                        coroutineScope.launch(Dispatchers.IO) {
                            delay(delayFinishMillis)
                            // Writing this state triggers recomposition into the static-face
                            // branch, which ends the animation.
                            playDice = true
                        }
                    }
                }
            }

            val rootDir = getExternalFileDir()
            // Values 2 to 6 each pick their own GIF; 1 and any value outside 1 to 6 fall through
            // to the else GIF.
            val filePath =
                when (content.value) {
                    2 -> {
                        "https://res.example/feed/img/Fp43u8u3nWBgReHzbqGAtKxz4QZv.gif"
                    }

                    3 -> {
                        "https://res.example/feed/img/Fr1ONlLdq49-VHuhsgL6n9nrfsn6.gif"
                    }

                    4 -> {
                        "https://res.example/feed/img/FvfC7TKLkmbUEFiVQsnVYpti3F1Q.gif"
                    }

                    5 -> {
                        "https://res.example/feed/img/FobYXBBI1C8RujsyillUz_E5Fv2R.gif"
                    }

                    6 -> {
                        "https://res.example/feed/img/FubR4sfeiWpArRkOYPqYBkqE_6M1.gif"
                    }

                    else -> {
                        "https://res.example/feed/img/FvOyprRJjghJ3LcHgFzY5nFmhP1r.gif"
                    }
                }
            // Local cache file named by the hash of the Base64-encoded URL
            NetImage(
                url = "$rootDir/${Hash.combine(filePath.encodeBase64())}.gif",
                modifier = Modifier.padding(horizontal = 4.5.dp).size(66.dp),
                listener = listener
            )
        } else {
            // Maps 1 to 6 onto the matching face, and any other value shows face 1.
            val res =
                when (content.value) {
                    1 -> {
                        Res.drawable.ic_dice1
                    }

                    2 -> {
                        Res.drawable.ic_dice2
                    }

                    3 -> {
                        Res.drawable.ic_dice3
                    }

                    4 -> {
                        Res.drawable.ic_dice4
                    }

                    5 -> {
                        Res.drawable.ic_dice5
                    }

                    6 -> {
                        Res.drawable.ic_dice6
                    }

                    else -> {
                        Res.drawable.ic_dice1
                    }
                }

            // Uses the same padding and size as the animated image, so the swap keeps the die's
            // footprint unchanged.
            ResImage(
                res = res,
                modifier = Modifier.padding(horizontal = 4.5.dp)
                    .size(66.dp)
            )
        }
    }
}
