/*
 * Holds the signed-in session as a process-wide singleton: the login response, tokens, and Compose
 * state for the master account, account detail, profile, linked accounts and coins. Assigning
 * loginResponse, done by login and validateLogin, fans the response out into the state fields,
 * reloads the saved profile from local storage and initializes AppConfiguration. The update
 * methods change Compose state and persist under "AccountData" and "KV_SELF_PROFILE". The suspend
 * refresh and load functions fetch over the network and apply results on the main dispatcher,
 * while logout drops stored login data and in-memory lists.
 */
package business.account.model.singleton

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import business.account.availability.AccountAvailabilityStore
import business.account.model.bean.MasterAccount
import business.account.model.bean.MyAccounts
import business.home.NewUserGiftPackPromo
import business.login.model.LoginResponse
import business.me.model.AccountAuth
import business.me.model.ProfileModel
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.AccountCancellation
import business.model.bean.AccountDetail

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.clearKey
import platform.util.log
import platform.util.readString
import platform.util.toast
import platform.util.writeString

import unnamed.AppConfiguration

object AccountManager {

    var loginResponse: LoginResponse? = null
        /**
         * On null, as in logout, master and account become fresh default instances, so masterId
         * and accountId never read the previous user's objects. The profile comes from local
         * storage, not the response.
         */
        private set(value) {
            field = value
            master = value?.master ?: MasterAccount()
            account = value?.account ?: AccountDetail()
            accessToken = value?.token
            imToken = value?.imToken
            profile =
                decodeJson(readString("KV_SELF_PROFILE"), ProfileModel.serializer()) ?: ProfileModel()

            // Runs after account is replaced, so it receives the response's account or the fresh
            // default.
            AppConfiguration.init(account)
        }

    /**
     * Copied from the response by the loginResponse setter, but publicly writable, so it can
     * differ from loginResponse.token.
     */
    var accessToken: String? = null

    var imToken: String? = null
        private set

    val isLogin: Boolean get() = loginResponse != null

    /**
     * neverEqualPolicy makes each assignment notify readers even when the same instance is set
     * again, which the modifier overloads rely on after mutating in place.
     */
    var master by mutableStateOf(MasterAccount(), neverEqualPolicy())
    /**
     * Recomputed only when master is reassigned; an in-place change of id is not observed.
     */
    val masterId by derivedStateOf { master!!.id }
    var profile by mutableStateOf(ProfileModel(), neverEqualPolicy())
        private set
    var account by mutableStateOf(AccountDetail(), neverEqualPolicy())
    val accountId by derivedStateOf { account!!.id }

    val myAccounts = mutableStateListOf<AccountDetail>()
    /**
     * A plain map, not snapshot state, so Compose does not observe it; loadMyAccounts refills it
     * together with myAccounts.
     */
    val myAccountsCancellations = mutableMapOf<String, AccountCancellation>()
    var coins by mutableStateOf(0)

    // 首次读取时从本地存储加载
    var accountAuth: AccountAuth? = null
        get() {
            // While nothing is found, each read hits storage again, so a missing or unparsable
            // entry is retried on every access.
            if (field == null) {
                field = decodeJson(readString("AccountAuth"), AccountAuth.serializer())
            }
            return field
        }
        set(value) {
            field = value
            writeString("AccountAuth", value?.let { encodeJson(it, AccountAuth.serializer()) })
        }

