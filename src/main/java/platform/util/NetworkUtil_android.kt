/*
 * Runs an Android network diagnosis and reports its progress to a caller-supplied updater.
 * startDiagnostic collects app, device and current IM server details and passes them, with a fixed
 * host list, to NetDiagnoService. The diagnosis runs on the IO dispatcher in the caller's scope.
 * Listener callbacks hop back to the Main dispatcher before calling the updater, so UI state can
 * be updated directly.
 */
package platform.util

import business.im.WelbelioClient
import com.welbelio.and.MainApp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.thirdparty.networkdiagnostic.service.NetDiagnoService
import library.thirdparty.networkdiagnostic.service.NetworkListener
import platform.device
import platform.platform

fun registerNetworkTypeCallback(callback: INetworkTypeCallback?) {
    MainApp.setNetworkTypeCallback(callback)
}

/**
 * 网络诊断实现（Android平台）
 */
fun startDiagnostic(
    scope: CoroutineScope,
    updater: (progress: Float, log: String, isFinished: Boolean) -> Unit
) {
    // Common web addresses to diagnose
    val webAddresses = listOf(
        "apiv2.app.example",
        "appbucket.example",
        "imbucket.example",
        "oss-cn-hangzhou.aliyuncs.com",
        "appres.example",
        "imres.example"
    )

    val app = platform
    val deviceInfo = device

    val clientInfo = WelbelioClient.client

    // With no client or no server, linkIp falls back to an empty string and linkPort to 0 when
    // passed to the service below.
    val server = clientInfo?.server
    val linkIp = server?.ip
    val linkPort = server?.port ?: 0

    val bgDiagnos = NetDiagnoService(
        MainApp.context, app.packageName, "示例应用",
        app.versionName, deviceInfo.deviceId, "apiv2.app.example", linkIp ?: "", linkPort,
        webAddresses, object : NetworkListener {
            override fun OnNetworkUpdated(log: String, status: Int) {
                scope.launch(Dispatchers.Main) {
                    // Status -1 is passed through as progress -1F rather than scaled, so the
                    // updater can tell it apart from a real fraction.
                    if (status == -1) {
                        updater(-1F, log, false)
                    } else {
                        // Scales the step status by 6 into a fraction, e.g. status 3 gives 0.5F.
                        updater(status.toFloat() / 6F, log, false)
                    }
                }
            }

            override fun OnNetworkFinished(log: String) {
                scope.launch(Dispatchers.Main) {
                    // Finishing always reports full progress 1F with isFinished true.
                    updater(1F, log, true)
                }
            }
        }
    )

    // Set before startNetDiagnosis so it applies to this run.
    bgDiagnos.setIfUseJNICTrace(true)

    // On cancellation or any other exception the service is stopped and the exception is not
    // rethrown.
    scope.launch(Dispatchers.IO) {
        try {
            bgDiagnos.startNetDiagnosis()
        } catch (e: CancellationException) {
            bgDiagnos.stopNetDialogsis()
        } catch (e: Exception) {
            bgDiagnos.stopNetDialogsis()
        }
    }
}
