package app

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.home_message_title
import and.composeapp.generated.resources.home_tab_message
import and.composeapp.generated.resources.login
import and.composeapp.generated.resources.me_rightdrawer_prop_backpack
import and.composeapp.generated.resources.party_center
import and.composeapp.generated.resources.vip_detail_right_group_square
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.community.feeddetail.FeedDetailPage2
import business.home.SettingPage
import business.me.PropertyBagPage
import business.message.MessagePageModel
import business.message.conversation.team.TeamIMPage
import business.message.conversation.team.TeamSquarePage
import business.im.WelbelioClient
import business.login.model.LoginResponse
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.conversation.tavern.model.singleton.TavernManager
import business.message.widget.MessageBannerManager
import business.model.api.BaseAPI
import com.welbelio.and.MainActivity
import com.welbelio.and.RouteActivity
import com.misalia.gamelibrary.CFGameSDK
import com.misalia.gamelibrary.GameConfig
import com.misalia.gamelibrary.view.webview.CFGWebView
import host.StandInBackend
import host.StandInGameServer
import host.StandInGateway
import host.StandInObjectStorage
import imlib.model.Operation
import imlib.model.content.MessageType
import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.NotificationProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.RoomNotificationProto
import imlib.model.proto.TeamProto
import imlib.model.proto.push.PushMessageProto
import imlib.model.proto.push.PushNotificationProto
import imlib.model.proto.push.PushRoomNotificationProto
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import library.extension.jsonUtil
import library.util.RecordTimeManager
import org.jetbrains.compose.resources.AndroidContextProvider
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import platform.RouteScreen
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as its host would under Robolectric: starts the stand-in backend (answering from
 * [data]), IM gateway, object storage and game server on loopback, points the app's own settings at
 * them (debug mode, KV_HOST, KV_IM_GATEWAY, KV_TOS_ENDPOINT, KV_GAME_SERVER), starts MainActivity,
 * and starts each activity the app asks for in turn.
 */
class AppRun(val data: File, private val compose: ComposeTestRule) {
    val backend = StandInBackend(data.apply { mkdirs() })
    val gateway = StandInGateway()
    val storage = StandInObjectStorage()
    val gameServer = StandInGameServer()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val top: Activity? get() = controllers.lastOrNull { !it.get().isFinishing }?.get()

    /** The activities open, the bottom one first. */
    val activities: List<Activity> get() = controllers.map { it.get() }

    /** The RouteScreen the top activity was started with (null for the splash of a plain launch). */
    val topScreen: RouteScreen?
        get() = top?.intent?.getSerializableExtra(RouteActivity.ARGUMENT_ROUTE_SCREEN) as? RouteScreen

    /** The app's shared settings file ("MAIN": what the code reads with isUserLevel = false). */
    private val main get() = RuntimeEnvironment.getApplication().getSharedPreferences("MAIN", Context.MODE_PRIVATE)

    fun begin(): AppRun = apply {
        backend.begin()
        gateway.start()
        storage.begin()
        gameServer.begin()
        System.setProperty("welbelio.debugMode", "true")
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
        main.edit()
            .putString("KV_HOST", backend.host)
            .putString("KV_IM_GATEWAY", gateway.address)
            .putString("KV_TOS_ENDPOINT", storage.endpoint)
            .putString("KV_GAME_SERVER", gameServer.host)
            .commit()
        // The app's singletons outlive a test in Robolectric's shared sandbox: BaseAPI read KV_HOST
        // once (an earlier run's port), and an earlier run's session, IM client and game SDK may still be held;
        // a room it left us in (or an entry it left pending) would refuse every later one; a locked tavern chat it left
        // open was minimized when its page went, and its floating icon would lie over every later screen; a chat's cached
        // first screen would seed the same conversation's list in a later test; the use-time clock would run on (its
        // 30 s 咩星提问 notice landing in a later test); a message's in-app banner whose 2 s timer the test's end cut
        // off would lie over every later screen.
        BaseAPI.host = backend.host
        MessagePageModel.conversationMessageCache.clear()
        RecordTimeManager.reset()
        MessageBannerManager.dismiss()
        VoiceRoomManager.applyLocalLeave()
        TavernManager.removeFloatingIcon(TavernManager.conversationId)
        if (AccountManager.isLogin) AccountManager.logout()
        if (WelbelioClient.initialized) WelbelioClient.logout()
        if (GameConfig.getApplicationUrl() != null) CFGameSDK.releaseSDK()
    }

