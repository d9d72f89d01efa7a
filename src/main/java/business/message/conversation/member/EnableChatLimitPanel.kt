/*
 * Turns on the page model's chat limit panel flag, and nothing here turns it off.
 */
package business.message.conversation.member

/**
 * 启用聊天限制面板
 */
fun MemberIMPageModel.enableChatLimitPanel(){
    this.showChatLimitPanel = true
}
