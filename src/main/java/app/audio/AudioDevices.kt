package app.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import app.log.DeviceLogTask
import logging.LogListener as LeveledLogListener
import logging.LogQueue

object AudioDevices {
    val allowedDeviceTypes: List<Int> by lazy {
        val deviceTypes = mutableListOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            deviceTypes.add(AudioDeviceInfo.TYPE_BLE_HEADSET)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            deviceTypes.add(AudioDeviceInfo.TYPE_USB_HEADSET)
        deviceTypes
    }

    fun getInputDevices(context: Context): List<AudioDeviceInfo> {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = am.getDevices(AudioManager.GET_DEVICES_INPUTS).filter {
            allowedDeviceTypes.contains(it.type)
        }
        for ((index, device) in devices.withIndex()) {
            val executor = LogQueue.executor
            if (executor != null) {
                // 3 is the DEBUG priority
                val listeners = LogQueue.listeners.filter { 3 >= (it as LeveledLogListener).minPriority }
                if (listeners.isNotEmpty()) {
                    executor.execute(DeviceLogTask(listeners, index, device))
                }
            }
        }
        return devices.toList()
    }

    fun describeDevice(device: AudioDeviceInfo): String =
        "${device.type}$$${device.productName}$$${device.address}"
}
