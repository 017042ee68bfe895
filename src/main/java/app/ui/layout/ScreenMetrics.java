package app.ui.layout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.util.keyboard.NavigationBarType;

public final class ScreenMetrics {
	public final boolean portrait;
	public final float density;
	public final int navigationBarHeight;
	public final int navigationBarWidth;
	
	public ScreenMetrics(MainActivity activity) {
		int orientation = activity.getResources().getConfiguration().orientation;
		portrait = orientation == Configuration.ORIENTATION_PORTRAIT;

		// 获取当前设备真实度量（包含系统栏区域）
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		
		// 取宽高中较小者（dp）
		float density = metrics.density;
		density = Math.min(metrics.widthPixels / density, metrics.heightPixels / density);
		this.density = density;
		
		getResourcePixelSize(StringDecoder.decode("", ""), activity);

		View topView = activity.getWindow().findViewById(2131427387);
		int topViewTop = 0;
		if (topView != null) {
			topViewTop = topView.getMeasuredHeight();
		}
		if (topViewTop == 0) {
			TypedValue mTypedValue = new TypedValue();
			activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
			TypedValue.complexToDimensionPixelSize(mTypedValue.data, activity.getResources().getDisplayMetrics());
		}

		// 获取导航栏尺寸（无导航栏返回0）
		this.navigationBarHeight = hasNavigationBar(activity) ? 
			getResourcePixelSize(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
					? StringDecoder.decode("", "") : StringDecoder.decode("", ""), activity) : 0;
		this.navigationBarWidth = hasNavigationBar(activity) ?
			getResourcePixelSize(StringDecoder.decode("", ""), activity) : 0;
	}
	
