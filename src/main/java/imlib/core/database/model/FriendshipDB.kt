/*
 * Persists friend groups and friendships through two generated query objects, using upserts that
 * look up a row id first and then update that row or insert a new one. Friendship writes also keep
 * two LRU caches in step: one records whether a friend/self pair exists and the other holds its
 * note. The same writes set or clear a flag bit on the matching conversation. init must run before
 * calls can reach the database, since it takes the database and both query objects from the
 * client's config; destroy drops the group queries and empties both caches. Many public calls
 * report a lost instance and do nothing, or return null or false, when config or the queries are
 * missing.
 */
package imlib.core.database.model

import business.model.singleton.TargetManager

import com.welbelio.and.database.im.model.FriendshipGroupQueries
import com.welbelio.and.database.im.model.FriendshipQueries
import com.welbelio.and.database.im.model.Friendship as FriendshipEntity
import com.welbelio.and.database.im.model.FriendshipGroup as FriendshipGroupEntity

import imlib.IMClient
import imlib.IMConfig
import imlib.core.database.BaseDB
import imlib.core.database.createDummy
import imlib.model.bean.Conversation
import imlib.model.bean.Friendship
import imlib.model.bean.FriendshipGroup
import imlib.model.bean.IMember

import library.extension.orFalse

import platform.util.LruCache
import platform.util.report

class FriendshipDB : BaseDB<ModelDatabase, FriendshipQueries>(), IFriendshipDB {
    private var mGroupDao: FriendshipGroupQueries? = null
    /**
     * Answers hasFriendship for up to 200 pairs under the key "friendId_selfId". It holds false
     * values too, which deleteByIdInner writes, so a deleted pair is answered without a query.
     */
    private val mFriendshipCache = LruCache<String, Boolean>(200)
    /**
     * Holds notes under the same key as mFriendshipCache; writers store only non-empty notes and
     * remove the entry otherwise.
     */
    private val mNoteCache = LruCache<String, String>(200)

    override fun init(client: IMClient) {
        super.init(client)
        // super.init runs first. The DAOs are then read from client.config.modelDatabase, so they
        // all stay null when that database is null, and later calls do nothing.
        database = client.config.modelDatabase
        dao = database?.friendshipDao
        mGroupDao = database?.friendshipGroupDao
    }

    override fun destroy(client: IMClient) {
        super.destroy(client)
        mGroupDao = null
        // Emptied so that no cached existence flag or note outlives the session.
        mFriendshipCache.evictAll()
        mNoteCache.evictAll()
    }

    /** ------------------------- 好友分组 -------------------------*/

    private fun insertGroupInner(dao: FriendshipGroupQueries, friendshipGroup: FriendshipGroup) {
        // Upsert: the row id found for the group id decides between inserting a new row and
        // updating that row.
        val data = dao.getRowIdById(friendshipGroup.id).executeAsOneOrNull()
        if (data == null) {
            dao.insert(
                FriendshipGroupEntity(
                    0,
                    friendshipGroup.id,
                    friendshipGroup.name,
                    friendshipGroup.order,
                    friendshipGroup.status,
                    friendshipGroup.keep,
                    friendshipGroup.memberId
                )
            )
        } else {
            // data is the existing row id, passed last to select the row while every other column
            // is overwritten.
            dao.updateByRowId(
                friendshipGroup.id,
                friendshipGroup.name,
                friendshipGroup.order,
                friendshipGroup.status,
                friendshipGroup.keep,
                friendshipGroup.memberId,
                data
            )
        }
    }

    fun insertGroup(friendshipGroup: FriendshipGroup) {
        // Nothing happens and nothing is reported when the group queries are null; the return
        // leaves insertGroup, not just apply.
        mGroupDao?.apply {
            if (config == null) {
                report("${FriendshipDB::class.simpleName} lost instance!", null)
                return
            }
            insertGroupInner(this, friendshipGroup)
        }
    }

    fun insertGroup(friendshipGroups: MutableList<FriendshipGroup>) {
        mGroupDao?.apply {
            if (config == null) {
                report("${FriendshipDB::class.simpleName} lost instance!", null)
                return
            }

            // Groups are upserted in list order, so when two entries share an id, the first
            // inserts and the second updates that row, and the last one's values win.
            friendshipGroups.forEach { friendshipGroup ->
                insertGroupInner(this, friendshipGroup)
            }
        }
    }

    fun deleteGroup(friendshipGroup: FriendshipGroup) {

    }

    fun deleteGroup(friendshipGroups: MutableList<FriendshipGroup>) {
        TODO("Not yet implemented")
    }

    fun deleteGroupById(friendshipGroupId: String) {
        TODO("Not yet implemented")
    }

    fun deleteGroupById(friendshipGroupIds: MutableList<String>) {
        TODO("Not yet implemented")
    }

    fun deleteAllNonDefaultGroup() {
        TODO("Not yet implemented")
    }

    fun deleteAllGroup() {
        TODO("Not yet implemented")
    }

    fun updateGroup(friendshipGroup: FriendshipGroup) {
        TODO("Not yet implemented")
    }

