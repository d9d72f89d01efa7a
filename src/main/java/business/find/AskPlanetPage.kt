/*
 * Renders a question board screen over a cropped full-screen background and connects a view model
 * to the answer flows. On entering composition it syncs a hot slot once, then again whenever a
 * shared tick in the model's companion moves past the last handled value. Answer taps from the
 * board and from the light-up sheet go through answerQuestion with the model's gift and
 * free-answer count. When a recharge still leaves the balance short, the question is held in
 * saveable state and retried on the next resume. Leaving the screen saves the board cache and
 * clears the home page's unread count.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.planet_bg
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.find.bean.AskPlanetQuestion
import business.home.HomePageModel
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.nullable
import library.extension.OnLaunch
import library.extension.jsonUtil
import library.extension.observeLifecycle
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import platform.RouteScreen
import platform.setStatusAndNavigationBar
import platform.util.toast

/**
 * The companion ROUTE and the route getter repeat the same literal, so a change to one must be
 * matched in the other.
 */
class AskPlanetPage : RouteScreen() {
    companion object {
        const val ROUTE = "askPlanetPage"
    }

    override val route: String
        get() = "askPlanetPage"

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // The factory only runs when the owner has no AskPlanetModel yet, so the same instance
        // survives recomposition.
        val model: AskPlanetModel = viewModel(
            factory = viewModelFactory { initializer { AskPlanetModel() } },
        )
        // Held with remember, not rememberSaveable, so it resets when the screen leaves
        // composition and the next first run syncs again whatever the tick is.
        val hotSlotFirst = remember { mutableStateOf(false) }
        // The effect below is keyed on this value, so it restarts each time the value read here
        // differs from the previous composition's.
        val syncTick = AskPlanetModel.hotSlotSyncTick
        // Example: tick 3 already handled as 3 gives no sync, while a tick of 4 passes 4 > 3, is
        // marked as 4 and triggers one sync.
        LaunchedEffect(syncTick) {
            if (!hotSlotFirst.value) {
                hotSlotFirst.value = true
                // Marking the current tick on the first run keeps a later restart with the same
                // tick from syncing a second time.
                AskPlanetModel.markHotSlotSyncHandled(AskPlanetModel.hotSlotSyncTick)
                model.syncHotSlot()
            } else if (AskPlanetModel.hotSlotSyncTick > AskPlanetModel.lastHandledHotSlotSyncTick) {
                // Sync again only when the tick has moved past the last handled one
                AskPlanetModel.markHotSlotSyncHandled(AskPlanetModel.hotSlotSyncTick)
                model.syncHotSlot()
            }
        }
        OnLaunch {
            // The system bar change and the home page sync wait one second after launch.
            delay(1000)
            setStatusAndNavigationBar(true)
            HomePageModel.syncYuanFenSuDaReadFromAskPlanetArchive()
        }
        // Keyed on Unit, so it is set up once, and the cache save runs before the unread count is
        // cleared when the screen leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                model.saveSessionBoardCache()
                HomePageModel.clearAskPlanetUnreadCount()
            }
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            ResImage(
                res = Res.drawable.planet_bg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Scaffold(
                title = "咩星问题板",
                titleStyle = defaultTitleStyleInverse,
                titleBarBackgroundColor = Color.Transparent,
                navigationIcon = askPlanetNavIconLambda,
                actions = askPlanetScaffoldLambda,
                contentBackgroundColor = Color.Transparent,
                navigationBarsPaddingEnabled = false,
            ) {
                // The Saver stores the question as a JSON string. A null question or a failed
                // encode saves null, and restore only decodes a non-empty String, so a missing or
                // bad value restores as null instead of throwing.
                val savedQuestionJson = rememberSaveableMutableStateOf<AskPlanetQuestion?>(
                    value = null,
                    saver = run {
                        val json = jsonUtil
                        val ser = AskPlanetQuestion.serializer().nullable
                        Saver<AskPlanetQuestion?, Any>(
                            save = { question ->
                                question?.let {
                                    try {
                                        json.encodeToString(ser, it)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                }
                            },
                            restore = { string ->
                                if (string is String && string.isNotEmpty()) {
                                    try {
                                        json.decodeFromString(ser, string)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                } else {
                                    null
                                }
                            },
                        )
                    },
                )

                // Passes the same question as both the question and the main question, with the
                // current free count for tracking. After a successful answer the count is lowered
                // by one and clamped at zero, so 1 becomes 0 and 0 is left as it is.
                fun handleAnswerInternal(question: AskPlanetQuestion, trackFrom: String) {
                    answerQuestion(
                        question = question,
                        scope = scope,
                        trackFrom = trackFrom,
                        mainQuestion = question,
                        gift = model.gift,
                        freeLeftForTrack = model.answerFreeCountLeft,
                        onStillInsufficientAfterRecharge = {
                            savedQuestionJson.value = question
                        },
                        onAfterSuccessfulAnswer = {
                            if (model.answerFreeCountLeft > 0) {
                                model.answerFreeCountLeft = (model.answerFreeCountLeft - 1).coerceAtLeast(0)
                            }
                        },
                    )
                }

                // On each resume a held question is answered again with a fixed tracking source
                // and then cleared, so it is retried only once per resume.
                observeLifecycle { event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        val saved = savedQuestionJson.value
                        if (saved != null) {
                            handleAnswerInternal(saved, "主页-收到的问题")
                            savedQuestionJson.value = null
                        }
                    }
                }

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // weight(1f) gives the board all the height the button below does not take.
                    QuestionBoardCard(
                        model = model,
                        scope = scope,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        onAnswerClick = { question ->
                            if (question.isOwnQuestion()) {
                                toast("不能回答自己的问题")
                            } else {
                                handleAnswerInternal(question, "主页-问题板")
                            }
                        },
                        onSheepClick = {
                            trackSheepStarTopClick()
                            showAskPlanetLightUpSheet(
                                model = model,
                                scope = scope,
                                onAnswer = { q ->
                                    if (q.isOwnQuestion()) {
                                        toast("不能回答自己的问题")
                                    } else {
                                        // Repeats handleAnswerInternal's steps inline with a
                                        // different tracking source, so changes to the answer flow
                                        // need to be made in both places.
                                        answerQuestion(
                                            question = q,
                                            scope = scope,
                                            trackFrom = "主页-问题板-点亮弹层",
                                            mainQuestion = q,
                                            gift = model.gift,
                                            freeLeftForTrack = model.answerFreeCountLeft,
                                            onStillInsufficientAfterRecharge = {
                                                savedQuestionJson.value = q
                                            },
                                            onAfterSuccessfulAnswer = {
                                                if (model.answerFreeCountLeft > 0) {
                                                    model.answerFreeCountLeft = (model.answerFreeCountLeft - 1).coerceAtLeast(0)
                                                }
                                            },
                                        )
                                    }
                                },
                            )
                        },
                    )

                    // Sits below the board at its own height.
                    GoAskButton(model = model, scope = scope)
                }
            }
        }
    }
}
