/*
 * Collects the shared status dispatcher; run returns Nothing, so it ends only by an exception such
 * as cancellation.
 */
package business.message.conversation

internal class UserStatusJob(
    private val model: ConversationIMPageModel,
) {
    suspend fun run(): Nothing = ConversationIMPageModel.userStatusDispatcher.collect(UserStatusCollector(model))
}
