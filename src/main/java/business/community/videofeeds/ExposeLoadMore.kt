/*
 * Expands a parent comment's replies inside the flat display list showOutItems. If every child is
 * already loaded or the parent has no further page, the cached children are put back in. Otherwise
 * the next page is fetched with the parent's nextPageToken and merged with the loaded children,
 * skipping repeated ids. The merged list is then inserted directly after the parent row. The list
 * is edited on the caller's context, and the visible state is published on the Main dispatcher
 * through applyChildUpdate or applyPageUpdate, both of which clear requesting.
 */
package business.community.videofeeds

import business.community.model.FeedComment
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orFalse
import platform.util.log

internal suspend fun FeedCommentsViewModel.exposeLoadMore(
    parentComment: FeedComment,
    feedId: String,
    showOutItems: MutableList<Any>
) {
    // All children are already loaded, or there is no further page: only re-show the loaded children
    if ((parentComment.children?.size ?: 0) >= parentComment.childrenCount || !parentComment.hasMore) {
        // A null children list gives an empty copy, so the old child rows are removed and nothing
        // is put back.
        val children = arrayListOf<FeedComment>().apply { addAll(parentComment.children ?: arrayListOf()) }
        insertChildItems(parentComment, children, showOutItems)
        withContext(Dispatchers.Main) { applyChildUpdate(parentComment, showOutItems) }
        return
    }

    val api = CommunityApi.commentList(
        feedId,
        parentComment.id ?: "",
        parentComment.nextPageToken ?: ""
    )
    // A null response or null data leaves transform null, so canLoadMore becomes false, the token
    // becomes empty and only the existing children are shown again.
    val transform = api?.data?.transform(commentAccountMap)

    val addChildren = arrayListOf<FeedComment>().apply { addAll(parentComment.children ?: arrayListOf()) }
    var canLoadMore = transform?.pageMore.orFalse()
    val nextPageToken = transform?.nextPageToken ?: ""
    transform?.let { more ->
        if (more.items.isNotEmpty()) {
            more.items.forEach { item ->
                if (item is FeedComment && addChildren.find { it.id == item.id } == null) {
                    addChildren.add(item)
                }
            }
        } else {
            // An empty page forces hasMore to false even if the server reported more, so the next
            // expansion takes the early-return path.
            canLoadMore = false
        }
    }

    insertChildItems(parentComment, addChildren, showOutItems)
    withContext(Dispatchers.Main) {
        applyPageUpdate(
            parentComment,
            addChildren,
            nextPageToken,
            canLoadMore,
            showOutItems
        )
    }
}

private fun FeedCommentsViewModel.insertChildItems(
    parentComment: FeedComment,
    addChildren: List<FeedComment>,
    showOutItems: MutableList<Any>
) {
    // Drops every row whose parentId matches, meaning the children already shown, so inserting
    // them again does not duplicate rows.
    val removeFooters = showOutItems.filter { it is FeedComment && it.parentId == parentComment.id }
    if (removeFooters.isNotEmpty()) {
        showOutItems.removeAll(removeFooters)
    }

    // If the parent row is missing, nothing is inserted and the child rows removed above stay
    // removed.
    val parentIndex = showOutItems.indexOf(parentComment)
    if (parentIndex >= 0) {
        // The parent is the last row (for example, index 4 of 5), so the children are appended at
        // the end.
        if (parentIndex + 1 > showOutItems.size - 1) {
            showOutItems.addAll(addChildren)
        } else {
            showOutItems.addAll(parentIndex + 1, addChildren)
        }
    } else {
        log("FeedCommentContent", "parentComment not in showOutItems")
    }
}
