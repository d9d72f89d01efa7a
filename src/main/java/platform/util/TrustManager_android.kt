/*
 * Configures the Ktor client's OkHttp engine to open TLS connections that check server
 * certificates against the system's default trust store. The cast assumes the OkHttp engine is in
 * use, and another engine type would throw ClassCastException.
 */
package platform.util

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

fun HttpClientConfig<*>.platformConfigure() {
    engine {
        (this as OkHttpConfig).config {
            // Android 特定的 SSL 配置，使用系统默认的证书校验
            val trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers
                .filterIsInstance<X509TrustManager>()
                .first()
            // The same trust manager goes to both the SSLContext and sslSocketFactory, because
            // OkHttp needs the manager that the factory actually uses.
            val sslContext = SSLContext.getInstance("SSL").apply {
                init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            }
            sslSocketFactory(sslContext.socketFactory, trustManager)
        }
    }
}
