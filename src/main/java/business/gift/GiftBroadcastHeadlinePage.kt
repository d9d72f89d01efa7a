/*
 * Shows gift broadcasts as a vertical list inside an immersive scaffold with a white title, a
 * white back icon and a cropped background image. The list model is created inside a viewModel,
 * and each page load requests the list_gift_broadcasts endpoint with the page token handed in by
 * the data box. The reply is decoded into GiftBroadcastListPage and transformed, and the loader
 * returns the data of that result. Errors are logged and toasted and give null, while cancellation
 * is rethrown. Each item's level picks a regular or golden card, and a preview feeds a fixed
 * three-item list through the same content function.
 */
package business.gift

import androidx.compose.runtime.Composable
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.headline
import and.composeapp.generated.resources.ic_gift_broadcast_empty
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.gift.model.bean.GiftBroadcast
import business.gift.model.bean.GiftBroadcastListPage
import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.ProductModel
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import library.databox.ListDataBox
import library.databox.ListDataBoxModel
import library.databox.listDataBoxModel
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.ImmersiveScaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyle
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.log
import platform.util.toast
import and.composeapp.generated.resources.ic_gift_broadcast_bg
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.ui.layout.ContentScale
import library.widget.image.ResImage
import library.widget.titlebar.NavigationIcon
import platform.pop

/** 礼物广播头条页 */
class GiftBroadcastHeadlinePage : RouteScreen() {
    /**
     * Returns the companion constant, so the route string can also be read without an instance.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        GiftBroadcastHeadlinePageContent()
    }

    companion object {
        const val ROUTE = "giftBroadcastHeadlinePage"
    }
}

/**
 * The default model is built inside viewModel, so its factory runs only when the store has no
 * instance yet; the preview bypasses this by passing its own model.
 */
@Composable
fun GiftBroadcastHeadlinePageContent(
    model: ListDataBoxModel<GiftBroadcast> = viewModel {
        // The loader lambda receives the current page token as it, which is forwarded unchanged as
        // page_token.
        listDataBoxModel {
            try {
                // Each request asks for type 2 and 20 items per page, and gift_types is added once
                // per value, four times, for 4, 5, 6 and 7.
                val builder = BaseAPI.path("v1/make_friends/list_gift_broadcasts")
                    .addQuery("type", 2)
                    .addQuery("page_size", 20)
                    .addQuery("page_token", it)
                    .addQuery("gift_types", 4)
                    .addQuery("gift_types", 5)
                    .addQuery("gift_types", 6)
                    .addQuery("gift_types", 7)
                // The data element of the response is decoded and transformed here; the outer
                // ?.data then takes the page data from that result, or yields null.
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(GiftBroadcastListPage.serializer(), data).transform()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the general catch, so a cancelled load stops
                // instead of being logged and shown as an error toast.
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                // A failed load yields null, so ?.data also gives null to the data box.
                null
            }?.data
        }.apply {
            // The empty state shows a 100×100 dp image when idle and no image while busy.
            emptyState.emptyIdleDrawable = Res.drawable.ic_gift_broadcast_empty
            emptyState.emptyIdleDrawableSize = DpSize(100.dp, 100.dp)
            emptyState.emptyBusyDrawable = null
        }
    }
) {
    ImmersiveScaffold(
        title = stringResource(Res.string.headline),
        titleStyle = TitleStyle(defaultTitleTextStyle.copy(color = Color.White)),
        // The white back icon
        navigationIcon = {
            NavigationIcon(
                drawableResource = Res.drawable.navigate_back_white,
                onClick = ::pop
            )
        },
        // The background image fills the available space and is cropped to fit.
        background = {
            ResImage(res = Res.drawable.ic_gift_broadcast_bg, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        },
    ) {
        // Items are laid out vertically with 6 dp between them, and the list fills the scaffold's
        // content area.
        ListDataBox(
            model = model,
            modifier = Modifier.fillMaxSize(),
            orientation = rememberOrientationVertical(
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ),
            itemContent = {
                // Level 0 gets the regular card; any other level the golden one, decorated only
                // at level 2.
                if (it.level == 0) {
                    GiftBroadcastItemRegular(it)
                } else {
                    GiftBroadcastItemGolden(it, it.level == 2)
                }
            },
        )
    }
}

/**
 * The three items have levels 2, 1 and 2, so all three render as golden cards, and only the first
 * and third get the level-2 decoration.
 */
@Preview
@Composable
private fun Preview() {
    val firstAccount = Account().also { it.id = "1"; it.name = "abc" }
    val secondAccount = Account().also { it.id = "1"; it.name = "def" }
    val thirdAccount = Account().also { it.id = "3"; it.name = "ghi" }
    val firstGift = ProductModel().also { it.id = "a"; it.name = "gift1" }
    val secondGift = ProductModel().also { it.id = "b"; it.name = "gift2" }
    GiftBroadcastHeadlinePageContent(
        model = listDataBoxModel(
            listOf(
                GiftBroadcast().also {
                    it.sender = firstAccount
                    it.receiver = secondAccount
                    it.giftId = "1"
                    it.giftName = "def"
                    it.giftNumber = 1
                    it.level = 2
                },
                GiftBroadcast().also {
                    it.sender = firstAccount
                    it.receiver = thirdAccount
                    it.giftId = "2"
                    it.giftName = "ghi"
                    it.giftNumber = 1
                    it.level = 1
                },
                GiftBroadcast().also {
                    it.sender = secondAccount
                    it.receiver = thirdAccount
                    it.giftId = "3"
                    it.giftName = "jkl"
                    it.giftNumber = 10
                    it.level = 2
                },
            )
        )
    )
}
