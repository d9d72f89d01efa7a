/*
 * Flattens one serialized page of work-story comments into a single list for paging. Each
 * top-level comment gets its author and reply-target accounts from the shared account map and is
 * added once by id. Its entries in the child-comment map are then resolved the same way and may
 * follow it in the list. The result is wrapped with the page token and more flag.
 */
package business.meet.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import library.request.ListPage

@kotlinx.serialization.Serializable
class WorkStoryComemntData (
    var items: List<WorkStoryCommentItem>?=null,
    var next_page_token:String?=null,
    var page_more:Boolean=false,
    @SerialName("account_simple_info_map")
    var accountMap:Map<String, AccountDetail> ?=null,
    @SerialName("child_comment_map")
    var childCommentMap:Map<String, List<WorkStoryComment> >?=null,
    @SerialName("comment_count")
    var commentCount: Int = 0
){
    /**
     * Sets fields on the comment objects held in items directly rather than on copies, so the
     * page's own data changes too.
     */
    fun transform():ListPage<Any>{
        val accounts = accountMap
        val children = childCommentMap
        val list = ArrayList<Any>()

        items?.forEach { commentItem ->
            val accountId = commentItem.comment?.accountId?:""
            val replyAccountId = commentItem.comment?.replyAccountId?:""
            commentItem.comment?.apply {
                account = accounts?.get(accountId)
                replyAccount = accounts?.get(replyAccountId)
                replayAccountName = replyAccount?.name?:""
                isLike = commentItem.isLike
            }
            commentItem.comment?.apply {
                // Only the first comment with a given id is listed, though later duplicates still
                // had their accounts set above.
                val current = list.firstOrNull { it is WorkStoryComment  && it.id == id}
                if (current==null) {
                    list.add(this)
                }
            }
            if (children!=null && children.isNotEmpty()){
                val newChildren = ArrayList<WorkStoryComment>()
                children[commentItem.comment?.id?:""]?.forEach { childComment ->
                    val childAccount = accounts?.get(childComment.accountId)
                    childComment.account = childAccount
                    childComment.replyAccount = accounts?.get(childComment.replyAccountId)
                    childComment.replayAccountName = accounts?.get(childComment.replyAccountId)?.name
                    // Only keep child comments not already attached to the parent
                    commentItem.comment?.children?.firstOrNull() {it.id == childComment.id}?:let {
                        newChildren.add(childComment)
                    }
                }
                commentItem.comment?.children = newChildren
                val childCount = newChildren.size
                // The count only grows: a stored 5 with 2 new children stays 5, while 0 with 3
                // becomes 3.
                if (childCount>(commentItem.comment?.childrenCount?:0)){
                    commentItem.comment?.childrenCount = childCount
                }
                // A fold value of null counts as unfolded, so the children follow their parent in
                // the list.
                if (newChildren.isNotEmpty() && commentItem.comment?.fold!=true){
                    list.addAll(newChildren)
                }
            }
        }
        return ListPage.create(list,this.next_page_token,this.page_more)
    }

}
