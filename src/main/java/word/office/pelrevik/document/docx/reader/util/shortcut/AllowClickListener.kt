package word.office.pelrevik.document.docx.reader.util.shortcut

import analytics.Tracker
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import debug.DebugLogger
import strings.StringDecoder

class AllowClickListener(val dialog: ShortcutRationaleDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.allowClicked = true
        val context = dialog.context
        Tracker.logEvent(
            context,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )

        dialog.callback?.let { c ->
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            val activity = c.activity
            val intent = Intent(
                StringDecoder.decode("", "")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val uri = Uri.fromParts(StringDecoder.decode("", ""), activity.packageName, null)
            intent.data = uri

            // Device-specific settings screen; later components are tried when the earlier one is missing
            val settingIntent = when {
                isMiuiDevice.value -> Intent().apply {
                    component = ComponentName(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                    putExtra(StringDecoder.decode("", ""), activity.packageName)
                }

                isOppoDevice.value -> Intent().apply {
                    component = ComponentName(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                    if (activity.packageManager.queryIntentActivities(this, PackageManager.GET_META_DATA).isEmpty()) {
                        component = ComponentName(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    }
                    if (activity.packageManager.queryIntentActivities(this, PackageManager.GET_META_DATA).isEmpty()) {
                        component = ComponentName(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    }
                }

                isHuaweiDevice.value -> Intent().apply {
                    component = ComponentName(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                    if (activity.packageManager.queryIntentActivities(this, PackageManager.GET_META_DATA).isEmpty()) {
                        component = ComponentName(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    }
                }

                else -> intent
            }

            val (startPermissionSettingIntent, requestPermissionIntent) = Pair(settingIntent, intent)

            c.appSettingPermissionIntroducer
                .launchAppSettingFlow(requestPermissionIntent, activity::startActivity, startPermissionSettingIntent)
                .onEach {
                    c.channel.trySend(shortcutPermissionState(activity) == ShortcutPermissionState.ALLOW)
                }
                .launchIn(activity.lifecycleScope)
        }
        dialog.dismiss()
    }
}
