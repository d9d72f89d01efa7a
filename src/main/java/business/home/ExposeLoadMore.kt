/*
 * Expands the replies under a parent comment inside the flat showOutItems list. If nothing more
 * can be loaded, it puts the loaded children back. Otherwise it fetches the next page of up to 20
 * replies and merges them by id. In both paths, rows whose parentId matches are removed first, so
 * children never appear twice. The list is then reinserted right after the parent. These list
 * changes run on the caller's dispatcher. Only the final hand-off to applyFoldedComment or
 * applyLoadMoreResult runs on Dispatchers.Main.
 */
package business.home

import business.meet.model.WorkStoryComemntData
import business.meet.model.WorkStoryComment
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orFalse
import library.extension.requestAsObjectResultSafe
import platform.util.log

internal suspend fun exposeLoadMore(
    parentComment: WorkStoryComment,
    model: MeetPageModel,
    showOutItems: MutableList<Any>
) { val oldCount=(parentComment.children?.size ?: 0)
        // Nothing more to load: put the already loaded children back under the parent
        if(oldCount>=parentComment.childrenCount ||!parentComment.hasMore){
            // Copy the children so showOutItems does not hold the parent's own list.
            val list=ArrayList<WorkStoryComment>()
            list.addAll(parentComment.children?: emptyList())
            val childrenInItems: Collection<WorkStoryComment> =showOutItems
                .filterIsInstance<WorkStoryComment>()
                .filter { it.parentId == parentComment.id }
            if(childrenInItems.isNotEmpty()) {
                showOutItems.removeAll(childrenInItems)
            }
            val index=showOutItems.indexOf(parentComment)
            if(index>=0){
                val insertIndex=index+1
                // When the parent is the last row, append instead. For example, size 5 with the
                // parent at 4 gives insertIndex 5.
                if(insertIndex>showOutItems.size-1){
                    showOutItems.addAll(list)
                }else{
                    showOutItems.addAll(insertIndex,list)
                }
            }else{
                log("WorkStoryCommentContent","parentComment not in showOutItems")
            }
            withContext(Dispatchers.Main){
                applyFoldedComment(parentComment, model, showOutItems)
            }
        }else{
            // A null response chain leaves data null. Both checks below then fall to false, so
            // hasMore ends up false.
            val data = BaseAPI.path("v1/work_story_comment/list")
                .addQuery("work_id",model.commentsWorkStoryItem.workStory?.id?:"")
                .addQuery("parent_id",parentComment.id?:"")
                .addQuery("page_size",20)
                .addQuery("page_token",parentComment.nextPageToken?:"")
                .requestAsObjectResultSafe<WorkStoryComemntData>()
                ?.data?.transform()
            val list=ArrayList<WorkStoryComment>()
            list.addAll(parentComment.children?: emptyList())
            // Start from the already loaded children so the new page is appended after them.
            var hasMore=data?.pageMore.orFalse()
            val nextPageToken=data?.nextPageToken?:""
            if(data?.items?.isNotEmpty().orFalse()){
                // Append only comments not already among the children
                data?.items?.forEach {
                    // Fetched items not of type WorkStoryComment, and ids already present, are
                    // skipped.
                    if(it is WorkStoryComment&&list.none { c->c.id==it.id }){
                        list.add(it)
                    }
                }
            }else{
                // An empty or missing page ends paging even if the server said more exist.
                hasMore=false
            }
            val childrenInItems: Collection<WorkStoryComment> =showOutItems
                .filterIsInstance<WorkStoryComment>()
                .filter { it.parentId == parentComment.id }
            if(childrenInItems.isNotEmpty()) {
                showOutItems.removeAll(childrenInItems)
            }
            val index=showOutItems.indexOf(parentComment)
            if(index>=0){
                val insertIndex=index+1
                if(insertIndex>showOutItems.size-1) showOutItems.addAll(list)
                else showOutItems.addAll(insertIndex,list)
            }else{
                log("WorkStoryCommentContent","parentComment not in showOutItems")
            }
            // The merged list, the new token and hasMore go on together so the parent's paging
            // state can be updated.
            withContext(Dispatchers.Main){
                applyLoadMoreResult(parentComment, list, nextPageToken, hasMore, model, showOutItems)
            }
        }
}
