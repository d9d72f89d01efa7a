/*
 * Keeps one in-memory instance per id for members, teams and rooms, merges incoming objects into
 * it, announces the merged object on a shared flow and writes it to the database in the
 * background. Each kind follows the same path: update* passes its input through ensure*Update into
 * the cache, then may emit the cached instance and may launch an insert-or-update inside a
 * transaction. get*Sync checks the cache, falls back to a database read and caches that result
 * without emitting or rewriting it. get* runs that lookup on the shared background scope and hands
 * the result to a callback on the main thread.
 */
package business.model.singleton

import business.database.BusinessDB
import business.model.bean.Member
import business.model.bean.Room
import business.model.bean.Team

import com.welbelio.and.database.business.MemberQueries
import com.welbelio.and.database.business.RoomQueries
import com.welbelio.and.database.business.TeamQueries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

import platform.util.LruCache

object TargetManager {

    /**
     * Each cache maps an id to the single instance that the update methods hand out. The member
     * cache is built with ten times the capacity of the team and room caches.
     */
    private val mMemberCache = LruCache<String, Member>(1000)
    private val mTeamCache = LruCache<String, Team>(100)
    private val mRoomCache = LruCache<String, Room>(100)

    /**
     * SupervisorJob means a failing emit or database write does not cancel this scope or its other
     * jobs. Dispatchers.Default keeps emits and database work off the caller's thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * A MutableSharedFlow created with no arguments has no replay and no buffer. emit suspends
     * until every current collector has taken the value, and it is dropped when nobody is
     * collecting, so collectors that start late never see earlier updates.
     */
    val memberDispatcher = MutableSharedFlow<Member>()

    val teamDispatcher = MutableSharedFlow<Team>()

    val roomDispatcher = MutableSharedFlow<Room>()

    /**
     * The getter reads BusinessDB.instance on every access instead of capturing it when the object
     * is initialised. The DAO is therefore resolved only when a query actually runs.
     */
    private val mMemberDao: MemberQueries
        get() = BusinessDB.instance.memberDao

    private val mTeamDao: TeamQueries
        get() = BusinessDB.instance.teamDao

    private val mRoomDao: RoomQueries
        get() = BusinessDB.instance.roomDao

    // 将member信息更新到缓存中
    private fun ensureMemberUpdate(cache: LruCache<String, Member>, member: Member): Member {
        val id = member.id
        // Locking the cache makes the lookup and the put-or-merge one step. Without the lock, two
        // concurrent updates for a new id could both see null and cache different instances.
        synchronized(cache) {
            val oldMember = cache[id]
            // The first object seen for an id becomes the cached instance. Later objects are
            // folded into it through fillIn and the old instance is returned, so every caller
            // keeps sharing one object per id.
            if (oldMember == null) {
                cache.put(id, member)
                return member
            }

            // 合并
            oldMember.fillIn(member)
            return oldMember
        }
    }

    // 将存储于cache中的member数据更新到数据库中
    fun updateMember(member: Member?, dispatch: Boolean = true, persist: Boolean = true) {
        // A null argument is ignored, so callers can pass an optional result straight in.
        if (member == null) {
            return
        }

        // Everything below works on the merged cached instance, so collectors and the database see
        // the combined state, not only the fields of the argument.
        val ensureMember = ensureMemberUpdate(mMemberCache, member)

        if (dispatch) {
            // emit may suspend waiting for collectors, so it runs in its own coroutine. Separate
            // calls launch separate coroutines, so emissions from successive calls have no fixed
            // order.
            mScope.launch {
                memberDispatcher.emit(ensureMember)
            }
        }

        if (persist) {
            // The write is launched as well, so this method returns before the row is stored.
            writeMemberToDB(ensureMember, insertIfNotExists = true)
        }
    }

