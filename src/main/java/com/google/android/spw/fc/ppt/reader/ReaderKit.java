package com.google.android.spw.fc.ppt.reader;

import android.graphics.Color;

import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/** Reads the DrawingML colours of slides and pictures. */
public final class ReaderKit {
    private static final ReaderKit INSTANCE = new ReaderKit();

    public static ReaderKit instance() {
        return INSTANCE;
    }

    /**
     * The colour that an element holds in its first colour child (srgbClr, scrgbClr, sysClr,
     * prstClr or schemeClr), with that child's alpha. A scheme colour is looked up in the context
     * when it is a map of scheme names to colours; without one, and for an element with no colour,
     * the answer is black.
     */
    public int getColor(Object context, Element element) {
        List<?> children = element.elements();
        for (Object child : children) {
            Element colour = (Element) child;
            Integer rgb = baseColor(context, colour);
            if (rgb != null) {
                Element alpha = colour.element("alpha");
                if (alpha != null && alpha.attributeValue("val") != null) {
                    int a = Math.round(Integer.parseInt(alpha.attributeValue("val")) * 255 / 100000f);
                    return (rgb & 0x00FFFFFF) | (Math.max(0, Math.min(255, a)) << 24);
                }
                return rgb;
            }
        }
        return Color.BLACK;
    }

    private static Integer baseColor(Object context, Element colour) {
        String name = colour.getName();
        String value = colour.attributeValue("val");
        switch (name) {
            case "srgbClr":
                return value == null ? null : 0xFF000000 | Integer.parseInt(value, 16);
            case "scrgbClr":
                return Color.rgb(percent(colour, "r"), percent(colour, "g"), percent(colour, "b"));
            case "sysClr":
                String last = colour.attributeValue("lastClr");
                if (last != null) {
                    return 0xFF000000 | Integer.parseInt(last, 16);
                }
                return "window".equals(value) ? Color.WHITE : Color.BLACK;
            case "prstClr":
                try {
                    return Color.parseColor(value);
                } catch (IllegalArgumentException e) {
                    return Color.BLACK;
                }
            case "schemeClr":
                if (context instanceof Map) {
                    Object mapped = ((Map<?, ?>) context).get(value);
                    if (mapped instanceof Integer) {
                        return (Integer) mapped;
                    }
                }
                return Color.BLACK;
            default:
                return null;
        }
    }

    private static int percent(Element colour, String attribute) {
        String value = colour.attributeValue(attribute);
        return value == null ? 0 : Math.round(Integer.parseInt(value) * 255 / 100000f);
    }
}
