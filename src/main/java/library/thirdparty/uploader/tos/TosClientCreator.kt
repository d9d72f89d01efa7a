/*
 * Builds a Volcengine TOS client from temporary credentials fetched from an STS server.
 * requestAccessKey picks the V1 STS URL when the account has no access token and the regular URL
 * otherwise, then parses the response data into a CredentialToken. createTOSV2 turns that token's
 * key pair and session token into a client with fixed transport limits, the cn-shanghai region and
 * the endpoint property. Failures come back as null; only coroutine cancellation is thrown.
 */
package library.thirdparty.uploader.tos

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI

import com.volcengine.tos.TOSClientConfiguration
import com.volcengine.tos.TOSV2
import com.volcengine.tos.TOSV2ClientBuilder
import com.volcengine.tos.auth.StaticCredentials
import com.volcengine.tos.transport.TransportConfig

import java.util.concurrent.CancellationException

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.thirdparty.uploader.Welbelio

import platform.debugMode
import platform.util.log
import platform.util.readString
import platform.util.toast

object TosClientCreator {
    /** Debug builds may set the TOS endpoint under KV_TOS_ENDPOINT, as they set the API host under KV_HOST. */
    val endpoint: String
        get() = (if (debugMode) readString("KV_TOS_ENDPOINT", null, false) else null) ?: Welbelio.TOS_ENDPOINT

    private suspend fun requestAccessKey(): CredentialToken? {
        val stsServerUrl = if (AccountManager.accessToken.isNullOrEmpty()) {
            Welbelio.getSTS_SERVER_URL_V1()
        }else{
            Welbelio.getSTS_SERVER_URL()
        }

        val request = BaseAPI.url(stsServerUrl)

        return try {
            val response = request.requestAsString(false)
            val result = HttpManager.parseResult<CredentialToken>(response, false, null) {
                jsonUtil.decodeFromJsonElement(CredentialToken.serializer(), it)
            }
            result?.data
        } catch (e: CancellationException) {
            throw e  // 取消异常需要向上传递
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Each call fetches fresh credentials and builds a new client; null means the STS request
     * failed or returned no usable keys.
     */
    suspend fun createTOSV2(): TOSV2? {
        val token = requestAccessKey() ?: return null

        // Missing credential fields become empty strings, so the emptiness check below covers both
        // null and blank values.
        val accessKeyId: String = token.credentials?.accessKeyId ?: ""
        val secretAccessKey: String = token.credentials?.secretAccessKey ?: ""
        val sessionToken: String = token.credentials?.sessionToken ?: ""
        // Only the key id and secret are required; an empty session token still goes into the
        // credentials.
        if (accessKeyId.isEmpty() || secretAccessKey.isEmpty()) {
            return null
        }
        // Timeouts are in milliseconds: 30 s for reads and writes, 10 s to connect, with up to 3
        // retries.
        val transportConfig = TransportConfig.builder()
            .readTimeoutMills(30000)
            .writeTimeoutMills(30000)
            .connectTimeoutMills(10000)
            .maxRetryCount(3)
            .idleConnectionTimeMills(10000)
            .maxConnections(1024)
            .build()

        // 初始化静态凭证提供者
        val credentialsProvider = StaticCredentials(accessKeyId, secretAccessKey)
            .withSecurityToken(sessionToken)

        // 构建TOS客户端配置
        val clientConfig = TOSClientConfiguration.builder()
            .enableCrc(true)
            .transportConfig(transportConfig)
            .region("cn-shanghai")
            .endpoint(endpoint)
            .credentials(credentialsProvider)
            .build()

        // 创建TOS客户端实例
        return TOSV2ClientBuilder().build(clientConfig)
    }
}
