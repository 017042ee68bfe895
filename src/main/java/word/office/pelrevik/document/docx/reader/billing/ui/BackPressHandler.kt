/*
 * Blocks back navigation: the callback is created enabled, and its empty handler means back
 * presses do nothing.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.activity.OnBackPressedCallback

// ➡ 接管「按下返回键」回掉，直接屏蔽
class BackPressHandler : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // 这里不做任何操作，点击返回键无反应
    }
}
