package app.device

import android.os.Build
import strings.StringDecoder

object DeviceMatcher {
    val makerOrBrand = if (Build.MANUFACTURER == StringDecoder.decode("", "")) {
        Build.BRAND
    } else {
        Build.MANUFACTURER
    }

    val model = Build.MODEL

    val makerTokenOne = StringDecoder.decode("", "")
    val makerTokenTwo = StringDecoder.decode("", "")
    val makerTokenThree = StringDecoder.decode("", "")

    val modelTokenOne: String = StringDecoder.decode("", "")

    @JvmStatic
    fun isSpecialDevice(): Boolean {
        return makerOrBrand.equals(makerTokenThree, true)
                && model.contains(modelTokenOne, true)
                && !model.contains(StringDecoder.decode("", ""), true)
    }
    @JvmStatic
    fun isMakerOne(): Boolean {
        return makerOrBrand.equals(makerTokenOne, true)
    }
    @JvmStatic
    fun isMakerTwo(): Boolean {
        return makerOrBrand.equals(makerTokenTwo, true)
    }
}
