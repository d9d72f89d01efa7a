/*
 * One page of thumb-up entries plus paging fields, whose names match the JSON keys as written.
 */
package business.community.model

import kotlinx.serialization.Serializable

@Serializable
class FeedThumbUpData {

    var items: List<FeedThumbUpInfo>? = null

    var next_page_token: String? = null
    var page_more: Boolean? = false

}
