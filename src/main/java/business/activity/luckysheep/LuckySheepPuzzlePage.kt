/*
 * Renders the lucky sheep puzzle screen: a 4-by-5 board whose cells the user lights one at a time,
 * a lit counter, a light button and a milestone card, all read from LuckySheepPageModel. The page
 * class only hosts LuckySheepPuzzlePageContent under its route. The content calls loadState on
 * first composition, on resume once a load has finished, and shortly after the puzzle period ends.
 * Cell selection is local state: one unlit cell is picked at random after the first load, the user
 * may tap another, and the selection is cleared once that cell turns lit or lightPuzzle invokes
 * its callback.
 */
package business.activity.luckysheep

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_btn_puzzle_light_up
import and.composeapp.generated.resources.bg_miemie_lucky_basic3
import and.composeapp.generated.resources.bg_puzzle_content
import and.composeapp.generated.resources.ic_common_help
import and.composeapp.generated.resources.ic_lucky_red_tag
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.widget.image.ResImage
import platform.pop
import kotlin.random.Random


/**
 * Navigation screen registered under ROUTE whose content is the puzzle composable below.
 */
class LuckySheepPuzzlePage : RouteScreen() {
    @Composable
    override fun Content() {
        LuckySheepPuzzlePageContent()
    }

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "luckySheepPuzzlePage"
    }
}

/**
 * Cells are indexed row-major as row * PUZZLE_COLS + col, so row 2, column 3 is index 11 of the 20
 * cells.
 */
private const val PUZZLE_COLS = 4

private const val PUZZLE_ROWS = 5

private const val PUZZLE_TOTAL_CELLS = PUZZLE_COLS * PUZZLE_ROWS

// Width-to-height ratio of the puzzle board.
private const val PUZZLE_CONTENT_ASPECT = 0.8607595f

/**
 * Fixed size of the light button; the red tag is drawn at its top-end corner.
 */
private val PUZZLE_LIGHT_BTN_WIDTH = 146.dp

private val PUZZLE_LIGHT_BTN_HEIGHT = 47.dp

private val PUZZLE_LIGHT_RED_TAG_SIZE = 14.dp

/**
 * Lucky sheep puzzle page content.
 */
