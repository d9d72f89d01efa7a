package business.message.conversation.tavern

/**
 * Has no members. Being private, nothing outside this file can reference it.
 */
private object TavernWelcomeCardListItem
