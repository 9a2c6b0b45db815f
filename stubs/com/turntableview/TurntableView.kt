// Stand-in for the turntable widget library, which no registry serves: a wheel with a sector per
// name that spins and reports the sector that stops under the pointer at its top.
package com.turntableview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class TurntableView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val colors = intArrayOf(0xFFEF9A9A.toInt(), 0xFFFFE082.toInt(), 0xFFA5D6A7.toInt(), 0xFF90CAF9.toInt())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var names: List<String> = emptyList()

    /** Clockwise rotation in degrees; unrotated, sector i starts i sector widths clockwise from the top. */
    private var angle = 0f

    fun setDatas(count: Int, names: List<String>) {
        this.names = names.take(count)
        invalidate()
    }

    /** Spins the given whole turns plus a random angle, then reports the sector under the pointer. */
    fun startRotate(turns: Int, listener: ITurntableListener) {
        listener.onStart()
        val animator = ValueAnimator.ofFloat(angle, angle + 360f * turns + Random.nextFloat() * 360f)
        animator.duration = 4000
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val sweep = 360f / names.size
                val position = (((360f - angle % 360f) % 360f) / sweep).toInt().coerceAtMost(names.size - 1)
                listener.onEnd(position, names[position])
            }
        })
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        if (names.isEmpty()) return
        val sweep = 360f / names.size
        val radius = min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
        paint.textSize = radius / 7
        canvas.save()
        canvas.rotate(angle, cx, cy)
        names.forEachIndexed { i, name ->
            // A last sector that would take the first one's colour takes the next.
            paint.color = colors[if (i > 0 && i == names.size - 1 && i % colors.size == 0) 1 else i % colors.size]
            canvas.drawArc(oval, i * sweep - 90f, sweep, true, paint)
            val middle = Math.toRadians((i + 0.5) * sweep - 90.0)
            paint.color = Color.BLACK
            canvas.drawText(name, cx + radius * 0.65f * cos(middle).toFloat(), cy + radius * 0.65f * sin(middle).toFloat(), paint)
        }
        canvas.restore()
        // The pointer at the top.
        val pointer = Path()
        pointer.moveTo(cx - radius / 10, cy - radius)
        pointer.lineTo(cx + radius / 10, cy - radius)
        pointer.lineTo(cx, cy - radius * 0.8f)
        paint.color = Color.DKGRAY
        canvas.drawPath(pointer, paint)
    }
}
