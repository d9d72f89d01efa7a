/*
 * Scrolls the view model's pager to the given task page with animation.
 */
package business.find

/**
 * 切换到指定的任务页
 */
internal suspend fun animateToTaskPage(model: MateCenterViewModel, index: Int) {
    model.pagerState.animateScrollToPage(index)
}
