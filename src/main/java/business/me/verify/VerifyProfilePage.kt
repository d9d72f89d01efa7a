/*
 * Shows one profile at a time for auditing and sends the reviewer's reject or pass decision.
 * VerifyProfilePage keeps a Model view model that loads pages of profiles from UserApi and holds
 * the current bean along with the token for the next page; VerifyProfilePageContent reads that
 * state. A decision goes through commitProfile, which on success calls refreshThenNext to load the
 * next page and then scrolls back to the top. ProfileMusicBar plays the profile's music and ties
 * pausing to its DisposableEffect.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifypost_pass
import and.composeapp.generated.resources.me_verifyprofile_audit_profile
import and.composeapp.generated.resources.me_verifyprofile_my_story
import and.composeapp.generated.resources.me_verifyprofile_next_profile
import and.composeapp.generated.resources.verify_music_pause
import and.composeapp.generated.resources.verify_music_play
import and.composeapp.generated.resources.me_verifyprofile_no_more
import and.composeapp.generated.resources.me_verifyprofilehistory_no_pass
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.verify.model.AuditBean
import business.model.bean.Music
import library.audioplayer.MediaPlayerController
import library.widget.image.ResImage
import library.widget.scaffold.clickAction
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.verify.model.VerifyProfileBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.RouteScreen

class VerifyProfilePage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "verifyProfilePage"
    }

    @Composable
    override fun Content() {
        // viewModel keeps one Model across recompositions, so the first load starts once from its
        // init rather than on every redraw.
        viewModel { Model() }.run {
            VerifyProfilePageContent(this)
        }
    }

    /**
     * State holder for the screen; its mutableStateOf fields make the content recompose when a new
     * bean or token arrives.
     */
    class Model : ViewModel() {

        var verifyProfileBean: VerifyProfileBean? by mutableStateOf(null)

        /**
         * Token for the page after the current one. Each successful load replaces it, so every
         * loadData call moves forward one page.
         */
        var pageToken: String? by mutableStateOf(null)

        var refreshed by mutableStateOf(false)

        var job: Job? = null

        init {
            // The initial load waits 300 ms before requesting the first page.
            loadData(300)
        }

        /**
         * delay is in milliseconds, and the default of 0 requests at once.
         */
        fun loadData(delay: Long = 0) {

            viewModelScope.launch(Dispatchers.IO) {
                delay(delay)
                // A null token is sent as an empty string, as on the first request. A null
                // response or null data ends the load and leaves the current bean and token
                // unchanged.
                val response = UserApi.getVerifyProfile(pageToken.orEmpty()) ?: return@launch
                val data = response.data ?: return@launch
                // Both fields are written together on the main dispatcher, so the shown profile
                // and the next token stay paired.
                withContext(Dispatchers.Main) {
                    this@Model.verifyProfileBean = data
                    pageToken = data.nextPageToken
                }

            }
        }
    }
}

/**
 * The profile audit screen: the first profile of the loaded page (avatar, name, about-me, its
 * stories and music) with a reject and a pass button; the title bar's next-profile action loads
 * the next page.
 * A decision is sent with its status (3 reject, 2 pass, as for music); when the server accepts it
 * the next page is loaded and the view scrolls back to the top. With nothing to audit, the no-more
 * text is shown.
 */