@Composable
fun LuckySheepPuzzlePageContent(
    model: LuckySheepPageModel = viewModel { LuckySheepPageModel() }
) {
    // Binds the win dialog before the effects below try to show pending dialogs.
    BindLuckySheepWinDialogActivityPage()

    // Keyed on Unit, so this runs once per composition: it loads state, then shows a pending win
    // dialog, and only if none is shown does it try the miss-fragment dialog.
    LaunchedEffect(Unit) {
        model.loadState()
        if (!tryShowPendingLuckySheepWinDialog()) {
            tryShowPendingLuckySheepMissFragmentDialog()
        }
    }

    // Reloads on every resume, but only once stateLoaded is true, leaving the very first load to
    // the effect above.
    observeLifecycle {
        if (it == Lifecycle.Event.ON_RESUME && model.stateLoaded) {
            model.loadState()
        }
    }

    // Re-keyed on the period end, so a new period restarts the wait; a non-positive end means no
    // period is known and nothing is scheduled.
    LaunchedEffect(model.puzzlePeriodEndMs) {
        val endMs = model.puzzlePeriodEndMs
        if (endMs <= 0L) return@LaunchedEffect
        // Waits until 500 ms past the end, e.g. end 10_000 and now 9_000 gives 1_500 ms; if the
        // end has already passed, the delay is skipped and the reload runs at once.
        val delayMs = endMs - model.nowMs() + 500L
        if (delayMs > 0L) delay(delayMs)
        model.loadState()
    }

    // Normalizes the model list to exactly 20 entries: missing entries count as unlit and extra
    // entries are dropped, so indexes 0 to 19 are always valid here.
    val litStates = remember(model.puzzleLitStates) {
        List(PUZZLE_TOTAL_CELLS) { index ->
            model.puzzleLitStates.getOrElse(index) { false }
        }
    }
    val litCount = litStates.count { it }
    val puzzleComplete = litCount >= PUZZLE_TOTAL_CELLS
    // A negative balance is shown and treated as zero.
    val remainLightCount = model.puzzleLightBalance.coerceAtLeast(0)
    // -1 means no cell is selected.
    var selectedCellIndex by remember { mutableIntStateOf(-1) }
    // Remembered flag that limits auto-selection to the first time loaded state is seen.
    var didAutoSelectUnlit by remember { mutableStateOf(false) }

    // The flag is set before the completeness check, so a board already complete at load also uses
    // up the one auto-selection. Otherwise, with cells 0 to 17 lit, unlit is [18, 19] and one of
    // those two is picked at random.
    LaunchedEffect(model.stateLoaded, litStates, puzzleComplete) {
        if (!model.stateLoaded || didAutoSelectUnlit) return@LaunchedEffect
        didAutoSelectUnlit = true
        if (puzzleComplete) return@LaunchedEffect
        val unlit = litStates.mapIndexedNotNull { index, lit ->
            index.takeIf { !lit }
        }
        if (unlit.isNotEmpty()) {
            selectedCellIndex = unlit.random(Random.Default)
        }
    }

    // Drops the selection when a reload shows the selected cell already lit, so the button cannot
    // target a lit cell.
    LaunchedEffect(litStates) {
        if (selectedCellIndex >= 0 && litStates.getOrElse(selectedCellIndex) { false }) {
            selectedCellIndex = -1
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Puzzle page background
        ResImage(
            res = Res.drawable.bg_miemie_lucky_basic3,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp)
        ) {
            // Top bar, board and light button, inset horizontally
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                LuckySheepPuzzleTopBar(
                    onBack = { pop() },
                    onHelpClick = { showLuckySheepPuzzleRuleDialog() },
                    periodText = formatLuckySheepPuzzlePeriod(
                        model.puzzlePeriodStartMs,
                        model.puzzlePeriodEndMs
                    )
                )

                HeightSpace(8.dp)

                Text(
                    text = "已点亮 ($litCount/$PUZZLE_TOTAL_CELLS)",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFFFFE7B0),
                    textAlign = TextAlign.End
                )

                HeightSpace(14.dp)

                // Taps on lit cells are ignored here as well as in the board, so the selection can
                // only point at an unlit cell.
                LuckySheepPuzzleBoard(
                    litStates = litStates,
                    selectedCellIndex = selectedCellIndex,
                    onCellClick = { index ->
                        if (!litStates.getOrElse(index) { false }) {
                            selectedCellIndex = index
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(PUZZLE_CONTENT_ASPECT)
                )

                HeightSpace(13.dp)

                Text(
                    text = "可点亮次数：$remainLightCount",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )

                HeightSpace(2.dp)

                // Lighting needs a positive balance and an incomplete board; the button is enabled
                // only when an unlit cell is also selected, while the red tag shows without a
                // selection.
                val canLight = remainLightCount > 0 && !puzzleComplete
                val lightEnabled = canLight && selectedCellIndex >= 0 &&
                    !litStates.getOrElse(selectedCellIndex) { false }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LuckySheepPuzzleLightButton(
                        enabled = lightEnabled,
                        showRedTag = canLight,
                        onClick = {
                            model.lightPuzzle(selectedCellIndex) {
                                selectedCellIndex = -1
                            }
                        }
                    )
                }

                HeightSpace(2.dp)

                Text(
                    text = "集齐 $PUZZLE_TOTAL_CELLS 块拼图即可解锁主页背景",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    color = Color.White.copy(alpha = 0.75f),
                    textAlign = TextAlign.Center
                )
            }

            HeightSpace(18.dp)

            LuckySheepPuzzleMilestoneCard(
                ticketCount = model.ticketCount,
                milestones = model.ticketMilestones,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Back and help icons on the left; the period text takes the remaining width through weight and is
 * right-aligned.
 */
@Composable
private fun LuckySheepPuzzleTopBar(
    onBack: () -> Unit,
    onHelpClick: () -> Unit,
    periodText: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes after size and clickable, so the tap area is the full 36 dp while the icon
        // draws at 24 dp; the help icon works the same way, 28 dp to 24 dp.
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier
                .size(36.dp)
                .noIndicationClickable { onBack() }
                .padding(6.dp)
        )
        ResImage(
            res = Res.drawable.ic_common_help,
            modifier = Modifier
                .size(28.dp)
                .noIndicationClickable { onHelpClick() }
                .padding(2.dp)
        )
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "本期活动时间：$periodText",
                fontSize = 12.sp,
                color = Color.White.copy(alpha = 0.9f),
                textAlign = TextAlign.End,
                maxLines = 2
            )
        }
    }
}

