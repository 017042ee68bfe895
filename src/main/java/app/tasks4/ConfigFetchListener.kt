package app.tasks4

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import remoteconfigloader.RemoteConfigLoader
import app.upgrade.UpgradeConfigHolder
import upgrade.UpgradePromptController
import app.callback.ResultCallback
import word.office.pelrevik.document.docx.reader.MainActivity

class ConfigFetchListener(val _fn: Any?, val _ctx: Any?) : SuccessContinuation<Any?, Any?>, ResultCallback, OnFailureListener {

	override fun then(obj: Any?): Task<Any?> {
		val store = _fn as ConfigStore
		val container = _ctx as b_2
		// The fetched container becomes the cached one before it is handed on
		synchronized(store) {
			store.containerTask = Tasks.forResult(container)
		}
		return Tasks.forResult<Any?>(container)
	}

	override fun onResult(z: Boolean) {
		val controller = _fn as UpgradePromptController
		val activity = _ctx as MainActivity
		val openSetting = UpgradeConfigHolder.getInstance().upgradeConfig.upgradeOpenSetting.first
		controller.handleResult(z, openSetting as Boolean, UpgradePromptController.statusOf(activity))
	}

	override fun onFailure(exception: Exception) {
		RemoteConfigLoader.reportFetchFailure()
		(_ctx as RemoteConfigLoader.Callback).onConfigReady(null)
	}
}
