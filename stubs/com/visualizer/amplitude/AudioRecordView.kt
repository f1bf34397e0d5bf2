// Stands in for com.visualizer.amplitude.AudioRecordView (the AudioRecordView library), which the package
// registry here does not serve: a plain view that draws the latest amplitudes as bars.
package com.visualizer.amplitude

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class AudioRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Time of the last update, in ms. */
    @JvmField var e: Long = 0L
    /** Horizontal scroll offset of the bars. */
    @JvmField var f: Float = 0f
    /** Amplitudes received, 0..32768. */
    @JvmField val g = ArrayList<Float>()
    /** Bars to draw. */
    @JvmField val h = ArrayList<RectF>()

    private val paint = Paint().apply { color = Color.RED }
    private val barWidth = 6f * resources.displayMetrics.density

    /** Adds one amplitude sample (0..32768) as a new bar on the right. */
    fun b(amplitude: Int) {
        g.add(amplitude.toFloat())
        val maxBars = (width / (barWidth * 1.5f)).toInt().coerceAtLeast(1)
        while (g.size > maxBars) g.removeAt(0)
        h.clear()
        val mid = height / 2f
        g.forEachIndexed { i, a ->
            val half = (a / 32768f) * mid
            val left = f + i * barWidth * 1.5f
            h.add(RectF(left, mid - half, left + barWidth, mid + half))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        h.forEach { canvas.drawRect(it, paint) }
    }
}
