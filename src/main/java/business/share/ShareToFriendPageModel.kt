/*
 * Backs a page for sharing one item to a single friend: onLaunch loads recent contact friendships
 * off the main thread, stores the full list in friendships and shows a filtered copy in
 * polymerItems. A snapshotFlow on query re-filters that stored list by a case-insensitive match on
 * friend name or non-empty note. share sends to one friend through ShareDialogModel.shareToFriends
 * and reports the outcome on the main thread.
 */
package business.share

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import imlib.model.bean.Friendship
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.replaceAll
import library.polymer.LazyPolymerModel

class ShareToFriendPageModel(
  val content: String,
  val image: String,
  val shareType: Int,
  val bizId: String,
  val title: String = "",
  val avatar: String = "",
  val nickname: String = ""
) : LazyPolymerModel() {

  var query by mutableStateOf("")

  /**
   * Unfiltered source list for the query collector; it stays empty until onLaunch fills it.
   */
  val friendships = mutableStateListOf<Friendship>()

  init {
    polymerState.disableLaunch()
    viewModelScope.launch {
      // Filter the loaded friendships by name or note whenever the query changes
      snapshotFlow { query }.collect {
        // Clearing the search restores the whole list.
        if (it.isEmpty()) {
          polymerItems.replaceAll(friendships)
        } else {
          val items = friendships.filter { friendship ->
            val note = friendship.note
            // Query "an" matches the name "Annie" because ignoreCase is true.
            val nameMatched = friendship.friend.name.contains(it, true)
            val noteMatched =
              !note.isNullOrEmpty() && note.contains(it, true)
            nameMatched || noteMatched
          }
          polymerItems.replaceAll(items)
        }
      }
    }
  }

  /**
   * Sends the shared item, with the typed text, to one friend (as the share dialog's friend row
   * does). The result is a toast and ShareToFriendPage.socialShareListener; the caller closes its
   * sheet once this returns.
   */
  suspend fun share(friendship: Friendship, text: String) {
    ShareDialogModel.shareToFriends(
      friends = mapOf(friendship.friendId to friendship.friend),
      avatar = avatar,
      nickname = nickname,
      title = title,
      content = content,
      image = image,
      text = text,
      shareType = shareType,
      bizId = bizId,
      callback = { success ->
        viewModelScope.launch(Dispatchers.Main) {
          shareResultCallback(success, ShareToFriendPage.socialShareListener) {}
        }
      }
    )
  }

  override fun onLaunch() {
    viewModelScope.launch(Dispatchers.IO) {
      // Int.MAX_VALUE sets no practical limit on how many recent contacts load.
      val result = ShareDialogModel.loadRecentContactFriendshipSync(Int.MAX_VALUE)
      withContext(Dispatchers.Main) {
        friendships.replaceAll(result)
        // The query is re-applied here because a query typed before loading finished was filtered
        // against the still-empty list.
        val q = query
        polymerItems.replaceAll(
          if (q.isEmpty()) result else result.filter { friendship ->
            val note = friendship.note
            friendship.friend.name.contains(q, true) ||
              (!note.isNullOrEmpty() && note.contains(q, true))
          }
        )
      }
    }
  }

}