@Composable
fun VerifyProfilePageContent(model: VerifyProfilePage.Model) {
    // This scope is cancelled when the content leaves composition, which also cancels any pending
    // commit.
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Only the first item of the page is audited; the avatar, name, stories and music come from
    // the page's profile, not from the item.
    val item = model.verifyProfileBean?.items?.firstOrNull()
    val account = model.verifyProfileBean?.profile?.account
    // The next-profile action calls loadData directly, moving past the current profile without
    // sending a decision.
    Scaffold(
        title = stringResource(Res.string.me_verifyprofile_audit_profile),
        actions = clickAction(Res.string.me_verifyprofile_next_profile) { model.loadData() }
    ) {
        // A null bean and an empty item list both show the no-more text, including before the
        // first load completes.
        if (item == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(Res.string.me_verifyprofile_no_more), color = lightTextColor, fontSize = 14.sp)
            }
        } else {
            // weight(1f) gives the scrolling column the leftover height, keeping the decision row
            // below it at the bottom.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(15.dp)
            ) {
                NetImage(
                    account?.avatar,
                    Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(8.dp))
                )
                Text(
                    account?.name.orEmpty(),
                    Modifier.padding(top = 12.dp),
                    color = darkTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // About-me text is skipped when null or empty, while the name always renders,
                // blank when missing.
                if (!account?.aboutMe.isNullOrEmpty()) {
                    Text(
                        account?.aboutMe.orEmpty(),
                        Modifier.padding(top = 8.dp),
                        color = darkTextColor,
                        fontSize = 14.sp
                    )
                }
                val stories = model.verifyProfileBean?.profile?.stories.orEmpty()
                if (stories.isNotEmpty()) {
                    Text(
                        stringResource(Res.string.me_verifyprofile_my_story),
                        Modifier.padding(top = 16.dp),
                        color = darkTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Each story shows its question above its answer, with empty text for missing
                    // parts.
                    stories.forEach { story ->
                        Text(story.question.orEmpty(), Modifier.padding(top = 8.dp), color = lightTextColor, fontSize = 13.sp)
                        Text(story.answer.orEmpty(), Modifier.padding(top = 4.dp), color = darkTextColor, fontSize = 14.sp)
                    }
                }
                // The music bar appears only when the profile has music.
                model.verifyProfileBean?.profile?.music?.let { ProfileMusicBar(it) }
            }
            // Both decision buttons share the row width equally through weight(1f).
            Row(
                Modifier.fillMaxWidth().padding(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                VerifyProfileDecision(Res.string.me_verifyprofilehistory_no_pass, Color(0xFFFF5A5A), Modifier.weight(1f)) {
                    commitProfile(scope, model, item, 3, scrollState)
                }
                VerifyProfileDecision(Res.string.me_verifypost_pass, Color(0xFF1DCE6C), Modifier.weight(1f)) {
                    commitProfile(scope, model, item, 2, scrollState)
                }
            }
        }
    }
}

/** The profile's music: a tap plays or pauses it; leaving the page (or the profile) pauses it. */
@Composable
private fun ProfileMusicBar(music: Music) {
    // The playing state is keyed on the music id, so a new profile's music starts shown as paused.
    var playing by remember(music.id) { mutableStateOf(false) }
    // Keyed on the same id, so a change of music or leaving composition pauses the single
    // MediaPlayerController instance, whatever it is playing.
    DisposableEffect(music.id) { ProfileMusicBarDisposable() }
    Row(
        Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(Color(0xFFF3F3F5), RoundedCornerShape(6.dp))
            .noIndicationClickable {
                // Resuming calls prepare with the url again, an empty string when it is missing.
                if (playing) MediaPlayerController.instance().pause() else MediaPlayerController.instance().prepare(music.url.orEmpty())
                // The flag flips after either call, whatever the player does with it.
                playing = !playing
            }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(if (playing) Res.drawable.verify_music_pause else Res.drawable.verify_music_play, Modifier.size(24.dp))
        Text(music.name, Modifier.padding(start = 8.dp), color = darkTextColor, fontSize = 14.sp)
    }
}

/**
 * The label and tint share one color, and the background is that color at 15% alpha. The clickable
 * sits outside the padding, so the whole padded area takes taps.
 */
@Composable
private fun VerifyProfileDecision(text: StringResource, color: Color, modifier: Modifier, onClick: () -> Unit) {
    Text(
        stringResource(text),
        modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(6.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(vertical = 13.dp),
        color = color,
        textAlign = TextAlign.Center
    )
}

/**
 * Sends one decision for the given item. If the server accepts it, the next page is loaded and the
 * view scrolls to the top; a false result leaves the screen on the same profile.
 */
private fun commitProfile(
    scope: CoroutineScope,
    model: VerifyProfilePage.Model,
    item: AuditBean,
    status: Int,
    scrollState: ScrollState,
) {
    scope.launch(Dispatchers.IO) {
        // The request runs on IO, and the state changes switch to Main below.
        if (UserApi.verifyProfile(item.id, status)) {
            withContext(Dispatchers.Main) {
                // refreshThenNext only starts the reload and runs the scroll right away, so the
                // view returns to the top before the next profile arrives.
                refreshThenNext(model) { scope.launch { scrollToTop(scrollState) } }
            }
        }
    }
}