    private fun <T> decodeJson(text: String?, serializer: KSerializer<T>): T? {
        // Null or empty text and any parse failure all give null, letting callers fall back to
        // defaults.
        if (text.isNullOrEmpty()) return null
        return try {
            jsonUtil.decodeFromString(serializer, text)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun <T> encodeJson(value: T, serializer: KSerializer<T>): String? {
        return try {
            jsonUtil.encodeToString(serializer, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun updateProfile(profile: ProfileModel) {
        // State is set before updateAccount runs, so the vipType computed there reads the new
        // profile's VIP card.
        this.profile = profile
        profile.account?.let {
            updateAccount(it)
        }
        writeString("KV_SELF_PROFILE", encodeJson(profile, ProfileModel.serializer()))
    }

    fun updateProfile(modifier: ProfileModel.() -> Unit) {
        // Mutates the current instance in place; neverEqualPolicy still makes the reassignment
        // notify.
        profile.run(modifier)
        updateProfile(profile)
    }

    fun updateAccount(account: AccountDetail, updateState: Boolean = true) {
        // A valid VIP card gives 10; a null card or an invalid one gives -1 through orFalse.
        account.vipType = if (profile.vipCard?.validVip().orFalse()) 10 else -1
        // With updateState false the Compose state is left alone, but the account is still
        // persisted and synced.
        if (updateState) {
            this.account = account
        }
        loginResponse?.account = account
        // The stored login data is rebuilt from loginResponse, keeping it in step with account
        // edits.
        writeString("AccountData", loginResponse?.let { encodeJson(it, LoginResponse.serializer()) }, false)
        account.toMemberSync(true)
    }

    fun updateAccount(updateState: Boolean = true, modifier: AccountDetail.() -> Unit) {
        account.run(modifier)
        updateAccount(account, updateState)
    }

    suspend fun loadMyAccounts() {
        val builder = BaseAPI.path("v1/member/all")
        val result = try {
            val response = builder.requestAsString(false)
            HttpManager.parseResult(response, false, null) { data ->
                jsonUtil.decodeFromJsonElement(MyAccounts.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
        val data = result?.data ?: return
        // Snapshot state is mutated on the main thread.
        withContext(Dispatchers.Main) {
            myAccounts.replaceAll(data.items)
            myAccountsCancellations.clear()
            myAccountsCancellations.putAll(data.memberCancelsMap)
        }
    }

    /**
     * Fetches the logged-in account's profile and stores it; a failed request keeps the stored one.
     */
    suspend fun refreshProfile() {
        // Returns without a request when accountId is empty.
        if (accountId.isEmpty()) return
        val profile = UserApi.getProfile(accountId)?.data ?: return
        withContext(Dispatchers.Main) {
            updateProfile(profile)
        }
    }

    /**
     * Fetches the logged-in account's basic data only (simple profile) and stores it.
     */
    suspend fun refreshAccount() {
        if (accountId.isEmpty()) return
        val account = UserApi.getProfile(accountId, isSimple = true)?.data?.account ?: return
        withContext(Dispatchers.Main) {
            updateAccount(account)
        }
    }

    /**
     * Fetches the ban state (profile key "account_auth") into accountAuth.
     */
    suspend fun refreshAccountAuth() {
        if (accountId.isEmpty()) return
        val auth = UserApi.getProfile(accountId, listOf("account_auth"))?.data?.accountAuth ?: return
        // Assigned on the caller's dispatcher; the setter persists it at once.
        accountAuth = auth
    }

    fun validateLogin() {
        if (loginResponse == null) {
            // Runs only when no session is in memory, restoring it from storage through the
            // setter.
            decodeJson(readString("AccountData", "", false), LoginResponse.serializer())
                ?.also { loginResponse = it }
        }
    }


    fun login(loginResponse: LoginResponse) {
        // 登录时让新用户礼包缓存与账号可用状态缓存失效
        NewUserGiftPackPromo.invalidateCache()
        // Fire-and-forget on a new MainScope, so the clear may finish after login returns.
        MainScope().launch { AccountAvailabilityStore.repository.clear() }
        writeString("AccountData", encodeJson(loginResponse, LoginResponse.serializer()), false)
        // The setter populates master, account, tokens and profile from this response.
        this.loginResponse = loginResponse
    }

    fun logout() {
        // 登出同样让礼包/可用状态本地缓存失效
        NewUserGiftPackPromo.invalidateCache()
        MainScope().launch { AccountAvailabilityStore.repository.clear() }
        clearKey("AccountData", false)
        // The setter resets master and account to defaults and nulls both tokens.
        loginResponse = null
        accountAuth = null
        myAccounts.clear()
    }
}
