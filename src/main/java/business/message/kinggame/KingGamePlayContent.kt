package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_type_challenge
import and.composeapp.generated.resources.king_game_type_real
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateOffset
import androidx.compose.animation.core.keyframesWithSpline
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import library.extension.background
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSize
import kotlin.math.sqrt
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

/*
        游戏播放界面
 */
@Composable
fun KingGamePlayContent(model: KingGamePageViewModel) {
    // Pixels per dp. The code treats getScreenSize() values as pixels: it divides them by this to
    // get dp for layout, and multiplies dp amounts by it to get pixels for graphicsLayer
    // translations.
    val density = LocalDensity.current.density
    // Inset used by each of the three nested rings, computed once and kept by remember. Example: a
    // 1080 px wide screen at density 3 is 360 dp, so (360 − 120) / 8 = 30 dp. The rings then come
    // out 300, 240 and 180 dp wide around the 120 dp center button.
    val maxWidth by remember { mutableStateOf(((getScreenSize().width / density).dp - 120.dp) / 8f) }
    // Horizontal distance in pixels from a name circle's center to the screen center. Each name
    // circle is inset 15 dp from its edge and is 100 dp wide, so its center sits 65 dp in.
    // Example: 1080 px at density 3 gives 540 − 45 − 150 = 345 px. Moving the left circle by
    // +starRadius or the right one by −starRadius puts it on the screen center.
    val starRadius by remember { mutableStateOf(getScreenSize().width / 2f - 15f * density - 50f * density) }

    // Every animation below is a child of this one transition. They all start together when
    // model.currentState changes, each with its own duration, and their target lambdas map None
    // and Checked to the resting values.
    val transition = updateTransition(targetState = model.currentState, label = "anim")
    // Padding of the outer ring. Its target is maxWidth in both states. The keyframes describe a
    // 600 ms path that widens the padding by 20 dp at 30% (180 ms) and returns, and a larger
    // padding draws a smaller disc.
    val anim2Size by transition.animateDp(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 600
                maxWidth atFraction 0f
                (maxWidth + 20.dp) atFraction 0.3f
                maxWidth atFraction 1f
            }
        },
        label = "DpAnimation"
    ) {
        when (model.currentState) {
            GoState.None -> maxWidth
            GoState.Checked -> maxWidth/*动画结束后的位置*/
        }
    }
    // Padding of the middle ring, with the same timing as the outer one. Here the keyframe lowers
    // the padding by 12 dp at 30%, which would enlarge that disc for a moment.
    val anim1Size by transition.animateDp(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 600
                maxWidth atFraction 0f
                (maxWidth - 12.dp) atFraction 0.3f
                maxWidth atFraction 1f
            }
        },
        label = "DpAnimation"
    ) {
        when (model.currentState) {
            GoState.None -> maxWidth
            GoState.Checked -> maxWidth/*动画结束后的位置*/
        }
    }
    // Padding of the inner ring; its keyframe lowers the padding by 8 dp at 30% of the same 600
    // ms.
    val anim0Size by transition.animateDp(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 600
                maxWidth atFraction 0f
                (maxWidth - 8.dp) atFraction 0.3f
                maxWidth atFraction 1f
            }
        },
        label = "DpAnimation"
    ) {
        when (model.currentState) {
            GoState.None -> maxWidth
            GoState.Checked -> maxWidth/*动画结束后的位置*/
        }
    }
    /*不透明度*/
    val alphaRate by transition.animateFloat(
        label = "FloatAnimation"
    ) {
        // Center button opacity, faded from 1 to 0 with the transition's default spec. This is
        // also the value passed to onCountdownFinished, whose guard ignores taps once it reaches
        // 0.
        when (model.currentState) {
            GoState.None -> 1f
            GoState.Checked -> 0f /*动画结束后的位置*/
        }
    }

    // First gradient color of the center button. It, the next color and the border all fade to
    // transparent alongside alphaRate.
    val redColor by transition.animateColor(
        label = "ColorAnimation"
    ) {
        when (model.currentState) {
            GoState.None -> Color(0xFFFF3A88)
            GoState.Checked -> Color.Transparent/*动画结束后的位置*/
        }
    }

    val blueColor by transition.animateColor(
        label = "ColorAnimation"
    ) {
        when (model.currentState) {
            GoState.None -> Color(0xFFFF1A72)
            GoState.Checked -> Color.Transparent/*动画结束后的位置*/
        }
    }
    // Border color of the center button, drawn as a 10 dp circular stroke.
    val borderColor by transition.animateColor(
        label = "ColorAnimation"
    ) {
        when (model.currentState) {
            GoState.None -> Color(0x87FF4A99)
            GoState.Checked -> Color.Transparent/*动画结束后的位置*/
        }
    }

    // Translation in pixels of the left name circle; negative y is upward. The keyframes before
    // oneFract(9f) trace a full circle of radius starRadius around the point (starRadius, 0),
    // which is the screen center: left edge, top, right, bottom, then back toward the start.
    val anim3Position by transition.animateOffset(
        transitionSpec = {
            keyframesWithSpline {
                // The animation runs 4000 ms in total. The keyframe fractions come from oneFract
                // called with 1 to 20, and the last one is pinned at 1f. The first two keyframes
                // are both (0, 0), so the circle holds still until oneFract(1f).
                durationMillis = 4000
                val radius = starRadius
                Offset(0f, 0f) atFraction 0f//初始位置
                Offset(0f,0f) atFraction oneFract(1f)
                // Points at 45° use radius/√2 for both legs. With a radius of 345 px, sqrt(345²/2)
                // ≈ 244, so this keyframe is about (101, −244), which is 345 px from (345, 0).
                Offset(radius-sqrt((radius*radius/2f)), -sqrt(radius*radius/2f)) atFraction oneFract(2f)
                Offset(radius,-radius ) atFraction oneFract(3f)

                Offset(radius+sqrt((radius*radius/2f)), -sqrt(radius*radius/2f)) atFraction oneFract(4f)
                Offset(radius*2,0f ) atFraction oneFract(5f)

                Offset(radius+sqrt((radius*radius/2f)), sqrt(radius*radius/2f)) atFraction oneFract(6f)
                Offset(radius,radius ) atFraction oneFract(7f)

                Offset(radius-sqrt((radius*radius/2f)), sqrt(radius*radius/2f)) atFraction oneFract(8f)
                //第二个图形
                Offset(0f,0f) atFraction oneFract(9f)
                // Second lap: its upper half repeats the full radius.
                Offset(radius-sqrt((radius*radius/2f)),-sqrt(radius*radius/2f)) atFraction oneFract(10f)
                Offset(radius,-radius ) atFraction oneFract(11f)

                Offset(radius+sqrt((radius*radius/2f)), -sqrt(radius*radius/2f)) atFraction oneFract(12f)
                Offset(radius*2,0f ) atFraction oneFract(13f)

                // From here the distance to the center shrinks. The 0.81 factor gives 0.9·radius,
                // then 0.8, 0.7 (from 0.49), 0.6 (the axis point at 0.4·radius), 0.5 (from 0.25),
                // 0.4 and 0.3 (from 0.09), spiralling inward.
                Offset(radius+sqrt((radius*radius*0.81f/2f)), sqrt(radius*radius*0.81f/2f)) atFraction oneFract(14f)
                Offset(radius,radius*0.8f ) atFraction oneFract(15f)

                Offset(radius-sqrt((radius*radius*0.49f/2f)), sqrt(radius*radius*0.49f/2f)) atFraction oneFract(16f)
                //第三个图形
                Offset(radius*0.4f,0f ) atFraction oneFract(17f)
                Offset(radius-sqrt((radius*radius*0.25f/2f)),-sqrt(radius*radius*0.25f/2f)) atFraction oneFract(18f)

                Offset(radius,-radius*0.4f) atFraction oneFract(19f)
                Offset(radius+sqrt((radius*radius*0.09f/2f)),-sqrt(radius*radius*0.09f/2f)) atFraction oneFract(20f)
                // The final keyframe equals the Checked target (starRadius, 0), so the circle
                // comes to rest on the screen center when the transition ends.
                Offset(radius,-0f) atFraction 1f
            }
        },
        label = "OffsetAnimation"
    ) { state ->  when (state) {

            GoState.None ->  Offset(0f, 0f)
            GoState.Checked ->  Offset(starRadius, 0f)/*动画结束后的位置*/
        }
    }

    // Translation of the right name circle. Each keyframe is the negation of the matching keyframe
    // in anim3Position, so the two circles move point-symmetrically about the screen center.
    val anim4Position by transition.animateOffset(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 4000
                val radius = starRadius
                Offset(0f, 0f) atFraction 0f//初始位置
                Offset(0f,0f) atFraction oneFract(1f)
                Offset(sqrt((radius*radius/2f))-radius , sqrt(radius*radius/2f)) atFraction oneFract(2f)
                Offset(-radius,radius ) atFraction oneFract(3f)

                Offset(-radius-sqrt((radius*radius/2f)), sqrt(radius*radius/2f)) atFraction oneFract(4f)
                Offset(radius*-2,0f ) atFraction oneFract(5f)

                Offset(-radius-sqrt((radius*radius/2f)), -sqrt(radius*radius/2f)) atFraction oneFract(6f)
                Offset(-radius,-radius ) atFraction oneFract(7f)

                Offset(sqrt((radius*radius/2f))-radius,-sqrt(radius*radius/2f)) atFraction oneFract(8f)

                //第二个图形
                Offset(0f,0f) atFraction oneFract(9f)
                Offset(sqrt((radius*radius/2f))-radius , sqrt(radius*radius/2f)) atFraction oneFract(10f)
                Offset(-radius,radius ) atFraction oneFract(11f)

                Offset(-radius-sqrt((radius*radius/2f)), sqrt(radius*radius/2f)) atFraction oneFract(12f)
                Offset(radius*-2,0f ) atFraction oneFract(13f)

                Offset(-radius-sqrt((radius*radius*0.81f/2f)), -sqrt(radius*radius*0.81f/2f)) atFraction oneFract(14f)
                Offset(-radius,-radius*0.8f ) atFraction oneFract(15f)
//第三个图形
                Offset(sqrt((radius*radius*0.49f/2f))-radius,-sqrt(radius*radius*0.49f/2f)) atFraction oneFract(16f)
                Offset(-radius*0.4f,0f ) atFraction oneFract(17f)


                Offset(sqrt((radius*radius*0.25f/2f))-radius,sqrt(radius*radius*0.25f/2f)) atFraction oneFract(18f)
                Offset(-radius,radius*0.4f) atFraction oneFract(19f)
//第四个图形
                Offset(-radius-sqrt((radius*radius*0.09f/2f)), sqrt(radius*radius*0.09f/2f)) atFraction oneFract(20f)
                // Measured from the right-side starting slot, (−radius, 0) is the screen center,
                // the same spot where the left circle ends.
                Offset(-radius,0f ) atFraction 1f
            }
        },
        label = "OffsetAnimation"
    ) { state -> when (state) {

            GoState.None ->  Offset(0f, 0f)
            GoState.Checked ->  Offset(-starRadius, 0f)/*动画结束后的位置*/
        }
    }

    /*-----------------------------boy-------------------------*/
    val animBoyOffSize by transition.animateOffset(
        transitionSpec = {
            keyframesWithSpline {
                // The top shape slides in from above. An offset of −0.45·screen height matches the
                // shape's own height when the root box spans the screen, so it starts fully above
                // its TopStart slot. It holds there until 90% (3870 ms of 4300), drops to 0 by 97%
                // (about 4171 ms), then settles 30 px up, matching the Checked target.
                durationMillis = 4300
                Offset(0f, -getScreenSize().height * 0.45f) atFraction 0f
                Offset(0f, -getScreenSize().height * 0.45f) atFraction 0.9f
                Offset(0f, 0f) atFraction 0.97f
                Offset(0f, -30f) atFraction 1f
            }
        },
        label = "OffsetAnimation"
    ) { state ->  when (state) {

            GoState.None ->  Offset(0f, -getScreenSize().height * 0.45f)

            GoState.Checked ->  Offset(0f, -30f)/*动画结束后的位置*/
        }
    }
    /*-----------------------------girl-------------------------*/
    val animGirlOffSize by transition.animateOffset(
        transitionSpec = {
            keyframesWithSpline {
                // Mirror of the top shape. It starts 0.45·screen height below its BottomEnd slot,
                // arrives at 97% and settles 30 px down.
                durationMillis = 4300
                Offset(0f, getScreenSize().height * 0.45f) atFraction 0f
                Offset(0f, getScreenSize().height * 0.45f) atFraction 0.9f
                Offset(0f, 0f) atFraction 0.97f
                Offset(0f, 30f) atFraction 1f
            }
        },
        label = "OffsetAnimation"
    ) { state ->
        when (state) {

            GoState.None -> Offset(0f, getScreenSize().height * 0.45f)
            GoState.Checked -> Offset(0f, 30f)/*动画结束后的位置*/
        }
    }

    /*-----------------------------透明度Boy-------------------------*/
    val animBoyAlphaRate by transition.animateFloat(
        transitionSpec = {
            keyframesWithSpline {
                // Opacity shared by both question-type labels. It stays 0 until 90% of 4500 ms
                // (4050 ms), then rises to 1, just after the shapes have landed.
                durationMillis = 4500
                0f atFraction 0f
                0f atFraction 0.9f
                1f atFraction 1f
            }
        },
        label = "FloatAnimation"
    ) { state ->  when (state) {

             GoState.None -> 0f
             GoState.Checked -> 1f /*动画结束后的位置*/
        }
    }
    /*-----------------------------透明度Girl-------------------------*/
    val animGirlAlphaRate by transition.animateFloat(
        transitionSpec = {
            keyframesWithSpline {
                // Opacity of the questioner circle. It stays 0 until 95% of 4600 ms (4370 ms), so
                // the circle appears after the labels start showing.
                durationMillis = 4600
                0f atFraction 0f
                0f atFraction 0.95f
                1f atFraction 1f
            }
        },
        label = "FloatAnimation"
    ) { state ->
        when (state) {
            GoState.None -> 0f
            GoState.Checked -> 1f /*动画结束后的位置*/
        }
    }


    // Children are drawn in order, so the later ones (the two shapes, the labels, the questioner
    // circle) paint over the rings and name circles. Each ring fills its parent's width, stays
    // square and is inset by its padding on all sides, so each level shrinks by twice that
    // padding.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        /*-----------------------------最大的圆圈-------------------------*/
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(anim2Size)
                .background(Color(0x66FC2378), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            /*-----------------------------圆圈2-------------------------*/
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(anim1Size)
                    .background(Color(0x66FC2378), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                /*-----------------------------圆圈3-------------------------*/
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .padding(anim0Size)
                        .background(Color(0x66FC2378), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    /*-----------------------------中间的圆圈-------------------------*/
                    Box(
                        modifier = Modifier
                            .size(120.dp)
                            .background(colors = arrayListOf(redColor, blueColor), shape = CircleShape, alpha = alphaRate)
                            .border(BorderStroke((10).dp, borderColor), CircleShape)
                            .noIndicationClickable { model.onCountdownFinished(alphaRate) }
                            .graphicsLayer { this.alpha = alphaRate },
                        contentAlignment = Alignment.Center
                    ) {
                        // The button's background alpha and its graphicsLayer alpha both come from
                        // alphaRate, so this label fades together with the button.
                        Text(
                            text = "start",
                            color = Color.White,
                            fontSize = 17.sp
                        )
                    }
                }
            }
        }

        // graphicsLayer moves the drawing without changing layout. The 15 dp padding and
        // CenterStart alignment therefore still define the starting spot that starRadius is
        // measured from.
        Box(modifier = Modifier
            .align(Alignment.CenterStart)
            .padding(start = (15).dp)
            .graphicsLayer {
                this.translationX = anim3Position.x
                this.translationY = anim3Position.y
            }) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color(0xFFFF498E), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The left circle shows the player who goes first: my nickname when
                // isMeFirstInGame, otherwise the friend's. The right circle shows the other
                // player.
                Text(
                    text = if (model.isMeFirstInGame) model.mNickname else model.friendNickname,
                    color = Color(0xFFFFCFE1),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        Box(modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 15.dp)

            .graphicsLayer {
                this.translationX = anim4Position.x
                this.translationY = anim4Position.y
            }) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color(0xFFFF498E), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (model.isMeFirstInGame ) model.friendNickname else model.mNickname,
                    color = Color(0xFFFFCFE1),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        /*-----------------------------boy-------------------------*/
        LeftTopHalfCircle(
            Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth(0.9f)
                .fillMaxHeight(0.45f)
                .graphicsLayer {
                    // graphicsLayer translations are in pixels, which is why these offsets are
                    // built from pixel screen sizes rather than dp.
                    this.translationX = animBoyOffSize.x
                    this.translationY = animBoyOffSize.y
                }
        )
        /*-----------------------------girl-------------------------*/
        RightBottomHalfCircle(
            Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth(0.9f)
                .fillMaxHeight(0.45f)
                .graphicsLayer {
                    this.translationX = animGirlOffSize.x
                    this.translationY = animGirlOffSize.y
                }
        )
        /*选择题目类型1*/
        Box(modifier = Modifier
            .align(Alignment.TopStart)
            .padding(
                start = (getScreenSize().width / (density * 5)).dp,
                top = (getScreenSize().height / (density * 5)).dp
            )
            .graphicsLayer { this.alpha = animBoyAlphaRate }
            .wrapContentSize()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .noIndicationClickable { model.getQuestion(1) }
        ) {
            // Picks question type 1 through getQuestion(1). The text is drawn at full opacity only
            // when model.questioner equals AccountManager.accountId; otherwise it uses the same
            // color at a lower alpha.
            Text(
                text = stringResource(Res.string.king_game_type_real),
                color = if (model.questioner == AccountManager.accountId) Color(0xFFFFDEEC) else Color(
                    0x33FFDEEC
                ),
                fontSize = 25.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        /*选择题目类型2*/
        Box(modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(
                end = (getScreenSize().width / (density * 5)).dp,
                bottom = (getScreenSize().height / (density * 5)).dp
            )
            .graphicsLayer { this.alpha = animBoyAlphaRate }
            .wrapContentSize()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .noIndicationClickable { model.getQuestion(2) }
        ) {
            // Same color rule as the label above, but it calls getQuestion(2). It also fades in
            // with animBoyAlphaRate.
            Text(
                text = stringResource(Res.string.king_game_type_challenge),
                color = if (model.questioner == AccountManager.accountId) Color(0xFFFFDEEC) else Color(
                    0x33FFDEEC
                ),
                fontSize = 25.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        /*选中后显示出题者*/
        if (model.currentState == GoState.Checked) {
            // Composed only once the state is Checked. It sits at the center of the root box,
            // where both name circles end their spirals, and becomes visible through
            // animGirlAlphaRate.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .graphicsLayer { this.alpha = animGirlAlphaRate },
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFFF498E), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // questionerName is filled in by onCountdownFinished, in the same call that
                    // switches the state to Checked.
                    Text(
                        text = model.questionerName,
                        color = Color(0xFFFFCFE1),
                        fontSize = 15.sp
                    )
                }
            }
        }
    }



}

