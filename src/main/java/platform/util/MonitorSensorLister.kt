/*
 * Receives proximity approach, leave and volume-change events during IM playback.
 */
package platform.util

interface MonitorSensorLister {
    fun onApproach()
    fun onVolumeChange()
    fun onLeave()
}
