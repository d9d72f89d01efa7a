package business.model.api

import business.me.model.BannerItem
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * Decodes a raw transport payload to [ListPage] of [BannerItem] using the initialized JSON module.
 */
object BannerListPageDecoder : (JsonElement) -> ListPage<BannerItem> {
    /**
     * ListPage is generic, so its serializer is built on each call from the BannerItem element
     * serializer.
     */
    override fun invoke(data: JsonElement): ListPage<BannerItem> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(BannerItem.serializer()), data)
    }
}
