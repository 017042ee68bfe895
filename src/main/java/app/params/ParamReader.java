/*
 * Reads integer attributes from a TextAttributeMap by short key, turns them into typed values with
 * per-key defaults, and writes them back with matching setters. Single-argument getters read one
 * container. The two-argument readers look in params first and use fallback only when params is
 * null or lacks the key. The fill methods (findWindowAt, fillRegion, fillPosition, fillCharStyle,
 * applyStyle) each load an output object from such reads and multiply length values by
 * AppConfig.thinStrokeWidth. The only instance state is the windows list of INSTANCE, which
 * findWindowAt searches.
 */
package app.params;

import com.google.android.spw.system.EditControl;
import app.core2.AppConfig;
import java.util.ArrayList;
import region.Cell;
import region.RegionTable;
import style.CharStyle;
import app.layout.LayoutConstraints;
import style.PositionInfo;
import style.StyleParams;
import util.TextFormatter;

/**
 * Reads and writes formatting attributes. An unset attribute reads as Integer.MIN_VALUE;
 * the two-argument readers then try the fallback container before using a default.
 */
public final class ParamReader {

    /**
     * Singleton built in the static block below; getInstance returns it, and its windows list is
     * the state findWindowAt reads.
     */
    public static final ParamReader INSTANCE;
    /**
     * Order matters: findWindowAt takes the first window whose range holds the position and
     * otherwise falls back to an entry counted from the end. Null entries are skipped by the range
     * search. The list is public and mutable.
     */
    public ArrayList<Window> windows;

    static {
        // The list is assigned before INSTANCE is published, so the singleton starts with an
        // empty, non-null list.
        ParamReader reader = new ParamReader();
        reader.windows = new ArrayList<>();
        INSTANCE = reader;
    }