// Filled shape along the top edge whose lower side is a quarter arc of an oversized oval.
@Composable
fun LeftTopHalfCircle(
    modifier: Modifier
) {
    // Canvas only draws. The shape's bounds come from the modifier passed in, which at the call
    // site above is 90% of the parent's width and 45% of its height.
    Canvas(modifier = modifier) {
        val paint = Paint()
        paint.color = Color(0xFFFD247A)
        val path = Path()
        val canvas = drawContext.canvas
        val width = size.width
        val height = size.height

        // The path starts along the top edge, from (0, 0) to (width, 0). The arcTo oval has its
        // center at (−0.25·width, −0.75·height) and radii of 1.25·width by 1.75·height. Angle 0 is
        // its rightmost point (width, −0.75·height), and with forceMoveTo = false a straight line
        // joins (width, 0) to it. A clockwise 90° sweep then ends at the oval's bottom point
        // (−0.25·width, height).
        path.moveTo(0f, 0f)
        path.lineTo(width, 0f)
        path.arcTo(
            rect = Rect(-width * 1.5f, -height * 2.5f, width, height),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // This comes back to the bottom-left corner, and close() returns along the left edge to
        // (0, 0). The arc's start and end points lie outside the canvas bounds but still shape the
        // filled area.
        path.lineTo(0f, height)
        path.close()
        canvas.drawPath(path, paint)
    }
}

// Filled shape along the bottom edge whose upper side is a quarter arc of an oversized oval.
@Composable
fun RightBottomHalfCircle(
    modifier: Modifier
) {
    // This path is the top-left shape rotated 180° about the canvas center. Its oval center
    // (1.25·width, 1.75·height) is the reflection of (−0.25·width, −0.75·height).
    Canvas(modifier = modifier) {
        val paint = Paint()
        paint.color = Color(0xFFFD247A)
        val path = Path()
        val canvas = drawContext.canvas
        val width = size.width
        val height = size.height

        // The path runs from the bottom-right corner along the bottom edge. Angle 180° is the
        // oval's leftmost point (0, 1.75·height), and a 90° sweep ends at its top point
        // (1.25·width, 0).
        path.moveTo(width, height)
        path.lineTo(0f, height)
        path.arcTo(
            rect = Rect(
                left = 0f,
                top = 0f,
                right = width * 2.5f,
                bottom = height * 3.5f
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // Back to the top-right corner, then close() runs down the right edge to the start.
        path.lineTo(width, 0f)
        path.close()
        canvas.drawPath(path, paint)
    }
}

/**
 * Starts the reveal, and both conditions are needed. A value above 0 means the button has not
 * fully faded. The state check turns repeated taps during the fade into no-ops, so the start
 * messages go out only once per change from None to Checked.
 */
private fun KingGamePageViewModel.onCountdownFinished(countdownValue: Float) {
    if (countdownValue > 0f && currentState != GoState.Checked) {
        // Setting the state retargets the shared transition, which starts every animation declared
        // in KingGamePlayContent.
        currentState = GoState.Checked
        // The friend's nickname is used only when questioner equals mFriendAccountId. Any other
        // value, including one that matches neither account, shows my nickname.
        questionerName = if (questioner == mFriendAccountId) friendNickname else mNickname
        // The two messages are sent in this order, after currentState and questionerName have
        // already been updated.
        sendStartMessage()
        sendChalengeMsg()
    }
}