/**
 * Layers, bottom to top: the board image, one positioned overlay per cell, then the grid lines.
 */
@Composable
private fun LuckySheepPuzzleBoard(
    litStates: List<Boolean>,
    selectedCellIndex: Int,
    onCellClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .border(1.5.dp, Color(0xFFF7AE75), RoundedCornerShape(4.dp))
            .clipToBounds()
    ) {
        ResImage(
            res = Res.drawable.bg_puzzle_content,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Cells split the constrained size evenly, e.g. a 344 dp wide board at this aspect is
            // about 399.7 dp tall, giving 86 by about 79.9 dp cells.
            val cellWidth = maxWidth / PUZZLE_COLS
            val cellHeight = maxHeight / PUZZLE_ROWS

            repeat(PUZZLE_ROWS) { row ->
                repeat(PUZZLE_COLS) { col ->
                    val index = row * PUZZLE_COLS + col
                    val lit = litStates.getOrElse(index) { false }
                    val selected = selectedCellIndex == index

                    // Box children all start at the top-left, so each cell is shifted by its
                    // column and row times the cell size; only unlit cells get a click handler.
                    Box(
                        modifier = Modifier
                            .size(cellWidth, cellHeight)
                            .offset(x = cellWidth * col, y = cellHeight * row)
                            .then(
                                if (!lit) Modifier.noIndicationClickable { onCellClick(index) } else Modifier
                            )
                    ) {
                        // Unlit cells are dimmed with translucent black, so lit cells show the
                        // board image underneath.
                        if (!lit) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color(0x99000000))
                            )
                        }
                        // The selection border is drawn only on unlit cells.
                        if (selected && !lit) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .border(
                                        width = 2.dp,
                                        color = Color(0xFFFFE7B0),
                                        shape = RoundedCornerShape(2.dp)
                                    )
                            )
                        }
                    }
                }
            }

            // Drawn last, so the lines sit above the dim overlays and the selection border.
            LuckySheepPuzzleGridLines(
                cols = PUZZLE_COLS,
                rows = PUZZLE_ROWS
            )
        }
    }
}

/**
 * Lays out rows and columns with equal weights instead of offsets; each cell has its own thin
 * border, and neighbouring borders together form the grid lines.
 */
@Composable
private fun LuckySheepPuzzleGridLines(
    cols: Int,
    rows: Int
) {
    val lineColor = Color.White.copy(alpha = 0.28f)
    Column(modifier = Modifier.fillMaxSize()) {
        repeat(rows) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                repeat(cols) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .border(0.5.dp, lineColor)
                    )
                }
            }
        }
    }
}

@Composable
private fun LuckySheepPuzzleLightButton(
    enabled: Boolean,
    showRedTag: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.size(PUZZLE_LIGHT_BTN_WIDTH, PUZZLE_LIGHT_BTN_HEIGHT),
        contentAlignment = Alignment.Center
    ) {
        // Dimmed to 45% opacity when disabled, and the enabled flag is passed to the click
        // modifier so taps do nothing then.
        ResImage(
            res = Res.drawable.bg_btn_puzzle_light_up,
            modifier = Modifier
                .fillMaxSize()
                .alpha(if (enabled) 1f else 0.45f)
                .noIndicationClickable(enabled, onClick),
            contentScale = ContentScale.FillBounds
        )
        if (showRedTag) {
            // The red tag is nudged 2 dp right and 4 dp up so it overhangs the button's top-end
            // corner.
            ResImage(
                res = Res.drawable.ic_lucky_red_tag,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 2.dp, y = (-4).dp)
                    .size(PUZZLE_LIGHT_RED_TAG_SIZE),
                contentScale = ContentScale.Fit
            )
        }
    }
}