    /**
     * Each single-argument getter casts params to TextAttributeMap, so params must be non-null and
     * of that type. It reads one key and substitutes a fixed default when the result is the unset
     * sentinel. For example, an unset key 8192 gives 11906, and a stored 12000 gives 12000. Every
     * read in this class passes true as the second argument.
     */
    public static int getScreenDensity(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 8192, true);
        return v != Integer.MIN_VALUE ? v : 11906;
    }
    public static int getDisplayWidth(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 8193, true);
        return v != Integer.MIN_VALUE ? v : 16838;
    }
    public static int getViewportWidth(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 8194, true);
        return v != Integer.MIN_VALUE ? v : 1800;
    }
    public static int getViewportHeight(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 8195, true);
        return v != Integer.MIN_VALUE ? v : 1800;
    }
    /**
     * A stored -1 and an unset key both come back as -1, so callers cannot tell the two apart.
     */
    public static int getParam4096(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4096, true);
        return v != Integer.MIN_VALUE ? v : -1;
    }
    /**
     * The default is the unset sentinel itself, so an absent key returns Integer.MIN_VALUE.
     * fillPosition pre-sets originX to the same value.
     */
    public static int getOriginX(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4113, true);
        return v != Integer.MIN_VALUE ? v : Integer.MIN_VALUE;
    }
    public static int getOriginY(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4114, true);
        return v != Integer.MIN_VALUE ? v : -1;
    }
    public static int getPadBottom(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4101, true);
        return v != Integer.MIN_VALUE ? v : 0;
    }
    public static int getPadLeft(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4097, true);
        return v != Integer.MIN_VALUE ? v : 0;
    }
    public static int getPadRight(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4104, true);
        return v != Integer.MIN_VALUE ? v : 0;
    }
    public static int getPadTop(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4099, true);
        return v != Integer.MIN_VALUE ? v : 0;
    }
    public static int getLetterSpacing(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4100, true);
        return v != Integer.MIN_VALUE ? v : 0;
    }
    public static int getLineWidth(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4102, true);
        return v != Integer.MIN_VALUE ? v : 0;
    }
    /**
     * The default is 1, but fillPosition pre-sets repeatCount to -1 and then overwrites it with
     * this result, so an unset key ends up as 1 there.
     */
    public static int getRepeatCount(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4106, true);
        return v != Integer.MIN_VALUE ? v : 1;
    }
    public static int getParam4107(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4107, true);
        return v != Integer.MIN_VALUE ? v : -1;
    }
    public static int getStrokeWidth(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4109, true);
        return v != Integer.MIN_VALUE ? v : -1;
    }
    public static int getLineSpacing(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 4108, true);
        return v != Integer.MIN_VALUE ? v : -1;
    }
    /**
     * Stored as a whole percentage: 150 reads as 1.5f, 5 reads as 0.05f, and an unset key reads as
     * 1.0f. setScale writes the inverse.
     */
    public static float getScale(TextAttributes params) {
        int value = ((TextAttributeMap) params).getInt((short) 4105, true);
        if (value == Integer.MIN_VALUE) {
            return 1.0f;
        } else {
            return (float) value / 100.0f;
        }
    }
    public static int getParam12(TextAttributes params) {
        int v = ((TextAttributeMap) params).getInt((short) 12, true);
        return v != Integer.MIN_VALUE ? v : -1;
    }

    /**
     * Unlike the getters, this accepts null params and reports false. Any stored value other than
     * the sentinel counts as present, including 0 and -1.
     */
    public static boolean hasParam(TextAttributes params, short key) {
        if (params == null) {
            return false;
        }
        int value = ((TextAttributeMap) params).getInt(key, true);
        return value != Integer.MIN_VALUE;
    }

    public static ParamReader getInstance() {
        return INSTANCE;
    }

    /**
     * Resolution order: params first, then fallback only when params is null or lacks key 4. A
     * value set in params wins even if fallback holds a different one. The flag is true only when
     * the resolved value is exactly 1, so a stored 2 gives false.
     */
    public static boolean isEnabled(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 4, true);
        } else {
            value = Integer.MIN_VALUE;
        }
        if (value == Integer.MIN_VALUE) {
            if (fallback == null) {
                return false;
            }
            value = ((TextAttributeMap) fallback).getInt((short) 4, true);
            if (value == Integer.MIN_VALUE) {
                return false;
            }
        }
        return value == 1;
    }

    /**
     * Same order as isEnabled, written as separate branches. For example, null params with
     * fallback holding 4 returns 4, and neither container holding key 8 returns 0.
     */
    public static int getBorderWidth(TextAttributes fallback, TextAttributes params) {
        if (params != null) {
            int value = ((TextAttributeMap) params).getInt((short) 8, true);
            if (value != Integer.MIN_VALUE) {
                return value;
            }
            if (fallback == null) {
                return 0;
            }
            value = ((TextAttributeMap) fallback).getInt((short) 8, true);
            if (value == Integer.MIN_VALUE) {
                return 0;
            }
            return value;
        }
        if (fallback != null) {
            int value = ((TextAttributeMap) fallback).getInt((short) 8, true);
            if (value != Integer.MIN_VALUE) {
                return value;
            }
        }
        return 0;
    }

    /**
     * The default -16777216 is loaded before the fallback test, so it is also the result when
     * params lacks key 3 and fallback is null. A fallback that also lacks the key returns the same
     * default.
     */
    public static int getColor(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 3, true);
        } else {
            value = Integer.MIN_VALUE;
        }
        if (value == Integer.MIN_VALUE) {
            value = -16777216;
            if (fallback != null) {
                value = ((TextAttributeMap) fallback).getInt((short) 3, true);
                if (value == Integer.MIN_VALUE) {
                    return -16777216;
                }
            }
        }
        return value;
    }

    /**
     * params is cast and read without a null check, so it must be non-null. When params lacks key
     * 9 and fallback is null, the sentinel is returned as is. When both containers lack it, the
     * result is getColor for the same pair.
     */
    public static int getFontId(TextAttributes fallback, TextAttributes params) {
        int value = ((TextAttributeMap) params).getInt((short) 9, true);
        if (value == Integer.MIN_VALUE && fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 9, true);
            if (value == Integer.MIN_VALUE) {
                return getColor(fallback, params);
            }
        }
        return value;
    }

    /**
     * Same layered lookup as getBorderWidth, with -1 as the default when neither container holds
     * key 11.
     */
    public static int getRegionId(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 11, true);
            if (value != Integer.MIN_VALUE) {
                return value;
            }
            if (fallback == null) {
                return -1;
            }
            value = ((TextAttributeMap) fallback).getInt((short) 11, true);
            if (value == Integer.MIN_VALUE) {
                return -1;
            }
            return value;
        }
        if (fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 11, true);
            if (value != Integer.MIN_VALUE) {
                return value;
            }
        }
        return -1;
    }

    /**
     * params may be null. The result is -1 when neither container holds key 2.
     */
    public static int getRowCount(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 2, true);
        } else {
            value = Integer.MIN_VALUE;
        }
        if (value == Integer.MIN_VALUE) {
            if (fallback == null) {
                return -1;
            }
            value = ((TextAttributeMap) fallback).getInt((short) 2, true);
            if (value == Integer.MIN_VALUE) {
                return -1;
            }
        }
        return value;
    }

    /**
     * Stored in half units: a stored 25 reads as 12.5f, and an unset key reads as 12.0f.
     * setLineHeight doubles and rounds, so 12.3f stores 25 and reads back as 12.5f.
     */
    public static float getLineHeight(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 1, true);
        } else {
            value = Integer.MIN_VALUE;
        }
        if (value == Integer.MIN_VALUE) {
            if (fallback == null) {
                return 12.0f;
            }
            value = ((TextAttributeMap) fallback).getInt((short) 1, true);
            if (value == Integer.MIN_VALUE) {
                return 12.0f;
            }
        }

        return ((float) value) / 2;
    }

    /**
     * With params non-null this matches isItalic. With params null, only a fallback value of
     * exactly 1 gives true.
     */
    public static boolean isBlink(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 6, true);
            if (value == Integer.MIN_VALUE) {
                if (fallback == null) {
                    return false;
                }
                value = ((TextAttributeMap) fallback).getInt((short) 6, true);
                if (value == Integer.MIN_VALUE) {
                    return false;
                }
            }
        } else {
            if (fallback == null || ((TextAttributeMap) fallback).getInt((short) 6, true) != 1) {
                return false;
            }
            return true;
        }
        if (value == 1) {
            return true;
        }
        return false;
    }

    /**
     * params must be non-null. Any value stored in params decides the result on its own, even 0,
     * without looking at fallback.
     */
    public static boolean isFlashing(TextAttributes fallback, TextAttributes params) {
        int value = ((TextAttributeMap) params).getInt((short) 17, true);
        if (value != Integer.MIN_VALUE) {
            return value == 1;
        }
        if (fallback == null) {
            return false;
        }
        if (((TextAttributeMap) fallback).getInt((short) 17, true) != 1) {
            return false;
        }
        return true;
    }

    /**
     * Same resolution as isEnabled, for key 5: true only when the resolved value is 1.
     */
    public static boolean isItalic(TextAttributes fallback, TextAttributes params) {
        int value;
        if (params != null) {
            value = ((TextAttributeMap) params).getInt((short) 5, true);
        } else {
            value = Integer.MIN_VALUE;
        }
        if (value == Integer.MIN_VALUE) {
            if (fallback == null) {
                return false;
            }
            value = ((TextAttributeMap) fallback).getInt((short) 5, true);
            if (value == Integer.MIN_VALUE) {
                return false;
            }
        }
        if (value == 1) {
            return true;
        }
        return false;
    }

    /**
     * params must be non-null. The fallback is read only when params lacks key 7, and it must also
     * hold exactly 1 to give true.
     */
    public static boolean isUnderline(TextAttributes fallback, TextAttributes params) {
        int value = ((TextAttributeMap) params).getInt((short) 7, true);
        if (value != Integer.MIN_VALUE) {
            return value == 1;
        } else if (fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 7, true);
            if (value == Integer.MIN_VALUE) {
                return false;
            }
            return value == 1;
        } else {
            return false;
        }
    }

    /**
     * Finds the window that contains the position, or else the last one, and fills the
     * constraints from its attributes.
     */
    public final Window findWindowAt(Long position, LayoutConstraints ctx) {
        // ctx is reset first, even when no window is found and null is returned. Any field not
        // written below keeps its reset value.
        ctx.reset();

        ArrayList<Window> slots = this.windows;
        Window result = null;

        if (!slots.isEmpty()) {
            // Ranges are half-open. With windows [0,10) and [10,20), position 10 matches the
            // second. position is unboxed for the comparisons, so it must be non-null.
            for (Window layer : slots) {
                if (layer != null && layer.start <= position && position < layer.end) {
                    result = layer;
                    break;
                }
            }
        }

        // When no range holds the position, for example one past every window, the entry from
        // TextFormatter.elementFromEnd(slots, 1) is used. If that entry is null, the method
        // returns null.
        if (result == null && !slots.isEmpty()) {
            result = (Window) TextFormatter.elementFromEnd(slots, 1);
        }

        if (result == null) {
            return null;
        } else {
            TextAttributes layer = result.attributes;
            // A window with null attributes is still returned, with ctx left at its reset values.
            if (layer != null) {
                TextAttributeMap map = (TextAttributeMap) layer;

                // The byte cast keeps the low 8 bits, so a stored 300 becomes 44 and an unset key
                // gives 0.
                int palette = map.getInt((short) 8198, true);
                ctx.verticalAlign = palette != Integer.MIN_VALUE ? (byte) palette : 0;

                int color = map.getInt((short) 8201, true);
                ctx.orientation = color != Integer.MIN_VALUE ? (byte) color : 0;

                // Each length is multiplied by AppConfig.thinStrokeWidth and truncated toward zero
                // by the int cast. If the factor were 0.05, the default 11906 would give 595.3,
                // stored as 595.
                ctx.width = (int) ((getScreenDensity(layer)) * AppConfig.thinStrokeWidth);
                ctx.height = (int) (getDisplayWidth(layer) * AppConfig.thinStrokeWidth);

                // Key 8196 is the key setPageWidth writes. It has no getter here, so its default
                // of 1440 is applied inline. Key 8197, written by setPageHeight, is handled the
                // same way just below.
                int docWidth = map.getInt((short) 8196, true);

                if (docWidth == Integer.MIN_VALUE) {
                    docWidth = 1440;
                }
                ctx.topInset = (int) (docWidth * AppConfig.thinStrokeWidth);

                int docHeight = map.getInt((short) 8197, true);
                if (docHeight == Integer.MIN_VALUE) docHeight = 1440;
                ctx.bottomInset = (int) (docHeight * AppConfig.thinStrokeWidth);


                // rightInset comes from key 8195 and leftInset from key 8194, through the viewport
                // getters and their 1800 defaults.
                ctx.rightInset = (int) ((getViewportHeight(layer)) * AppConfig.thinStrokeWidth);
                ctx.leftInset = (int) ((getViewportWidth(layer)) * AppConfig.thinStrokeWidth);

                int docTop = map.getInt((short) 8199, true);
                if (docTop == Integer.MIN_VALUE) docTop = 850;
                ctx.headerInset = (int) (docTop * AppConfig.thinStrokeWidth);

                int docBottom = map.getInt((short) 8200, true);
                if (docBottom == Integer.MIN_VALUE) docBottom = 850;
                ctx.footerInset = (int) (docBottom * AppConfig.thinStrokeWidth);

                // mode and lineStyle are copied without scaling, with -1 when unset.
                int docMode = map.getInt((short) 8202, true);
                ctx.mode = docMode != Integer.MIN_VALUE ? docMode : -1;

                int docLineStyle = map.getInt((short) 8203, true);
                ctx.lineStyle = docLineStyle != Integer.MIN_VALUE ? docLineStyle : -1;

                // The -1 default is multiplied by the factor too, so an unset margin becomes the
                // negated factor rather than -1. This block repeats fillRegion's mapping, so the
                // two must be changed together.
                int docMargin = map.getInt((short) 8204, true);
                ctx.margin = (docMargin != Integer.MIN_VALUE ? docMargin : -1) * AppConfig.thinStrokeWidth;
            }

            return result;
        }
    }

    /**
     * params must be a non-null TextAttributeMap. editView may be null, in which case the table
     * and cell lookup is skipped.
     */
    public static void fillPosition(EditControl editView, PositionInfo pos, TextAttributes params) {
        // Every field is pre-set first. Fields written only in the cell branch, cellX and cellEnd,
        // therefore stay 0 when the lookup is skipped.
        pos.padLeft = 0;
        pos.padTop = 0;
        pos.padRight = 0;
        pos.repeatCount = -1;
        pos.scale = 0.0f;
        pos.letterSpacing = 0;
        pos.padBottom = 0;
        pos.lineWidth = 0;
        pos.strokeWidth = -1;
        pos.lineSpacing = -1;
        pos.cellX = 0;
        pos.cellEnd = 0;
        pos.extraWidth = -1;
        pos.originX = Integer.MIN_VALUE;
        pos.originY = -1;
        pos.extraHeight = 0;
        TextAttributeMap map = (TextAttributeMap) params;
        // The -1 default for key 4112 is scaled as well. With a factor of 0.05, (int)(-0.05)
        // truncates to 0.
        int value = map.getInt((short) 4112, true);
        float extra = (value != Integer.MIN_VALUE) ? value : -1;
        pos.extraHeight = (int) (extra * AppConfig.thinStrokeWidth);

        pos.padLeft = (int) (getPadLeft(params) * AppConfig.thinStrokeWidth);
        pos.padTop = (int) (getPadTop(params) * AppConfig.thinStrokeWidth);
        pos.letterSpacing = (int) (getLetterSpacing(params) * AppConfig.thinStrokeWidth);
        pos.padBottom = (int) (getPadBottom(params) * AppConfig.thinStrokeWidth);

        // The byte cast wraps values above 127; a stored 200 becomes -56.
        pos.repeatCount = (byte) getRepeatCount(params);
        pos.scale = getScale(params);

        // A repeat count of 5 with a scale of at least 10 is treated as 4. A stored 1000 gives
        // scale 10.0f and count 4, which then also triggers the scaling just below. A stored 999
        // gives 9.99f and keeps 5.
        if (pos.repeatCount == 5 && pos.scale >= 10.0f) {
            pos.repeatCount = 4;
        }

        // Only counts 3 and 4 have their scale converted by the factor; every other count keeps
        // the plain percentage ratio.
        if (pos.repeatCount == 3 || pos.repeatCount == 4) {
            pos.scale *= AppConfig.thinStrokeWidth;
        }

        // lineWidth and lineSpacing are byte-cast, while strokeWidth stays a full int. The -1
        // defaults survive the cast unchanged.
        pos.lineWidth = (byte) getLineWidth(params);
        pos.padRight = (int) (getPadRight(params) * AppConfig.thinStrokeWidth);

        pos.strokeWidth = getStrokeWidth(params);
        pos.lineSpacing = (byte) getLineSpacing(params);

        // extraWidth is copied raw, unlike extraHeight, which is scaled.
        value = map.getInt((short) 4110, true);
        pos.extraWidth = (value != Integer.MIN_VALUE) ? value : -1;

        pos.originX = getOriginX(params);
        pos.originY = getOriginY(params);

        map.getInt((short) 4116, true);
        // The lookup needs a non-negative table index (strokeWidth) and cell index (lineSpacing).
        // Both default to -1, so an unset key skips it, as does a lineSpacing stored above 127
        // that wraps negative.
        if (pos.strokeWidth >= 0 && pos.lineSpacing >= 0 && editView != null) {
            RegionTable sequence = editView.getDocument().getTables().getTable(pos.strokeWidth);

            if (sequence != null) {
                Cell slot = sequence.getCell(pos.lineSpacing);
                if (slot != null) {
                    // cellX and cellEnd are the cell's start and start-plus-width, each scaled and
                    // truncated separately.
                    pos.cellX = (int) (slot.getStart() * AppConfig.thinStrokeWidth);
                    pos.cellEnd = pos.cellX + (int) (slot.getWidth() * AppConfig.thinStrokeWidth);

                    // Each padding side is kept only when its flag key, 4117 for left and 4118 for
                    // right, holds exactly 1; otherwise that side is zeroed.
                    if (map.getInt((short) 4117, true) != 1) {
                        pos.padLeft = 0;
                    }

                    if (map.getInt((short) 4118, true) != 1) {
                        pos.padRight = 0;
                    }

                    // Align the left and right padding with the cell's start and end.
                    if (pos.padLeft - pos.cellX != 0 && pos.padLeft != 0) {
                        // This branch runs when padLeft is non-zero and differs from cellX. Trace
                        // with cellX=100, cellEnd=300, padLeft=40, padRight=0: 40+300 is not 100,
                        // so padLeft stays 40. cellEnd becomes 0 because padRight is not negative.
                        // The offset is 60, so padRight becomes -60.
                        if (pos.padLeft + pos.cellEnd == pos.cellX) {
                            pos.padLeft = pos.cellEnd;
                        }
                        if (pos.padRight >= 0) {
                            pos.cellEnd = pos.padRight;
                        } else {
                            pos.cellEnd = 0;
                        }
                        if (pos.padRight == 0) {
                            int offset = pos.cellX - pos.padLeft;
                            if (offset > 0) {
                                pos.padRight -= offset;
                            }
                        }
                    } else {
                        // This branch runs when padLeft is 0 or equals cellX. A zero padRight
                        // takes the cell width. With cellX=100 and cellEnd=300, padRight becomes
                        // 200; it is not negative and 300 is greater than 200, so padRight ends at
                        // 500.
                        if (pos.padRight == 0) {
                            pos.padRight = -(pos.cellX - pos.cellEnd);
                        }
                        // A negative padRight moves cellEnd into padLeft and clears cellEnd.
                        if (pos.padRight < 0) {
                            pos.padLeft = pos.cellEnd;
                            pos.cellEnd = 0;
                        } else if (pos.cellEnd > pos.padRight) {
                            pos.padRight += pos.cellEnd;
                        }
                    }
                }
            }
        }
    }

    /**
     * style must be a non-null TextAttributeMap. Every listed field of out is assigned on every
     * call, so no reset is needed. spacing is the only value scaled by the factor.
     */
    public static void fillCharStyle(CharStyle out, TextAttributes style) {
        TextAttributeMap map = (TextAttributeMap) style;
        int val = map.getInt((short) 12305, true);
        out.bgColor = (val != Integer.MIN_VALUE) ? val : 0;

        val = map.getInt((short) 12307, true);
        out.fgColor = (val != Integer.MIN_VALUE) ? val : 7;

        val = map.getInt((short) 12308, true);
        out.outlineColor = (val != Integer.MIN_VALUE) ? val : 7;

        val = map.getInt((short) 12306, true);
        out.shadowColor = (val != Integer.MIN_VALUE) ? val : 0;

        val = map.getInt((short) 12297, true);
        out.spacing = (int) (((val != Integer.MIN_VALUE) ? val : 0) * AppConfig.thinStrokeWidth);

        val = map.getInt((short) 12304, true);
        // The byte cast wraps values outside -128..127.
        out.edge = (byte) ((val != Integer.MIN_VALUE) ? val : 0);

        // Key 8202 is also the one read into LayoutConstraints.mode by fillRegion and
        // findWindowAt, so one stored value feeds both.
        int flags = map.getInt((short) 8202, true);
        out.altColor = (flags != Integer.MIN_VALUE) ? flags : -1;

        flags = map.getInt((short) 12289, true);
        out.flags = (flags != Integer.MIN_VALUE) ? flags : 0;

        flags = map.getInt((short) 12291, true);
        out.flags3 = (flags != Integer.MIN_VALUE) ? flags : 0;

        flags = map.getInt((short) 12295, true);
        out.flags5 = (flags != Integer.MIN_VALUE) ? flags : 0;

        flags = map.getInt((short) 12293, true);
        out.flags4 = (flags != Integer.MIN_VALUE) ? flags : 0;

        // These flags are true only for exactly 1; unset or any other value gives false.
        out.bold = map.getInt((short) 12310, true) == 1;
        out.italic = map.getInt((short) 12311, true) == 1;
        out.underline = map.getInt((short) 12312, true) == 1;
        out.strike = map.getInt((short) 12313, true) == 1;
    }



    /**
     * paramContainer must be non-null, because several keys are read from it directly. fallback
     * may be null.
     */
    public static void applyStyle(StyleParams sc, TextAttributes fallback, TextAttributes paramContainer) {
        // These fields are kept across the reset below.
        int savedAnchor = sc.anchor;
        int savedOffset = sc.offset;
        int savedLength = sc.length;
        boolean savedSelected = sc.selected;
        boolean savedMarked = sc.marked;
        boolean savedLocked = sc.locked;
        int savedGroup = sc.group;
        float savedHeight = sc.savedLineHeight;
        boolean savedChanged = sc.changed;
        sc.borderWidth = 0;
        sc.offset = 0;
        sc.color = -1;
        sc.fontId = -1;
        sc.blink = false;
        sc.selected = false;
        sc.underline = false;
        sc.marked = false;
        sc.locked = false;
        sc.enabled = false;
        sc.italic = false;
        sc.charsetId = (short) 0;
        sc.rowCount = -1;
        sc.borderType = (byte) -1;
        sc.edgeType = (byte) -1;
        sc.padding = 0;
        sc.hidden = false;
        sc.visible = false;
        // Row count, font size, color and the boolean flags go through the two-argument readers,
        // so params is checked before fallback.
        sc.rowCount = ParamReader.getRowCount(fallback, paramContainer);
        sc.fontSize = ParamReader.getLineHeight(fallback, paramContainer);
        // The default of 100 applies only when fallback exists and also lacks key 14. With
        // fallback null and params lacking the key, size stays Integer.MIN_VALUE.
        int size = ((TextAttributeMap) paramContainer).getInt((short) 14, true);
        if (size == Integer.MIN_VALUE && fallback != null) {
            size = ((TextAttributeMap) fallback).getInt((short) 14, true);
            if (size == Integer.MIN_VALUE) {
                size = 100;
            }
        }

        sc.size = size;
        sc.color = ParamReader.getColor(fallback, paramContainer);
        sc.enabled = ParamReader.isEnabled(fallback, paramContainer);
        sc.flashing = ParamReader.isFlashing(fallback, paramContainer);
        sc.italic = ParamReader.isItalic(fallback, paramContainer);
        sc.blink = ParamReader.isBlink(fallback, paramContainer);
        sc.underline = ParamReader.isUnderline(fallback, paramContainer);
        sc.borderWidth = ParamReader.getBorderWidth(fallback, paramContainer);
        sc.fontId = ParamReader.getFontId(fallback, paramContainer);
        TextAttributeMap map = (TextAttributeMap) paramContainer;
        // Key 10 uses the same pattern. When the sentinel survives, the short cast yields 0,
        // because the low 16 bits of Integer.MIN_VALUE are zero.
        int value = map.getInt((short) 10, true);
        if (value == Integer.MIN_VALUE && fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 10, true);
            if (value == Integer.MIN_VALUE) {
                value = 0;
            }
        }

        sc.charsetId = (short) value;
        sc.regionId = ParamReader.getRegionId(fallback, paramContainer);
        // Key 16 is read only from params, with no fallback.
        value = map.getInt((short) 16, true);
        sc.borderType = (byte) (value != Integer.MIN_VALUE ? value : -1);
        value = map.getInt((short) 15, true);
        if (value == Integer.MIN_VALUE && fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 15, true);
            if (value == Integer.MIN_VALUE) {
                value = -1;
            }
        }

        // When the sentinel survives with a null fallback, the byte cast gives 0, not the -1
        // default.
        sc.edgeType = (byte) value;
        value = map.getInt((short) 18, true);
        // Key 18 is read only from params and copied unscaled.
        sc.padding = value != Integer.MIN_VALUE ? value : 0;
        value = map.getInt((short) 19, true);
        if (value == Integer.MIN_VALUE && fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 19, true);
        }

        // hidden and visible count any non-zero value as true, so a stored 2 gives true. This
        // differs from the readers that need exactly 1.
        sc.hidden = value != Integer.MIN_VALUE && value != 0;
        value = map.getInt((short) 20, true);
        if (value == Integer.MIN_VALUE && fallback != null) {
            value = ((TextAttributeMap) fallback).getInt((short) 20, true);
        }

        sc.visible = value != Integer.MIN_VALUE && value != 0;
        // The values saved on entry are written back, so these nine fields come out exactly as
        // they went in, including offset, selected, marked and locked, which were cleared above.
        sc.anchor = savedAnchor;
        sc.offset = savedOffset;
        sc.length = savedLength;
        sc.selected = savedSelected;
        sc.marked = savedMarked;
        sc.locked = savedLocked;
        sc.group = savedGroup;
        sc.savedLineHeight = savedHeight;
        sc.changed = savedChanged;
    }

    /**
     * Each setter writes its value raw, with no scaling by the factor, under the key its getter or
     * fill method reads. params must be non-null except in setCharsetId. Boolean setters store 1
     * or 0, which the readers treat as true only for 1.
     */
    public static void setPageWidth(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8196, value);
    }

    /**
     * The byte is widened to int with its sign, so -1 is stored as -1 and the byte cast in the
     * readers restores it.
     */
    public static void setPaletteIndex(TextAttributes params, byte value) {
        ((TextAttributeMap) params).setInt((short) 8198, value);
    }

    public static void setPadBottom(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4101, value);
    }

    public static void setScreenDensity(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8192, value);
    }

    /**
     * The cast truncates toward zero: 1.234f stores 123 and reads back as 1.23f.
     */
    public static void setScale(TextAttributes params, float value) {
        ((TextAttributeMap) params).setInt((short) 4105, (int) (value * 100.0f));
    }

    public static void setRepeatCount(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4106, value);
    }

    public static void setEnabled(TextAttributes params, boolean value) {
        ((TextAttributeMap) params).setInt((short) 4, value ? 1 : 0);
    }

    public static void setBorderWidth(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8, value);
    }

    public static void setColor(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 3, value);
    }

    public static void setRegionId(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 11, value);
    }

    public static void setItalic(TextAttributes params, boolean value) {
        ((TextAttributeMap) params).setInt((short) 5, value ? 1 : 0);
    }

    public static void setRowCount(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 2, value);
    }

    /**
     * This is the only setter that ignores a null container instead of dereferencing it.
     */
    public static void setCharsetId(TextAttributes params, int value) {
        if (params == null) {
            return;
        }
        ((TextAttributeMap) params).setInt((short) 10, value);
    }

    /**
     * Math.round rounds halves up: 12.25f doubles to 24.5, is stored as 25, and reads back as
     * 12.5f.
     */
    public static void setLineHeight(TextAttributes params, float value) {
        int round = Math.round(value * 2.0f);
        ((TextAttributeMap) params).setInt((short) 1, round);
    }

    public static void setBlink(TextAttributes params, boolean value) {
        ((TextAttributeMap) params).setInt((short) 6, value ? 1 : 0);
    }

    public static void setFontId(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 9, value);
    }

    public static void setParam12(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 12, value);
    }

    public static void setDisplayWidth(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8193, value);
    }

    public static void setPageHeight(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8197, value);
    }

    public static void setViewportWidth(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8194, value);
    }

    public static void setViewportHeight(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 8195, value);
    }

    public static void setLetterSpacing(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4100, value);
    }

    public static void setLineWidth(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4102, value);
    }

    public static void setPadLeft(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4097, value);
    }

    public static void setPadTop(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4099, value);
    }

    public static void setStrokeWidth(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4109, value);
    }

    public static void setLineSpacing(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4108, value);
    }

    public static void setParam4111(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4111, value);
    }

    public static void setPadRight(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 4104, value);
    }

    public static void setParam13(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 13, value);
    }

    public static void setFlags3(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 12291, value);
    }

    public static void setFlags4(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 12293, value);
    }

    public static void setFlags5(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 12295, value);
    }

    public static void setFlags(TextAttributes params, int value) {
        ((TextAttributeMap) params).setInt((short) 12289, value);
    }

    /**
     * This fills out from a single container with the same keys, defaults and scaling as
     * findWindowAt, but without a window search. params must be non-null, and reset runs first.
     */
    public static void fillRegion(LayoutConstraints out, TextAttributes params) {
        out.reset();

        TextAttributeMap map = (TextAttributeMap) params;
        int value = map.getInt((short) 8198, true);
        out.verticalAlign = value != Integer.MIN_VALUE ? (byte) value : 0;

        value = map.getInt((short) 8201, true);
        out.orientation = value != Integer.MIN_VALUE ? (byte) value : 0;

        out.width = (int) (getScreenDensity(params) * AppConfig.thinStrokeWidth);
        out.height = (int) (getDisplayWidth(params) * AppConfig.thinStrokeWidth);

        value = map.getInt((short) 8196, true);
        out.topInset = (int) ((value != Integer.MIN_VALUE ? value : 1440) * AppConfig.thinStrokeWidth);

        value = map.getInt((short) 8197, true);
        out.bottomInset = (int) ((value != Integer.MIN_VALUE ? value : 1440) * AppConfig.thinStrokeWidth);

        out.rightInset = (int) (getViewportHeight(params) * AppConfig.thinStrokeWidth);
        out.leftInset = (int) (getViewportWidth(params) * AppConfig.thinStrokeWidth);

        value = map.getInt((short) 8199, true);
        out.headerInset = (int) ((value != Integer.MIN_VALUE ? value : 850) * AppConfig.thinStrokeWidth);

        value = map.getInt((short) 8200, true);
        out.footerInset = (int) ((value != Integer.MIN_VALUE ? value : 850) * AppConfig.thinStrokeWidth);

        value = map.getInt((short) 8202, true);
        out.mode = value != Integer.MIN_VALUE ? value : -1;

        value = map.getInt((short) 8203, true);
        out.lineStyle = value != Integer.MIN_VALUE ? value : -1;

        value = map.getInt((short) 8204, true);
        // Here too the -1 default is scaled, giving the negated factor for an unset margin.
        out.margin = (value != Integer.MIN_VALUE ? value : -1) * AppConfig.thinStrokeWidth;
    }




}
