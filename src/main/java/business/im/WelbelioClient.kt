package business.im

import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.database.BusinessDB
import business.home.globalLogout
import imlib.IMClient
import imlib.IMConfig
import imlib.core.persistence.MiscConversationCreator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import platform.debugMode
import platform.util.log
import platform.util.readBoolean
import platform.util.report

object WelbelioClient {

    // Completed once a client is created; replaced with a fresh one on logout.
    private var mClientDeferred = CompletableDeferred<IMClient>()

    var client: IMClient? = null
        private set

    val initialized: Boolean
        get() = client != null

    val status: Int
        get() = client?.status ?: 0

    fun initialize() {
        val masterId = AccountManager.masterId
        // The existing client is reused only when bound to the current non-empty masterId;
        // otherwise it is torn down first.
        client?.let { current ->
            if (masterId.isNotEmpty() && current.config.masterId == masterId) {
                current.refreshConnection()
                return
            }
            log("recreate IMClient bound=${current.config.masterId}, current=$masterId")
            logout()
        }
        // With no masterId, no client is created and client stays null.
        if (masterId.isEmpty()) return

        val token = AccountManager.imToken
        log("init IMClient masterId=$masterId")
        val config = IMConfig(masterId, token) {
            // globalLogout runs in a new MainScope coroutine, not inside the IMConfig callback
            // itself.
            MainScope().launch {
                globalLogout()
            }
        }
        // Ack is always on outside debug mode; only debug builds read the KV_IM_ACK override,
        // default true.
        config.imAck = if (!debugMode)
            true
        else
            readBoolean("KV_IM_ACK", true, false)
        config.miscConversationCreator = MiscConversationCreator(QuestionConversationCreator)

        val newClient = IMClient(config)
        client = newClient
        // client is set before completing, so awaiters already see initialized as true.
        mClientDeferred.complete(newClient)
        newClient.connect()
    }

    fun logout() {
        client?.logout()
        client = null

        // Fails callers still suspended in await; a fresh deferred then waits for the next client.
        mClientDeferred.completeExceptionally(RuntimeException("Client destroyed!"))
        mClientDeferred = CompletableDeferred()

        BusinessDB.dispose()
        EmojiManager.emojiPacks.clear()
    }

    /**
     * Failures are printed and never rethrown; cancellation is not reported.
     */
    suspend fun await(action: suspend (IMClient) -> Unit) {
        try {
            action(mClientDeferred.await())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e !is CancellationException) report("WelbelioClient failed to await!", e)
        }
    }

    /**
     * May call initialize, which can log out a client bound to another account; null when no
     * masterId.
     */
    fun getOrCreateClient(stage: String): IMClient? {
        val current = client
        val masterId = AccountManager.masterId
        if (current != null && masterId.isNotEmpty() && current.config.masterId == masterId) {
            return current
        }
        if (current == null && AccountManager.isLogin) {
            report("WelbelioClient lost instance in $stage!")
        }
        initialize()
        return client
    }

    fun run(action: IMClient.() -> Unit) {
        val im = getOrCreateClient("run") ?: return
        im.action()
    }

    fun <T> runOrNull(action: IMClient.() -> T): T? {
        val im = getOrCreateClient("runOrNull") ?: return null
        return im.action()
    }

    fun work(action: suspend IMClient.(IMClient) -> Unit) {
        val im = getOrCreateClient("work") ?: return
        im.work { im.action(im) }
    }

    /**
     * Leaves the IM room [roomId] once the server has taken the exit (v1/chat_room/exit): the
     * client unsubscribes from its current room. The one client serves every persona of the master
     * account, so [accountId] picks nothing; a room other than the current one is left alone.
     * False when nothing was left.
     */
    suspend fun exitRoom(accountId: String, roomId: String): Boolean {
        val im = getOrCreateClient("exitRoom") ?: return false
        if (im.config.currentRoomId != roomId) return false
        return im.exitRoom()
    }

    /**
     * After the owner closed the room (v1/chat_room/close, the close itself is that HTTP call): the
     * IM side has no close operation, so the client leaves the room as on exit.
     */
    suspend fun closeRoom(accountId: String, roomId: String): Boolean = exitRoom(accountId, roomId)

}
