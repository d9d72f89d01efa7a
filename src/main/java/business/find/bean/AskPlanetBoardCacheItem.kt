/*
 * Holds one serializable ask-planet board entry plus a snapshot of its author's account, each
 * field defaulting to empty, zero, false or null when absent.
 */
package business.find.bean

import kotlinx.serialization.Serializable

/**
 * 问星球留言板
 */
@Serializable
class AskPlanetBoardCacheItem {
    var id: String = ""    //ask留言板id
    var content: String = ""//内容
    var accountId: String = ""//用户id
    var isAnonymous: Boolean = false// 是否匿名
    var tag: Int = 0
    var accountName: String = ""
    var accountAvatar: String? = null
    var accountAvatarSmallUrl: String? = null
    var accountGender: Int = 0
    var accountBirthday: Long = 0
    /**
     * Starts empty, so entries without tag names get an empty list rather than null.
     */
    var accountTagNames: ArrayList<String> = arrayListOf()
    var accountCity: String = ""
}
