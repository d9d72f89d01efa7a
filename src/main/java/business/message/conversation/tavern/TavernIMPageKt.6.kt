package business.message.conversation.tavern

// Anonymous QA command content types occupy 281..289.
private fun isAnonymousQACommandType(contentType: Int): Boolean = contentType in 281..289
