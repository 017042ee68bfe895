/*
 * Adapts one function type to two callbacks chosen by kind. Kind 0 receives AssetPackStates and
 * looks up the state for the pack name held in a Ref.ObjectRef target. Any other kind receives a
 * Boolean and, when it is false, calls onCheckFailed on the UpgradeBaseActivity target. Both paths
 * return Unit.
 */
package app.upgrade.callback

import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStates
import kotlin.jvm.internal.Ref
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

class UpgradeCallback(
    val target: Any,
    val kind: Int
) : (Any?) -> Any
{
    override operator fun invoke(obj: Any?): Any {
        when (this.kind) {
            0 -> {
                val map: Map<String, AssetPackState>? =
                    (obj as AssetPackStates).packStates()
                if (!map.isNullOrEmpty()) {
                    val assetPackState: AssetPackState? =
                        map[(target as Ref.ObjectRef<*>).element as String?]
                }
            }
            else -> {
                if (!(obj as Boolean)) {
                    val activity: UpgradeBaseActivity =
                        target as UpgradeBaseActivity
                    activity.onCheckFailed()
                }
            }
        }
        return Unit
    }

}
