/*
 * Turns accelerometer readings into a decaying shake level and calls reset on the attached Tracker
 * while that level exceeds the tracker's progress value. start stores the tracker and registers
 * for UI-rate updates only when given a non-null tracker different from the current one. Each
 * event then updates the level from the change in acceleration magnitude.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Watches the accelerometer and notifies its [Tracker] when the accumulated
 * change in acceleration passes the tracker's threshold.
 */
class ShakeDetector(context: Context) : SensorEventListener {
  val sensorManager = context.getSystemService(Context.SENSOR_SERVICE ) as SensorManager

  private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

  private var shakeLevel = 0f
  /**
   * Both magnitudes start at standard gravity, so a device lying still gives a delta near zero on
   * its first reading.
   */
  private var magnitude = SensorManager.GRAVITY_EARTH
  private var previousMagnitude = SensorManager.GRAVITY_EARTH
  var listener: Tracker? = null

  fun start(listener: Tracker?) {
    if (listener != null && this.listener != listener) {
      this.listener = listener
      accelerometer?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }
  }

  override fun onSensorChanged(event: SensorEvent) {
    event.let {
      if (it.sensor.type == Sensor.TYPE_ACCELEROMETER) {
        val (x, y, z) = it.values.clone()
        previousMagnitude = magnitude
        magnitude = Math.sqrt((x * x + y * y).toDouble() + z * z).toFloat()

        val delta = magnitude - previousMagnitude
        // Decaying sum of magnitude changes
        shakeLevel = shakeLevel * 0.9f + delta
        listener?.let { tracker ->
          if (shakeLevel > tracker.progress) {
            tracker.reset()
          }
        }
      }
    }
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
