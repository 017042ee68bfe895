package app.factory

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsBridge
import strings.StringDecoder

class FirstTabFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsBridge.bridge?.sendEvent(StringDecoder.decode("", ""), false) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // placeholder label while no page content is set
            if (AnalyticsBridge.engine == null) {
                addView(TextView(requireContext()).apply {
                    text = text
                    setTextColor(0xFFFF0000.toInt())
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        15f
                    )
                    gravity = Gravity.CENTER
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                        text = StringDecoder.decode("", "")
                    }
                })
            }
            return this
        }
    }
}
