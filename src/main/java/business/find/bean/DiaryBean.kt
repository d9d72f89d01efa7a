/*
 * Serializable diary entry bundling content, author account, comments and read state; field
 * defaults let absent keys decode.
 */
package business.find.bean

import business.find.DiaryComment
import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
class DiaryBean {
        //评论数量
        var comment_count:Int = 0
        var id:String = ""
        var content:DiaryContent? = null
        var month:String = ""
        var date:String = ""
        var account_id:String =""
        var account:Account? = null
        /**
         * Nullable list, decoded independently of comment_count, so the two need not agree.
         */
        var comments:MutableList<DiaryComment>? = null
        var is_read:Boolean = false
}
