/*
 * Renders up to five Dna tags as a cluster of circles ranked by vote count, in two forms: an
 * animated one over an optional darkened avatar backdrop with gradient-filled bubbles, and a
 * static card with image-filled bubbles. Both public composables sort the list by votes, highest
 * first, and map each rank index to a fixed size, position and font size, so index 0 is always the
 * largest circle. Entries past the fifth match no when branch and are not drawn. In the animated
 * form, each private Circle keeps its own vertical offset state and runs a looping bob.
 * MeetDnaContent reports taps to the caller as integer codes through action.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dna_color_bg_1
import and.composeapp.generated.resources.dna_color_bg_2
import and.composeapp.generated.resources.dna_color_bg_3
import and.composeapp.generated.resources.dna_color_bg_4
import and.composeapp.generated.resources.dna_color_bg_5
import and.composeapp.generated.resources.dna_content_background
import and.composeapp.generated.resources.ic_blank_below_about_me
import and.composeapp.generated.resources.me_dna_title
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import business.model.bean.Dna
import kotlin.random.Random
import kotlinx.coroutines.delay
import library.extension.HeightSpace
import library.extension.OnLaunch
import library.extension.background
import library.widget.dividerColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.widget.HeadNetImage

@Composable
fun MeetDnaContent(
    dnas: List<Dna>,
    avatar: String? = null,
    colors: Array<List<Color>>? = null,
    textColor: Color = Color.White,
    needBackground: Boolean = true,
    showVote: Boolean = false,
    action: ((type: Int) -> Unit)? = null
) {
    // Built only on the first composition and indexed by rank, so a caller-supplied colors array
    // needs at least as many entries as circles drawn, up to five. Each entry is a gradient color
    // list for one circle; the default holds five pairs.
    val colorList = remember {
        (colors ?: arrayOf(
            listOf(Color(0xFF74453B), Color(0xFF35374B)),
            listOf(Color(0xFF6C3B5A), Color(0xFF3E3E33)),
            listOf(Color(0xFF41556A), Color(0xFF393F38)),
            listOf(Color(0xFF304C4F), Color(0xFF37373A)),
            listOf(Color(0xFF69686C), Color(0xFF2C2A30))
        ))
    }
    // Re-sorted only when dnas changes. For example, votes [3, 9, 1] become [9, 3, 1], so the
    // 9-vote tag takes slot 0, the largest circle at the top.
    val dnaList = remember(dnas){
        dnas.sortedByDescending { it.votes }
    }
    // With an action, tap sends 1, double-tap sends 4 and long press sends 5. Without one, a plain
    // Modifier is used and no gestures are detected.
    val finalModifier =
        action?.let {
            Modifier.pointerInput("tap") {
                detectTapGestures(
                    onDoubleTap = { action.invoke(4) },
                    onLongPress = { action.invoke(5) },
                    onTap = { action.invoke(1) }
                )
            }
        } ?: Modifier
    Box(modifier = Modifier.fillMaxSize().then(finalModifier), contentAlignment = Alignment.TopStart) {
        // The avatar is cropped to fill the whole area, and the Box after it lays translucent
        // black colors over it so the white text stays readable. A null avatar is passed on as an
        // empty string.
        if (needBackground) {
            HeadNetImage(
                avatar.orEmpty(),
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Box(
                Modifier.fillMaxSize().background(
                    listOf(
                        Color(0xCC000000),
                        Color(0xB8000000),
                        Color(0xCC000000),
                    )
                )
            )
        }
        BoxWithConstraints(
            Modifier.padding(top = 15.dp, bottom = 20.dp).fillMaxSize(),
        ) {
            Column(
                Modifier.padding(start = 24.dp, top = 96.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and its decorative image appear only with the backdrop, so without it
                // this Column draws nothing.
                if (needBackground) {
                    Text(
                        text = stringResource(Res.string.me_dna_title),
                        modifier = Modifier.padding(start = 14.dp, top = 33.dp),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    ResImage(
                        Res.drawable.ic_blank_below_about_me,
                        Modifier.size(width = 112.dp, height = 12.dp)
                    )
                }
            }
            // A fixed 338×230 dp stage, centered in the available space. Every circle is aligned
            // inside it, so positions do not depend on screen size.
            Box(Modifier.size(width = 338.dp, height = 230.dp).align(Alignment.Center)) {
                ResImage(
                    Res.drawable.dna_content_background,
                    Modifier.padding(horizontal = 18.dp).fillMaxSize()
                )
                // Size, alignment and title/vote font sizes shrink with rank: 125 dp at 17/17 sp
                // for index 0, down to 76 dp at 11/11 sp for index 4.
                dnaList.forEachIndexed { index, dna ->
                    when (index) {
                        0 -> Circle(
                            dna,
                            index,
                            Modifier.size(125.dp)
                                .background(colorList[index], shape = CircleShape, orientation = 1)
                                .align(Alignment.TopCenter), textColor, showVote, 17, 17
                        )

                        1 -> Circle(
                            dna,
                            index,
                            Modifier.size(size = 106.dp)
                                .background(colorList[index], shape = CircleShape, orientation = 1)
                                .align(Alignment.CenterStart),
                            textColor, showVote, 16, 14
                        )

                        // The offset comes before background, so the shift moves the painted
                        // gradient as well as the text.
                        2 -> Circle(
                            dna,
                            index,
                            Modifier.size(size = 94.dp)
                                .offset(x = -50.dp, y = -24.dp)
                                .background(colorList[index], shape = CircleShape, orientation = 1)
                                .align(Alignment.BottomEnd),
                            textColor, showVote, 13, 13
                        )

                        3 -> Circle(
                            dna,
                            index,
                            Modifier.size(size = 86.dp)
                                .offset(x = (-20).dp)
                                .background(colorList[index], shape = CircleShape, orientation = 1)
                                .align(Alignment.BottomCenter),
                            textColor, showVote, 12, 12
                        )

                        // The padding comes after background, so the gradient keeps the full 76 dp
                        // while the text is inset by 6 dp on each side.
                        4 -> Circle(
                            dna,
                            index,
                            Modifier.size(size = 76.dp)
                                .offset(x = (-20).dp, y = (-50).dp)
                                .background(colorList[index], shape = CircleShape, orientation = 1)
                                .align(Alignment.CenterEnd)
                                .padding(6.dp),
                            textColor, showVote, 11, 11
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one bubble and bobs it vertically. The caller's modifier, which carries size, background
 * and alignment, is chained after this circle's own offset, so the bob moves the whole bubble.
 */
