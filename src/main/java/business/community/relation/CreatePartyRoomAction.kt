/*
 * Wraps the view model's createPartyRoom call, bound to a fixed scope, as a no-argument function
 * object.
 */
package business.community.relation

import kotlinx.coroutines.CoroutineScope

class CreatePartyRoomAction(private val model: RelationDailyTaskViewModel, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() { model.createPartyRoom(scope) }
}