    fun updateGroupOrder(groupId: String, orderId: Int) {
        TODO("Not yet implemented")
    }

    fun getGroupById(friendshipGroupId: String): FriendshipGroup? {
        TODO("Not yet implemented")
    }

    fun getGroupById(friendshipGroupIds: MutableList<String>): MutableList<FriendshipGroup>? {
        TODO("Not yet implemented")
    }

    fun getGroupByMemberId(memberId: String, limit: Int, offset: Int): MutableList<FriendshipGroup>? {
        // Returns null with no report when the group queries are missing, and also null when no
        // row matches, since fromGroupEntity maps an empty list to null.
        return mGroupDao?.run {
            if (config == null) {
                report("${FriendshipDB::class.simpleName} lost instance!", null)
                return null
            }

            // limit and offset are widened to Long because the query takes them in that type.
            fromGroupEntity(getByMemberId(memberId, limit.toLong(), offset.toLong()).executeAsList())
        }
    }

    fun getGroupAndFriendshipByMemberId(memberId: String): MutableMap<FriendshipGroup, MutableList<Friendship>> {
        TODO("Not yet implemented")
    }

    /** ------------------------- 好友关系 -------------------------*/

    fun hasFriendship(friendId: String, selfId: String): Boolean {
        // The elvis covers the whole chain: a null config, or a null dao that makes the inner run
        // yield null, both report and give false through orFalse.
        return (config?.run {
            dao?.run {
                val key = "${friendId}_$selfId"
                // A cache miss queries the row id and caches the answer whether it is true or
                // false. For example, the first call for ("a","b") hits the database, and later
                // calls read key "a_b".
                return@run mFriendshipCache.get(key) ?: (getRowIdById(friendId, selfId).executeAsOneOrNull() != null).apply {
                    mFriendshipCache.put(key, this)
                }
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
            return@run null
        }).orFalse()
    }

    private fun insertInner(
        dao: FriendshipQueries,
        friendship: Friendship,
        conversationDB: ConversationDB
    ) {
        // The cache is marked before the database write. The old note is dropped first, so a note
        // that is now empty or null leaves no stale entry.
        val key = "${friendship.friendId}_${friendship.selfId}"
        mFriendshipCache.put(key, true)
        mNoteCache.remove(key)
        friendship.note?.apply {
            if (isNotEmpty()) {
                mNoteCache.put(key, this)
            }
        }

        // Same upsert pattern as for groups: an existing row for the pair is updated in place, so
        // repeated inserts of a pair update one row.
        val data = dao.getRowIdById(friendship.friendId, friendship.selfId).executeAsOneOrNull()

        if (data == null) {
            dao.insert(
                FriendshipEntity(
                    0,
                    friendship.friendId,
                    friendship.selfId,
                    friendship.groupId,
                    friendship.status,
                    friendship.note
                )
            )
        } else {
            dao.updateByRowId(
                friendship.friendId,
                friendship.selfId,
                friendship.groupId,
                friendship.status,
                friendship.note,
                data
            )
        }

        // flag bit 2 is set on the conversation while the friendship exists
        conversationDB.updateFlagsById(Conversation.makeMemberId(friendship.friendId, friendship.selfId)) {
            // Setting the bit is idempotent; for example, flags 5 become 7, and flags 7 stay 7.
            return@updateFlagsById it or 2
        }
    }

    fun insert(friendship: Friendship) {
        // A null dao makes the inner run yield null, so the elvis reports in that case too.
        config?.run {
            dao?.run {
                insertInner(this, friendship, conversationDB)
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
    }

    fun insert(friendships: List<Friendship>) {
        config?.run {
            dao?.run {
                // Every friendship goes through the same cache, row and conversation-flag update
                // as a single insert.
                friendships.forEach { insertInner(this, it, conversationDB) }
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
    }

    private fun deleteByIdInner(
        dao: FriendshipQueries,
        friendId: String,
        selfId: String,
        deleteConversation: Boolean,
        conversationDB: ConversationDB
    ) {
        val key = "${friendId}_$selfId"
        // false is cached rather than removed, so hasFriendship answers without a query
        // afterwards.
        mFriendshipCache.put(key, false)
        mNoteCache.remove(key)

        // The full row is read only for its rowId. When no row exists, nothing is deleted, but the
        // conversation is still handled below.
        val data = dao.getById(friendId, selfId).executeAsOneOrNull()
        data?.apply {
            dao.deleteByRowId(rowId)
        }

        val conversationId = Conversation.makeMemberId(friendId, selfId)
        // Either removes the conversation, or keeps it and clears bit value 2; for example, flags
        // 7 become 5.
        if (deleteConversation) {
            conversationDB.deleteById(conversationId)
        } else {
            conversationDB.updateFlagsById(conversationId) {
                return@updateFlagsById it and 2.inv()
            }
        }
    }

    fun deleteById(friendId: String, selfId: String, deleteConversation: Boolean) {
        config?.run {
            dao?.run {
                deleteByIdInner(this, friendId, selfId, deleteConversation, conversationDB)
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
    }

    fun deleteById(friendId: String) {
        TODO("Not yet implemented")
    }

    fun deleteById(tokens: MutableList<Friendship.Token>) {
        config?.run {
            dao?.run {
                // Batch deletion always removes each pair's conversation as well.
                tokens.forEach { deleteByIdInner(this, it.friendId, it.selfId, true, conversationDB) }
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
    }

    fun deleteAll() {
        TODO("Not yet implemented")
    }

    fun updateGroupIdById(friendId: String, selfId: String, groupId: String) {
        TODO("Not yet implemented")
    }

    fun updateNoteById(friendId: String, selfId: String, note: String?) {
        config?.run {
            dao?.run {
                val key = "${friendId}_$selfId"
                // The cache follows the new note before the write: a null or empty note evicts the
                // entry, and anything else replaces it.
                if (note.isNullOrEmpty()) {
                    mNoteCache.remove(key)
                } else {
                    mNoteCache.put(key, note)
                }
                // Resolves to the query on the dao receiver, which takes the note first, not to
                // this class's own overload.
                updateNoteById(note, friendId, selfId)
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
    }

    fun updateNoteById(friendId: String, note: String?) {
        TODO("Not yet implemented")
    }

    fun getById(friendId: String, selfId: String): Friendship? {
        // A missing config or dao reports and falls through to null. Otherwise the result of
        // fromEntity is returned, which is null when no row matches.
        config?.let { imConfig ->
            dao?.run {
                return fromEntity(imConfig, getById(friendId, selfId).executeAsOneOrNull())
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
        return null
    }

    fun getById(ids: List<Friendship.Token>): List<Friendship> {
        TODO("Not yet implemented")
    }

    fun getNoteById(friendId: String, selfId: String): String? {
        config?.run {
            dao?.run {
                val key = "${friendId}_$selfId"
                // A cache miss reads the note from the database. A non-null result is cached and a
                // null one is not, so pairs without a note query every time.
                return mNoteCache.get(key) ?: getNoteById(friendId, selfId).executeAsOneOrNull()?.note
                    ?.apply { mNoteCache.put(key, this) }
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
        return null
    }

    fun getAllBySelfId(selfId: String): MutableList<Friendship>? {
        config?.let { imConfig ->
            dao?.run {
                // Returns null rather than an empty list when the self id has no friendships.
                return fromEntities(imConfig, getAllBySelfId(selfId).executeAsList())
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
        return null
    }

    fun getAll(): MutableList<Friendship>? {
        config?.let { imConfig ->
            dao?.run {
                return fromEntities(imConfig, getAll().executeAsList())
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
        return null
    }

    fun getAll(count: Int): MutableList<Friendship>? {
        config?.let { imConfig ->
            dao?.run {
                // count is widened to Long for the limited query.
                return fromEntities(imConfig, getAllLimited(count.toLong()).executeAsList())
            }
        } ?: run {
            report("${FriendshipDB::class.simpleName} lost instance!", null)
        }
        return null
    }

    private fun fromEntity(config: IMConfig, entity: FriendshipEntity?): Friendship? {
        if (entity == null) {
            return null
        }
        // Members come from TargetManager when it has them; otherwise a dummy is created from the
        // id, so every row yields a Friendship.
        val creator = config.memberCreator
        val friendId = entity.friendId
        val selfId = entity.selfId
        val friend: IMember = TargetManager.getMemberSync(friendId) ?: creator.createDummy(friendId)
        val self: IMember = TargetManager.getMemberSync(selfId) ?: creator.createDummy(selfId)
        return Friendship(friend, self).apply {
            groupId = entity.groupId
            status = entity.status
            note = entity.note
        }
    }

    private fun fromEntities(config: IMConfig, entities: List<FriendshipEntity>): MutableList<Friendship>? {
        // An empty input gives null, not an empty list, so callers of getAll and getAllBySelfId
        // must handle null for no rows.
        if (entities.isEmpty()) {
            return null
        }

        val creator = config.memberCreator
        return entities.map {
            val friendId = it.friendId
            val selfId = it.selfId
            val friend: IMember = TargetManager.getMemberSync(friendId) ?: creator.createDummy(friendId)
            val self: IMember = TargetManager.getMemberSync(selfId) ?: creator.createDummy(selfId)
            return@map Friendship(friend, self).apply {
                groupId = it.groupId
                status = it.status
                note = it.note
            }
        }.toMutableList()
    }

    private fun fromGroupEntity(entity: FriendshipGroupEntity?): FriendshipGroup? {
        if (entity == null) {
            return null
        }
        return FriendshipGroup().apply {
            id = entity.id
            name = entity.name
            order = entity.order
            keep = entity.keep
            status = entity.status
            memberId = entity.memberId
        }
    }

    /**
     * Follows the same null-for-empty rule as fromEntities; fields are copied one to one with no
     * member lookup.
     */
    private fun fromGroupEntity(entities: List<FriendshipGroupEntity>): MutableList<FriendshipGroup>? {
        if (entities.isEmpty()) {
            return null
        }

        return entities.map {
            return@map FriendshipGroup().apply {
                id = it.id
                name = it.name
                order = it.order
                keep = it.keep
                status = it.status
                memberId = it.memberId
            }
        }.toMutableList()
    }
}
