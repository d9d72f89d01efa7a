/*
 * Sets the follow list type and requests data again, doing nothing when the type is unchanged.
 */
package business.contact

suspend fun ContactPageContentFriendsModel.switchFollowItemsType(index: Int) {
    if (itemsType == index) return
    itemsType = index
    onRequest(null)
}
