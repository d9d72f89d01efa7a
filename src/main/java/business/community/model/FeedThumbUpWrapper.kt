/*
 * Serializable holder pairing a feed ID with a paging token, both defaulting to empty strings.
 */
package business.community.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The opt-in enables EncodeDefault, which writes next_page_token even when it still holds its
 * default.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class FeedThumbUpWrapper(

    /**
     * 给点赞用户的分享ID
     */
    var feed_id: String = "",
    @EncodeDefault
    var next_page_token: String = ""
)
