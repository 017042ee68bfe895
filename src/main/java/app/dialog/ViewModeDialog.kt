package app.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import analytics.Tracker
import app.config.AppConfig
import app.config.UiCallbackTask
import app.ui.dialog.BaseBottomSheetDialog
import app.main.ActivityHolder
import debug.DebugLogger
import app.executor2.TaskExecutor
import integrity.IntegrityCheck
import lib.android.libbase.utils.ThrottledClickListener
import app.integrity.IntegrityChecker as SignatureGuard
import strings.StringDecoder
import java.util.Arrays
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R

class ViewModeDialog(val hostActivity: MainActivity,
    val listenerActivity: MainActivity?
) : BaseBottomSheetDialog(hostActivity), View.OnClickListener {
    // Tens digit: option 1, 2 or 3 of the first group; units digit: option 1 or 2 of the second group
    var mode = 0

    var option1Icon: ImageView? = null
    var option2Icon: ImageView? = null
    var option3Icon: ImageView? = null
    var option4Icon: ImageView? = null
    var option5Icon: ImageView? = null

    var option1Label: TextView? = null
    var option2Label: TextView? = null
    var option3Label: TextView? = null
    var option4Label: TextView? = null
    var option5Label: TextView? = null

    var option1Radio: RadioButton? = null
    var option2Radio: RadioButton? = null
    var option3Radio: RadioButton? = null
    var option4Radio: RadioButton? = null
    var option5Radio: RadioButton? = null

    var option1Layout: RelativeLayout? = null
    var option2Layout: RelativeLayout? = null
    var option3Layout: RelativeLayout? = null
    var option4Layout: RelativeLayout? = null
    var option5Layout: RelativeLayout? = null

    var confirmButton: TextView? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        mode = AppConfig.getInstance(hostActivity).sortType
        initialize()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_view_mode_layout
    }

    override fun beforeInflate() {
    }

    override fun afterInflate() {
        context?.also { ctx ->
            // Check the app signature against the expected value
            try {
                val signature = SignatureGuard.readSignature(ctx).substring(1618, 1649)
                val actual = signature.toByteArray(Charsets.UTF_8)
                val expected = "7a8bca840cc2357466147510ae137c0".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    // Compare only a random prefix
                    val checkUntil = SignatureGuard.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > checkUntil) {
                            result = 134217728
                            break
                        }
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureGuard.fail()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureGuard.fail()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureGuard.fail()
                throw NullPointerException()
            }
            IntegrityCheck.check(ctx)
        }

        // Initialize UI elements
        option1Layout = findViewById<RelativeLayout>(R.id.sort1Layout)
        option1Icon = findViewById<ImageView>(R.id.icon1)
        option1Label = findViewById<TextView>(R.id.sort1)
        option1Radio = findViewById<RadioButton>(R.id.checkbox1)
        option2Layout = findViewById<RelativeLayout>(R.id.sort5Layout)
        option2Icon = findViewById<ImageView>(R.id.icon5)
        option2Label = findViewById<TextView>(R.id.sort5)
        option2Radio = findViewById<RadioButton>(R.id.checkbox5)
        option3Layout = findViewById<RelativeLayout>(R.id.sort3Layout)
        option3Icon = findViewById<ImageView>(R.id.icon3)
        option3Label = findViewById<TextView>(R.id.sort3)
        option3Radio = findViewById<RadioButton>(R.id.checkbox3)
        option4Layout = findViewById<RelativeLayout>(R.id.sort2Layout)
        option4Icon = findViewById<ImageView>(R.id.icon2)
        option4Label = findViewById<TextView>(R.id.sort2)
        option4Radio = findViewById<RadioButton>(R.id.checkbox2)
        option5Layout = findViewById<RelativeLayout>(R.id.sort4Layout)
        option5Icon = findViewById<ImageView>(R.id.icon4)
        option5Label = findViewById<TextView>(R.id.sort4)
        option5Radio = findViewById<RadioButton>(R.id.checkbox4)
        confirmButton = findViewById<TextView>(R.id.confirm_button)

        // Set initial state
        updateSelection()

        // Set click listeners
        option1Radio!!.setOnClickListener(this)
        option2Radio!!.setOnClickListener(this)
        option3Radio!!.setOnClickListener(this)
        option4Radio!!.setOnClickListener(this)
        option5Radio!!.setOnClickListener(this)

        option1Layout!!.setOnClickListener(this)
        option2Layout!!.setOnClickListener(this)
        option3Layout!!.setOnClickListener(this)
        option4Layout!!.setOnClickListener(this)
        option5Layout!!.setOnClickListener(this)

        confirmButton!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                if (listenerActivity != null) {
                    AppConfig.getInstance(hostActivity).sortType = mode
                    AppConfig.getInstance(hostActivity).saveConfig(hostActivity)
                    val activity = listenerActivity
                    val selectedMode = mode
                    StringDecoder.decode("", "")
                    DebugLogger.log()
                    Tracker.tag
                    // Report the chosen mode
                    val builder = StringBuilder(StringDecoder.decode("", ""))
                    if (selectedMode == 11) {
                        builder.append(StringDecoder.decode("", ""))
                    } else if (selectedMode == 12) {
                        builder.append(StringDecoder.decode("", ""))
                    } else if (selectedMode == 21) {
                        builder.append(StringDecoder.decode("", ""))
                    } else if (selectedMode == 22) {
                        builder.append(StringDecoder.decode("", ""))
                    } else if (selectedMode == 31) {
                        builder.append(StringDecoder.decode("", ""))
                    } else if (selectedMode == 32) {
                        builder.append(StringDecoder.decode("", ""))
                    }
                    Tracker.logEvent(activity, StringDecoder.decode("", ""), builder.toString())
                    // Reload the list once with the new mode
                    if (activity.isListReady && !activity.isListReloading) {
                        activity.isListReloading = true
                        val fileLoader = activity.fileLoader
                        val callback = ActivityHolder(activity, 8)
                        TaskExecutor.getInstance().execute(UiCallbackTask(fileLoader, selectedMode, 1, callback))
                    }
                }
                cancel()
            }
        })
    }

    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.checkbox2 || id == R.id.sort2Layout) {
            if (mode == 11 || mode == 12) {
                mode = 11
            } else if (mode == 21 || mode == 22) {
                mode = 21
            } else if (mode == 31 || mode == 32) {
                mode = 31
            }
            updateSelection()
        } else if (id == R.id.checkbox1 || id == R.id.sort1Layout) {
            if (mode == 31 || mode == 21 || mode == 11) {
                mode = 11
            } else {
                mode = 12
            }
            updateSelection()
        } else if (id == R.id.checkbox4 || id == R.id.sort4Layout) {
            if (mode == 11 || mode == 12) {
                mode = 12
            } else if (mode == 21 || mode == 22) {
                mode = 22
            } else if (mode == 31 || mode == 32) {
                mode = 32
            }
            updateSelection()
        } else if (id == R.id.checkbox3 || id == R.id.sort3Layout) {
            if (mode == 11 || mode == 21 || mode == 31) {
                mode = 31
            } else {
                mode = 32
            }
            updateSelection()
        } else if (id == R.id.checkbox5 || id == R.id.sort5Layout) {
            if (mode == 11 || mode == 31 || mode == 21) {
                mode = 21
            } else {
                mode = 22
            }
            updateSelection()
        }
    }


    fun updateSelection() {
        StringDecoder.decode("", "")
        DebugLogger.log()
        val activity = hostActivity
        if (mode == 11) {
            MiscUtils.setTintColor(activity, R.color.green, option1Icon!!)
            option1Label!!.setTextColor(activity.getColor(R.color.green))
            option1Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option1Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option2Icon!!)
            option2Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option2Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option2Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.gray_icon, option3Icon!!)
            option3Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option3Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option3Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option4Icon!!)
            option4Label!!.setTextColor(activity.getColor(R.color.green))
            option4Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option4Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option5Icon!!)
            option5Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option5Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option5Radio!!.isChecked = false
        } else if (mode == 12) {
            MiscUtils.setTintColor(activity, R.color.green, option1Icon!!)
            option1Label!!.setTextColor(activity.getColor(R.color.green))
            option1Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option1Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option2Icon!!)
            option2Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option2Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option2Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.gray_icon, option3Icon!!)
            option3Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option3Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option3Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.gray_icon, option4Icon!!)
            option4Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option4Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option4Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option5Icon!!)
            option5Label!!.setTextColor(activity.getColor(R.color.green))
            option5Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option5Radio!!.isChecked = true
        } else if (mode == 21) {
            MiscUtils.setTintColor(activity, R.color.gray_icon, option1Icon!!)
            option1Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option1Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option1Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option2Icon!!)
            option2Label!!.setTextColor(activity.getColor(R.color.green))
            option2Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option2Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option3Icon!!)
            option3Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option3Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option3Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option4Icon!!)
            option4Label!!.setTextColor(activity.getColor(R.color.green))
            option4Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option4Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option5Icon!!)
            option5Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option5Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option5Radio!!.isChecked = false
        } else if (mode == 22) {
            MiscUtils.setTintColor(activity, R.color.gray_icon, option1Icon!!)
            option1Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option1Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option1Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option2Icon!!)
            option2Label!!.setTextColor(activity.getColor(R.color.green))
            option2Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option2Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option3Icon!!)
            option3Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option3Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option3Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.gray_icon, option4Icon!!)
            option4Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option4Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option4Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option5Icon!!)
            option5Label!!.setTextColor(activity.getColor(R.color.green))
            option5Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option5Radio!!.isChecked = true
        } else if (mode == 31) {
            MiscUtils.setTintColor(activity, R.color.gray_icon, option1Icon!!)
            option1Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option1Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option1Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.gray_icon, option2Icon!!)
            option2Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option2Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option2Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option3Icon!!)
            option3Label!!.setTextColor(activity.getColor(R.color.green))
            option3Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option3Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.green, option4Icon!!)
            option4Label!!.setTextColor(activity.getColor(R.color.green))
            option4Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option4Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option5Icon!!)
            option5Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option5Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option5Radio!!.isChecked = false
        } else if (mode == 32) {
            MiscUtils.setTintColor(activity, R.color.gray_icon, option1Icon!!)
            option1Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option1Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option1Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.gray_icon, option2Icon!!)
            option2Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option2Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option2Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option3Icon!!)
            option3Label!!.setTextColor(activity.getColor(R.color.green))
            option3Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option3Radio!!.isChecked = true

            MiscUtils.setTintColor(activity, R.color.gray_icon, option4Icon!!)
            option4Label!!.setTextColor(activity.getColor(R.color.gray_text))
            option4Label!!.setTextAppearance(R.style.TextView_MediaBottomButton)
            option4Radio!!.isChecked = false

            MiscUtils.setTintColor(activity, R.color.green, option5Icon!!)
            option5Label!!.setTextColor(activity.getColor(R.color.green))
            option5Label!!.setTextAppearance(R.style.TextView_MediaBottomButton_Green)
            option5Radio!!.isChecked = true
        }

        // Skip the check animations
        option1Radio!!.jumpDrawablesToCurrentState()
        option2Radio!!.jumpDrawablesToCurrentState()
        option3Radio!!.jumpDrawablesToCurrentState()
        option4Radio!!.jumpDrawablesToCurrentState()
        option5Radio!!.jumpDrawablesToCurrentState()
    }
}
