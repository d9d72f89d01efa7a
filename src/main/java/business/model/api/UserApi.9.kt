package business.model.api

import business.gift.model.bean.BagGiftListPage
import business.model.bean.BagGiftContainer
import business.model.bean.BagPropertyContainer
import business.model.bean.ProductModel
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.request.ListPage
import library.request.Result

object UserApi {

    suspend fun getProducts(
        type: Int,
        subType: Int,
        pageToken: String,
        pageSize: Int,
        keyword: String
    ): Result<ListPage<ProductModel>>? {
        // page_token is always sent, even when empty, and pageSize is passed through unchecked.
        return BaseAPI.path("v1/mall/list_products")
            .addQuery("product_type", type)
            .addQuery("product_sub_type", subType)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .apply {
                // An empty keyword adds no keyword query at all, so the listing is not filtered,
                // rather than being filtered by an empty string.
                if (keyword.isNotEmpty()) {
                    addQuery("keyword", keyword)
                }
            }.requestAsListPageResultSafe<ProductModel>()
    }

    suspend fun getFanProducts(
        type: Int,
        pageToken: String,
        pageSize: Int
    ): Result<BagGiftListPage>? {
        // Unlike getProducts, this reply is parsed as one BagGiftListPage object, not as a
        // ListPage of items.
        return BaseAPI.path("v1/mall/list_fans_club_products")
            .addQuery("product_type", type)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<BagGiftListPage>()
    }

    suspend fun getBagGifts(
        pageToken: String,
        pageSize: Int,
        accountId: String? = null,
    ): Result<BagGiftContainer>? {
        return BaseAPI.path("v1/mall/list_bag_gifts")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .apply {
                // Null and empty accountId are treated alike: both leave out account_id.
                if (!accountId.isNullOrEmpty()) {
                    addQuery("account_id", accountId)
                }
            }.requestAsObjectResultSafe<BagGiftContainer>()
    }

    suspend fun getBagGiftsVoiceRoom(
        pageToken: String,
        pageSize: Int,
    ): Result<BagGiftContainer>? {
        return BaseAPI.path("v1/mall/list_chat_room_bag_gifts")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResultSafe<BagGiftContainer>()
    }

    suspend fun getBagProperty(
        pageToken: String,
        pageSize: Int,
        type: Int
    ): Result<BagPropertyContainer>? {
        return BaseAPI.path("v1/prop/list_bags")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .addQuery("prop_type", type)
            .requestAsObjectResultSafe<BagPropertyContainer>()
    }
}
