/*
 * Replaces the contents of model.myRooms with the given room, leaving it empty when room is null.
 */
package business.community

import business.model.bean.ChatRoom

internal fun updateMyRooms(model: PublishFeedPageModel, room: ChatRoom?) {
    model.myRooms.clear()
    if (room != null) {
        model.myRooms.add(room)
    }
}