    // 将存储于cache中的member数据更新到数据库中
    fun updateMembers(members: Array<Member?>, dispatch: Boolean = true, persist: Boolean = true) {
        // Nulls are skipped and the list keeps input order. If the array holds the same id twice,
        // both entries merge into the same cached instance, which then appears twice in the list.
        val updateMembers = mutableListOf<Member>()
        for (member in members) {
            if (member == null) {
                continue
            }

            val ensureMember = ensureMemberUpdate(mMemberCache, member)
            updateMembers.add(ensureMember)
        }

        if (dispatch) {
            // Unlike single updates, one coroutine emits the whole batch in input order.
            mScope.launch {
                for (member in updateMembers) {
                    memberDispatcher.emit(member)
                }
            }
        }

        if (persist) {
            // If every entry was null the list is empty, and writeMembersToDB returns without
            // launching anything.
            writeMembersToDB(updateMembers, insertIfNotExists = true)
        }
    }

    // 同步数据库
    fun getMemberSync(memberId: String): Member? {
        // 查找缓存
        val memberCache = mMemberCache[memberId]
        // On a cache hit the database is not touched. On a miss the query runs on the calling
        // thread, so this method can block.
        if (memberCache != null) {
            return memberCache
        }

        // 查找数据库
        val memberDB = getMemberFromDB(memberId)
        if (memberDB != null) {
            // The object came from the database, so dispatch and persist are off. Writing back a
            // row that was just read, or announcing data that has not changed, would add nothing.
            updateMember(memberDB, dispatch = false, persist = false)
        }

        // This returns the object built from the row. If another thread cached the same id between
        // the lookup and the update, the merge went into that cached instance, which is not the
        // object returned here.
        return memberDB
    }

    // 异步数据库
    fun getMember(memberId: String, callback: (Member?) -> Unit) {
        // The lookup runs on Default, so a database read on a cache miss never happens on the
        // caller's thread.
        mScope.launch {

            val member = getMemberSync(memberId)

            // The callback always runs on the main thread, also with null when the id is absent or
            // the read failed.
            withContext(Dispatchers.Main) {
                callback(member)
            }
        }
    }

    // 根据ID将缓存中的数据更新到数据库中
    private fun writeMemberToDB(member: Member, insertIfNotExists: Boolean) {
        mScope.launch {
            try {
                val dao = mMemberDao
                if (insertIfNotExists) {
                    // The row lookup and the insert-or-update run in one transaction, so the check
                    // and the write happen together.
                    dao.transaction {
                        // 查找id
                        val rowId = dao.getRowIdById(member.id).executeAsOneOrNull()
                        // With no row for the id the full record is inserted. An existing row is
                        // updated only for name, avatar, frame and extras, so number, uniqueId and
                        // mine are stored only on the first insert.
                        if (rowId == null) {
                            // 插入
                            dao.insert(
                                com.welbelio.and.database.business.Member(
                                    0L,
                                    member.id,
                                    member.number,
                                    member.name,
                                    member.avatar,
                                    member.frame,
                                    member.uniqueId,
                                    member.mine,
                                    member.extras
                                )
                            )
                        } else {
                            // 更新
                            dao.updateByRowId(
                                member.name,
                                member.avatar,
                                member.frame,
                                member.extras,
                                rowId
                            )
                        }
                    }
                } else {
                    // This branch updates the same four columns by id and never inserts a missing
                    // row.
                    dao.updateById(
                        member.name,
                        member.avatar,
                        member.frame,
                        member.extras,
                        member.id
                    )
                }

            } catch (e: Exception) {
                // Errors are printed and swallowed, and the caller is not told. The cache keeps
                // the merged data even when the write fails.
                e.printStackTrace()
            }
        }
    }

