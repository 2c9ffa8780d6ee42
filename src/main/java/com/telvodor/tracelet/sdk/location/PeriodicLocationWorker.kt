package com.telvodor.tracelet.sdk.location

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.telvodor.tracelet.sdk.TraceletSdk
import com.telvodor.tracelet.sdk.util.TraceletLog

/**
 * Periodic fixes while stationary in engine-only mode. Without a foreground service the process
 * may sleep, so the system wakes it: a JobScheduler job (periodic, or one-time for an immediate
 * fix) or an exact alarm that re-arms itself through [AlarmReceiver].
 *
 * Each firing takes one fix, stores it and sends it to the app as a periodic event, by running a
 * single [PeriodicTick] pass through the running SDK's engine.
 */
class PeriodicLocationWorker : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        val engine = runTick() ?: return false
        // The fix arrives asynchronously; keep the job (and its wake lock) until LocationManager
        // has answered or given up.
        engine.periodicHandler.postDelayed({ jobFinished(params, false) }, FIX_TIMEOUT_MS)
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    /** Fires the exact alarm: one fix, then the next alarm. */
    class AlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intervalSeconds = intent.getIntExtra(EXTRA_INTERVAL, 0)
            // Without tracking there is nothing to fix for, so the chain ends.
            if (runTick() != null && intervalSeconds > 0) scheduleExactAlarm(context, intervalSeconds)
        }
    }

    companion object {
        private const val PERIODIC_JOB_ID = 0x7ace1
        private const val ONE_TIME_JOB_ID = 0x7ace2
        private const val EXTRA_INTERVAL = "intervalSeconds"
        private const val FIX_TIMEOUT_MS = 30_000L

        /** JobScheduler's floor for periodic jobs. */
        private const val MIN_PERIODIC_MS = 15 * 60 * 1000L

        /** A periodic job every [intervalSeconds], raised to JobScheduler's 15-minute floor. */
        fun schedule(context: Context, intervalSeconds: Int) {
            val job = JobInfo.Builder(PERIODIC_JOB_ID, component(context))
                .setPeriodic(maxOf(intervalSeconds * 1000L, MIN_PERIODIC_MS))
                .build()
            jobScheduler(context).schedule(job)
            TraceletLog.debug("periodic job scheduled — every ${intervalSeconds}s")
        }

        /** A job that runs as soon as possible, for an immediate fix. */
        fun scheduleOneTime(context: Context) {
            val job = JobInfo.Builder(ONE_TIME_JOB_ID, component(context)).setOverrideDeadline(0L).build()
            jobScheduler(context).schedule(job)
        }

        /**
         * An alarm [intervalSeconds] from now, re-armed each time it fires. Exact when the app may
         * schedule exact alarms; otherwise inexact, so fixes still come.
         */
        fun scheduleExactAlarm(context: Context, intervalSeconds: Int) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val at = SystemClock.elapsedRealtime() + intervalSeconds * 1000L
            val operation = alarmIntent(context, intervalSeconds)
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, operation)
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, operation)
            }
            TraceletLog.debug("periodic alarm set — in ${intervalSeconds}s")
        }

        /** Cancels the periodic job, the one-time job and the alarm. */
        fun cancel(context: Context) {
            jobScheduler(context).apply {
                cancel(PERIODIC_JOB_ID)
                cancel(ONE_TIME_JOB_ID)
            }
            // PendingIntents match regardless of extras, so any interval finds the armed alarm.
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmIntent(context, 0))
        }

        private fun jobScheduler(context: Context) = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        private fun component(context: Context) = ComponentName(context, PeriodicLocationWorker::class.java)

        private fun alarmIntent(context: Context, intervalSeconds: Int): PendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmReceiver::class.java).putExtra(EXTRA_INTERVAL, intervalSeconds),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        /**
         * One [PeriodicTick] pass through the running SDK's engine, which it returns; null when
         * no SDK is tracking.
         */
        private fun runTick(): LocationEngine? {
            val engine = TraceletSdk.instance?.locationEngine?.takeIf { it.state.enabled } ?: return null
            val tick = PeriodicTick(engine, FIX_TIMEOUT_MS)
            tick.run()
            // PeriodicTick re-posts itself for the in-process chain; here the job or alarm owns
            // the schedule, so the re-post is withdrawn.
            engine.periodicHandler.removeCallbacks(tick)
            return engine
        }
    }
}
