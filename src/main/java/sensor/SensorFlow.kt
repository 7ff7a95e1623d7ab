package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** What a sensor listener hears: a reading, or a change of the sensor's accuracy. */
sealed class SensorUpdate {
    /** A reading of [sensor]: its [values] as the platform gives them (a copy, the event is reused). */
    class SensorEvent(val sensor: Sensor, val values: FloatArray) : SensorUpdate()

    class AccuracyChanged(val sensor: Sensor, val accuracy: Int) : SensorUpdate()
}

/**
 * The updates of [sensor] at [samplingPeriodUs] (a SensorManager.SENSOR_DELAY_* value), for as long
 * as the flow is collected: the listener is registered on collection and unregistered when it ends.
 */
fun SensorManager.sensorFlow(sensor: Sensor, samplingPeriodUs: Int): Flow<SensorUpdate> = callbackFlow {
    val listener = object : SensorEventListener {
        override fun onSensorChanged(event: android.hardware.SensorEvent) {
            trySend(SensorUpdate.SensorEvent(event.sensor, event.values.copyOf()))
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            trySend(SensorUpdate.AccuracyChanged(sensor, accuracy))
        }
    }
    registerListener(listener, sensor, samplingPeriodUs)
    awaitClose { unregisterListener(listener) }
}