    /** Saves a session as AccountManager.login does: the LoginResponse's JSON under "AccountData" in MAIN. */
    fun signedIn(loginJson: String): AppRun = apply {
        val response = jsonUtil.decodeFromString(LoginResponse.serializer(), loginJson)
        main.edit().putString("AccountData", jsonUtil.encodeToString(LoginResponse.serializer(), response)).commit()
    }

    /** The privacy agreement as its dialog's agree button stores it. */
    fun agreedPrivacy(): AppRun = apply {
        main.edit().putBoolean("KV_AGREE_PRIVILEGE_PROTOCOL2", true).commit()
    }

    /**
     * Signs in on LoginPage as a user does: types the phone and the SMS code (its two fields, in this
     * order), taps the login button and agrees to the terms in the dialog it opens (the last of the
     * texts that read so: the page's title shows the same placeholder).
     */
    fun signInWithCode(phone: String, code: String): AppRun = apply {
        nodes(hasSetTextAction())[0].performTextInput(phone)
        nodes(hasSetTextAction())[1].performTextInput(code)
        settle(500)
        node(hasText(text(Res.string.login))).performClick()
        settle(1000)
        nodes(hasText(text(Res.string.common_agree))).onLast().performClick()
    }

    fun launch(intent: Intent? = null): AppRun = apply {
        val start = intent ?: Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        controllers += Robolectric.buildActivity(MainActivity::class.java, start).setup()
    }

    /** Lets the app work for up to [millis] of real time: the main looper, background work and new activities. */
    fun settle(millis: Long = 3000): AppRun = apply {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            // Compose's effects keep their own clock (a LaunchedEffect's delay): it moves on with the looper's.
            compose.mainClock.advanceTimeBy(50)
            startRequestedActivities()
            finishClosedActivities()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    /** Lets the app work, as [settle] does, until [done] holds or [millis] have passed. */
    fun settleUntil(millis: Long = 10000, done: AppRun.() -> Boolean): AppRun = apply {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) settle(100)
    }

