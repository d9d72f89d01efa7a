/*
 * Holds the observable state of a circle's home page and keeps it in step with the server. On
 * creation it fetches the circle list and the circle's topics on IO. It swaps in the server copy
 * of the circle when the codes match, reads join state through CircleJoinSnapshot, and then loads
 * group and member avatars. toggleJoin asks for confirmation before leaving, and performJoinChange
 * applies the change at once, publishes it, and rolls it back if the request fails. joinGroup and
 * enterGroup both need a primary team with a non-empty id; otherwise they show a coming-soon
 * toast.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.circle_group_coming_soon
import and.composeapp.generated.resources.circle_join_success

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import business.community.FeedsViewModel
import business.community.model.FeedCircle
import business.community.model.FeedTopic
import business.message.conversation.team.showTeamApplyCreateDialog
import business.message.model.bean.TeamMemberListPage
import business.model.api.BaseAPI
import business.model.api.CommunityApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.requestAsObjectResultSafe

import platform.util.toast

class CircleHomePageModel(initial: FeedCircle) : FeedsViewModel() {
    /**
     * Starts as the object passed in, so until init replaces it, publishJoinChanged writes joined
     * and joinCount straight into that initial object.
     */
    var circle by mutableStateOf(initial)

    var topics by mutableStateOf<List<FeedTopic>>(emptyList())

    var joined by mutableStateOf(initial.joined)

    var joinCount by mutableLongStateOf(initial.joinCount)

    /**
     * Blocks overlapping join requests; it is set before the request and cleared on Main when the
     * request returns, whether it succeeded or failed.
     */
    var joining by mutableStateOf(false)

    /** 是否已加入圈子主群聊 */
    var inGroup by mutableStateOf(initial.primaryTeam()?.joined == true)

    /** 圈子成员头像前 4 */
    var memberAvatars by mutableStateOf<List<String>>(emptyList())

    /** 群聊成员头像前 4 */
    var groupAvatars by mutableStateOf(initial.primaryTeam().groupAvatarFallback())

    /**
     * If both requests fail, the state falls back to initial and an empty topic list.
     * loadMemberAvatars runs right away with the initial circle's code, alongside the fetch.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Each request catches its own exception, so a failed topic call does not throw away
            // the circle list.
            val circles = try {
                CommunityApi.feedCircleList(null, null)?.data?.items.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
            val tabTopics = try {
                CommunityApi.feedTopicListByCategory(initial.code, 20, "")?.data?.items.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
            // When no listed circle has the same code, resolved is just initial.
            val resolved = circles.firstOrNull { it.code == initial.code } ?: initial
            viewModelScope.launch(Dispatchers.Main) {
                circle = resolved
                topics = tabTopics
                // The join count and joined flag come from CircleJoinSnapshot, which is given the
                // server values, rather than straight from resolved.
                joinCount = CircleJoinSnapshot.joinCount(resolved.code, resolved.joinCount)
                joined = CircleJoinSnapshot.joined(resolved.code, resolved.joined)
                inGroup = resolved.primaryTeam()?.joined == true
                groupAvatars = resolved.primaryTeam().groupAvatarFallback()
            }
            // Runs on the IO coroutine after the Main update has been launched; with no primary
            // team the id is empty and the call returns at once.
            loadGroupAvatars(resolved.primaryTeam()?.id.orEmpty())
        }
        loadMemberAvatars()
    }

    internal fun loadMemberAvatars() {
        viewModelScope.launch(Dispatchers.IO) {
            val page = CommunityApi.listCircleMembers(circle.code, 4, "", "", toastError = false)
            // Takes up to four members, prefers the small avatar and falls back to the full one,
            // then drops blanks, so fewer than four may remain.
            val avatars = page?.data?.items.orEmpty().take(4).map {
                it.account?.avatarSmallUrl?.takeIf(String::isNotBlank)
                    ?: it.account?.avatar.orEmpty()
            }.filter(String::isNotBlank)
            viewModelScope.launch(Dispatchers.Main) {
                memberAvatars = avatars
            }
        }
    }

    internal fun loadGroupAvatars(teamId: String) {
        // Without a team id no request is made, and groupAvatars keeps its fallback.
        if (teamId.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val page = try {
                BaseAPI.getPage(BaseAPI.path("v1/team_member/list").addQuery("team_id", teamId), size = 0)
                    .requestAsObjectResultSafe<TeamMemberListPage>()?.data?.transform()
            } catch (e: Exception) {
                null
            }
            // Duplicates are removed before the cap, so avatars [a, a, b] become [a, b], giving up
            // to four distinct images.
            val avatars = page?.items.orEmpty()
                .mapNotNull { member ->
                    member.member?.avatarSmallUrl?.takeIf(String::isNotBlank)
                        ?: member.member?.avatar?.takeIf(String::isNotBlank)
                }
                .distinct()
                .take(4)
            // An empty result keeps the fallback avatars rather than clearing them.
            if (avatars.isEmpty()) return@launch
            viewModelScope.launch(Dispatchers.Main) {
                groupAvatars = avatars
            }
        }
    }

    /**
     * Leaving always goes through a confirmation dialog, a different one when the circle has a
     * group chat; joining starts at once.
     */
    fun toggleJoin() {
        if (joining) return
        if (joined) {
            if (circle.hasGroupChat()) {
                showCircleQuitConfirmDialog { performJoinChange(false) }
                return
            }
            showCircleUnfollowConfirmDialog { performJoinChange(false) }
            return
        }
        performJoinChange(true)
    }

    private fun performJoinChange(wantJoin: Boolean) {
        // Checked again because the confirm dialogs call this later, when a request may already be
        // running.
        if (joining) return
        joining = true
        joined = wantJoin
        val previousCount = joinCount
        // Joining turns 10 into 11; leaving at 0 stays at 0 instead of going negative.
        joinCount = if (wantJoin) joinCount + 1 else (joinCount - 1).coerceAtLeast(0)
        // Published before the request, so the circle object and the snapshot show the change at
        // once.
        publishJoinChanged()

        viewModelScope.launch(Dispatchers.IO) {
            val ok = if (wantJoin) {
                CommunityApi.followCircle(circle.code, "圈子主页")
            } else {
                CommunityApi.unfollowCircle(circle.code, "圈子主页")
            }
            viewModelScope.launch(Dispatchers.Main) {
                joining = false
                if (!ok) {
                    joined = !wantJoin
                    // Undoes the optimistic change by restoring the earlier count and publishes
                    // again, so the snapshot is restored too.
                    joinCount = previousCount
                    publishJoinChanged()
                    return@launch
                }
                // Members are reloaded only after a successful change.
                loadMemberAvatars()
                if (!wantJoin) return@launch
                val team = circle.primaryTeam()
                // The group is offered only when a primary team exists and neither the team flag
                // nor inGroup says the user is already in it; otherwise a plain success toast is
                // shown.
                if (team != null && !team.joined && !inGroup) {
                    showCircleJoinSuccessDialog(circle) { joinGroup() }
                } else {
                    toast(Res.string.circle_join_success)
                }
            }
        }
    }

    fun joinGroup() {
        val team = circle.primaryTeam()
        if (team != null && team.id.isNotEmpty()) {
            showTeamApplyCreateDialog(team.id)
            return
        }
        toast(Res.string.circle_group_coming_soon)
    }

    fun enterGroup() {
        val team = circle.primaryTeam()
        if (team != null && team.id.isNotEmpty()) {
            enterCircleGroupChat(team.id)
        } else {
            toast(Res.string.circle_group_coming_soon)
        }
    }

    internal fun publishJoinChanged() {
        // Copies the current state into the circle object and into the snapshot entry keyed by the
        // circle code.
        circle.joined = joined
        circle.joinCount = joinCount
        CircleJoinSnapshot.update(circle.code, joinCount, joined)
    }
}
