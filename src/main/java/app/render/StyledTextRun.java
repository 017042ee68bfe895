package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.core2.AppConfig;
import app.core.DebugFlags;
import app.edit.ScrollTracker;
import app.log.AnalyticsLogger;
import app.params.TextAttributeMap;
import app.params.FieldElement;
import app.params.ParamReader;
import app.params.TextAttributes;
import app.params.TextElement;
import app.shape2.PaintDefaults;
import app.layout.ElementNode;
import app.layout.LayoutConstraints;
import app.layout.LayoutContext;
import app.layout.LayoutNode;
import style.StyleParams;

/**
 * Leaf text node representing a single styled run within a paragraph.
 * Applies character-level formatting (bold, italic, fonts, colors, sizes)
 * and measures text widths for line breaking.
 */
public class StyledTextRun extends LayoutNode implements Cloneable {
	public final boolean debugEnabled = DebugFlags.enabled && DebugFlags.verbose;

	public Paint paint;
	public StyleParams style;

	static {
		StyledTextRun.class.getSimpleName().concat("_edit");
	}
	public static final StringBuffer sb = new StringBuffer();
	public boolean rtlText = false;
	public int numberOverride = -1;
	public boolean highlighted = false;
	public final int highlightColor = 0x400076FF;
	public EditControl host;

	public static volatile HashMap styleCache;

	public StyledTextRun() {
		super();
	}

	public static int toIntCeil(float f) {
		if (f <= 0)
			return 0;
		return (int) Math.ceil((double) (f - 0.001f));
	}

	public static String replaceDigits(int number, String src) {
		if (src == null)
			return src;
		char[] ch = src.toCharArray();
		StringBuffer digits = sb;
		digits.delete(0, digits.length());
		for (int i = 0; i < ch.length; i++) {
			if (Character.isDigit(ch[i]))
				digits.append(ch[i]);
		}
		return digits.length() > 0
				? src.replace((CharSequence) digits.toString(), (CharSequence) String.valueOf((int) number))
				: src;
	}

	public static float clampUnderline(float scale) {
		float line = Math.max(2.0f, scale * 2.0f);
		return Math.min(6.0f, line);
	}
	
