/*
 * Holds the state of one family's detail screen as Compose-observable fields, and loads or changes
 * that state through FamilyApi. Most operations launch a coroutine in viewModelScope on the IO
 * dispatcher, make the FamilyApi call there, then switch to the Main dispatcher to write state or
 * invoke the onDone callback. Construction starts refresh, which loads the detail, members and
 * dynamics. Tasks load only when refreshTasks is called, and applies load only for a detail whose
 * canManage is true. Some mutations patch detail locally, while updateBasic reloads everything.
 */
package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FamilyDetailPageModel(
    val familyId: String
) : ViewModel() {

    /**
     * With neverEqualPolicy, each assignment notifies observers even when the new FamilyDetail
     * equals the old one, so writing an identical copy still triggers recomposition. It stays null
     * until the first refresh finishes, and again whenever the detail fetch returns null.
     */
    var detail by mutableStateOf<FamilyDetail?>(null, neverEqualPolicy())
    /**
     * Starts true because init calls refresh at once.
     */
    var loading by mutableStateOf(true)

    var taskGroups by mutableStateOf<List<FamilyTaskGroupUi>>(emptyList())
    var taskItems by mutableStateOf<List<FamilyTaskItemUi>>(emptyList())
    var tasksLoading by mutableStateOf(false)
    var dailyActivity by mutableStateOf(0)
    var milestones by mutableStateOf<List<FamilyMilestoneUi>>(emptyList())

    var applies by mutableStateOf<List<FamilyApplyUi>>(emptyList())
    var appliesLoading by mutableStateOf(false)
    /**
     * While this is non-null, reviewApply ignores new requests.
     */
    var reviewingApplyId by mutableStateOf<String?>(null)

    init {
        refresh()
    }

    /**
     * The three requests run one after another in the same coroutine, and detail is written once
     * with members and dynamics merged in, so observers never see a half-filled detail.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loading = true
            }
            val detailReply = FamilyApi.getDetail(familyId)
            val detail = detailReply?.toFamilyDetail()
            // Members and dynamics are only requested once the detail itself is available.
            val members = if (detail == null) {
                emptyList()
            } else {
                FamilyApi.listMembers(familyId)?.toDetailMembers().orEmpty()
            }
            val dynamics = if (detail == null) {
                emptyList()
            } else {
                FamilyApi.listDynamics(familyId)?.toDetailDynamics().orEmpty()
            }
            withContext(Dispatchers.Main) {
                this@FamilyDetailPageModel.detail = detail?.copy(members = members, dynamics = dynamics)
                loading = false
            }
            // refreshApplies launches its own coroutine, so refresh finishes without waiting for
            // the applies list.
            if (detail != null && detail.canManage()) {
                refreshApplies()
            }
        }
    }

    /**
     * If the reply or its conversion is null, the previous groups, items, activity and milestones
     * are kept. tasksLoading is still reset to false.
     */
    fun refreshTasks() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                tasksLoading = true
            }
            val reply = FamilyApi.listTasks(familyId)
            val ui = reply?.toUi()
            withContext(Dispatchers.Main) {
                if (ui != null) {
                    taskGroups = ui.groups
                    taskItems = ui.tasks
                    dailyActivity = ui.dailyActivity
                    milestones = ui.milestones
                }
                tasksLoading = false
            }
        }
    }

    fun claimTask(taskType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val claimed = FamilyApi.claimTask(familyId, taskType)
            withContext(Dispatchers.Main) {
                claimTaskResult(claimed)
            }
        }
    }

    fun refreshApplies() {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                appliesLoading = true
            }
            val page = FamilyApi.listApplies(familyId)
            // Unlike refreshTasks, a failed fetch clears applies to an empty list instead of
            // keeping the old one.
            val list = page?.toUi().orEmpty()
            withContext(Dispatchers.Main) {
                applies = list
                appliesLoading = false
            }
        }
    }

    fun reviewApply(applyId: String, action: String) {
        // This check runs on the caller's thread before the launch.
        if (reviewingApplyId != null) return
        viewModelScope.launch(Dispatchers.IO) {
            reviewApplyAction(applyId, action)
        }
    }

    fun contribute(coin: Int, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val reply = FamilyApi.contribute(familyId, coin)
            withContext(Dispatchers.Main) {
                contributeResult(reply, onDone)
            }
        }
    }

    fun upgrade(onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            // The target level is read before the request. For example, level 3 gives 4, and a
            // null detail gives 1. On success, only a non-null detail is updated.
            val targetLevel = (detail?.level ?: 0) + 1
            val ok = FamilyApi.upgrade(familyId)
            withContext(Dispatchers.Main) {
                if (ok) {
                    detail = detail?.copy(level = targetLevel)
                }
                onUpgradeDone(ok, targetLevel, onDone)
            }
        }
    }

    fun updateBasic(
        name: String? = null,
        avatarUrl: String? = null,
        nameplate: String? = null,
        intro: String? = null,
        onDone: (Boolean) -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.updateBasic(
                familyId,
                name,
                avatarUrl,
                nameplate,
                intro
            )
            withContext(Dispatchers.Main) {
                if (ok) {
                    // refresh is only launched, not awaited, so onDone(true) runs before the
                    // reloaded detail arrives.
                    refresh()
                }
                onDone(ok)
            }
        }
    }

    fun updateJoinNeedConfirm(enabled: Boolean, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.updateJoinSetting(familyId, enabled)
            withContext(Dispatchers.Main) {
                if (ok) {
                    // This patches the setting locally instead of refetching, and it leaves detail
                    // null if it was null.
                    detail = detail?.copy(joinNeedConfirm = enabled)
                }
                onDone(ok)
            }
        }
    }

    fun dissolve(onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.dissolve(familyId)
            withContext(Dispatchers.Main) {
                dissolveResult(ok, onDone)
            }
        }
    }

    fun setElder(targetId: String, appoint: Boolean, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.setElder(familyId, targetId, appoint)
            withContext(Dispatchers.Main) {
                setElderDone(ok, appoint, onDone)
            }
        }
    }

    fun kickMember(targetId: String, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.kick(familyId, targetId)
            withContext(Dispatchers.Main) {
                kickMemberResult(ok, onDone)
            }
        }
    }

    fun inviteFriend(inviteeId: String, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.invite(familyId, inviteeId)
            withContext(Dispatchers.Main) {
                inviteFriendResult(onDone, ok)
            }
        }
    }

    fun quitFamily(onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = FamilyApi.quit(familyId)
            withContext(Dispatchers.Main) {
                quitFamilyResult(ok, onDone)
            }
        }
    }
}
