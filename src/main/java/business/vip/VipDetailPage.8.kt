package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add_friend_free
import and.composeapp.generated.resources.comment_emoji
import and.composeapp.generated.resources.exclusive_emoji
import and.composeapp.generated.resources.extra_group
import and.composeapp.generated.resources.extra_question
import and.composeapp.generated.resources.extra_rename
import and.composeapp.generated.resources.extra_ring
import and.composeapp.generated.resources.feed_top
import and.composeapp.generated.resources.free_match
import and.composeapp.generated.resources.free_tavern
import and.composeapp.generated.resources.unique_badge
import and.composeapp.generated.resources.vip_color_name
import and.composeapp.generated.resources.visit
import and.composeapp.generated.resources.vip_detail_price_discount
import and.composeapp.generated.resources.vip_detail_right_badge_content
import and.composeapp.generated.resources.vip_detail_right_badge_title
import and.composeapp.generated.resources.vip_detail_right_color_name_content
import and.composeapp.generated.resources.vip_detail_right_color_name_title
import and.composeapp.generated.resources.vip_detail_right_comment_emoji_content
import and.composeapp.generated.resources.vip_detail_right_comment_emoji_title
import and.composeapp.generated.resources.vip_detail_right_emoji_content
import and.composeapp.generated.resources.vip_detail_right_emoji_title
import and.composeapp.generated.resources.vip_detail_right_feed_top_content
import and.composeapp.generated.resources.vip_detail_right_feed_top_title
import and.composeapp.generated.resources.vip_detail_right_free_friend_content
import and.composeapp.generated.resources.vip_detail_right_free_friend_title
import and.composeapp.generated.resources.vip_detail_right_free_match_content
import and.composeapp.generated.resources.vip_detail_right_free_match_title
import and.composeapp.generated.resources.vip_detail_right_group_content
import and.composeapp.generated.resources.vip_detail_right_group_title
import and.composeapp.generated.resources.vip_detail_right_question_content
import and.composeapp.generated.resources.vip_detail_right_question_title
import and.composeapp.generated.resources.vip_detail_right_rename_content
import and.composeapp.generated.resources.vip_detail_right_rename_title
import and.composeapp.generated.resources.vip_detail_right_ring_content
import and.composeapp.generated.resources.vip_detail_right_ring_title
import and.composeapp.generated.resources.vip_detail_right_tavern_content
import and.composeapp.generated.resources.vip_detail_right_tavern_title
import and.composeapp.generated.resources.vip_detail_right_visit_content
import and.composeapp.generated.resources.vip_detail_right_visit_title
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import business.model.api.UserApi
import business.model.bean.ProductModel
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.request.Result
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

