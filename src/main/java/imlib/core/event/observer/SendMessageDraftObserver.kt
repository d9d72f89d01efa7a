/*
 * Gives no-op handlers that take one SendMessageDraft token with its item on receipt, or a single
 * token on removal, rather than lists.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.SingleDispatcher
import imlib.model.bean.SendMessageDraft

open class SendMessageDraftObserver : SingleDispatcher.Observer<SendMessageDraft, SendMessageDraft.Token>() {
    override suspend fun onReceived(token: SendMessageDraft.Token, item: SendMessageDraft) {

    }

    override suspend fun onRemoved(token: SendMessageDraft.Token) {

    }
}
