/*
 * Serializable page of voice items, with a next-page token, a more-pages flag and string-keyed
 * maps of account details, friend flags and music items.
 */
package business.find.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceRelayBean  {
    /**
     * Every property has a default, so any key missing from the payload leaves it null or false.
     */
    var items : ArrayList<VoiceItem>?=null
    var next_page_token : String?=null
    var page_more = false

    @SerialName("account_simple_info_map")
    var accountMap:Map<String,AccountDetail>?=null
    @SerialName("friends_map")
    var friendMap:Map<String,Boolean>?=null

    @SerialName("music_map")
    var musicMap:Map<String,MusicItem>?=null



}
