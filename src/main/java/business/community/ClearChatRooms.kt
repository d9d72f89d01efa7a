/*
 * Empties the model's chatRooms list on the calling thread.
 */
package business.community

fun FeedsViewModel.clearChatRooms() {
    this.chatRooms.clear()
}
