package business.message.kinggame

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

// Filled shape along the top edge whose lower side is a quarter arc of an oversized oval.
@Composable
fun LeftTopHalfCircle(
    modifier: Modifier
) {
    Canvas(modifier = modifier) {
        val paint = Paint()
        paint.color = Color(0xFFFD247A)
        val path = Path()
        val canvas = drawContext.canvas
        val width = size.width
        val height = size.height

        path.moveTo(0f, 0f)
        path.lineTo(width, 0f)
        // Oval centre is (-0.25w, -0.75h) with radii 1.25w by 1.75h, so the arc starts at (w,
        // -0.75h) above the top edge and ends at (-0.25w, h); the arc bulges up-right.
        path.arcTo(
            rect = Rect(-width * 1.5f, -height * 2.5f, width, height),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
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
    Canvas(modifier = modifier) {
        val paint = Paint()
        paint.color = Color(0xFFFD247A)
        val path = Path()
        val canvas = drawContext.canvas
        val width = size.width
        val height = size.height

        path.moveTo(width, height)
        path.lineTo(0f, height)
        // Oval centre is (1.25w, 1.75h), so the arc starts at (0, 1.75h) below the bottom edge and
        // ends at (1.25w, 0) past the right edge.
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
        path.lineTo(width, 0f)
        path.close()
        canvas.drawPath(path, paint)
    }
}

private fun KingGamePageViewModel.onCountdownFinished(countdownValue: State<Float>) {
    // Nothing is set or sent unless the countdown value is still positive.
    if (countdownValue.value > 0f) {
        currentState = GoState.Checked
        // Shows the friend's nickname when the friend asks, otherwise our own.
        questionerName = if (questioner == mFriendAccountId) friendNickname else mNickname
        sendStartMessage()
        sendChalengeMsg()
    }
}
