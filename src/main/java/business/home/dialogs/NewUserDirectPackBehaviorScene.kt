/*
 * Lists the scenes that can trigger the new-user pack popup, each with a number and a tracking
 * name.
 */
package business.home.dialogs

enum class NewUserDirectPackBehaviorScene(val sceneNo: Int, val triggerScene: String) {
    DressEntry(1, "dress_entry"),
    ProfileEditReturn(2, "profile_edit_return"),
    FirstChatExit(3, "first_chat_exit"),
    MultiChatClick(4, "multi_chat_click"),
    CommunityLikeStay(5, "community_like_swipe"),
}
