/*
 * Holds Compose state for three tabs of relation bond records: received invites, sent invites, and
 * bound bonds (active plus past). ensureLoaded fetches a tab once, tracked by loadedTabs, and
 * loadMore pages the two invite tabs with stored next-page tokens. Network calls run on IO, and
 * their results are written to state back on Main. Accepting an invite edits the received item in
 * place, republishes the list and marks the bound tab for refetching.
 */
package business.community.relation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.relation.model.BondCard
import business.community.relation.model.BondInviteRecordItem
import business.model.api.agreeRelationBondInvite
import business.model.api.getRelationBondHome
import business.model.api.getRelationBondInviteRecords
import business.model.api.getRelationBondPast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import platform.util.currentTimeMillis
import platform.util.toast

class RelationRecordsViewModel : ViewModel() {

    var receivedItems by mutableStateOf<List<BondInviteRecordItem>>(emptyList())
        private set

    /**
     * Next-page token for received invites; null asks for the first page, and an empty server
     * token is stored as null.
     */
    private var receivedToken: String? = null

    var receivedLoading by mutableStateOf(false)
        private set
    var receivedLoadingMore by mutableStateOf(false)
        private set
    var receivedPageMore by mutableStateOf(false)
        private set

    var sentItems by mutableStateOf<List<BondInviteRecordItem>>(emptyList())
        private set

    private var sentToken: String? = null

    var sentLoading by mutableStateOf(false)
        private set
    var sentLoadingMore by mutableStateOf(false)
        private set
    var sentPageMore by mutableStateOf(false)
        private set

    var boundItems by mutableStateOf<List<BondCard>>(emptyList())
        private set
    var boundLoading by mutableStateOf(false)
        private set

    /**
     * Clock snapshot passed to inviteDisplayStatus; it only advances when tickNow is called.
     */
    var nowMs by mutableLongStateOf(currentTimeMillis())
        private set

    /**
     * Non-null while an accept request is in flight, which blocks accepting any other invite until
     * it returns.
     */
    var acceptingInviteId by mutableStateOf<String?>(null)
        private set

    /**
     * Indexed 0 received, 1 sent, 2 bound; a flag is set when a load finishes even if it failed,
     * so ensureLoaded does not retry it.
     */
    private val loadedTabs = BooleanArray(3)

    fun tickNow() {
        nowMs = currentTimeMillis()
    }

    fun ensureLoaded(page: Int) {
        // Pages outside 0..2 skip this check and reach loadBound, so they reload bound bonds on
        // every call, with only boundLoading preventing overlap.
        if (page in loadedTabs.indices && loadedTabs[page]) return
        when (page) {
            0 -> loadInvites(received = true, refresh = true)
            1 -> loadInvites(received = false, refresh = true)
            else -> loadBound()
        }
    }

    fun loadMore(page: Int) {
        when (page) {
            0 -> loadInvites(received = true, refresh = false)
            1 -> loadInvites(received = false, refresh = false)
            else -> Unit
        }
    }

    fun acceptInvite(item: BondInviteRecordItem) {
        if (acceptingInviteId != null || !item.canAccept || item.inviteId.isEmpty()) return
        // Only display status 0, computed with the last ticked nowMs, may be accepted.
        if (inviteDisplayStatus(item, nowMs) != 0) return
        acceptingInviteId = item.inviteId
        viewModelScope.launch(Dispatchers.IO) {
            val reply = agreeRelationBondInvite(item.inviteId)
            withContext(Dispatchers.Main) {
                acceptingInviteId = null
                val bondId = reply?.data?.bondId.orEmpty()
                // A null reply or empty bondId clears the in-flight marker but leaves the item
                // unchanged and shows no message.
                if (bondId.isEmpty()) return@withContext
                toast("已结成关系")
                item.status = 1
                item.canAccept = false
                item.canReject = false
                item.bondId = bondId
                // Assigns a new list instance after the item was edited in place.
                receivedItems = receivedItems.toList()
                // The next ensureLoaded(2) refetches bound bonds so the new bond appears.
                loadedTabs[2] = false
            }
        }
    }

    private fun loadInvites(received: Boolean, refresh: Boolean) {
        if (received) {
            if (refresh) {
                if (receivedLoading) return
                receivedLoading = true
            } else {
                // Load-more is skipped when the server reported no more pages or any load of this
                // tab is running.
                if (!receivedPageMore || receivedLoadingMore || receivedLoading) return
                receivedLoadingMore = true
            }
        } else {
            if (refresh) {
                if (sentLoading) return
                sentLoading = true
            } else {
                if (!sentPageMore || sentLoadingMore || sentLoading) return
                sentLoadingMore = true
            }
        }
        // Server tab codes are 1 for received and 2 for sent, unlike page indices 0 and 1.
        val tab = if (received) 1 else 2
        val pageToken = when {
            refresh -> null
            received -> receivedToken
            else -> sentToken
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = getRelationBondInviteRecords(tab, pageToken)?.data
            withContext(Dispatchers.Main) {
                if (received) {
                    if (result != null) {
                        // A refresh replaces the list and a page load appends to it.
                        receivedItems = if (refresh) result.items else receivedItems + result.items
                        receivedToken = result.nextPageToken.ifEmpty { null }
                        receivedPageMore = result.pageMore
                    } else if (refresh) {
                        receivedItems = emptyList()
                        receivedPageMore = false
                    }
                    receivedLoading = false
                    receivedLoadingMore = false
                    loadedTabs[0] = true
                } else {
                    if (result != null) {
                        sentItems = if (refresh) result.items else sentItems + result.items
                        sentToken = result.nextPageToken.ifEmpty { null }
                        sentPageMore = result.pageMore
                    } else if (refresh) {
                        sentItems = emptyList()
                        sentPageMore = false
                    }
                    sentLoading = false
                    sentLoadingMore = false
                    loadedTabs[1] = true
                }
            }
        }
    }

    private fun loadBound() {
        if (boundLoading) return
        boundLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            // The two requests run one after the other, and either may fail on its own; a missing
            // result adds nothing.
            val home = getRelationBondHome()?.data
            val past = getRelationBondPast()?.data
            val active = mutableListOf<BondCard>()
            home?.cpSlot?.bond?.let { active.add(it) }
            home?.generalSlots?.forEach { slot -> slot.bond?.let { active.add(it) } }
            val history = past?.items.orEmpty()
            withContext(Dispatchers.Main) {
                // Active bonds come first (the cp slot, then general slots), followed by past
                // bonds; if both requests fail, the list becomes empty and the tab still counts as
                // loaded.
                boundItems = active + history
                boundLoading = false
                loadedTabs[2] = true
                RelationBondTrack.trackHistoryView(boundItems.size)
            }
        }
    }
}
