/*
 * Draws a vertical strip of letters and turns taps and vertical drags on it into onSelect calls. A
 * touch's y position is mapped to a letter by splitting the measured column height into equal
 * slots. While a drag is running, a local dragLetter overrides selectedLetter for the highlight
 * and drives a floating bubble beside the strip. The bubble's position is computed from the same
 * slot arithmetic and the same measured height, so both must use one layout mode.
 */
package library.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/** 按数量均分步长；条目很多时布满轨道，条目较少时保持固定步长便于触摸瞄准。 */
private val AlphabetLetterSlotHeight = 16.dp
/**
 * The spread layout is used only when the fixed slots fit and there are at least this many
 * letters; shorter lists keep 16dp slots centered.
 */
private const val AlphabetSpreadMinCount = 18

/**
 * 通用字母索引条：轨道无背景，当前字母在主题色圆形底上高亮，
 * 拖动时在左侧显示大号字母气泡。字母格布局随条目数量自适应。
 */
@Composable
fun AlphabetIndexBar(
    letters: List<String>,
    selectedLetter: String?,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    activeColor: Color = themeColorPurple,
    inactiveColor: Color = Color(0xFF999999),
    showBubble: Boolean = true,
) {
    // An empty list must stop here, because letterAt would otherwise call coerceIn(0, -1), which
    // throws.
    if (letters.isEmpty()) return

    val density = LocalDensity.current
    var dragging by remember { mutableStateOf(false) }
    var dragLetter by remember { mutableStateOf<String?>(null) }
    // Starts at 1 so the division in letterAt is defined before the first onSizeChanged arrives.
    var trackHeightPx by remember { mutableFloatStateOf(1f) }

    // During a drag the highlight follows the finger, not the caller's selection.
    val displayLetter = if (dragging) dragLetter else selectedLetter

    fun letterAt(y: Float): String {
        // Clamping to 0.999 keeps the bottom edge inside the last slot. With 26 letters on a 520px
        // track, y=130 gives 0.25, which is index 6, and y=600 gives 25.97, which is index 25.
        val fraction = (y / trackHeightPx.coerceAtLeast(1f)).coerceIn(0f, 0.999f)
        val index = (fraction * letters.size).toInt().coerceIn(0, letters.lastIndex)
        return letters[index]
    }

    // Called for taps too, so dragLetter can stay set after a tap; the highlight still ignores it
    // because dragging is false. onSelect fires on every move event, so it may repeat the same
    // letter.
    fun select(y: Float) {
        val letter = letterAt(y)
        dragLetter = letter
        onSelect(letter)
    }

    // 放不下或条目较多时布满轨道均分，否则按固定格高居中
    BoxWithConstraints(
        modifier = modifier
            .width(28.dp)
            .fillMaxHeight()
            .padding(vertical = 4.dp),
    ) {
        // For example, 26 letters need 416dp; if the padded track is shorter, the column stretches
        // and rows share the height by weight.
        val fitsAll = AlphabetLetterSlotHeight * letters.size <= maxHeight
        val useSpread = fitsAll && letters.size >= AlphabetSpreadMinCount
        // The column fills the track when letters overflow or when the spread rule applies.
        // Otherwise, for example with 10 letters, it stays 160dp tall and is centered.
        val columnFillsTrack = !fitsAll || useSpread

        Column(
            modifier = Modifier
                .align(if (columnFillsTrack) Alignment.TopCenter else Alignment.Center)
                .fillMaxWidth()
                .then(if (columnFillsTrack) Modifier.fillMaxHeight() else Modifier)
                .onSizeChanged { trackHeightPx = it.height.toFloat().coerceAtLeast(1f) }
                .pointerInput(letters) {
                    // Keying on letters restarts both detectors when the list changes, so they
                    // never index a stale list.
                    detectTapGestures(onTap = { offset -> select(offset.y) })
                }
                .pointerInput(letters) {
                    detectVerticalDragGestures(
                        onDragStart = { startOffset ->
                            dragging = true
                            select(startOffset.y)
                        },
                        onDragEnd = { dragging = false; dragLetter = null },
                        onDragCancel = { dragging = false; dragLetter = null },
                        onVerticalDrag = { change, _ ->
                            change.consume()
                            select(change.position.y)
                        },
                    )
                },
            verticalArrangement = if (columnFillsTrack) Arrangement.SpaceEvenly else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            letters.forEach { letter ->
                val isSelected = letter == displayLetter
                val rowModifier = if (columnFillsTrack) {
                    // With weight(1f) every row gets an equal share, which matches the equal slots
                    // assumed by letterAt.
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                } else {
                    Modifier
                        .fillMaxWidth()
                        .height(AlphabetLetterSlotHeight)
                }
                Box(
                    modifier = rowModifier,
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier = Modifier
                            .size(if (isSelected) 18.dp else 16.dp)
                            .clip(CircleShape)
                            .background(if (isSelected) activeColor else Color.Transparent),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = letter,
                            fontSize = 12.sp,
                            color = if (isSelected) Color.White else inactiveColor,
                            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                        )
                    }
                }
            }
        }

        // 拖动时在左侧显示大号字母气泡
        val bubbleLetter = dragLetter
        if (showBubble && dragging && bubbleLetter != null) {
            // If the letter is no longer in the list, the bubble falls back to the first slot.
            val index = letters.indexOf(bubbleLetter).coerceAtLeast(0)
            // For example, on a 416px track with 26 letters each slot is 16px, so index 3 centers
            // at 3·16+8 = 56px below the track top.
            val slotHeight = trackHeightPx / letters.size
            val trackTopPx = if (columnFillsTrack) {
                0f
            } else {
                ((constraints.maxHeight - trackHeightPx).coerceAtLeast(0f)) / 2f
            }
            val centerY = trackTopPx + slotHeight * index + slotHeight / 2f
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset {
                        // -40dp puts the bubble outside the 28dp strip to its left, and
                        // subtracting 18dp, half its 36dp size, centers it on the slot.
                        with(density) {
                            IntOffset(
                                x = (-40).dp.roundToPx(),
                                y = (centerY - 18.dp.toPx()).roundToInt(),
                            )
                        }
                    }
                    .size(36.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = bubbleLetter,
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
