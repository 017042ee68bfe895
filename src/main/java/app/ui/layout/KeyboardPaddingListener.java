package app.ui.layout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import word.office.pelrevik.document.docx.reader.MainActivity;

public final class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	public Window window;
	public View decorView, contentView;
	public int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
	
	/** lastKeyboardHeight：上次键盘高度 */
	public int lastKeyboardHeight;
	public boolean keyboardShown;
	/** 屏幕参数 */
	public final ScreenMetrics metrics;
	/** 设置内边距的View */
	public View paddingTarget;

	public KeyboardPaddingListener(MainActivity activity) {
		this.window = activity.getWindow();
		this.decorView = window.getDecorView();

		// 获取内容区域根View
		FrameLayout contentFrame = (FrameLayout) decorView.findViewById(android.R.id.content);
		View view = contentFrame;
		contentView = contentFrame.getChildAt(0);
		// 获取抽屉根View
		if (contentView != null && contentView instanceof DrawerLayout) {
			contentView = ((DrawerLayout) contentView).getChildAt(0);
		}
		// 记录原始内边距
		if (contentView != null) {
			paddingLeft = contentView.getPaddingLeft();
			paddingTop = contentView.getPaddingTop();
			paddingRight = contentView.getPaddingRight();
			paddingBottom = contentView.getPaddingBottom();
		}

		// 优先使用contentView作为内容区域
		paddingTarget = contentView != null ? contentView : view;

		// 解析屏幕参数
		metrics = new ScreenMetrics(activity);
	}
	
	/**
	 * 判断当前View是否存在填充窗口的配置
	 * @param view 需要判断的View
	 * @return boolean 是否存在
	 */
	public static boolean hasSystemWindowInset(View view) {
		if (view == null) {
			return false;
		} else if (view.getFitsSystemWindows()) {
			return true;
		} else if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = viewGroup.getChildAt(i);
				if (childView instanceof DrawerLayout) {
					boolean enabled = hasSystemWindowInset(childView);
					if (enabled) {
						return true;
					}
				} else if (childView.getFitsSystemWindows()) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public final void onGlobalLayout() {
		if (decorView == null || paddingTarget == null || window == null) {
			return;
		}

		ScreenMetrics metrics = this.metrics;
		// 根据屏幕尺寸和方向决定使用高度还是宽度
		boolean navigationBarVertical = metrics.density >= 600 || metrics.portrait;
		int navigationBarSize = navigationBarVertical ? metrics.navigationBarHeight : metrics.navigationBarWidth;

		// 获取实际可见区域尺寸
		Rect r = new Rect();
		decorView.getWindowVisibleDisplayFrame(r);

		// 计算键盘高度
		int heightDifference = paddingTarget.getHeight() - r.bottom;
		
		if (heightDifference != lastKeyboardHeight) {
			lastKeyboardHeight = heightDifference;
			// 内容区域已适配系统窗口时不处理
			boolean contains = hasSystemWindowInset(window.getDecorView().findViewById(android.R.id.content));
			if (contains) {
				return;
			}

			if (contentView != null) {
				int bottomPadding;
				if (heightDifference > navigationBarSize) {
					// 键盘弹出
					bottomPadding = heightDifference + paddingBottom;
				} else {
					// 键盘收起
					bottomPadding = 0;
				}
				paddingTarget.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding);
			} else {
				int bottomPadding;
				if (heightDifference - navigationBarSize > navigationBarSize) {
					// 键盘弹出
					bottomPadding = heightDifference - navigationBarSize + navigationBarSize;
				} else {
					// 键盘收起
					bottomPadding = 0;
				}
				paddingTarget.setPadding(0, 0, 0, bottomPadding);
			}
		}

	}
}