private fun setIsLoading(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

private fun onProductClick(
    index: Int,
    onSelect: (ProductModel) -> Unit,
    product: ProductModel,
    selectedIndex: MutableState<Int>
) {
    // The index is stored before the callback runs, so state read inside onSelect already reflects
    // the new selection.
    setCurrentIndex(selectedIndex, index)
    onSelect(product)
}

private fun setCurrentIndex(selectedIndex: MutableState<Int>, index: Int) {
    selectedIndex.value = index
}

private fun readCanLoadMore(canLoadMore: MutableState<Boolean>): Boolean = canLoadMore.value

private fun readPageToken(pageToken: MutableState<String>): String = pageToken.value

private fun setPageToken(pageToken: MutableState<String>, value: String) {
    pageToken.value = value
}

private fun setCanLoadMore(canLoadMore: MutableState<Boolean>, value: Boolean) {
    canLoadMore.value = value
}

private fun readCurrentIndex(selectedIndex: MutableState<Int>): Int = selectedIndex.value

private fun readIsLoading(isLoading: MutableState<Boolean>): Boolean = isLoading.value

private fun colorValue(color: State<Color>): Color = color.value

private fun setText(value: MutableState<String>, text: String) {
    value.value = text
}

// Fetches the next page of products on the IO dispatcher and applies it on the main thread.
private fun loadProducts(
    coroutineScope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    pageToken: MutableState<String>,
    productList: SnapshotStateList<ProductModel>,
    onSelect: (ProductModel) -> Unit,
    canLoadMore: MutableState<Boolean>
) {
    // The flag is set synchronously, before the coroutine starts, so it is already true when this
    // function returns.
    setIsLoading(isLoading, true)
    // The token is read before the launch, so the request uses the page that was current when
    // loading started.
    val currentPageToken = readPageToken(pageToken)
    coroutineScope.launch(Dispatchers.IO) {
        val result = UserApi.getProducts(
            productType = 2,
            versionType = 1,
            pageToken = currentPageToken,
            pageSize = 20
        )
        // All state writes happen on Main, after the IO call returns.
        withContext(Dispatchers.Main) {
            if (result is Result.Success) {
                val products = result.data.list
                // Checked before the append, so only the first page auto-selects its first item.
                // Later pages leave the selection alone, and an empty first page selects nothing.
                if (productList.isEmpty()) {
                    products.firstOrNull()?.let(onSelect)
                }
                // Pages are appended, never replaced, so the list grows across calls.
                productList.addAll(products)
                setPageToken(pageToken, result.data.nextPageToken)
                setCanLoadMore(canLoadMore, result.data.hasMore)
            }
            // This runs on success and failure alike, so the loading flag is always cleared. On
            // failure the token and canLoadMore are left unchanged, so the next call requests the
            // same page again.
            setIsLoading(isLoading, false)
        }
    }
}

/**
 * Composable only because stringResource needs a composition to resolve the suffix.
 */
@Composable
fun calculateDiscount(
    originalPrice: Double,
    currentPrice: Double
): String {
    // Ratio times 100, rounded, then divided by 10 gives one decimal place. For example, 18
    // against 30 gives 60, shown as 6.0, and 25 against 30 gives 83, shown as 8.3. An
    // originalPrice of zero makes the ratio infinite or NaN, and roundToInt throws on NaN.
    val discount = (currentPrice / originalPrice * 10.0 * 10.0).roundToInt() / 10.0
    return "${discount}${stringResource(Res.string.vip_detail_price_discount)}"
}

@Composable
fun getVipRights(): List<Triple<DrawableResource, StringResource, StringResource>> {
    // Each Triple is icon, title, content. The three resources of one entry must stay together.
    return listOf(
        Triple(
            Res.drawable.unique_badge,
            Res.string.vip_detail_right_badge_title,
            Res.string.vip_detail_right_badge_content
        ),
        Triple(
            Res.drawable.vip_color_name,
            Res.string.vip_detail_right_color_name_title,
            Res.string.vip_detail_right_color_name_content
        ),
        Triple(
            Res.drawable.feed_top,
            Res.string.vip_detail_right_feed_top_title,
            Res.string.vip_detail_right_feed_top_content
        ),
        Triple(
            Res.drawable.add_friend_free,
            Res.string.vip_detail_right_free_friend_title,
            Res.string.vip_detail_right_free_friend_content
        ),
        Triple(
            Res.drawable.visit,
            Res.string.vip_detail_right_visit_title,
            Res.string.vip_detail_right_visit_content
        ),
        Triple(
            Res.drawable.free_match,
            Res.string.vip_detail_right_free_match_title,
            Res.string.vip_detail_right_free_match_content
        ),
        Triple(
            Res.drawable.extra_ring,
            Res.string.vip_detail_right_ring_title,
            Res.string.vip_detail_right_ring_content
        ),
        Triple(
            Res.drawable.free_tavern,
            Res.string.vip_detail_right_tavern_title,
            Res.string.vip_detail_right_tavern_content
        ),
        Triple(
            Res.drawable.extra_rename,
            Res.string.vip_detail_right_rename_title,
            Res.string.vip_detail_right_rename_content
        ),
        Triple(
            Res.drawable.exclusive_emoji,
            Res.string.vip_detail_right_emoji_title,
            Res.string.vip_detail_right_emoji_content
        ),
        Triple(
            Res.drawable.comment_emoji,
            Res.string.vip_detail_right_comment_emoji_title,
            Res.string.vip_detail_right_comment_emoji_content
        ),
        Triple(
            Res.drawable.extra_group,
            Res.string.vip_detail_right_group_title,
            Res.string.vip_detail_right_group_content
        ),
        Triple(
            Res.drawable.extra_question,
            Res.string.vip_detail_right_question_title,
            Res.string.vip_detail_right_question_content
        )
    )
}
