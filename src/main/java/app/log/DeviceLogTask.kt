package app.log

import android.media.AudioDeviceInfo
import logging.LogLevel2
import logging.LogListener

/** Logs one audio input device at DEBUG to the chosen listeners. */
class DeviceLogTask(private val listeners: List<*>, private val index: Int, private val device: AudioDeviceInfo) : Runnable {
    override fun run() {
        val message = "Input device $index: ${device.productName} (type ${device.type}, address ${device.address})"
        for (listener in listeners) (listener as LogListener).log(LogLevel2.DEBUG, "AudioDevices", message)
    }
}
