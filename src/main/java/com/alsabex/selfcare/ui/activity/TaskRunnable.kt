/*
 * Runs one of three jobs picked by type on the object passed as taskOrHandler: 0 invokes it as a
 * no-argument function, 1 changes the state of a PollGameResultShareSheetManager's bottom sheet,
 * and any other value measures latency through a PingTester and reports it to that tester's
 * listener. Each branch casts taskOrHandler, so its type must match the chosen type.
 */
package com.alsabex.selfcare.ui.activity

import android.view.View
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import network.PingTester

/**
 * Runnable that runs one of several tasks, chosen by [type], on the given task or handler.
 */
class TaskRunnable(private val type: Int, taskOrHandler: Any) : java.lang.Runnable {
    private val taskOrHandler: Any

    override fun run() {
        when (type) {
            0 -> (taskOrHandler as Function0<*>).invoke()
            1 -> {
                val sheetHandler: PollGameResultShareSheetManager =
                    taskOrHandler as PollGameResultShareSheetManager
                val behavior: BottomSheetBehavior<View>? = sheetHandler.behavior
                // Nothing happens if the manager has no behavior yet.
                if (behavior != null) behavior.setState(3)
            }
            else -> {
                val tester = taskOrHandler as PingTester
                try {
                    // Ping 15 times and report the average of the successful attempts
                    val results = ArrayList<Long>()
                    var failures = 0
                    // All 15 pings run one after another on the calling thread, each bounded by
                    // the tester's timeout.
                    for (attempt in 0 until 15) {
                        val host = tester.host
                        results.add(PingTester.measurePing(tester.port, tester.timeoutMs, host))
                    }
                    var total = 0L
                    for (result in results) {
                        // A result of -1 marks a failed ping; it is counted as a failure and left
                        // out of the total.
                        if (-1L == result) {
                            failures++
                            continue
                        }
                        total += result
                    }
                    // Integer average over successful pings only: 15 results with 3 failures and
                    // the rest summing to 240 give 240 / 12 = 20. If all 15 fail, the divisor is
                    // 0, and the ArithmeticException is caught below, which reports onPingFailed.
                    val average = total / (results.size - failures)
                    val listener = tester.listener
                    if (listener != null) {
                        listener.onPingResult(average)
                    }
                } catch (e: Exception) {
                    val listener = tester.listener
                    if (listener != null) {
                        e.message
                        listener.onPingFailed()
                    }
                }
            }
        }
    }

    init {
        this.taskOrHandler = taskOrHandler
    }
}
