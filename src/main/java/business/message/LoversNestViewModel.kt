/*
 * Loads the couple relation for the account in mTargetId and turns it into Compose state for a
 * lovers' nest screen: ring list, both partners, the target, whether the current user is a
 * partner, day count, gift value and background. getData fetches on IO, runs handleData on Main to
 * fill state, then fetches a diary red dot for a partner on IO. uploadBgImage needs bindId, which
 * only handleData sets, so it does nothing before a successful load. The background URL is
 * mirrored into key-value storage under a key built from mTargetId.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.lover_nest_change_background
import and.composeapp.generated.resources.lover_nest_explain
import and.composeapp.generated.resources.lover_nest_force_break_relationship
import and.composeapp.generated.resources.lover_nest_negotiate_break_relationship
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.friendship.getDaysSince
import business.message.model.bean.CPRelationDetail
import business.message.model.bean.RingProduct
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.mutableStateListOf
import library.extension.orFalse
import library.extension.orZero
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.polymer.PolymerModel
import library.thirdparty.uploader.WelbelioUploader
import org.jetbrains.compose.resources.getString

import platform.util.log
import platform.util.toast
import platform.util.writeString

class LoversNestViewModel : PolymerModel() {
    var showDiaryDot by mutableStateOf(false)

    /**
     * Plain array, not snapshot state; handleData sets it to four entries when the current user is
     * a partner and to one otherwise.
     */
    var moreActionMenus: Array<String> = arrayOf()
    /**
     * Must be set before getData; it is the query parameter, picks which partner becomes target,
     * and suffixes the background storage key.
     */
    var mTargetId: String = ""

    var topBgHeight: Dp by mutableStateOf(100.dp)

    var relationDetail: CPRelationDetail? by mutableStateOf(null)

    var inLoveDays: Long by mutableStateOf(0L)

    var rings: SnapshotStateList<RingProduct> = mutableStateListOf()

    var sender: Account by mutableStateOf(Account())
    var receiver: Account by mutableStateOf(Account())
    var target: Account by mutableStateOf(Account())
    /**
     * Set only when the current user is a partner; otherwise it keeps whatever value it held
     * before.
     */
    var other: Account? = null
    var isSelfRelation : Boolean by mutableStateOf(false)

    var showGiftValue: Int by mutableStateOf(0)

    var currentRing: RingProduct? by mutableStateOf(null)

    var bgUrl: String by mutableStateOf("")

    /**
     * Written on Main by handleData and read by uploadBgImage on the caller's thread, hence
     * volatile.
     */
    @Volatile
    var bindId = ""

    /**
     * Lets startRefreshing run only after the first successful load.
     */
    var isFirst = true

    fun getData() {
        viewModelScope.launch(Dispatchers.IO) {
            val retVal = BaseAPI.path("v1/relation_bind/cp_relation_detail")
                .addQuery("account_id", mTargetId)
                .requestAsObjectResultSafe<CPRelationDetail>()
                ?.data

            // State is updated on Main; a null response leaves every field unchanged.
            withContext(Dispatchers.Main) {
                retVal?.let {
                    it.handleData()

                    launch(Dispatchers.IO) {
                        // Uses the view model's sender and receiver, just set by handleData; if
                        // the current user is not the sender, this picks the sender.
                        val targetUserId = if (AccountManager.accountId == sender.id) receiver.id else sender.id
                        UserApi.getDiaryRedDot(targetUserId)?.let {
                            // A missing data body yields false; a null response leaves the dot as
                            // it was.
                            showDiaryDot = it.data?.show_dot.orFalse()
                        }
                    }
                }
            }
        }
    }

    /**
     * As an extension, bare sender, receiver and currentRing mean the detail's fields, so the view
     * model's own must be reached through this@LoversNestViewModel.
     */
    suspend fun CPRelationDetail.handleData() {
        val propsMap: Map<String, RingProduct> = relationProps ?: mapOf()
        val tmpRings = mutableListOf<RingProduct>()
        // Only bind props whose propId is a key in relationProps produce a ring, and the map's
        // RingProduct objects are edited in place.
        bindProps?.forEach { bindProp ->
            propsMap[bindProp.propId]?.let {
                if (!bindProp.propId.isNullOrEmpty()) {
                    it.id = bindProp.propId.orEmpty()
                    it.bindPropId = bindProp.id
                    it.bindId = bindProp.relationBindId
                    it.addTime = bindProp.time
                    // Records the name of whichever partner created the prop, or an empty string
                    // if neither id matches.
                    it.addUser = if (!sender?.id.isNullOrEmpty() && sender?.id == bindProp.creatorId) {
                        sender?.name ?: ""
                    } else if (!receiver?.id.isNullOrEmpty() && receiver?.id == bindProp.creatorId) {
                        receiver?.name ?: ""
                    } else {
                        ""
                    }
                    // A ring is checked when its id equals the relation's productId.
                    it.checked = it.id.isNotEmpty() && relationBind?.productId == it.id
                    tmpRings.add(it)
                }
            }
        }
        // Checked ring first; only the first entry may stay checked
        val sortedRings = tmpRings.sortedByDescending { it.checked }.toMutableList()
        // The sort is stable, so for [A, B checked, C checked] it gives [B, C, A], and C is then
        // unchecked.
        sortedRings.forEachIndexed { index, ring ->
            if (index != 0) {
                ring.checked = false
            }
        }
        rings.clear()
        rings.addAll(sortedRings)

        val selfAccountId = AccountManager.accountId

        // Reset first so a flag from an earlier load cannot persist when neither side matches.
        isSelfRelation = false
        // A null sender keeps the previous sender; target changes only when a side's id equals
        // mTargetId.
        sender?.let {
            this@LoversNestViewModel.sender = it
            if (it.id == mTargetId) {
                this@LoversNestViewModel.target = this@LoversNestViewModel.sender
            }
            if (!isSelfRelation) {
                isSelfRelation = this@LoversNestViewModel.sender.id == selfAccountId
            }
        }

        receiver?.let {
            this@LoversNestViewModel.receiver = it
            if (!isSelfRelation) {
                isSelfRelation = this@LoversNestViewModel.receiver.id == selfAccountId
            }

            if (this@LoversNestViewModel.receiver.id == mTargetId) {
                this@LoversNestViewModel.target = this@LoversNestViewModel.receiver
            }
        }

        moreActionMenus = if (isSelfRelation) {
            arrayOf(
                getString(Res.string.lover_nest_change_background),
                getString(Res.string.lover_nest_explain),
                getString(Res.string.lover_nest_force_break_relationship),
                getString(Res.string.lover_nest_negotiate_break_relationship),
            )
        } else {
            arrayOf(
                getString(Res.string.lover_nest_explain)
            )
        }

        // other becomes the partner of the current user.
        if (isSelfRelation) {
            other = if (AccountManager.accountId == this@LoversNestViewModel.sender.id) {
                this@LoversNestViewModel.receiver
            } else {
                this@LoversNestViewModel.sender
            }
        }

        // A missing or zero creation time gives 0 days rather than calling getDaysSince.
        val bindTime = relationBind?.time?.createdAt.orZero()
        inLoveDays = if (bindTime > 0) {
            getDaysSince(bindTime).toLong()
        } else {
            0L
        }

        showGiftValue = relationBind?.giftValue ?: 0
        // Copies the detail's currentRing into the view model's field.
        this@LoversNestViewModel.currentRing = currentRing

        relationDetail = this@handleData
        bindId = relationDetail?.relationBind?.id ?: ""

        val tmpBgUrl = relationBind?.bgUrl ?: ""
        // Any non-empty URL is cached and shown, while an empty one clears the cache entry and
        // bgUrl.
        if (tmpBgUrl.isNotEmpty() && mTargetId.isNotEmpty()) {
            writeString("KV_LOVERSNEST_BIND_BG_" + mTargetId, tmpBgUrl)
            bgUrl = tmpBgUrl
        } else {
            writeString("KV_LOVERSNEST_BIND_BG_" + mTargetId, "")
            bgUrl = ""
        }

        "LoversNestPage::isSelfRelation=${isSelfRelation}, inLoveDays = $inLoveDays, selfId = ${selfAccountId}, senderId=${this@LoversNestViewModel.sender.id}, receiverId =${this@LoversNestViewModel.receiver.id}".log()
        if (isFirst) {
            startRefreshing()
            isFirst = false
        }
    }

    /**
     * Returns at once until a load has set bindId.
     */
    fun uploadBgImage(path: String) {
        if (bindId.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val remoteUrl = try {
                // An upload exception becomes null, and both null and empty end in the failure
                // toast below.
                WelbelioUploader.uploadImageSync("dmpub", path, null, "chatbg", true) {}?.firstImage ?: ""
            } catch (ex: Exception) {
                null
            }

            if (remoteUrl.isNullOrEmpty()) {
                toast("没有上传成功，请稍后重试")
                return@launch
            }

            // Sends the new URL with the bound relation id; the call yields only success or
            // failure.
            val isSuccess = BaseAPI.path("v1/relation_bind/update_background")
                .addBody("relation_id", bindId)
                .addBody("background_url", remoteUrl)
                .requestAsSuccessResultSafe()

            withContext(Dispatchers.Main) {
                // On failure nothing is shown or changed; on success the cache entry and bgUrl use
                // the same key that handleData writes.
                if (isSuccess) {
                    toast("背景更换成功")
                    writeString("KV_LOVERSNEST_BIND_BG_" + mTargetId, remoteUrl)
                    bgUrl = remoteUrl
                }
            }
        }
    }
}
