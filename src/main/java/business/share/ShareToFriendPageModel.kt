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

  val friendships = mutableStateListOf<Friendship>()

  init {
    polymerState.disableLaunch()
    viewModelScope.launch {
      // Filter the loaded friendships by name or note whenever the query changes
      snapshotFlow { query }.collect {
        if (it.isEmpty()) {
          // An empty query shows every loaded friendship unfiltered.
          polymerItems.replaceAll(friendships)
        } else {
          val items = friendships.filter { friendship ->
            val note = friendship.note
            // Name and note matching both ignore case; a null or empty note never matches.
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

  override fun onLaunch() {
    viewModelScope.launch(Dispatchers.IO) {
      // Int.MAX_VALUE sets no practical cap on the count.
      val result = ShareDialogModel.loadRecentContactFriendshipSync(Int.MAX_VALUE)
      // Both lists are updated on the main thread, where the query collector reads friendships.
      withContext(Dispatchers.Main) {
        friendships.replaceAll(result)
        polymerItems.replaceAll(result)
      }
    }
  }

}
