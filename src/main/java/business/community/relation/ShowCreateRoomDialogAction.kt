/*
 * Function object that opens the create-room confirm dialog; confirming calls the model's
 * createPartyRoom with the stored scope.
 */
package business.community.relation

import kotlinx.coroutines.CoroutineScope

class ShowCreateRoomDialogAction(private val model: RelationDailyTaskViewModel, private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() { showRelationTaskCreateRoomDialog(onCreate = CreatePartyRoomAction(model, scope)) }
}
