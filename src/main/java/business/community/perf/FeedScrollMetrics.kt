/*
 * Keeps two pairs of recomposition tallies, one per scroll session and one cumulative, and each
 * track call bumps its session and cumulative counters together. onScrollStart zeroes only the
 * session pair. onScrollEnd numbers the session and logs both pairs, so a session's figures cover
 * the track calls made between those two calls.
 */
package business.community.perf

import platform.debugMode
import platform.util.log

/**
 * 统计社区 Feed 流滑动期间 feed 布局与 feed 卡的重组（recomposition）次数。
 *
 * 用法：
 *  1) 通过 [enabled] 开关统计（默认跟随 debugMode）；
 *  2) feed 布局重组时调用 [trackFeedLayout]，feed 卡重组时调用 [trackFeedCard]；
 *  3) 滑动开始时调用 [onScrollStart]，滑动结束时调用 [onScrollEnd]（打印一行本次会话与累计计数的 log）。
 *
 * 日志会打印：
 *  - feedLayoutRecompositions: 本次滑动期间 feed 布局的重组次数
 *  - feedCardRecompositions: 本次滑动期间 feed 卡的重组次数
 *  - cumulative(layout, card): 累计重组次数
 */
internal object FeedScrollMetrics {

    private var feedLayoutCount: Int = 0
    private var feedCardCount: Int = 0

    // 当前滑动会话内的计数（在 onScrollStart 归零）
    private var sessionFeedLayoutCount: Int = 0
    private var sessionFeedCardCount: Int = 0
    /**
     * Incremented before logging, so the first completed session logs as session#1.
     */
    private var scrollSessionCount: Int = 0

    /**
     * Every public method except resetAll returns early when this is false, leaving all counters
     * frozen.
     */
    var enabled: Boolean = debugMode

    fun trackFeedLayout(pageIndex: String) {
        if (!enabled) return
        sessionFeedLayoutCount++
        feedLayoutCount++
    }

    fun trackFeedCard(pageIndex: String) {
        if (!enabled) return
        sessionFeedCardCount++
        feedCardCount++
    }

    fun onScrollStart(pageIndex: String) {
        if (!enabled) return
        sessionFeedLayoutCount = 0
        sessionFeedCardCount = 0
    }

    /**
     * Session counts survive this call; only the next onScrollStart or resetAll clears them.
     */
    fun onScrollEnd(pageIndex: String, visibleItemCount: Int, totalItemCount: Int, firstVisibleIndex: Int) {
        if (!enabled) return
        scrollSessionCount++
        log(
            "FeedScrollMetrics session#$scrollSessionCount page=$pageIndex visible=$visibleItemCount " +
                "totalItems=$totalItemCount firstIndex=$firstVisibleIndex " +
                "feedLayoutRecompositions=$sessionFeedLayoutCount " +
                "feedCardRecompositions=$sessionFeedCardCount " +
                "cumulative(layout=$feedLayoutCount card=$feedCardCount)"
        )
    }

    /**
     * Runs whatever the value of enabled, zeroing cumulative and session state alike.
     */
    fun resetAll() {
        feedLayoutCount = 0
        feedCardCount = 0
        scrollSessionCount = 0
        sessionFeedLayoutCount = 0
        sessionFeedCardCount = 0
    }
}
