/*
 * Gathers a slide panel's background and content offset settings in Compose state, derives a
 * normalized progress from the offset, min and max fields, and keeps all of it across recreation
 * through a list-based Saver that rememberSlidePanelState uses. Callers set the initial values
 * through the modifier lambda. Restore reads the fields back by the same index order that save
 * wrote them.
 */
@file:JvmName("SlidePanelStateKt")

package library.widget.slidepanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * 滑动状态聚合。
 *
 * 以 [mutableStateOf] 持有全部可变量；
 * [progress] 是由偏移三件套派生的滑进度。
 */
class SlidePanelState() {

    companion object {
        /** 背景位移为 (内容位移 × 视差系数)，[backgroundSlideParallaxFraction] 生效 */
        const val BACKGROUND_SLIDE_MODE_PARALLAX = 0

        /** 背景与内容等量齐位移 */
        const val BACKGROUND_SLIDE_MODE_EQUIVALENCE = 1

        /** 背景全程静止 */
        const val BACKGROUND_SLIDE_MODE_NONE = 2

        /**
         * Values for contentSlideMode; a new state starts with CONTENT_SLIDE_MODE_PRE_HANDLE.
         */
        const val CONTENT_SLIDE_MODE_PRE_HANDLE = 0

        const val CONTENT_SLIDE_MODE_POST_HANDLE = 1

        /** 按固定顺序把全部字段存入列表，并按同一顺序恢复 */
        val Saver: Saver<SlidePanelState, *> = listSaver(
            save = {
                listOf(
                    it.backgroundSlideMode,
                    it.backgroundSlideParallaxFraction,
                    it.contentOffset,
                    it.contentMinOffset,
                    it.contentMaxOffset,
                    it.contentDefaultOpen,
                    it.contentSnapEdge,
                    it.contentSlideMode,
                )
            },
            restore = { list ->
                SlidePanelState().apply {
                    // Each index must match the save list order above; a new field has to be
                    // appended to both lists, or these casts fail with ClassCastException.
                    backgroundSlideMode = list[0] as Int
                    backgroundSlideParallaxFraction = list[1] as Float
                    contentOffset = list[2] as Float
                    contentMinOffset = list[3] as Float
                    contentMaxOffset = list[4] as Float
                    contentDefaultOpen = list[5] as Boolean
                    contentSnapEdge = list[6] as Boolean
                    contentSlideMode = list[7] as Int
                }
            }
        )
    }

    /** 背景位移模式，默认 [SlidePanelState.BACKGROUND_SLIDE_MODE_EQUIVALENCE] */
    var backgroundSlideMode by mutableStateOf(BACKGROUND_SLIDE_MODE_EQUIVALENCE)

    /** 背景视差系数，仅在 [backgroundSlideMode] == `BACKGROUND_SLIDE_MODE_PARALLAX` 时生效 */
    var backgroundSlideParallaxFraction by mutableStateOf(0.5f)

    /** 主内容当前偏移 */
    var contentOffset by mutableStateOf(0f)

    /** 最大偏移（全展） */
    var contentMaxOffset by mutableStateOf(0f)

    /**
     * 最小偏移（全关）——等于 0 时进度按 contentOffset/max 线性归一；
     * 非 0 时作线性归一下界。
     */
    var contentMinOffset by mutableStateOf(0f)

    /** 初始是否为展开态 */
    var contentDefaultOpen by mutableStateOf(true)

    var contentSnapEdge by mutableStateOf(false)

    var contentSlideMode by mutableStateOf(CONTENT_SLIDE_MODE_PRE_HANDLE)

    /**
     * 归一化滑进度。
     *
     * - **max==0** → 0f（零幅安全，无 NaN）。
     * - **min>max** → 1f。
     * - **min==0** → contentOffset/max。
     * - **其余** → (contentOffset - min，至少为 0) / (max - min)。
     */
    val progress: Float by derivedStateOf {
        // Example: min 20, max 120 and offset 70 give (70-20)/100 = 0.5, while offset 10 clamps to
        // 0. Only the lower end is clamped, so an offset above max gives progress above 1, and
        // with min 0 a negative offset gives negative progress.
        when {
            contentMaxOffset == 0f -> 0f
            // This check runs before the min==0 case, so a negative max with min 0 returns 1.
            contentMinOffset > contentMaxOffset -> 1f
            contentMinOffset == 0f -> contentOffset / contentMaxOffset
            else -> (contentOffset - contentMinOffset)
                .coerceAtLeast(0f) / (contentMaxOffset - contentMinOffset)
        }
    }

}

/**
 * The modifier runs only inside the saveable init block, so it is skipped when state is restored,
 * and the restored values replace what the lambda would have set.
 */
@Composable
fun rememberSlidePanelState(
    modifier: SlidePanelState.() -> Unit = {},
) = rememberSaveable(saver = SlidePanelState.Saver) {
    SlidePanelState().apply(modifier)
}
