/*
 * Contract for a startable, stoppable location source with options and listeners.
 */
package library.util.location

interface ILocationClient {
    val isStarted: Boolean
    var locationOption: LocationOption
    fun startLocation()
    fun stopLocation()
    fun setOnLocationListener(listener: OnLocationListener)
    fun setOnExceptionListener(listener: OnExceptionListener)
}
