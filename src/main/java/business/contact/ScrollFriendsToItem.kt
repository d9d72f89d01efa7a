package business.contact

// Offset by the two items shown ahead of the alphabet sections.
suspend fun ContactPageContentFriendsModel.scrollFriendsToItem(itemIndex: Int) {
    // itemIndex 0 scrolls to list position 2.
    listState.scrollToItem(itemIndex + 2)
}