	public static boolean isNewlinesOnly(String text) {
		if (text == null || text.isEmpty())
			return false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '\n' && c != '\r')
				return false;
		}
		return true;
	}

	public static boolean isBreakChar(char ch, boolean ignoreFormFeed) {
		if (ch == 7 || ch == '\n' || ch == '\r') {
			return true;
		}
		if (ch == '\u000b') {
			return true;
		}
		return !ignoreFormFeed && ch == '\f';
	}

	/**
	 * Replaces the shared style cache with copies of the given styles keyed by
	 * start offset, or clears it when the map is empty.
	 */
	public static void cacheStyles(HashMap map) {
		if (!map.isEmpty()) {
			HashMap copy = new HashMap<>();
			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					copy.put((Long) entry.getKey(), ((StyleParams) entry.getValue()).clone());
				}
			}
			styleCache = copy;
		} else {
			styleCache = null;
		}
	}

	public final boolean isPlainRange(int start, int end, String text) {
		if (TextUtils.isEmpty(text))
			return false;
		if (start < 0 || end > text.length() || start >= end)
			return false;
		if (style != null && (style.allCaps || style.smallCaps))
			return false;
		for (int i = start; i < end; i++) {
			char ch = text.charAt(i);
			if (ch == '\n' || ch == '\r' || ch == '\u0007' || ch == '\u000b' ||
					ch == '\f' || ch == '\t' || ch == '\u0002')
				return false;
		}
		return true;
	}

	public int layoutRun(LayoutContext context, LayoutConstraints constraints,
			int width, int flags) {
		final boolean dbg = debugEnabled;

		if (this.element instanceof FieldElement) {
			this.end = this.start + 1;
			int lineH = (int) (this.paint.descent() - this.paint.ascent());
			this.width = 0;
			this.height = lineH;
			return 0;
		}

		try {
			if (paint != null && style != null) {
				paint.setSubpixelText(true);
				paint.setLinearText(true);
				StyleParams sp = this.style;
				boolean isBold = (sp.bold || sp.boldAlt);
				boolean isItalic = (sp.italic || sp.italicAlt);
				float skewX = 0.0f;
				if (isItalic) {
					skewX = isBold ? -0.2f : -0.25f;
				}
				paint.setTextSkewX(skewX);

				int fontIdx = 0;
				if (this.style.fontIndex >= 0) {
					fontIdx = this.style.fontIndex;
				}

				android.graphics.Typeface fontTypeface;
				if (isBold) {
					fontTypeface = app.text.FontManager.getInstance().getTypeface(fontIdx);
				} else {
					fontTypeface = app.text.FontManager.getInstance().loadTypefaceAt(fontIdx);
				}
				paint.setTypeface(fontTypeface);
				paint.setFakeBoldText(isBold);

				if (dbg) {
					if (isBold) {
						String typefaceBold = (fontTypeface != null ? Boolean.valueOf(fontTypeface.isBold()) : "null")
								.toString();
						Thread.currentThread().getName();
					}
				}

				app.text.FontManager.getInstance().registerPaintLabel(fontIdx, paint);

				float bft = this.style.sizeOverride > 0 ? this.style.sizeOverride : this.style.baseSize;
				if (bft <= 0)
					bft = 10;
				float ts = (bft * ((float) this.style.sizePercent / 100f) * AppConfig.ptToPxScale);

				if (style.scriptMode > 0) {
					ts = ts / 2.0f;
				}

				paint.setTextSize(ts);

				if (dbg) {
					boolean dirty = this.style.sizeDirty;
				}
			}
		} catch (Throwable t) {
			if (dbg) {
				t.getMessage();
			}
		}

		long so = this.start;
		long nodeStart = this.element.getStart();

		String sourceText = "";
		String fullText = this.element.getText();
		if (fullText != null && so >= nodeStart && so < this.element.getEnd()) {
			int localStart = (int) (so - nodeStart);
			int run = (int) Math.min(this.element.getEnd() - nodeStart, fullText.length());
			if (localStart >= 0 && localStart < run && run <= fullText.length()) {
				sourceText = fullText.substring(localStart, run);
			} else if (fullText.length() > 0 && (fullText.contains("\n") || fullText.contains("\r"))) {
				sourceText = "\n";
			}
		}
		String text = sourceText;
		if (this.style != null && (this.style.allCaps || this.style.smallCaps) && !TextUtils.isEmpty(text)) {
			text = text.toUpperCase();
		}

		boolean startAtWordBoundary = ((flags >>> 2) & 1) == 1;
		boolean enableWrap = (flags & 0b1) == 1;

		if (this.style != null && (this.style.allCaps || this.style.smallCaps)) {
			int N_text = text.length();
			float[] uc_widths = new float[N_text];

			if (style != null && style.smallCaps && style.baseSize >= 18.0f && !TextUtils.isEmpty(sourceText)) {
				float originalSize = paint.getTextSize();
				float[] origWidths = new float[text.length()];
				paint.getTextWidths(text, origWidths);

				paint.setTextSize(0.78f * originalSize);
				float[] smallCapsWidths = new float[text.length()];
				paint.getTextWidths(text, smallCapsWidths);
				paint.setTextSize(originalSize);

				// Lowercase source characters are drawn with the reduced small-caps size
				for (int i = 0; i < N_text; i++) {
					char ch_safe = (i < sourceText.length()) ? sourceText.charAt(i) : text.charAt(i);
					if (Character.isLowerCase(ch_safe)) {
						uc_widths[i] = smallCapsWidths[i];
					} else {
						uc_widths[i] = origWidths[i];
					}
				}
			} else {
				this.paint.getTextWidths(text, uc_widths);
			}

			if (style != null && style.letterSpacing != 0) {
				float extraLetterSpace = (float) Math.floor(style.letterSpacing * AppConfig.thinStrokeWidth * 10f) / 10f;
				for (int i = 0; i < N_text; i++) {
					if (i == 0 || i == N_text - 1) {
						uc_widths[i] += extraLetterSpace / 2;
					} else {
						uc_widths[i] += extraLetterSpace;
					}
				}
			}

			float widthSum = 0;
			char ch = 0;
			int one_past_break_idx = 0;
			int state = 0;
			while (one_past_break_idx < text.length()) {
				ch = text.charAt(one_past_break_idx);
				float cw = uc_widths[one_past_break_idx];
				widthSum += cw;
				if (ch == 7 || ch == '\n' || ch == '\r') {
					widthSum -= cw;
					// Consume the whole sequence of line break characters
					char next_ch;
					do {
						one_past_break_idx++;
						if (one_past_break_idx >= text.length()) {
							break;
						}
						next_ch = text.charAt(one_past_break_idx);
					} while (next_ch == 7 || next_ch == '\n' || next_ch == '\r' || next_ch == '\u000b');
					state = 2;
					break;
				} else if (!startAtWordBoundary && ch == '\f') {
					one_past_break_idx += 1;
					state = element.getSubType() == 4 ? 4 : 3;
					break;
				} else if (ch == '\u000b') {
					widthSum -= cw;
					char next_ch;
					do {
						one_past_break_idx++;
						if (one_past_break_idx >= text.length()) {
							break;
						}
						next_ch = text.charAt(one_past_break_idx);
					} while (next_ch == 7 || next_ch == '\n' || next_ch == '\r' || next_ch == '\u000b');
					state = 2;
					break;
				}
				if (widthSum > width) {
					widthSum -= cw;
					if (!enableWrap || one_past_break_idx != 0) {
						state = 1;
						break;
					}
					// A single character wider than the line is still placed
					widthSum += cw;
					one_past_break_idx += 1;
					state = 0;
					break;
				}
				one_past_break_idx++;
			}
			this.end = start + one_past_break_idx;
			if (ch == '\f' && text.length() == 1) {
				this.width = 0;
				this.height = 0;
			} else {
				int computedWidth = toIntCeil(widthSum);
				int computedHeight = (int) Math.ceil(paint.descent() - paint.ascent());
				this.width = computedWidth;
				this.height = computedHeight;
			}
			if (dbg && text.length() > 0) {
				text.charAt(Math.max(0, Math.min(one_past_break_idx - 1, text.length() - 1)));
			}
			return state;
		}

		int state;
		if (TextUtils.isEmpty(text)) {
			this.end = so;
			int computedHeight = (int) Math.ceil(paint.descent() - paint.ascent());
			this.width = 0;
			this.height = computedHeight;
			return 0;
		}

		int one_past_break_idx = -1;
		if (!TextUtils.isEmpty(text)) {
			for (int i = 0; i < text.length(); i++) {
				if (isBreakChar(text.charAt(i), startAtWordBoundary)) {
					one_past_break_idx = i;
					break;
				}
			}
		}
		int measureCount = one_past_break_idx >= 0 ? one_past_break_idx : text.length();
		int widthCount = (width > 0 && measureCount > 0) ? paint.breakText(
				text, 0, measureCount, true, (float) width, null) : 0;

		int next_char_idx;
		int measuredChars;
		char ch = 0;
		if (one_past_break_idx >= 0 && widthCount >= one_past_break_idx) {
			measuredChars = one_past_break_idx;
			next_char_idx = one_past_break_idx;
			ch = text.charAt(next_char_idx);
			next_char_idx += 1;
			if (ch != '\f' || startAtWordBoundary) {
				state = 2;
			} else {
				state = this.element != null && this.element.getSubType() == 4 ? 4 : 3;
			}
		} else if (widthCount < measureCount) {
			ch = widthCount > 0 ? text.charAt(widthCount - 1) : 0;
			if (enableWrap && widthCount == 0) {
				ch = text.charAt(0);
				if (isBreakChar(ch, startAtWordBoundary)) {
					measuredChars = 0;
					if (ch == '\f' && !startAtWordBoundary) {
						state = 3;
					} else {
						state = 2;
					}
				} else {
					measuredChars = 1;
					state = 0;
				}
				next_char_idx = 1;
			} else {
				measuredChars = widthCount;
				state = 1;
				next_char_idx = widthCount;
			}
		} else {
			next_char_idx = measureCount;
			if (next_char_idx > 0) {
				ch = text.charAt(next_char_idx - 1);
			}
			measuredChars = next_char_idx;
			state = 0;
		}

		float measuredWidth = measuredChars > 0 ? paint.measureText(text, 0, Math.min(measuredChars, text.length())) : 0;
		this.end = next_char_idx + so;
		if (ch == '\f' && text.length() == 1) {
			this.width = 0;
			this.height = 0;
		} else {
			int computedWidth = toIntCeil(measuredWidth);
			int computedHeight = (int) Math.ceil(paint.descent() - paint.ascent());
			this.width = computedWidth;
			this.height = computedHeight;
		}

		return state;
	}

	public final void drawDots(android.graphics.Canvas canvas, float startX, float baselineY, float scale, int dotCount) {
		float x1 = startX;
		int dc = dotCount;
		if (dc <= 0)
			dc = width;
		float x2 = startX + (float) dc * scale;
		if (x2 <= x1)
			return;

		int saved = paint.getColor();
		android.graphics.Paint.Style savedStyle = paint.getStyle();
		paint.setStyle(android.graphics.Paint.Style.FILL);

		float r = Math.max(1.0f * scale, 0.5f);
		float spacing = r * 2.5f;
		float y = (baselineY + paint.descent() - paint.ascent() + baselineY) / 2.0f;

		float cx = x1 + r;
		while (cx < x2 - r) {
			canvas.drawCircle(cx, y, r, paint);
			cx += spacing;
		}

		paint.setStyle(savedStyle);
		paint.setColor(saved);
	}

	public int getAscentOffset() {
		String text = this.element.getText();
		int ascentOffset = !"\n".equals(text)
				? (int) (-this.paint.ascent())
				: 0;
		return ascentOffset;
	}

	public final StyleParams getStyle() {
		return style;
	}

	public final String getTextOrEmpty() {
		return element == null ? "" : element.getText();
	}

	public final int getListLevel() {
		int level = 0;

		try {
			LayoutNode node = this.parent.parent.parent;
			if (node instanceof Box) {
				node = node.parent.parent.parent;
			}

			if (node instanceof TextLeafNode) {
				level = ((TextLeafNode) node).pageNumber;
			} else if (node instanceof RootNode) {
				level = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return level;
	}

	public float measureSelectedWidth() {
		String fullTextLocal = element.getText();
		if (fullTextLocal == null)
			return 0f;
		long nodeStart = element.getStart();
		long nodeEnd = element.getEnd();
		// intersection in global offsets
		if (start >= nodeStart && end <= nodeEnd && start < end) {
			int startIdx = (int)(start - nodeStart);
			int endIdx = (int)(end - nodeStart);
			if (startIdx >= 0 && endIdx <= fullTextLocal.length() && startIdx < endIdx) {
				float total = 0f;
				String substr = fullTextLocal.substring(startIdx, endIdx);
				float[] widths = new float[substr.length()];
				this.paint.getTextWidths(substr, widths);
				for (int i = 0; i < substr.length(); i++) {
					total += widths[i];
				}
				return total;
			}
		}
		return 0f;
	}

	/***
	 * 
	 * @param newFormatHints   the new format hints
	 * @param originalElement  the node in format hint tree or null if none
	 */
	public void applyAttributes(TextElement newFormatHints,
			TextElement originalElement) {
		if (paint == null) {
			paint = new Paint();
		} else {
			paint.reset();
		}
		PaintDefaults.applyColorFilter(paint);
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setLinearText(true);
		if (style == null) {
			style = new StyleParams();
		}
		TextAttributes effectiveA = originalElement != null ? originalElement.getAttribute()
				: null;
		TextAttributes defaultA = newFormatHints.getAttribute();
		ParamReader.INSTANCE.applyStyle(this.style, effectiveA, defaultA);
		// Parse region id via shared helper
		try {
			int regionId = ParamReader.getRegionId(effectiveA,
					defaultA);
			style.fillColor = regionId;
			if (regionId != 0xFFFFFFFF && regionId != Integer.MIN_VALUE) {
				this.style.fillOverride = regionId;
				if (debugEnabled) {
					String.format("0x%08X", regionId);
				}
			} else {
				this.style.fillOverride = 0xFFFFFFFF;
			}

			// Parse Color using shared helper
			int colorValue = ParamReader.INSTANCE.getColor(effectiveA, defaultA);
			style.textColor = colorValue;
			if (colorValue != Integer.MIN_VALUE && colorValue != 0xFFFFFFFF) {
				this.style.textOverride = colorValue;
				if (debugEnabled) {
					String.format("0x%08X", colorValue);
				}
			} else {
				this.style.textOverride = Integer.MIN_VALUE;
				if (debugEnabled) {
					String.format("0x%08X", colorValue);
				}
			}

			// Parse Size
			float attrH = ParamReader.INSTANCE.getLineHeight(effectiveA,
					defaultA);
			style.baseSize = attrH;
			if (attrH > 0) {
				style.sizeOverride = attrH;
				style.sizeDirty = false;
			} else {
				style.sizeOverride = -1;
				style.sizeDirty = false;
			}

			// Parse font index
			int rows = ParamReader.INSTANCE.getRowCount(effectiveA,
					defaultA);
			if (rows != -1) {
				this.style.fontIndex = rows;
				if (debugEnabled) {
					newFormatHints.getText();
				}
			} else if (debugEnabled) {
				int currentIndex = this.style.fontIndex;
			}

			// Parse Bold
			short bold = 4;
			int boldFlag = ((TextAttributeMap) defaultA).getInt(bold, true);
			if (boldFlag == 1) {
				this.style.bold = true;
				this.style.boldAlt = true;
			} else if (boldFlag != Integer.MIN_VALUE) {
				this.style.bold = false;
				this.style.boldAlt = false;
			}

			// Parse Italic
			short italic = 5;
			int italicFlag = ((TextAttributeMap) defaultA).getInt(italic, true);
			if (italicFlag == 1) {
				this.style.italic = true;
				this.style.italicAlt = true;
			} else if (italicFlag != Integer.MIN_VALUE) {
				this.style.italic = false;
				this.style.italicAlt = false;
			}

			// Parse Underline
			short underline = 6;
			int underlineFlag = ((TextAttributeMap) defaultA).getInt(underline, true);
			if (underlineFlag == 1) {
				this.style.underline = true;
				this.style.underlineAlt = true;
			} else {
				this.style.underline = false;
				this.style.underlineAlt = false;
			}

			// Parse outline width
			int outlineWidth = ParamReader.INSTANCE
					.getBorderWidth(effectiveA, defaultA);
			if (outlineWidth > 0) {
				this.style.outlineWidth = outlineWidth;
				this.style.borderWidth = outlineWidth;
			} else {
				this.style.outlineWidth = 0;
				this.style.borderWidth = 0;
			}

		} catch (Exception e) {
		}
		if (this.style.fontIndex < 0) {
			this.style.fontIndex = 0;
		}
		if (debugEnabled) {
			boolean isBold = this.style.bold;
		}

		// Store character range for text leaves
		this.start = newFormatHints.getStart();
		this.end = newFormatHints.getEnd();
		if (debugEnabled) {
			String t0 = newFormatHints.getText();
			int tlen = t0 != null ? t0.length() : -1;
			long segLen = this.end - this.start;
			if (tlen >= 0 && tlen != segLen && tlen > 20) {
				String preview = t0.substring(0, 20);
			}
		}

		try {
			if (styleCache != null) {
				Long startKey = newFormatHints.getStart();
				final HashMap cache = styleCache;
				StyleParams cs = (cache != null) ? (StyleParams) cache.get(startKey)
						: null;
				if (cs != null) {
					if (cs.sizeOverride > 0) {
						float currentFontSize = ParamReader.INSTANCE.getLineHeight(
								effectiveA, defaultA);
						if (currentFontSize > 0
								&& Math.abs(currentFontSize - cs.sizeOverride) < 0.01f) {
							this.style.sizeOverride = cs.sizeOverride;
						}
					}
					if (cs.boldAlt
							&& ((TextAttributeMap) defaultA).getInt((short) 4, true) == 1) {
						this.style.boldAlt = true;
						this.style.bold = true;
					}
					if (cs.italicAlt
							&& ((TextAttributeMap) defaultA).getInt((short) 5, true) == 1) {
						this.style.italicAlt = true;
						this.style.italic = true;
					}
					if (cs.textOverride != Integer.MIN_VALUE && cs.textOverride != 0xFFFFFFFF) {
						int currentColor = ParamReader.INSTANCE.getColor(effectiveA,
								defaultA);
						if (currentColor != Integer.MIN_VALUE && currentColor != 0xFFFFFFFF) {
							if (currentColor == cs.textOverride) {
								this.style.textOverride = cs.textOverride;
								if (debugEnabled) {
									String.format("0x%08X", currentColor);
									String.format("0x%08X", cs.textOverride);
								}
							} else if (debugEnabled) {
								String.format("0x%08X", currentColor);
								String.format("0x%08X", cs.textOverride);
							}
						}
					}
					if (cs.borderWidth > 0) {
						int currentBorderWidth = ParamReader.INSTANCE
								.getBorderWidth(effectiveA, defaultA);
						if (currentBorderWidth > 0) {
							this.style.borderWidth = cs.borderWidth;
							this.style.borderWidthAlt = cs.borderWidthAlt;
						}
					}
					if (cs.underlineAlt
							&& ((TextAttributeMap) defaultA).getInt((short) 6, true) == 1) {
						this.style.underlineAlt = true;
						this.style.underline = true;
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			t.getMessage();
		}

		String t = newFormatHints.getText();
		if (debugEnabled) {
			boolean allCaps = this.style.allCaps;
		}
		if (t == null) {
			t = "";
		}
		// Hebrew, Arabic and Arabic presentation form characters mark right-to-left text
		boolean hasRtl = false;
		if (!t.isEmpty()) {
			int limit = Math.min(t.length(), 256);
			for (int i = 0; i < limit; i++) {
				char ch = t.charAt(i);
				if ((ch < 0x0590 || ch > 0x08FF) && !(ch >= 0xFB50 && ch <= 0xFDFF)
						&& !(ch >= 0xFE70 && ch <= 0xFEFF))
					continue;
				hasRtl = true;
				break;
			}
		}
		if (hasRtl || this.style.allowRtl) {
			this.rtlText = true;
			AppConfig.debugMode = true;
			if (host != null && host.getAppState() != null) {
				host.getAppState().onRtlTextDetected();
			}
		} else {
			this.rtlText = false;
		}

		if (!AppConfig.testMode && AnalyticsLogger.hasVisibleText(t)) {
			AppConfig.testMode = true;
			if (host != null && host.getAppState() != null) {
				host.getAppState();
			}
		}

		if (this.rtlText) {
			this.element = originalElement;
		} else {
			this.element = newFormatHints;
		}
		if (style.bold && style.italic) {
			float skewX = -0.2f;
			paint.setTextSkewX(skewX);
			paint.setFakeBoldText(true);
		} else if (style.bold) {
			paint.setFakeBoldText(true);
		} else if (style.italic) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(
				app.text.FontManager.getInstance().loadTypefaceAt(this.style.fontIndex));
		app.text.FontManager.getInstance().registerPaintLabel(this.style.fontIndex, paint);
		float bft = style.sizeOverride > 0 ? style.sizeOverride : style.baseSize;
		if (style.scriptMode > 0) {
			float ts = (bft * ((float) style.sizePercent / 100f) * AppConfig.ptToPxScale) / 2.0f;
			paint.setTextSize(ts);
		} else {
			float ts = (bft * ((float) style.sizePercent / 100f) * AppConfig.ptToPxScale);
			paint.setTextSize(ts);
		}
		paint.setColor(style.textColor);
	}

	public final float measureWidthTo(long endOffset) {
		if (this.paint == null || this.element == null) {
			return -1f;
		}
		String text = this.element.getText();
		if (text == null || text.isEmpty()) {
			return -1f;
		}
		if (this.style != null && (this.style.allCaps || this.style.smallCaps)) {
			text = text.toUpperCase();
		}
		long nodeStart = this.element.getStart();
		int localStart = (int) (this.start - nodeStart);
		int localEnd = (int) (endOffset - nodeStart);
		if (localStart < 0) {
			localStart = 0;
		}
		if (localEnd > text.length()) {
			localEnd = text.length();
		}
		if (localStart >= localEnd) {
			return 0f;
		}
		return this.paint.measureText(text, localStart, localEnd);
	}

	public final void updateTextSize() {
		try {
			if (this.style == null || this.element == null) {
				return;
			}
			float fontSize = style.sizeOverride > 0 ? style.sizeOverride : style.baseSize;
			if (fontSize <= 0) {
				fontSize = 10;
			}
			float computedSize = fontSize * ((float) style.sizePercent / 100f)
					* AppConfig.ptToPxScale;
			if (style.scriptMode > 0) {
				computedSize = computedSize / 2.0f;
			}
			paint.setTextSize(computedSize);
			float totalWidth = 0;
			long so = start;
			String text = this.element.getText();
			if (text == null) {
				text = "";
			}
			long nodeStart = element.getStart();
			long nodeEnd = element.getEnd();
			if (so >= nodeStart && end <= nodeEnd && so < end) {
				int localStart = (int) (so - nodeStart);
				int localEnd = (int) (end - nodeStart);
				if (localStart >= 0 && localEnd <= text.length() && localStart < localEnd) {
					String relevantText = text.substring(localStart, localEnd);
					float[] widths = new float[relevantText.length()];
					paint.getTextWidths(relevantText, widths);
					for (int i = 0; i < relevantText.length(); i++) {
						char ch = relevantText.charAt(i);
						if (ch != '\n' && ch != '\r' && ch != 7) {
							totalWidth += widths[i];
						}
					}

					int computedWidth = toIntCeil(totalWidth);
					int computedHeight = (int) Math.ceil(paint.descent() - paint.ascent());
					width = computedWidth;
					height = computedHeight;
				}
			}
		} catch (Exception e) {
			if (debugEnabled) {
				e.getMessage();
			}
		}
	}

	@Override
	public final Object clone() {
		StyledTextRun clonedRun = null;
		try {
			clonedRun = (StyledTextRun) super.clone();
			if (this.style != null) {
				clonedRun.style = (StyleParams) this.style.clone();
			}
			if (this.paint != null) {
				clonedRun.paint = new Paint(this.paint);
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clonedRun;
	}

	@Override
	public synchronized void draw(android.graphics.Canvas canvas, int parentX, int parentY, float scale) {
		try {
			StyleParams s = this.style;
			// Ensure color override takes precedence over element color each frame
			if (s.textOverride != Integer.MIN_VALUE) {
				this.paint.setColor(s.textOverride);
			} else {
				this.paint.setColor(s.textColor);
			}

			PaintDefaults.applyColorFilter(this.paint);

			float drawX = (float) (parentX + this.x * scale);
			float drawY = (float) (parentY + this.y * scale);

			// Capture original text color for restoration after highlight/underline.
			int originalColor = this.paint.getColor();

			// Paint node-level highlight background before drawing text.
			if (this.highlighted && AppConfig.vibrationEnabled) {
				ElementNode pn = this.getParentNode();
				if (pn != null) {
					this.paint.setColor(highlightColor);
					canvas.drawRect((float) drawX, (float) parentY, drawX + (float) this.getWidth() * scale,
							(float) parentY + (float) ((LayoutNode) pn).getHeight() * scale, this.paint);
					this.paint.setColor(originalColor);
				}
			}

			// Superscript runs are raised by one line height.
			float baselineY = drawY;
			if (s.scriptMode == 1) {
				int lineHeight = (int) Math.ceil(this.paint.descent() - this.paint.ascent());
				baselineY -= lineHeight;
			}
			StyleParams styleForDraw = this.style;
			boolean useBold = styleForDraw.bold || styleForDraw.boldAlt;
			boolean useItalic = styleForDraw.italic || styleForDraw.italicAlt;
			if (debugEnabled) {
				getTextOrEmpty();
				String.format("0x%08X", this.style.textColor);
				String.format("0x%08X", this.style.textOverride);
			}
			paint.setTextSkewX(useItalic ? (useBold ? -0.2f : -0.25f) : 0f);
			Typeface typeface;
			if (useBold) {
				typeface = app.text.FontManager.getInstance().getTypeface(this.style.fontIndex);
			} else {
				typeface = app.text.FontManager.getInstance().loadTypefaceAt(this.style.fontIndex);
			}
			paint.setTypeface(typeface);
			paint.setFakeBoldText(useBold);
			if (this.debugEnabled && useBold) {
				String t = getTextOrEmpty();
				int fi = this.style.fontIndex;
				String tbold = (typeface != null ? typeface.isBold() : "null") + "";
				Thread.currentThread().getName();
			}

			if (this.debugEnabled && (this.style.allCaps || this.style.smallCaps)) {
				String t = getTextOrEmpty();
				boolean rawBold = this.style.bold;
				String tfName = Objects.toString(typeface);
				String tbold = (typeface != null ? typeface.isBold() : "null") + "";
				String tstyle = (typeface != null ? typeface.getStyle() : "null") + "";
				boolean fake = this.paint.isFakeBoldText();
			}

			float originalSize;
			if (this.style.sizeDirty) {
				float base = this.style.sizeOverride;
				float adjusted = base
						* ((float) this.style.sizePercent / 100f)
						* AppConfig.ptToPxScale;
				float finalSize = this.style.scriptMode > 0 ? adjusted / 2.0f : adjusted;
				this.paint.setTextSize(finalSize);
				originalSize = this.paint.getTextSize();
				updateTextSize();
				if (scale != 1.0f) {
					this.paint.setTextSize(originalSize * scale);
				}
				style.sizeDirty = false;
			} else {
				originalSize = this.paint.getTextSize();
				this.paint.setTextSize(originalSize * scale);
			}

			String rawText = element.getText();
			if (rawText == null) {
				rawText = "";
			}
			// Apply uppercase processing for caps text before use
			String text = rawText;
			if ((this.style.allCaps || this.style.smallCaps) && rawText.length() > 0) {
				text = rawText.toUpperCase();
			}

			boolean isField = (this.element != null && this.element.getType() == 15);
			int fieldKind = 0;
			int dotCount = 0;
			if (isField && this.element instanceof FieldElement) {
				FieldElement fld = (FieldElement) this.element;
				fieldKind = fld.getFieldKind();
				dotCount = fld.getDotCount();
			}

			if (isField && fieldKind == 1) {
				drawDots(canvas, drawX, baselineY, scale, dotCount);
				this.paint.setTextSize(originalSize);
				return;
			}

			int localStart, localEnd;
			long nodeStart = element.getStart();
			long nodeEnd = element.getEnd();
			long startGlobal = this.start;
			long endGlobal = this.end;
			if (startGlobal >= nodeStart && endGlobal <= nodeEnd && startGlobal < endGlobal) {
				localStart = (int) (startGlobal - nodeStart);
				localEnd = (int) (endGlobal - nodeStart);
				if (localStart < 0 || localEnd > text.length() || localStart >= localEnd) {
					localStart = 0;
					localEnd = text.length();
				}
			} else {
				long ix0 = Math.max(startGlobal, nodeStart);
				long ix1 = Math.min(endGlobal, nodeEnd);
				if (ix0 < ix1 && ix0 >= nodeStart) {
					localStart = (int) (ix0 - nodeStart);
					localEnd = (int) (ix1 - nodeStart);
					if (localStart < 0 || localEnd > text.length() || localStart >= localEnd) {
						localStart = 0;
						localEnd = Math.min((int) (this.end - this.start), text.length());
						if (localEnd <= 0)
							localEnd = Math.min(1, text.length());
					}
				} else {
					localStart = 0;
					localEnd = Math.min((int) (this.end - this.start), text.length());
					if (localEnd <= 0)
						localEnd = Math.min(1, text.length());
				}
			}

			// Sample solid fill for TextElements using regionId mapping; draw behind text
			boolean hasFill = (style.fillColor != -1 && style.fillColor != Integer.MIN_VALUE) || style.fillOverride != -1;
			if (hasFill && this.getParentNode() != null) {
				// One sample char suffices; use the first non-control char
				String sampleStr = text;
				if (sampleStr != null && !sampleStr.isEmpty()) {
					int w = getWidth();
					if (w > 0) {
						for (int i = 0; i < sampleStr.length(); i++) {
							char c = sampleStr.charAt(i);
							if (c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 7 || Character.isISOControl(c))
								continue;
							int pc = paint.getColor();
							int fc = style.fillOverride != -1 ? style.fillOverride : style.fillColor;
							paint.setColor(fc);
							float bgBaseline = baselineY;
							float bgWidth = getWidth() * scale;
							float bgBottom = paint.descent() + bgBaseline - paint.ascent();
							canvas.drawRect(drawX, bgBaseline, drawX + bgWidth, bgBottom, paint);
							paint.setColor(pc);
							break;
						}
					}
				}
			}

			// Replace the digits of list labels with the current list number
			boolean numberReplaced = false;
			if (this.style.listMode == 1) {
				app.render.TextLeafNode leaf = null;
				try {
					// Find the nearest parent that represents the list entry
					ElementNode cur = this.getParentNode().getParentNode().getParentNode();
					while (cur != null) {
						if (cur instanceof app.render.RootNode && cur.getParentNode() != null) {
							leaf = (app.render.TextLeafNode) cur.getParentNode();
							break;
						}
						if (cur instanceof app.render.TextLeafNode) {
							leaf = (app.render.TextLeafNode) cur;
							break;
						}
						if (cur instanceof app.render.WrapperNode) {
							cur = cur.getParentNode().getParentNode().getParentNode().getParentNode();
						} else {
							cur = cur.getParentNode();
						}
					}
				} catch (Exception ignore) {
					leaf = null;
				}
				if (leaf != null) {
					try {
						String base = text;
						text = replaceDigits(leaf.getListNumber(), base);
						localStart = 0;
						localEnd = text.length();
					} catch (Exception ignore) {
					}
					numberReplaced = true;
				}
			} else if (this.style.listMode == 2 && this.numberOverride > 0) {
				String base = text;
				text = replaceDigits(this.numberOverride, base);
				localStart = 0;
				localEnd = text.length();
				numberReplaced = true;
			}

			boolean plain = !numberReplaced && this.isPlainRange(localStart, localEnd, text);

			float[] widths = null;
			if (!this.rtlText && !plain) {
				int length = text.length();
				widths = new float[length];
				if (this.style.smallCaps && this.style.baseSize >= 18.0f && !rawText.isEmpty()) {
					float currentSize = this.paint.getTextSize();
					float[] origWidths = new float[text.length()];
					this.paint.getTextWidths(text, origWidths);
					this.paint.setTextSize(originalSize * 0.78f * scale);
					float[] smallCapsWidths = new float[text.length()];
					this.paint.getTextWidths(text, smallCapsWidths);
					this.paint.setTextSize(currentSize);
					for (int i = 0; i < length; i++) {
						char orig = i < rawText.length() ? rawText.charAt(i) : text.charAt(i);
						widths[i] = Character.isLowerCase(orig) ? smallCapsWidths[i] : origWidths[i];
					}
				} else {
					this.paint.getTextWidths(text, widths);
				}
			}

			if (this.rtlText) {
				canvas.drawText(text, localStart, localEnd, drawX, baselineY - this.paint.ascent(), this.paint);
			} else {
				try {
					float perCharNudge = 0.0f;
					if (!plain && !numberReplaced && scale != 1.0f) {
						float probeWidth = 0.0f;
						for (int k = localStart; k < localEnd; k++) {
							if (k < widths.length) {
								probeWidth += widths[k];
							} else {
								break;
							}
						}
						if (localEnd - 1 >= 0 && localEnd - 1 < widths.length) {
							char endCh = text.charAt(localEnd - 1);
							if (endCh == 7 || endCh == '\n' || endCh == '\r') {
								probeWidth -= widths[localEnd - 1];
							}
						}
						// Distance to the next node (or the margin) that the run should fill
						float deficit;
						ElementNode nxt = this.getNextNode();
						if (nxt != null) {
							if (nxt.getType() == 7) {
								deficit = nxt.getX() * scale + parentX - drawX;
							} else if (nxt.getType() == 13
									&& ((ElementView) nxt).isVisible()) {
								deficit = nxt.getX() * scale + parentX - drawX;
							} else {
								deficit = getMargin((byte) 0) * scale;
							}
						} else {
							deficit = getMargin((byte) 0) * scale;
						}
						deficit = probeWidth - deficit;
						// Spread only a small difference over multi-character runs
						int runCount = localEnd - localStart;
						if (runCount > 1 && Math.abs(deficit) > Math.abs(scale) * 0.5f
								&& Math.abs(deficit) <= Math.abs(scale) * 2.0f) {
							perCharNudge = deficit / runCount;
						}
					}
					float baseline = baselineY - this.paint.ascent();
					if (plain) {
						float measured = this.paint.measureText(text, localStart, localEnd);
						float target = getWidth() * scale;
						float trailing = measured - target;
						// Squeeze the run horizontally when it slightly overflows its box
						float origXScale = this.paint.getTextScaleX();
						boolean scaledLine = false;
						if (measured > 0f && trailing > 0.5f) {
							float ratio = target / measured;
							if (ratio > 0.88f && ratio < 1.0f) {
								this.paint.setTextScaleX(origXScale * ratio);
								scaledLine = true;
							}
						}
						canvas.drawText(text, localStart, localEnd, drawX, baseline, this.paint);
						if (scaledLine) {
							this.paint.setTextScaleX(origXScale);
						}
					} else {
						float origXScale = this.paint.getTextScaleX();
						float target = getWidth() * scale;
						float runTotal = 0.0f;
						for (int k = localStart; k < localEnd; k++) {
							if (k < widths.length)
								runTotal += widths[k];
							else
								break;
						}
						float xScale = 1.0f;
						boolean scaledRun = false;
						if (runTotal > 0f && runTotal - target > 0.5f) {
							float ratio = target / runTotal;
							if (ratio > 0.88f && ratio < 1.0f) {
								xScale = ratio;
								this.paint.setTextScaleX(origXScale * xScale);
								scaledRun = true;
								perCharNudge = 0.0f;
							}
						}
						boolean allPlain = true;
						if (this.style.smallCaps && this.style.baseSize >= 18.0f && !rawText.isEmpty()) {
							allPlain = false;
						}
						float capOverride = allPlain ? 0.0f : 0.78f * originalSize * scale;
						float xAdvance = this.paint.getTextSize();
						float drawXs = drawX;
						int gi = localStart;
						while (gi < localEnd && gi < widths.length) {
							char ch = text.charAt(gi);
							if (ch == '\n' || ch == '\r' || ch == 7 || ch == '\u000b' || ch == '\f'
									|| ch == '\t' || ch == ' ' || ch == '\u0002') {
								drawXs += widths[gi] * xScale;
								gi++;
								continue;
							}
							// Draw the glyph together with the zero-width characters that follow it
							int glyphStart = gi;
							int j = gi + 1;
							while (j < localEnd && j < widths.length && widths[j] == 0.0f) {
								j++;
							}
							float glyphW = widths[gi];
							if (!allPlain) {
								char orig = gi < rawText.length() ? rawText.charAt(gi) : ch;
								boolean isLower = Character.isLowerCase(orig);
								this.paint.setTextSize(isLower ? capOverride : xAdvance);
							}
							canvas.drawText(text, glyphStart, j, drawXs, baseline, this.paint);
							if (!allPlain) {
								this.paint.setTextSize(xAdvance);
							}
							float adv = glyphW * xScale - perCharNudge;
							if (adv < 0.0f)
								adv = 0.0f;
							drawXs += adv;
							gi = j;
						}
						if (scaledRun) {
							this.paint.setTextScaleX(origXScale);
						}
					}
				} catch (Exception drawError) {
					drawError.getMessage();
					drawError.printStackTrace();
				}
			}

			paint.setColor(Color.BLACK);
			float underlineBase = baselineY + (int) Math.ceil((double) (this.paint.descent() - this.paint.ascent())) / 2.0f;
			if (this.style.underline || this.style.underlineAlt) {
				float thickness = clampUnderline(scale);
				canvas.drawRect(drawX, underlineBase - 1.0f, drawX + (float) this.getWidth() * scale,
						underlineBase + thickness - 1.0f, this.paint);
			} else if (this.style.doubleUnderline) {
				// Double underline: two bars with a gap of 1 between them
				float thickness1 = 2.0f;
				float spacing = 1.0f;
				float top = underlineBase - (thickness1 + spacing);
				float bottom = underlineBase;
				canvas.drawRect(drawX, top, drawX + (float) this.getWidth() * scale, top + thickness1, paint);
				canvas.drawRect(drawX, bottom, drawX + (float) this.getWidth() * scale, bottom + thickness1,
						paint);
			}
			this.paint.setColor(originalColor);
			this.paint.setTextSize(originalSize);
		} catch (Exception e) {
			e.getMessage();
			e.printStackTrace();
		}
	}

	@Override
	public short getType() {
		return 7;
	}

	@Override
	public long xToOffset(int x, int y) {
		x -= this.x;
		long result;
		// Check if this is a newline run - treat as zero-width marker
		String runText = this.element != null ? this.element.getText() : null;
		if (isNewlinesOnly(runText)) {
			ScrollTracker.getInstance().locked = false;
			return this.start;
		}
		String fullText = this.element.getText();
		String relevantText = fullText;
		if (relevantText != null && this.style != null && (this.style.allCaps || this.style.smallCaps)) {
			relevantText = relevantText.toUpperCase();
		}
		try {
			long nodeStart = element.getStart();
			long nodeEnd = element.getEnd();
			long globalStart = this.start;
			long globalEnd = this.end;
			if (globalStart >= nodeStart && globalEnd <= nodeEnd && globalStart < globalEnd) {
				int localStart = (int) (globalStart - nodeStart);
				int localEnd = (int) (globalEnd - nodeStart);
				if (localStart >= 0 && localEnd <= relevantText.length() && localStart < localEnd) {
					relevantText = relevantText.substring(localStart, localEnd);
				} else {
					ScrollTracker.getInstance().locked = false;
					return this.start;
				}
			} else {
				ScrollTracker.getInstance().locked = false;
				return this.start;
			}
			// Compensate for trailing-overflow scaling
			float measured = this.paint.measureText(relevantText);
			float target = (float) this.width;
			float xs = 1.0f;
			if (measured > target && measured > 0f) {
				float ratio = target / measured;
				if (ratio > 0.88f && ratio < 1.0f) {
					xs = ratio;
				}
			}
			int scaledX = x;
			if (xs < 1.0f) {
				scaledX = (int) (x / xs);
			}
			if (relevantText.length() == 1) {
				char firstCh = relevantText.charAt(0);
				if (firstCh == '\n' || firstCh == '\r') {
					if (x < this.width / 2) {
						ScrollTracker.getInstance().locked = false;
						return this.start;
					} else {
						ScrollTracker.getInstance().locked = true;
						return this.end;
					}
				}
			}

			if (scaledX < 0) {
				ScrollTracker.getInstance().locked = false;
				return this.start;
			}

			int chars = 0;
			float width = 0.0f;
			int i = -1;
			float lastCharWidth = 0;
			while (++i < relevantText.length()) {
				float prevPos = width;
				width = this.paint.measureText(relevantText, 0, i + 1);
				lastCharWidth = width - prevPos;

				scaledX = (int) (scaledX - lastCharWidth);
				if (scaledX > 0) {
					++chars;
				} else {
					if ((scaledX + lastCharWidth) >= (lastCharWidth / 2)) {
						++chars;
					}
					break;
				}
			}
			if (chars != relevantText.length()) {
				ScrollTracker.getInstance().locked = (chars == relevantText.length()) ? true : false;
				result = this.start + chars;
			} else {
				// Special handling when all characters are consumed
				if ((scaledX + lastCharWidth) <= lastCharWidth && scaledX > -lastCharWidth
						|| scaledX > 0 && scaledX <= lastCharWidth) {
					ScrollTracker.getInstance().locked = true;
					result = this.start + chars;
				} else {
					String trailing = relevantText.substring(chars - 1, chars);
					if ("\n".equals(trailing) || "\r".equals(trailing)) {
						i = relevantText.length() - 1;
					} else {
						i = relevantText.length();
					}
					ScrollTracker.getInstance().locked = (i == relevantText.length()) ? true : false;
					result = this.start + i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (debugEnabled) {
				e.getMessage();
			}
			ScrollTracker.getInstance().locked = false;
			return this.start;
		}

		return result;
	}

	@Override
	public Rectangle getCharBounds(long offset, Rectangle outRect, boolean moveToLeft) {
		String fullText = this.element.getText();
		String relevantText = fullText;
		if (relevantText != null && this.style != null && (this.style.allCaps || this.style.smallCaps)) {
			relevantText = relevantText.toUpperCase();
		}

		try {
			long nodeStart = element.getStart();
			long nodeEnd = element.getEnd();
			long globalStart = this.start;
			long globalEnd = this.end;
			if (globalStart >= nodeStart && globalEnd <= nodeEnd && globalStart < globalEnd) {
				int localStart = (int) (globalStart - nodeStart);
				int localEnd = (int) (offset - nodeStart);
				if (localStart >= 0 && localEnd <= relevantText.length() && localStart <= localEnd) {
					if (localEnd > localStart && localEnd <= relevantText.length()) {
						String beforeText = relevantText.substring(localStart, localEnd);
						float width = (float) this.paint.measureText(beforeText);
						int localEndTrim = (int) (this.end - nodeStart);
						float xs = 1.0f;
						if (localEndTrim > localEnd && localEndTrim <= relevantText.length()) {
							String runText = relevantText.substring(localStart, localEndTrim);
							float wAll = (float) this.paint.measureText(runText);
							int runWidth = this.width;
							if (wAll > runWidth) {
								float r = (float) runWidth / wAll;
								// Clamp to the same safe range used in draw()
								if (r > 0.88f && r < 1.0f) {
									xs = r;
								}
							}
						}
						outRect.x = (int) (width * xs);
					} else {
						outRect.x = 0;
					}
					outRect.x += this.x;
					outRect.y = this.y;
					outRect.height = this.height;
				} else {
					if (offset < this.start) {
						outRect.x = this.x;
						outRect.y = this.y;
						outRect.height = this.height;
					} else if (offset > this.end) {
						outRect.x = this.x + this.width;
						outRect.y = this.y;
						outRect.height = this.height;
					} else {
						outRect.x = this.x;
						outRect.y = this.y;
						outRect.height = this.height;
					}
				}
			} else {
				outRect.x = this.x;
				outRect.y = this.y;
				outRect.height = this.height;
			}
		} catch (Exception e) {
			e.printStackTrace();
			outRect.x = this.x;
			outRect.y = this.y;
			outRect.height = this.height;
		}

		return outRect;
	}

	/**
	 * Hit test: compute the global offset within this run for a given local x
	 * (px). Does not update the ScrollTracker.
	 */
	@Override
	public long hitTestOffset(int localX, int localY, boolean lineMode) {
		// Make x relative to this node's left edge
		int x = localX - this.x;
		String fullText = this.element.getText();
		if (fullText == null || fullText.isEmpty()) {
			return this.start;
		}
		if (isNewlinesOnly(fullText)) {
			return this.start;
		}
		String relevantText = fullText;
		if (this.style != null && (this.style.allCaps || this.style.smallCaps)) {
			relevantText = relevantText.toUpperCase();
		}
		int localStart = (int)(this.start - this.element.getStart());
		int localEnd = (int)(this.end - this.element.getStart());
		if (localStart < 0 || localEnd > relevantText.length() || localStart >= localEnd) {
			// Fall back: clamp to available text
			localStart = Math.max(0, Math.min(localStart, relevantText.length()));
			localEnd = Math.max(localStart, Math.min(localEnd, relevantText.length()));
			if (localStart >= relevantText.length()) {
				return this.element.getEnd();
			}
		}
		// Compute substring substance allowing for trailing-overflow scale
		String substance = relevantText.substring(localStart, localEnd);
		float measuredSw = this.paint.measureText(substance);
		float targetSw = (float) this.width;
		float xs = 1.0f;
		if (measuredSw > targetSw && measuredSw > 0f) {
			float ratio = targetSw / measuredSw;
			if (ratio > 0.88f && ratio < 1.0f) xs = ratio;
		}
		x = (xs < 1.0f) ? (int) (x / xs) : x;
		// Perform character-by-character linear walk to find character boundary
		String substring = relevantText.substring(localStart, localEnd);
		int chars = 0;
		float width = 0.0f;
		int i = -1;
		while (++i < substring.length()) {
			float prevPos = width;
			width = this.paint.measureText(substring, 0, i + 1);
			float lastCharWidth = width - prevPos;
			x = (int)(x - lastCharWidth);
			if (x > 0) {
				++chars;
			} else {
				if ((x + lastCharWidth) >= (lastCharWidth / 2)) {
					++chars;
				}
				break;
			}
		}
		return this.start + chars;
	}

	public StyledTextRun(EditControl host, TextElement formatHints,
			TextElement origElem) {
		super();
		this.host = host;
		this.applyAttributes(origElem, formatHints);
	}
}
