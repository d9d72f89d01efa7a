/*
 * Tracks, for the room owner, whether the room's game is running and how many players are in it,
 * and reports changes to the server. Each public event handler updates the shared state
 * (isPlaying, playersInGame, reportedPlayerCount, localUserInGame) and then calls scheduleReport.
 * That call runs only for the owner and debounces: any pending job is cancelled and a new one
 * waits 500 ms on the IO dispatcher before reportToServer. reportToServer writes the computed
 * status into the current GameInfo, sends it, restores the old values on failure, and on success
 * calls onGameInfoUpdated on the main dispatcher.
 */
package business.message.room.voice

import business.model.api.updateRoomGameInfo
import library.extension.getBoolean
import library.extension.getInt
import library.extension.getString
import library.extension.jsonUtil
import library.extension.toJsonObjectSafe
import platform.GameInfo
import platform.appNotifyStateChange
import platform.util.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * 房间游戏状态上报（房主端）
 *
 * 将 [isPlaying] 与玩家人数上报到服务端。
 */
class RoomGameStatusReporter(
    private val scope: CoroutineScope,
    private val isRoomOwner: () -> Boolean,
    private val roomId: () -> String,
    private val currentGame: () -> GameInfo?,
    private val localAccountId: () -> String,
    private val occupiedSeatCount: () -> Int = { 0 },
    private val onGameInfoUpdated: (GameInfo) -> Unit
) {
    private var isPlaying = false
    // A linked set ignores duplicates, so repeated join or prepare events for the same uid count
    // once.
    private val playersInGame = linkedSetOf<String>()
    // Highest count seen in JSON payloads or synced from GameInfo. Payloads can only raise it, so
    // it drops only through resets, gameState 0 or the cancel-join state.
    private var reportedPlayerCount = 0
    // Lets includeRoomOwnerIfMissing add one for the local user when their uid never reached
    // playersInGame.
    private var localUserInGame = false
    private var reportJob: Job? = null

    /** 从 GameInfo 同步当前游戏状态 */
    fun syncFromGameInfo(gameInfo: GameInfo?) {
        // A null GameInfo changes nothing; playersInGame and localUserInGame are never synced from
        // it.
        if (gameInfo == null) return
        isPlaying = gameInfo.isPlaying
        reportedPlayerCount = gameInfo.playerCount
    }

    /** 重置本地统计 */
    fun resetGameSession() {
        // Any pending reportJob is not cancelled here, so a queued report will read the cleared
        // values.
        isPlaying = false
        playersInGame.clear()
        reportedPlayerCount = 0
        localUserInGame = false
    }

    fun onPreJoinGame(uid: String) {
        // An empty uid is ignored by markLocalUserJoined, but a report is still scheduled.
        markLocalUserJoined(uid)
        scheduleReport()
    }

    fun onPlayerPrepare(uid: String) {
        markLocalUserJoined(uid)
        scheduleReport()
    }

    fun onCancelPrepare(uid: String) {
        if (uid.isNotEmpty()) {
            // Removing a uid leaves reportedPlayerCount as it was, and currentPlayerCount takes
            // the larger of the two, so the reported count may not drop.
            playersInGame.remove(uid)
        }
        scheduleReport()
    }

    fun onGameStateChange(state: String, dataJson: String) {
        log("RoomGameStatusReporter onGameStateChange: state=$state, dataJson=$dataJson")
        when (state) {
            "cf_game_call_game_click_start_btn" -> {
                isPlaying = true
                if (isRoomOwner()) {
                    // Only the owner's own start click marks the local user as in game; no uid is
                    // checked here.
                    localUserInGame = true
                }
                requestGameState()
            }
            "cf_game_call_game_click_cancel_join_btn" -> {
                // Clears the counts but leaves isPlaying as it was.
                playersInGame.clear()
                reportedPlayerCount = 0
            }
            "cf_game_call_game_click_join_btn" -> {
                absorbPlayerCountFromJson(toJsonObjectSafe(dataJson))
            }
            "cf_game_call_game_state" -> applyGameStateData(dataJson)
            "cf_game_call_game_settle" -> resetGameSession()
        }
        // Every state, including unknown ones, schedules a report.
        scheduleReport()
    }

    fun onPlayerStateChange(uid: String, state: String, dataJson: String) {
        log("RoomGameStatusReporter onPlayerStateChange: uid=$uid, state=$state, dataJson=$dataJson")
        // uid and state may arrive swapped. For example, uid="cf_game_call_player_in" and
        // state="u1" resolve to uid "u1" and state "cf_game_call_player_in".
        val resolvedUid = resolveUid(uid, state, dataJson)
        val resolvedState = resolveState(uid, state)
        when (resolvedState) {
            "cf_game_call_player_in" -> {
                if (resolvedUid.isNotEmpty()) markLocalUserJoined(resolvedUid)
                absorbPlayerCountFromJson(toJsonObjectSafe(dataJson))
            }
            "cf_game_call_player_ready" -> {
                if (resolvedUid.isNotEmpty()) markLocalUserJoined(resolvedUid)
                absorbPlayerCountFromJson(toJsonObjectSafe(dataJson))
            }
            "cf_game_call_game_click_cancel_join_btn" -> {
                if (resolvedUid.isNotEmpty()) playersInGame.remove(resolvedUid)
            }
            "cf_game_call_player_state" -> applyPlayerStateData(resolvedUid, dataJson)
        }
        scheduleReport()
    }

    fun onGameOver() {
        resetGameSession()
        scheduleReport()
    }

    fun requestGameState() {
        appNotifyStateChange("cf_app_call_get_game_state", "")
    }

    private fun markLocalUserInGame(uid: String) {
        // Only the local account's uid sets the flag; other players just join the set.
        if (uid.isNotEmpty() && uid == localAccountId()) {
            localUserInGame = true
        }
    }

    private fun markLocalUserJoined(uid: String) {
        if (uid.isEmpty()) return
        playersInGame.add(uid)
        markLocalUserInGame(uid)
    }

    private fun resolveUid(uid: String, state: String, dataJson: String): String {
        // Falls back from uid to state to a uid key in the JSON, and returns "" when none is
        // found.
        if (uid.isNotEmpty() && !uid.startsWith("cf_game_call_")) return uid
        if (state.isNotEmpty() && !state.startsWith("cf_game_call_")) return state
        val dataUid = parseUid(toJsonObjectSafe(dataJson))
        return dataUid ?: ""
    }

    private fun resolveState(uid: String, state: String): String {
        if (state.startsWith("cf_game_call_")) return state
        if (uid.startsWith("cf_game_call_")) return uid
        return state
    }

    private fun applyGameStateData(dataJson: String) {
        val json = toJsonObjectSafe(dataJson) ?: return
        // Maps 0 to a full reset, 1 to not playing and 2 to playing plus a fresh state request.
        // Other values leave isPlaying unchanged.
        when (json.getInt("gameState")) {
            0 -> {
                isPlaying = false
                playersInGame.clear()
                reportedPlayerCount = 0
            }
            1 -> isPlaying = false
            2 -> {
                isPlaying = true
                requestGameState()
            }
        }
        // An explicit isPlaying key overrides the gameState mapping. gameState 2 with isPlaying
        // false ends as false, but the request has already been sent.
        if (json.containsKey("isPlaying")) {
            isPlaying = json.getBoolean("isPlaying")
        }
        absorbPlayerCountFromJson(json)
    }

    private fun applyPlayerStateData(uid: String, dataJson: String) {
        val json = toJsonObjectSafe(dataJson) ?: return
        // "isPlaying" and "isIn" are applied in turn, so when both are present "isIn" decides the
        // final membership.
        if (json.containsKey("isPlaying")) {
            if (json.getBoolean("isPlaying")) {
                if (uid.isNotEmpty()) markLocalUserJoined(uid)
            } else {
                playersInGame.remove(uid)
            }
        }
        if (json.containsKey("isIn")) {
            if (json.getBoolean("isIn")) {
                if (uid.isNotEmpty()) markLocalUserJoined(uid)
            } else {
                playersInGame.remove(uid)
            }
        }
        absorbPlayerCountFromJson(json)
        absorbPlayerUidsFromJson(json)
    }

    /**
     * 从 JSON 中提取玩家人数（含 data/gameInfo 等嵌套层），取较大值保留
     */
    private fun absorbPlayerCountFromJson(json: JsonObject?) {
        if (json == null) return
        // Looks at the top level and one level inside each nested key, never deeper. For
        // {"playerCount":3,"data":{"players":[a,b,c,d]}}, the candidates are [3,4], so the count
        // becomes 4 if it was lower.
        val candidates = collectPlayerCounts(json)
        for (nestedKey in NESTED_JSON_KEYS) {
            val nested = json[nestedKey] as? JsonObject ?: continue
            candidates.addAll(collectPlayerCounts(nested))
        }
        mergeReportedPlayerCount(candidates)
    }

    /** 从玩家列表字段中读取 uid，并记为已加入游戏 */
    private fun absorbPlayerUidsFromJson(json: JsonObject) {
        for (key in PLAYER_LIST_KEYS) {
            val list = json[key] as? JsonArray ?: continue
            for (element in list) {
                val playerJson = element as? JsonObject ?: continue
                // List entries that are not objects, or that have no uid, are skipped.
                parseUid(playerJson)?.takeIf { it.isNotEmpty() }?.let { markLocalUserJoined(it) }
            }
        }
    }

    private fun collectPlayerCounts(json: JsonObject): MutableList<Int> {
        val candidates = mutableListOf<Int>()
        parsePlayerCount(json)?.let { candidates.add(it) }
        parsePlayerListCount(json)?.let { candidates.add(it) }
        return candidates
    }

    private fun mergeReportedPlayerCount(candidates: List<Int>) {
        // With no candidates the count is kept. A smaller value never lowers it.
        val incoming = candidates.maxOrNull() ?: return
        if (incoming > reportedPlayerCount) {
            reportedPlayerCount = incoming
        }
    }

    private fun parseUid(json: JsonObject?): String? {
        if (json == null) return null
        for (key in UID_KEYS) {
            val value = json.getString(key)
            // The first non-empty value in UID_KEYS order wins.
            if (!value.isNullOrEmpty()) return value
        }
        return null
    }

    private fun parsePlayerCount(json: JsonObject?): Int? {
        if (json == null) return null
        for (key in PLAYER_COUNT_KEYS) {
            if (json.containsKey(key)) {
                val value = json.getInt(key)
                // Zero or negative values are skipped, and the next key is tried.
                if (value > 0) return value
            }
        }
        return null
    }

    private fun parsePlayerListCount(json: JsonObject?): Int? {
        if (json == null) return null
        for (key in PLAYER_LIST_KEYS) {
            val array = json[key]
            // Uses the size of the first non-empty list in PLAYER_LIST_KEYS order.
            if (array is JsonArray && array.isNotEmpty()) return array.size
        }
        return null
    }

    // 依次取：本地统计人数、游戏中时的占座数、当前游戏信息中的人数
    private fun currentPlayerCount(): Int {
        // Example: 2 tracked uids, reportedPlayerCount 3, and the local user in game but not
        // tracked gives 4. A result of 0 falls back to occupied seats (only while playing), then
        // to the GameInfo count, then to 0.
        val trackedCount = playersInGame.size
        return includeRoomOwnerIfMissing(maxOf(trackedCount, reportedPlayerCount))
            .takeIf { it > 0 }
            ?: (if (isPlaying) occupiedSeatCount().takeIf { it > 0 } else null)
            ?: currentGame()?.playerCount
            ?: 0
    }

    /**
     * 本地用户已在游戏中但未计入 playersInGame 时，人数加 1。
     */
    private fun includeRoomOwnerIfMissing(initialCount: Int): Int {
        var count = initialCount
        // A zero count is not raised to 1, so an empty session stays at 0.
        if (count <= 0 || !localUserInGame) return count
        val myId = localAccountId()
        if (myId.isNotEmpty() && myId !in playersInGame) {
            count += 1
        }
        return count
    }

    private fun scheduleReport() {
        // Non-owners keep tracking state but never report.
        if (!isRoomOwner()) return
        // Cancelling the pending job means a burst of events within 500 ms produces a single
        // report with the latest state.
        reportJob?.cancel()
        reportJob = scope.launch(Dispatchers.IO) {
            delay(REPORT_DEBOUNCE_MS)
            reportToServer()
        }
    }

    private suspend fun reportToServer() {
        // Nothing is sent without a current game or a non-empty room id.
        val gameInfo = currentGame() ?: return
        val currentRoomId = roomId()
        if (currentRoomId.isEmpty()) return

        val reportPlaying = isPlaying
        val reportCount = currentPlayerCount()
        // Skips the request when the server copy already matches.
        if (gameInfo.isPlaying == reportPlaying && gameInfo.playerCount == reportCount) {
            return
        }
        val previousPlaying = gameInfo.isPlaying
        val previousCount = gameInfo.playerCount
        // The shared GameInfo is changed in place before sending; the previous values are kept so
        // it can be rolled back.
        gameInfo.isPlaying = reportPlaying
        gameInfo.playerCount = reportCount

        val infoJson = try {
            jsonUtil.encodeToString(GameInfo.serializer(), gameInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            gameInfo.isPlaying = previousPlaying
            gameInfo.playerCount = previousCount
            return
        }
        var success = false
        try {
            // The finally block restores the old values when the call returns false or throws, and
            // the exception still propagates.
            success = updateRoomGameInfo(currentRoomId, infoJson)
        } finally {
            if (!success) {
                gameInfo.isPlaying = previousPlaying
                gameInfo.playerCount = previousCount
            }
        }
        if (success) {
            // The callback runs on the main dispatcher, only after a successful update.
            withContext(Dispatchers.Main) {
                onGameInfoUpdated(gameInfo)
            }
        }
    }

    companion object {
        /**
         * Debounce window used by scheduleReport.
         */
        private const val REPORT_DEBOUNCE_MS = 500L

        /**
         * Key order matters: parseUid, parsePlayerCount and parsePlayerListCount each stop at the
         * first usable key.
         */
        private val UID_KEYS = listOf("uid", "userId", "user_id", "playerId", "player_id", "accountId", "account_id")
        private val PLAYER_COUNT_KEYS = listOf("playerCount", "player_count", "curPlayerNum", "cur_player_num", "joinPlayerNum", "join_player_num", "inGamePlayerNum", "in_game_player_num")
        private val PLAYER_LIST_KEYS = listOf("players", "playerList", "player_list", "inGamePlayers", "in_game_players", "joinPlayers", "join_players")
        /** 可能包含嵌套数据的字段 */
        private val NESTED_JSON_KEYS = listOf("data", "gameInfo", "game_info", "payload")
    }
}
