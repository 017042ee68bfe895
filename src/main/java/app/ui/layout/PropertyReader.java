package app.ui.layout;

import android.annotation.SuppressLint;

import strings.StringDecoder;

/**
 * 通过反射读取系统属性
 */
public final class PropertyReader {
    public static final String primaryPropKey = StringDecoder.decode("", "");
    public static final String secondaryPropKey = StringDecoder.decode("", "");

    static {
        StringDecoder.decode("", "");
    }

    /**
     * 通过反射获取系统属性
     * @param key 属性键名
     * @return 属性值（异常时返回空字符串）
     */
    @SuppressLint("PrivateApi")
    public static String getProperty(String key) {
        try {
            Class<?> spClz = Class.forName(StringDecoder.decode("", ""));
            // 调用静态方法（传入键和默认值）
            return (String) spClz.getMethod(StringDecoder.decode("", ""), String.class, String.class).invoke(spClz, key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
