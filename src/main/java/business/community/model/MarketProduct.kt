/*
 * Holds one market product decoded by kotlinx.serialization: shared fields plus optional extras
 * for each kind, such as gift, theme, homepage background, avatar, avatar frame, message dress and
 * chat bubble data. displayIcon picks the image to show by trying the background thumbnail, then
 * the preview image, then the icon. hashCode uses only id, time and hasProduct, and copy builds a
 * new instance field by field.
 */
package business.community.model

import business.model.bean.ProductModel
import business.model.bean.RelationExtra
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable
import platform.JavaSerializable

@Serializable
class MarketProduct : JavaSerializable, ICopyable<MarketProduct> {
    /**
     * id and name default to empty strings, not null, so an absent key gives "".
     */
    var id = ""
    var time: Time? = null
    var name = ""
    var describe: String? = null
    var icon: String? = null
    var price = 0

    /** 详情显示的大图 */
    @SerialName("preview_img")
    var previewImg: String? = null

    /** 兑换币价格 */
    @SerialName("exchange_price")
    var exchangePrice = 0

    /** 0: 电子周边 1:金币皮肤 2:充值周边 3:爱币皮肤 4:金币赠送皮肤 */
    @SerialName("sub_type")
    var productType = -1

    /**  是否有充值包关联 true:有 false */
    @SerialName("has_product")
    var hasProduct = false

    /**礼物特有信息 */
    @SerialName("gift_extra")
    var giftExtra: ProductModel.GiftExtra? = null

    /**关联充值包id */
    var relation_extra: RelationExtra? = null

    /** app主题皮肤 */
    @SerialName("app_theme_dress_extra")
    var appThemeDressExtra: MarketProductAppTheme? = null

    /** 个人主页背景相关数据 */
    @SerialName("homepage_bg_extra")
    var homepageBgExtra: MarketProductHomepageBgExtra? = null

    /** 头像特有信息 */
    @SerialName("avatar_extra")
    var avatarExtra: MarketProductAvatarExtra? = null

    /** 头像框特有信息 */
    @SerialName("avatar_frame_extra")
    var avatarFrameExtra: MarketProductAvatarExtra? = null

    /** 留言装扮 */
    @SerialName("relation_dress_extra")
    var relationDressExtra: MarketProductRelationDressExtra? = null

    @SerialName("chat_bubble_dress_extra")
    var chatBubbleDressExtra: MarketProductChatBubbleDressExtra? = null

    /** 豪晶 */
    @SerialName("source_type")
    var sourceType = -1

    /** 等级 */
    var level = 0

    /** 多元源 */
    @SerialName("multi_source_types")
    var multiSourceTypes: List<Int> = emptyList()

    // 活动开始时间
    @SerialName("activity_start")
    var activityStart = 0L

    // 活动结束时间
    @SerialName("activity_end")
    var activityEnd = 0L

    /** 链接地址 */
    @SerialName("source_url")
    var sourceUrl: String? = null

    /**
     * Empty strings are skipped like nulls for the first two sources but not for icon. With
     * thumbnail "" and previewImg "p.png" it returns "p.png"; if both are empty it returns icon,
     * even when icon is null or "".
     */
    fun displayIcon(): String? {
        return homepageBgExtra?.previewThumbImg?.takeIf { it.isNotEmpty() }
            ?: previewImg?.takeIf { it.isNotEmpty() } ?: icon
    }

    /**
     * Hashes the string made by joining id, the time's hash (0 when null) and hasProduct; id "a"
     * with no time and hasProduct false hashes "a0false".
     */
    override fun hashCode(): Int = "$id${time?.hashCode() ?: 0}$hasProduct".hashCode()
    /**
     * The copy shares the same time, extra objects and multiSourceTypes references, so changes
     * inside them show in both instances; a new property must also be added here to be copied.
     */
    override fun copy(): MarketProduct {
        return MarketProduct().also {
            it.id = id
            it.time = time
            it.name = name
            it.describe = describe
            it.icon = icon
            it.price = price
            it.previewImg = previewImg
            it.exchangePrice = exchangePrice
            it.productType = productType
            it.hasProduct = hasProduct
            it.giftExtra = giftExtra
            it.relation_extra = relation_extra
            it.appThemeDressExtra = appThemeDressExtra
            it.homepageBgExtra = homepageBgExtra
            it.avatarExtra = avatarExtra
            it.avatarFrameExtra = avatarFrameExtra
            it.relationDressExtra = relationDressExtra
            it.chatBubbleDressExtra = chatBubbleDressExtra
            it.sourceType = sourceType
            it.level = level
            it.multiSourceTypes = multiSourceTypes
            it.activityStart = activityStart
            it.activityEnd = activityEnd
            it.sourceUrl = sourceUrl
        }
    }
}