@Composable
private fun Circle(
    dna: Dna,
    index: Int,
    modifier: Modifier,
    textColor: Color,
    showVote: Boolean = false,
    titleSize: Int,
    subSize: Int
) {
    // The starting sign is random, but the value is only used as the changing key of the loop
    // below, never in the motion itself.
    val randomDirection = remember {
        mutableStateOf(if (Random.nextFloat() >= 0.5f) 1f else -1f)
    }
    // Current vertical displacement. It is written by every animate frame and read back as the
    // start value of each later phase, so each phase continues from where the last one stopped.
    val offsetY = remember {
        mutableStateOf(0.dp)
    }
    Column(
        modifier = Modifier.offset(y = offsetY.value)
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = dna.tag.orEmpty(),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = textColor,
            fontSize = titleSize.sp,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
        // The vote line appears when there is at least one vote or when showVote forces it. With 0
        // votes and showVote set, it reads "x0".
        if (dna.votes > 0 || showVote) {
            HeightSpace(2.dp)
            Text(
                text = "x${dna.votes}",
                color = textColor,
                fontSize = subSize.sp,
            )
        }

    }
    // Bob up, down and back, then flip the direction so the effect restarts
    OnLaunch(randomDirection.value) {
        // (5 - index) / 5 is integer division: it is 1 for index 0 and 0 for indices 1–4. So v is
        // 2 or 3 for the top circle and 1 or 1.5 for the others.
        val v = (Random.nextInt(2) + 2) * ((5 - index) / 5 * 0.5f + 0.5f)

        // Negative y moves the bubble up. This first 200 ms phase rises from rest to -v.
        animate(
            0f, -v,
            animationSpec = tween(200, easing = LinearEasing)
        ) { value, _ ->
            offsetY.value = value.dp
        }
        // Each pause lasts 50–99 ms, because nextInt(50) yields 0..49.
        delay((Random.nextInt(50) + 50).toLong())

        // The bubble swings down past rest to +2v over 400 ms. With v = 2, the path is 0 → -2 → 4
        // → 0 dp.
        animate(
            offsetY.value.value, 2 * v,
            animationSpec = tween(400, easing = LinearEasing)
        ) { value, _ ->
            offsetY.value = value.dp
        }
        delay((Random.nextInt(50) + 50).toLong())

        // The bubble returns to rest, so each cycle ends at 0 dp before the key flips and the next
        // cycle starts.
        animate(
            offsetY.value.value, 0f,
            animationSpec = tween(200, easing = LinearEasing)
        ) { value, _ ->
            offsetY.value = value.dp
        }
        delay((Random.nextInt(50) + 50).toLong())
        randomDirection.value = -randomDirection.value
    }
}

