package library.thirdparty.networkdiagnostic.service

/**
 * Progress of a NetDiagnoService run: each finished step with the log so far (status is the step
 * number, -1 for a failure note), then the whole log once.
 */
interface NetworkListener {
    fun OnNetworkUpdated(log: String, status: Int)
    fun OnNetworkFinished(log: String)
}
