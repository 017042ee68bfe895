package app.worker

import app.bridge2.WebViewFactoryAdapter
import app.model.RectFrame
import app.model.SystemIdInfo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.utils.e_2
import androidx.work.o_2

class AlarmScheduler {
    companion object {
        init {
            o_2.b("Alarms")
        }
        @JvmField
        val DEFAULT_ID: Int = 0

        @JvmStatic
        fun setAlarm(context: Context, workDatabase: WorkDatabase?, rectFrame: RectFrame, triggerAtMillis: Long) {
            val systemIdInfoDao = workDatabase!!.r()
            val systemIdInfo = systemIdInfoDao.e(rectFrame)
            if (systemIdInfo != null) {
                val systemId = systemIdInfo.c
                cancelAlarm(context, rectFrame, systemId)
                val intent = Intent(context, SystemAlarmService::class.java)
                intent.action = "ACTION_DELAY_MET"
                AlarmIntents.attachWorkSpec(intent, rectFrame)
                val service = PendingIntent.getService(
                    context,
                    systemId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val systemService = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (systemService != null) {
                    systemService.setExact(0, triggerAtMillis, service)
                }
            } else {
                val webViewFactoryAdapter = WebViewFactoryAdapter(workDatabase)
                val nextAlarmManagerId: Any = workDatabase.l(e_2(webViewFactoryAdapter))
                val intValue = (nextAlarmManagerId as Number).toInt()
                systemIdInfoDao.a(SystemIdInfo(rectFrame.id, rectFrame.generation, intValue))
                val intent2 = Intent(context, SystemAlarmService::class.java)
                intent2.action = "ACTION_DELAY_MET"
                AlarmIntents.attachWorkSpec(intent2, rectFrame)
                val service2 = PendingIntent.getService(
                    context,
                    intValue,
                    intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val systemService2 = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (systemService2 != null) {
                    systemService2.setExact(0, triggerAtMillis, service2)
                }
            }
        }

        @JvmStatic
        fun cancelAlarm(context: Context?, rectFrame: RectFrame, alarmId: Int) {
            val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            AlarmIntents.attachWorkSpec(intent, rectFrame)
            val service = PendingIntent.getService(
                context,
                alarmId,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            if (service != null && alarmManager != null) {
                o_2.a()
                rectFrame.toString()
                alarmManager.cancel(service)
            }
        }
    }
}