    // 根据ID将缓存中的数据更新到数据库中
    private fun writeMembersToDB(members: List<Member>, insertIfNotExists: Boolean) {
        // Returning here avoids launching a coroutine and opening a transaction when there is
        // nothing to write.
        if (members.isEmpty()) {
            return
        }
        mScope.launch {
            try {
                val dao = mMemberDao
                // The whole batch runs in one transaction, and the existence check is repeated for
                // each member inside it.
                dao.transaction {
                    for (member in members) {
                        if (insertIfNotExists) {
                            // Each id is looked up separately within the transaction. A duplicate
                            // id in the list is inserted on its first occurrence; the second
                            // occurrence then finds that row and updates it.
                            val rowId = dao.getRowIdById(member.id).executeAsOneOrNull()
                            if (rowId == null) {
                                // 插入
                                dao.insert(
                                    com.welbelio.and.database.business.Member(
                                        0L,
                                        member.id,
                                        member.number,
                                        member.name,
                                        member.avatar,
                                        member.frame,
                                        member.uniqueId,
                                        member.mine,
                                        member.extras
                                    )
                                )
                            } else {
                                // 更新
                                dao.updateByRowId(
                                    member.name,
                                    member.avatar,
                                    member.frame,
                                    member.extras,
                                    rowId
                                )
                            }
                        } else {
                            dao.updateById(
                                member.name,
                                member.avatar,
                                member.frame,
                                member.extras,
                                member.id
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception ends the loop, so members after the failing one are not written by
                // this call.
                e.printStackTrace()
            }
        }
    }


    /**
     * This is a blocking read on the calling thread. It is reached from getMemberSync only after a
     * cache miss.
     */
    private fun getMemberFromDB(id: String): Member? {
        try {
            val record = mMemberDao
                .getById(id)
                .executeAsOneOrNull()
            if (record != null) {
                // The stored columns are copied into a new Member. This object is not cached here;
                // getMemberSync caches it.
                return Member.Companion.create(
                    record.id,
                    record.number,
                    record.name,
                    record.avatar,
                    record.frame,
                    record.uniqueId,
                    record.mine,
                    record.extras
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // null stands both for an absent row and for a read that threw, and callers cannot tell
        // the two apart.
        return null
    }

    private fun ensureTeamUpdate(cache: LruCache<String, Team>, team: Team): Team {
        val id = team.id
        // This follows the same locked lookup-then-merge as ensureMemberUpdate: the first team
        // seen for an id is cached, and later ones are merged into it with fillIn.
        synchronized(cache) {
            val oldTeam = cache[id]
            if (oldTeam == null) {
                cache.put(id, team)
                return team
            }

            // 合并
            oldTeam.fillIn(team)
            return oldTeam
        }
    }

    fun updateTeam(team: Team?, dispatch: Boolean = true, persist: Boolean = true) {
        if (team == null) {
            return
        }

        // Dispatch and persistence below both use the merged cached team, not the argument.
        val ensureTeam = ensureTeamUpdate(mTeamCache, team)

        if (dispatch) {
            mScope.launch {
                teamDispatcher.emit(ensureTeam)
            }
        }

        if (persist) {
            writeTeamToDB(ensureTeam, insertIfNotExists = true)
        }
    }

    fun updateTeams(teams: Array<Team?>, dispatch: Boolean = true, persist: Boolean = true) {
        val teamsUpdate = mutableListOf<Team>()
        for (team in teams) {
            if (team == null) {
                continue
            }

            // Null entries are skipped. A repeated id yields the same cached instance twice in
            // teamsUpdate.
            val ensureTeam = ensureTeamUpdate(mTeamCache, team)
            teamsUpdate.add(ensureTeam)
        }

        if (dispatch) {
            // One coroutine emits the batch in order, so collectors see teams in array order.
            mScope.launch {
                for (team in teamsUpdate) {
                    teamDispatcher.emit(team)
                }
            }
        }

        if (persist) {
            writeTeamsToDB(teamsUpdate, insertIfNotExists = true)
        }
    }

    // 同步数据库
    fun getTeamSync(teamId: String): Team? {
        // 查找缓存
        val memberCache = mTeamCache[teamId]
        // On a cache hit the database is skipped; on a miss the read blocks the calling thread.
        if (memberCache != null) {
            return memberCache
        }

        // 查找数据库
        val memberDB = getTeamFromDB(teamId)
        if (memberDB != null) {
            // The team was loaded from the database, so it is only cached, with no emit and no
            // write back.
            updateTeam(memberDB, dispatch = false, persist = false)
        }

        return memberDB
    }

    // 异步数据库
    fun getTeam(teamId: String, callback: (Team?) -> Unit) {
        mScope.launch {

            val team = getTeamSync(teamId)

            // The result, including null, always reaches the callback on the main thread.
            withContext(Dispatchers.Main) {
                callback(team)
            }
        }
    }

    // 根据ID将缓存中的数据更新到数据库中
    private fun writeTeamToDB(team: Team, insertIfNotExists: Boolean) {
        mScope.launch {
            try {
                val dao = mTeamDao
                if (insertIfNotExists) {
                    dao.transaction {
                        // 查找id
                        val rowId = dao.getRowIdById(team.id).executeAsOneOrNull()
                        if (rowId == null) {
                            // 插入
                            dao.insert(
                                com.welbelio.and.database.business.Team(
                                    0L,
                                    team.id,
                                    team.name,
                                    team.avatar,
                                    team.type,
                                    team.extras
                                )
                            )
                        } else {
                            // 更新
                            dao.updateByRowId(
                                team.name,
                                team.avatar,
                                team.type,
                                team.extras,
                                rowId
                            )
                        }
                    }
                } else {
                    // This branch only updates by id and never creates a missing team row.
                    dao.updateById(
                        team.name,
                        team.avatar,
                        team.type,
                        team.extras,
                        team.id
                    )
                }


            } catch (e: Exception) {
                // Write failures are only printed. The cached team keeps its merged state.
                e.printStackTrace()
            }
        }
    }


    // 根据ID将缓存中的数据更新到数据库中
    private fun writeTeamsToDB(teams: List<Team>, insertIfNotExists: Boolean) {
        // An empty list returns here without launching a coroutine or opening a transaction.
        if (teams.isEmpty()) {
            return
        }
        mScope.launch {
            try {
                val dao = mTeamDao
                dao.transaction {
                    for (team in teams) {
                        if (insertIfNotExists) {
                            // Each team is checked separately inside the single transaction, so a
                            // repeated id is inserted first and then updated.
                            val rowId = dao.getRowIdById(team.id).executeAsOneOrNull()
                            if (rowId == null) {
                                // 插入
                                dao.insert(
                                    com.welbelio.and.database.business.Team(
                                        0L,
                                        team.id,
                                        team.name,
                                        team.avatar,
                                        team.type,
                                        team.extras
                                    )
                                )
                            } else {
                                // 更新
                                dao.updateByRowId(
                                    team.name,
                                    team.avatar,
                                    team.type,
                                    team.extras,
                                    rowId
                                )
                            }
                        } else {
                            dao.updateById(
                                team.name,
                                team.avatar,
                                team.type,
                                team.extras,
                                team.id
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // The first exception stops the loop, so later teams in the list are not written.
                e.printStackTrace()
            }
        }
    }

    private fun getTeamFromDB(id: String): Team? {
        try {
            val record = mTeamDao
                .getById(id)
                .executeAsOneOrNull()
            if (record != null) {
                // Team.create is given the five stored columns. null is returned below when the
                // row is absent or the read throws.
                return Team.create(
                    record.id,
                    record.name,
                    record.avatar,
                    record.type,
                    record.extras
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun ensureRoomUpdate(cache: LruCache<String, Room>, room: Room): Room {
        val id = room.id
        // The same locked merge as for members and teams, keyed by room id.
        synchronized(cache) {
            val oldRoom = cache[id]
            if (oldRoom == null) {
                cache.put(id, room)
                return room
            }

            // 合并
            oldRoom.fillIn(room)
            return oldRoom
        }
    }

    fun updateRoom(room: Room?, dispatch: Boolean = true, persist: Boolean = true) {
        if (room == null) {
            return
        }

        // The merged cached room is the object that is emitted and persisted.
        val ensureRoom = ensureRoomUpdate(mRoomCache, room)

        if (dispatch) {
            mScope.launch {
                roomDispatcher.emit(ensureRoom)
            }
        }

        if (persist) {
            writeRoomToDB(ensureRoom, insertIfNotExists = true)
        }
    }

    fun updateRooms(rooms: Array<Room?>, dispatch: Boolean = true, persist: Boolean = true) {
        val roomsUpdate = mutableListOf<Room>()
        for (room in rooms) {
            if (room == null) {
                continue
            }

            // Null rooms are skipped, and duplicate ids map to the same cached instance.
            val ensureRoom = ensureRoomUpdate(mRoomCache, room)
            roomsUpdate.add(ensureRoom)
        }

        if (dispatch) {
            // A single coroutine emits all rooms of the batch in order.
            mScope.launch {
                for (room in roomsUpdate) {
                    roomDispatcher.emit(room)
                }
            }
        }

        if (persist) {
            writeRoomsToDB(roomsUpdate, insertIfNotExists = true)
        }
    }

    // 同步数据库
    fun getRoomSync(roomId: String): Room? {
        // 查找缓存
        val memberCache = mRoomCache[roomId]
        // On a cache hit the database is skipped; on a miss the read blocks the calling thread.
        if (memberCache != null) {
            return memberCache
        }

        // 查找数据库
        val memberDB = getRoomFromDB(roomId)
        if (memberDB != null) {
            // The room came from the database, so dispatch and persist are both off.
            updateRoom(memberDB, dispatch = false, persist = false)
        }

        return memberDB
    }

    // 异步数据库
    fun getRoom(roomId: String, callback: (Room?) -> Unit) {
        // The lookup runs on Default, and the callback below runs on Main.
        mScope.launch {

            val room = getRoomSync(roomId)

            withContext(Dispatchers.Main) {
                callback(room)
            }
        }
    }

    // 根据ID将缓存中的数据更新到数据库中
    private fun writeRoomToDB(room: Room, insertIfNotExists: Boolean) {
        mScope.launch {
            try {
                val dao = mRoomDao
                if (insertIfNotExists) {
                    dao.transaction {
                        // 查找id
                        val rowId = dao.getRowIdById(room.id).executeAsOneOrNull()
                        if (rowId == null) {
                            // 插入
                            dao.insert(
                                com.welbelio.and.database.business.Room(
                                    0L,
                                    room.id,
                                    room.name,
                                    room.avatar,
                                    room.type,
                                    room.extras
                                )
                            )
                        } else {
                            // 更新
                            dao.updateByRowId(
                                room.name,
                                room.avatar,
                                room.type,
                                room.extras,
                                rowId
                            )
                        }
                    }
                } else {
                    // This branch only updates and never inserts a missing room.
                    dao.updateById(
                        room.name,
                        room.avatar,
                        room.type,
                        room.extras,
                        room.id
                    )
                }

            } catch (e: Exception) {
                // Errors are printed and not rethrown, so a failed write leaves only the cache
                // updated.
                e.printStackTrace()
            }
        }
    }


    // 根据ID将缓存中的数据更新到数据库中
    private fun writeRoomsToDB(rooms: List<Room>, insertIfNotExists: Boolean) {
        // Returning early skips launching a coroutine and opening a transaction for an empty
        // batch.
        if (rooms.isEmpty()) {
            return
        }
        mScope.launch {
            try {
                val dao = mRoomDao
                dao.transaction {
                    for (room in rooms) {
                        if (insertIfNotExists) {
                            // Each room id is looked up inside the shared transaction, so a
                            // repeated id is inserted and then updated.
                            val rowId = dao.getRowIdById(room.id).executeAsOneOrNull()
                            if (rowId == null) {
                                // 插入
                                dao.insert(
                                    com.welbelio.and.database.business.Room(
                                        0L,
                                        room.id,
                                        room.name,
                                        room.avatar,
                                        room.type,
                                        room.extras
                                    )
                                )
                            } else {
                                // 更新
                                dao.updateByRowId(
                                    room.name,
                                    room.avatar,
                                    room.type,
                                    room.extras,
                                    rowId
                                )
                            }
                        } else {
                            dao.updateById(
                                room.name,
                                room.avatar,
                                room.type,
                                room.extras,
                                room.id
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception ends the loop, and rooms after the failing one are not written.
                e.printStackTrace()
            }
        }
    }

    private fun getRoomFromDB(id: String): Room? {
        try {
            val record = mRoomDao
                .getById(id)
                .executeAsOneOrNull()
            if (record != null) {
                // The stored columns are mapped into a new Room. Caching is left to getRoomSync.
                return Room.create(
                    record.id,
                    record.name,
                    record.avatar,
                    record.type,
                    record.extras
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both a missing row and a read that threw end here as null.
        return null
    }
}
