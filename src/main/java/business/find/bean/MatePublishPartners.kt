package business.find.bean

import kotlinx.serialization.Serializable

/**
 * The answer of v1/play/partner/all_by_account: the account's own recruitment posts of one type.
 */
@Serializable
class MatePublishPartners {
    var partners: List<MatePublish>? = null
}