/**
 * A static counterpart with no gestures, backdrop or motion. Bubbles are drawable images on a
 * fixed 268 dp light card with a 0.5 dp rounded border.
 */
@Composable
fun NoAnimateDnaContent(dnas: List<Dna>, showVote: Boolean = false) {
    val dnaList = remember(dnas){
        dnas.sortedByDescending { it.votes }
    }
    // Circles are placed by alignment plus fixed offsets relative to this card, so their spacing
    // is fixed and does not scale with the card's width.
    Box(
        modifier = Modifier.fillMaxWidth().height(268.dp)
            .background(Color(0xFFFAFAFA))
            .border(0.5.dp, dividerColor, RoundedCornerShape(10.dp))
    ) {
        // zIndex falls from 5 to 1 with rank, so where bubbles overlap, the higher-voted one is
        // drawn on top.
        dnaList.forEachIndexed { index, dna ->
            when (index) {
                // Each rank uses its own background drawable, dna_color_bg_1 to dna_color_bg_5.
                // Circle sizes and font sizes follow the same order as in MeetDnaContent.
                0 -> NoAnimationDnaCircle(
                    dna, Res.drawable.dna_color_bg_1,
                    Modifier.size(125.dp).align(Alignment.TopCenter)
                        .offset(y = 15.dp).zIndex(5f), showVote, 17, 17
                )

                1 -> NoAnimationDnaCircle(
                    dna, Res.drawable.dna_color_bg_2,
                    Modifier.size(106.dp).align(Alignment.Center)
                        .offset(x = -100.dp, y = -14.dp).zIndex(4f), showVote, 16, 14
                )

                2 -> NoAnimationDnaCircle(
                    dna, Res.drawable.dna_color_bg_3,
                    Modifier.size(104.dp).align(Alignment.BottomCenter).zIndex(3f)
                        .offset(x = 55.dp, y = -24.dp), showVote, 13, 13
                )

                3 -> NoAnimationDnaCircle(
                    dna, Res.drawable.dna_color_bg_4,
                    Modifier.size(94.dp).align(Alignment.BottomCenter)
                        .offset(x = -40.dp, y = -15.dp).zIndex(2f), showVote, 12, 12
                )

                4 -> NoAnimationDnaCircle(
                    dna, Res.drawable.dna_color_bg_5,
                    Modifier.size(80.dp).align(Alignment.Center)
                        .offset(x = 92.dp, y = -20.dp).zIndex(1f), showVote, 11, 11
                )
            }
        }
    }
}

@Composable
private fun NoAnimationDnaCircle(
    dna: Dna,
    resource: DrawableResource,
    modifier: Modifier,
    showVote: Boolean = false,
    titleSize: Int,
    subSize: Int
) {
    // The image fills the bubble's box, and the centered Column is stacked over it. Text is always
    // white here, unlike Circle, which takes textColor.
    Box(modifier) {
        ResImage(
            resource,
            Modifier.fillMaxSize()
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = dna.tag.orEmpty(),
                modifier = Modifier.padding(horizontal = 12.dp),
                color = Color.White,
                fontSize = titleSize.sp,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
            if (dna.votes > 0 || showVote) {
                HeightSpace(2.dp)
                Text(
                    text = "x${dna.votes}",
                    color = Color.White,
                    fontSize = subSize.sp,
                )
            }
        }
    }
}