    private fun startRequestedActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric hands back the latest start first: build them in the order the app started them.
        for (intent in generateSequence { app.nextStartedActivity }.toList().asReversed()) {
            val component = intent.component?.className ?: continue
            if (component != RouteActivity::class.java.name && component != MainActivity::class.java.name) continue
            // The task as Android keeps it: CLEAR_TASK finishes all its activities first; MainActivity is singleTask (the
            // manifest), so a start of the one still open finishes those above it and hands it the intent (onNewIntent).
            val main = controllers.firstOrNull { it.get() is MainActivity && !it.get().isFinishing }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                controllers.forEach { it.get().finish() }
                finishClosedActivities()
            } else if (main != null && component == MainActivity::class.java.name) {
                controllers.drop(controllers.indexOf(main) + 1).forEach { it.get().finish() }
                finishClosedActivities()
                main.newIntent(intent)
                continue
            }
            controllers.lastOrNull()?.pause()?.stop()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component) as Class<out Activity>
            controllers += Robolectric.buildActivity(type, intent).setup()
        }
    }

    /** Destroys the finished activities; when the running one (the last) was among them, the one now on top resumes. */
    private fun finishClosedActivities() {
        val running = controllers.lastOrNull()
        val closed = controllers.filter { it.get().isFinishing }
        closed.forEach { controllers -= it; (if (it === running) it.pause().stop() else it).destroy() }
        if (running in closed) controllers.lastOrNull()?.restart()?.resume()
    }

    /** The Compose roots of the top activity: its screen and any dialog over it. */
    fun screen(): List<SemanticsNodeInteraction> {
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        return roots.fetchSemanticsNodes().indices.map { roots[it] }.filter { shownByTop(it.fetchSemanticsNode().root as? View) }
    }

    private fun shownByTop(view: View?): Boolean {
        val top = top ?: return false
        return view != null && generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }
            .any { it === top }
    }

    private val onTop = SemanticsMatcher("shown by the top activity") { shownByTop(it.root as? View) }

    /** The one node (unmerged tree) that [matcher] finds in what the top activity shows. */
    fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction = compose.onNode(matcher and onTop, useUnmergedTree = true)

    /** Every node (unmerged tree, in tree order) that [matcher] finds in what the top activity shows. */
    fun nodes(matcher: SemanticsMatcher): SemanticsNodeInteractionCollection =
        compose.onAllNodes(matcher and onTop, useUnmergedTree = true)

    /**
     * The title bar's icon at the right edge: the Me tab's "more" (a sheet with 设置), the community's bell, the
     * contacts' search, the tavern's close, the room's 更多: the clickable in the top 60 dp there (44 dp bar + status bar);
     * [atStart], the one shown at its left edge (the Me tab's scan icon).
     */
    fun toolbarMoreButton(atStart: Boolean = false): SemanticsNodeInteraction {
        val clickables = nodes(hasClickAction())
        val index = clickables.fetchSemanticsNodes().withIndex()
            .filter {
                val d = it.value.layoutInfo.density.density; val b = it.value.boundsInRoot
                b.top < 60 * d && if (atStart) b.width > 0f && b.left in 0f..22 * d else b.right in 390 * d..412 * d
            }
            .maxByOrNull { if (atStart) -it.value.boundsInRoot.left else it.value.boundsInRoot.right }?.index
            ?: throw AssertionError("no toolbar button\n${printScreen()}")
        return clickables[index]
    }

    /**
     * Taps the title bar's image action (it has no label): the right-most clickable level with the title (the topmost
     * such text), or the one [before] places left of it.
     */
    fun tapActionBeside(title: String, before: Int = 0) {
        val bar = nodes(hasText(title)).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        val clickable = nodes(hasClickAction())
        val nodes = clickable.fetchSemanticsNodes()
        val row = nodes.filter { it.boundsInRoot.center.y in bar.top..bar.bottom }.sortedBy { it.boundsInRoot.right }
        clickable[nodes.indexOf(row[row.size - 1 - before])].performClick()
    }

    /**
     * Opens the Me tab's side drawer as a user does: the Me tab (it unlocks the drawer), then a swipe in from
     * the right edge. (The toolbar's more icon opens a sheet with 设置 only.)
     */
    fun openDrawer(): AppRun = apply {
        node(hasText("我的")).performClick()
        settle(1500)
        screen()[0].performTouchInput { swipeLeft(startX = right - 5f, endX = centerX) }
        settle(800)
    }

    /** Opens the messages tab's "+" menu: the tab, then the action beside its title (which shows once the IM connection is up). */
    fun openMessagesMenu(): AppRun = apply {
        node(hasText("消息")).performClick()
        settleUntil { nodes(hasText(text(Res.string.home_message_title))).fetchSemanticsNodes().isNotEmpty() }
        tapActionBeside(text(Res.string.home_message_title))
        settle(500)
    }

    /** The "+" menu's team square (the later of its two team items), until it shows [shown]. */
    fun openTeamSquare(shown: String): AppRun = apply {
        openMessagesMenu().nodes(hasText(text(Res.string.vip_detail_right_group_square))).onLast().performClick()
        settleUntil { topScreen is TeamSquarePage && nodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The team square → the joined [team]'s chat (its message button), until the chat's input shows. */
    fun openTeamChat(team: String): AppRun = apply {
        openTeamSquare(team).node(hasText(text(Res.string.home_tab_message))).performClick()
        settleUntil { topScreen is TeamIMPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** 消息 → the conversation [name] names, once it is listed. */
    fun openFromMessages(name: String): AppRun = apply {
        settleUntil { nodes(hasText("消息")).fetchSemanticsNodes().isNotEmpty() }
        nodes(hasText("消息")).onLast().performClick()
        settleUntil(6000) { nodes(listed(name)).fetchSemanticsNodes().isNotEmpty() }
        node(listed(name)).performClick()
    }

    /** The count on the bottom bar's [tab] (its badge), null when it shows none. */
    fun tabCount(tab: String): String? = nodes(hasAnyAncestor(hasClickAction() and hasAnyChild(hasText(tab)))).fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }.singleOrNull { it != tab }

    /** The texts of the messages tab's row whose name or summary holds [text]: its name, summary, time and any count. */
    fun rowTexts(text: String): List<String> = nodes(hasAnyAncestor(hasClickAction() and hasAnyChild(hasText(text, substring = true))))
        .fetchSemanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }

    /** The launcher badge: DefaultBadger's notification number on this device, null when there is none. */
    val launcherBadge: Int?
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).getNotification(0)?.number

    /** 我的 → its bag entry (its icon row comes before the drawer's, which reads alike), until it lists [item]. */
    fun openBag(item: String): AppRun = apply {
        node(hasText("我的")).performClick()
        settle(1000)
        nodes(hasText(text(Res.string.me_rightdrawer_prop_backpack)))[0].performClick()
        settleUntil { topScreen is PropertyBagPage && nodes(hasText(item)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** 社区 → [author]'s recommended post: its card, right of the author's name, opens FeedDetailPage2. */
    fun openPostOf(author: String): AppRun = apply {
        node(hasText("社区")).performClick()
        settleUntil(5000) { nodes(hasText(author)).fetchSemanticsNodes().isNotEmpty() }
        node(hasText(author)).performTouchInput { click(Offset(centerX + 150.dp.toPx(), centerY)) }
        settleUntil(5000) { topScreen is FeedDetailPage2 && nodes(hasText(author)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * 社区 → the avatar of [author]'s recommended post (the clickable level with the author's name, left of it), until
     * PersonMainPage shows [name].
     */
    fun tapAvatarOf(author: String, name: String = author): AppRun = apply {
        node(hasText("社区")).performClick()
        settleUntil(6000) { nodes(hasText(author)).fetchSemanticsNodes().isNotEmpty() }
        val bounds = nodes(hasText(author)).fetchSemanticsNodes().first().boundsInRoot
        val clickables = nodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.right <= bounds.left && bounds.center.y in it.boundsInRoot.top..it.boundsInRoot.bottom }].performClick()
        settleUntil(6000) { topScreen is PersonMainPage && nodes(hasText(name)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** 我的 → the toolbar's more icon → 设置 in its sheet, until SettingPage shows. */
    fun openSettings(): AppRun = apply {
        node(hasText("我的")).performClick()
        settle(1500)
        toolbarMoreButton().performClick()
        settle(800)
        node(hasText("设置")).performClick()
        settleUntil(5000) { topScreen is SettingPage }
    }

    /** 我的 → its [entry] (我的家族, 我的任务 …; of two alike, as "my task" and "my test" read, the first). */
    fun openMeEntry(entry: String): AppRun = apply {
        node(hasText("我的")).performClick()
        settleUntil { nodes(hasText(entry)).fetchSemanticsNodes().isNotEmpty() }
        nodes(hasText(entry))[0].performScrollTo().performClick()
    }

    /** Taps [entry] of an open drawer: a closed drawer's entries lie beyond the screen's right edge, where no finger reaches. */
    fun tapShown(entry: SemanticsNodeInteraction) {
        val end = entry.fetchSemanticsNode().let { it.boundsInRoot.right / it.layoutInfo.density.density }
        if (end > 411f) throw AssertionError("not on the screen: the entry ends at $end dp\n${printScreen()}")
        entry.performClick()
    }

    /** 我的 → the side drawer; its 派对中心 entry opens one's own party centre. */
    fun openPartyCentre() = openDrawer().tapShown(node(hasText(text(Res.string.party_center))))

    /** The party tab → the room [name] it lists, until the room page has entered it; returns the party tab's activity. */
    fun enterListedRoom(name: String): Activity? {
        settleUntil { nodes(hasText(name)).fetchSemanticsNodes().isNotEmpty() }
        val partyTab = top
        node(hasText(name)).performClick()
        settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" } }
        settle(1500)
        return partyTab
    }

    /** [text] in a list (the conversations, a chat's messages), not in the in-app banner over the page. */
    fun listed(text: String) = hasText(text) and hasAnyAncestor(hasScrollToIndexAction())

    /**
     * Pushes a message from [sender] ([name]) to me (a1) through the IM gateway, as the IM service does, into [team]'s chat
     * when one is given: a text reading [text], or of another [type] with [text] its content; [reply] is the message it quotes.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun pushText(id: ULong, sender: String, name: String, text: String, team: TeamProto? = null, type: Int = MessageType.TEXT,
                 reply: ReplyMessageProto? = null) {
        val content = if (type == MessageType.TEXT) """{"content": "$text"}""" else text
        val message = MessageProto(id, if (team == null) 0 else 1, team?.id ?: "a1", sender, type, content, System.currentTimeMillis(),
            emptyMap(), 0, null, emptyList(), null, reply?.id, null, null)
        gateway.push("a1", Operation.PushMessage, ProtoBuf.encodeToByteArray(PushMessageProto.serializer(),
            PushMessageProto("a1", message, team, MemberProto(sender, name, null, null, emptyMap(), null), true, null, null, false,
                emptyList(), true, MemberProto("a1", "Tester", null, null, emptyMap(), null), reply, null)))
    }

    /** Pushes a notice of content [type] ([content] its JSON) to me (a1) through the IM gateway, as the IM service does. */
    @OptIn(ExperimentalSerializationApi::class)
    fun pushNotice(id: ULong, type: Int, content: String, persistent: Boolean = true) {
        gateway.push("a1", Operation.PushNotification, ProtoBuf.encodeToByteArray(PushNotificationProto.serializer(),
            PushNotificationProto("a1", NotificationProto(id, type, content, System.currentTimeMillis()), persistent, null, null, false, null)))
    }

    /** Pushes [room]'s notice of [type] ([content] its JSON fields, beside the room's id) to me (a1) through the IM gateway, as the IM service does. */
    @OptIn(ExperimentalSerializationApi::class)
    fun pushRoomNotice(id: ULong, room: String, type: Int, content: String) {
        val notification = RoomNotificationProto(id, room, type, """{"room_id": "$room", $content}""", System.currentTimeMillis())
        gateway.push("a1", Operation.PushRoomNotification, ProtoBuf.encodeToByteArray(PushRoomNotificationProto.serializer(),
            PushRoomNotificationProto(room, notification, false, null, null, false, null)))
    }

    /** The room game's view (com.misalia.gamelibrary) in the top activity's window, if one is there. */
    fun gameView(): CFGWebView? = find(CFGWebView::class.java)

    /** The first view of [type] in the top activity's window (or under [view]), if one is there. */
    fun <T : View> find(type: Class<T>, view: View? = top?.window?.decorView): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(type, g.getChildAt(it)) } }

    /** A string of the app's resources as the screens show it (its key, cut or padded). */
    fun text(res: StringResource): String = runBlocking { getString(res) }

    /** The semantics tree of what the top activity shows. */
    fun printScreen(): String = screen().joinToString("\n") { it.printToString(Int.MAX_VALUE) }

    fun stop() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
        gateway.stop()
        storage.stop()
        gameServer.stop()
    }

    /** A room page's collapse icon (left of 更多): the page closes, leaving the room's floating icon. */
    fun collapseRoom() {
        val more = toolbarMoreButton().fetchSemanticsNode().boundsInRoot
        val clickables = nodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.right <= more.left && more.center.y in it.value.boundsInRoot.top..it.value.boundsInRoot.bottom }
            .maxBy { it.value.boundsInRoot.right }.index].performClick()
    }
}
