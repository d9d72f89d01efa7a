/*
 * Runs the PK page's state in PKPageViewModel. pkDetailInit loads the single PK gift.
 * applyPkUserPage starts a new round from a fresh page of users. onPkResult then moves the round
 * forward after each pick. Users 0 and 1 face off first, and currentIndex marks the last
 * challenger brought in.
 */
package business.meet

import business.me.model.ProfileModel
import business.model.api.BaseAPI
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe
import library.request.ListPage

/** 进入 PK 页：取 PK 礼物（结算时送给最终胜者的那一个，历史页也显示它的图标）。 */
internal suspend fun pkDetailInit(model: PKPageViewModel) {
    val gift = BaseAPI.path("v1/meet/pk_gift")
        .requestAsObjectResultSafe<ProductModel>()?.data ?: return
    // The gift is swapped on the main dispatcher. A failed or empty response returns before this,
    // so the old gift stays.
    withContext(Dispatchers.Main) {
        model.gifts.clear()
        model.gifts.add(gift)
    }
}

/**
 * 一次选择的结果（[success] 为 UserApi.pk 是否成功）：被选中的一方留在原位，另一方换成下一位挑战者；
 * 最后一轮选完后被选中的一方成为最终胜者，进入结算。失败时只清掉点击状态，可以再选。
 */
internal fun onPkResult(success: Boolean, model: PKPageViewModel, lastRound: Boolean) {
    // The chosen side is read before the click flags are cleared, since clickLeft decides it. If
    // neither flag is set, the right side counts as chosen.
    val chosen = if (model.clickLeft) model.leftIndex else model.rightIndex
    model.clickLeft = false
    model.clickRight = false
    if (!success) return
    if (lastRound) {
        model.finalWinner = chosen
        model.sendGiftSuccess = false
        model.roundOver = true
        return
    }
    // The loser's slot gets the next challenger. Example: left 0, right 1, current 1. Picking left
    // gives current 2 and right 2. Picking right next gives current 3 and left 3.
    model.currentIndex += 1
    if (chosen == model.leftIndex) {
        model.rightIndex = model.currentIndex
    } else {
        model.leftIndex = model.currentIndex
    }
}

/** 一页新的对战用户：从头开始新一轮（前两位对战，其余依次挑战），并记下翻页状态。 */
internal fun applyPkUserPage(model: PKPageViewModel, page: ListPage<ProfileModel>) {
    model.users.clear()
    model.users.addAll(page.items)
    model.leftIndex = 0
    model.rightIndex = 1
    model.currentIndex = 1
    model.finalWinner = 0
    model.clickLeft = false
    model.clickRight = false
    model.sendGiftSuccess = false
    model.roundOver = false
    model.pageToken = page.nextPageToken
    model.pageMore = page.pageMore
}