	// 通过系统资源获取Dimension
	public static int getResourcePixelSize(String string, Activity activity) {
		try {
			Resources resources = Resources.getSystem();
			int identifier = resources.getIdentifier(string, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
			if (identifier > 0) {
				int activityAvailable = activity.getResources().getDimensionPixelSize(identifier);
				int systemAvailable = Resources.getSystem().getDimensionPixelSize(identifier);
				if (systemAvailable >= activityAvailable && (Build.VERSION.SDK_INT < 29 || string.equals(StringDecoder.decode("", "")))) {
					return systemAvailable;
				}
				// 按系统密度与应用密度之比换算
				float density = activity.getResources().getDisplayMetrics().density;
				float systemAvailableTemp = activityAvailable * Resources.getSystem().getDisplayMetrics().density;
				systemAvailableTemp /= density;
				systemAvailable = systemAvailableTemp >= 0.0f ? (int) (systemAvailableTemp + 0.5f) : (int) (systemAvailableTemp - 0.5f);
				return systemAvailable;
			}
		} catch (Resources.NotFoundException ignored) {

		}
		return 0;
	}
	
	/**
	 * 检测设备是否存在导航栏
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean hasNavigationBar(MainActivity activity) {
		boolean navigationForced;
		boolean navigationHidden;
		
		ContentResolver contentResolver = activity.getContentResolver();
		if (contentResolver != null) {
			ContentResolver resolver = activity.getContentResolver();
			NavigationBarType type = NavigationBarType.CLASSIC;
			String primaryKey = PropertyReader.primaryPropKey;
			String manufacturer = Build.MANUFACTURER;
			int useExtraSettings;
			// 根据厂商及系统属性读取导航栏相关设置
			if (manufacturer.toLowerCase().contains(StringDecoder.decode("", ""))
					|| !TextUtils.isEmpty(PropertyReader.getProperty(PropertyReader.secondaryPropKey))) {
				String key = PropertyReader.secondaryPropKey;
				String value = !TextUtils.isEmpty(PropertyReader.getProperty(key)) ? PropertyReader.getProperty(key) : "";
				if (!value.contains(StringDecoder.decode("", ""))) {
					String version = "";
					if (!TextUtils.isEmpty(PropertyReader.getProperty(key))) {
						version = PropertyReader.getProperty(key);
					}
					if (!StringDecoder.decode("", "").equals(version) && !version.contains(StringDecoder.decode("", ""))) {
						useExtraSettings = Settings.Global.getInt(resolver, StringDecoder.decode("", ""), -1);
					} else {
						useExtraSettings = Settings.System.getInt(resolver, StringDecoder.decode("", ""), -1);
					}
				} else {
					useExtraSettings = Settings.System.getInt(resolver, StringDecoder.decode("", ""), -1);
				}
				navigationHidden = useExtraSettings == 1;
				navigationForced = false;
			} else if (manufacturer.toLowerCase().contains(StringDecoder.decode("", ""))
					|| !TextUtils.isEmpty(PropertyReader.getProperty(PropertyReader.primaryPropKey))) {
				useExtraSettings = Settings.Global.getInt(resolver, StringDecoder.decode("", ""), -1);
				if (useExtraSettings == 1) {
					navigationForced = Settings.Global.getInt(resolver, StringDecoder.decode("", ""), -1) != 1;
					navigationHidden = true;
				} else {
					navigationForced = false;
					navigationHidden = false;
				}
			} else if (manufacturer.toLowerCase().contains(StringDecoder.decode("", ""))
					|| !TextUtils.isEmpty(PropertyReader.getProperty(StringDecoder.decode("", "")))) {
				useExtraSettings = Settings.Secure.getInt(resolver, StringDecoder.decode("", ""), -1);
				navigationHidden = useExtraSettings == 1 || useExtraSettings == 2;
				navigationForced = false;
			} else if (manufacturer.toLowerCase().contains(StringDecoder.decode("", ""))
					|| !TextUtils.isEmpty(PropertyReader.getProperty(StringDecoder.decode("", "")))) {
				useExtraSettings = Settings.Secure.getInt(resolver, StringDecoder.decode("", ""), -1);
				navigationHidden = useExtraSettings == 1 || useExtraSettings == 2 || useExtraSettings == 3;
				navigationForced = false;
			} else if (!manufacturer.toLowerCase().contains(StringDecoder.decode("", ""))) {
				navigationForced = false;
				navigationHidden = false;
				useExtraSettings = -1;
			} else {
				useExtraSettings = Settings.Global.getInt(resolver, StringDecoder.decode("", ""), -1);
				if (useExtraSettings == -1) {
					useExtraSettings = Settings.Global.getInt(resolver, StringDecoder.decode("", ""), -1);
					navigationHidden = useExtraSettings == 1;
					navigationForced = false;
				} else if (useExtraSettings == 1) {
					Settings.Global.getInt(resolver, StringDecoder.decode("", ""), 1);
					navigationForced = Settings.Global.getInt(resolver, StringDecoder.decode("", ""), 1) == 1;
					navigationHidden = true;
				} else {
					navigationForced = false;
					navigationHidden = false;
				}
			}

			// 未读到厂商设置时使用通用设置兜底
			if (useExtraSettings == -1) {
				int navigationMode = Settings.Secure.getInt(resolver, StringDecoder.decode("", ""), -1);
				if (navigationMode == 0 || navigationMode == 1) {
					navigationHidden = false;
				} else if (navigationMode == 2) {
					navigationForced = true;
					navigationHidden = true;
				}
			}
		} else {
			navigationForced = false;
			navigationHidden = false;
		}
		
		if (!navigationForced && navigationHidden) {
			return false;
		}

		// 比较真实尺寸与可用尺寸
		Display display = activity.getWindowManager().getDefaultDisplay();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getRealMetrics(displayMetrics);
		
		int heightPixelsTemp = displayMetrics.heightPixels;
		int widthPixelsTemp = displayMetrics.widthPixels;
		DisplayMetrics displayMetricsTemp = new DisplayMetrics();
		display.getMetrics(displayMetricsTemp);

		int heightPixels = displayMetricsTemp.heightPixels;
		int widthPixels = displayMetricsTemp.widthPixels;

		widthPixelsTemp = widthPixelsTemp - widthPixels;
		heightPixelsTemp = heightPixelsTemp - heightPixels;
		return widthPixelsTemp > 0 || heightPixelsTemp > 0;
	}
}
