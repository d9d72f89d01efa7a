/*
 * Turns proximity sensor readings into near and far calls on a ProximinyListener. registProximiny
 * attaches one SensorEventListener to the default proximity sensor and keeps the manager and
 * listener in the two fields, which unregistProximiny uses to remove it.
 */
package library.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.welbelio.and.MainApp

/**
 * Watches the proximity sensor: something close to it (the ear at the earpiece) calls
 * moveApproach, moving away calls moveFaraway.
 */
class ProximinySensorHelper {
    interface ProximinyListener {
        fun moveApproach()
        fun moveFaraway()
    }

    private var sensorManager: SensorManager? = null
    private var sensorListener: SensorEventListener? = null

    fun registProximiny(listener: ProximinyListener) {
        // Dropping any earlier registration first means a second call replaces the old listener
        // instead of adding another.
        unregistProximiny()
        val manager = MainApp.context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        // Without a sensor service or a proximity sensor it returns with nothing registered, so
        // the listener is never called.
        val sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY) ?: return
        val eventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val distance = event.values.firstOrNull() ?: return
                if (distance < sensor.maximumRange) listener.moveApproach() else listener.moveFaraway()
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
        manager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        sensorManager = manager
        sensorListener = eventListener
    }

    fun unregistProximiny() {
        sensorListener?.let { sensorManager?.unregisterListener(it) }
        sensorListener = null
        sensorManager = null
    }
}
