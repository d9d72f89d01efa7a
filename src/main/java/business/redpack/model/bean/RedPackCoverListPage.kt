/*
 * Holds a deserialized page of red pack cover entries and converts it into a ListPage of
 * RedPackCover models. transform walks items in order, skips any entry whose nested cover is null,
 * and copies the cover fields plus the entry's have flag and expiry into each result.
 */
package business.redpack.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage
import platform.util.currentTimeMillis

/**
 * 红包封面列表
 */
@Serializable
class RedPackCoverListPage {
    var items: List<Item> = emptyList()

    @SerialName("wear_id")
    var wearId: String = ""

    fun transform(): ListPage<RedPackCover> {
        currentTimeMillis()
        val covers = ArrayList<RedPackCover>()
        items.forEach {
            val item = it.redPackCover?.let { cover ->
                RedPackCover().also { result ->
                    result.id = cover.id
                    result.name = cover.name
                    result.url = cover.cover
                    result.headUrl = cover.headCover
                    // Each nested Series is copied field by field in the same order, so an empty
                    // series list yields an empty list.
                    result.series = cover.series.map { series ->
                        RedPackCover.Series().also { tmp ->
                            tmp.level = series.level
                            tmp.amount = series.amount
                            tmp.price = series.price
                        }
                    }
                    result.have = it.have
                    result.expireAt = it.expireAt
                }
            }
            // Entries without a cover give null here and are dropped, so three items with one null
            // cover produce a two-element page.
            item?.let(covers::add)
        }
        return ListPage.create(covers, null, false)
    }

    @Serializable
    class Item {
        @SerialName("red_pack_cover")
        var redPackCover: RedPackCover? = null

        /**
         * Stays 0 when the expire_at key is absent.
         */
        @SerialName("expire_at")
        var expireAt: Long = 0L
        var have: Boolean = false

        @Serializable
        class RedPackCover {
            var id: String = ""
            var name: String = ""
            var cover: String = ""

            @SerialName("head_cover")
            var headCover: String = ""
            var series: List<Series> = emptyList()
        }

        @Serializable
        class Series {
            var level: Int = 0
            var amount: Int = 0
            var price: Int = 0
        }
    }
}
