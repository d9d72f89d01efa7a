/*
 * Publishes a community feed entry linked to a product code. Only on a confirmed success does it
 * hand control to shareSuccess on the main dispatcher.
 */
package business.game.dollMachine

import business.account.model.singleton.AccountManager
import business.community.PublishFeedPageModel
import business.model.api.CommunityApi
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 以内容 `[content]` 发布关联商品 `[product]` 的分享动态；发布成功后在主线程执行 [shareSuccess] */
private suspend fun sharePublish(
    content: String,
    model: PublishFeedPageModel,
    product: ProductModel,
    dismiss: () -> Unit,
) {
    // The comparison with true treats a false or a null reply alike, so neither one dismisses
    // anything or shows a toast.
    if (CommunityApi.publishFeed(
            AccountManager.account,
            content,
            model.location,
            sourceType = 2,
            sourceId = product.code,
            publishTiming = null,
        ) == true
    ) {
        withContext(Dispatchers.Main) {
            shareSuccess(dismiss = dismiss)
        }
    }
}
