/*
 * Static table of eight integer id arrays, built once in the static initializer when the class
 * loads. Six arrays hold a single id, set C holds 19 consecutive values and set G holds four. The
 * references are final but the array contents are not, so callers must not write into them.
 */
package word.office.docxviewer.document.docx.reader;

public final class StyleableAttrIds
{
    public static final int[] attrSetA;
    public static final int[] attrSetB;
    public static final int[] attrSetC;
    public static final int[] attrSetD;
    public static final int[] attrSetE;
    public static final int[] attrSetF;
    public static final int[] attrSetG;
    public static final int[] attrSetH;
    
    static {
        attrSetA = new int[] { 2130969573 };
        attrSetB = new int[] { 2130968703 };
        attrSetC = new int[] { 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745 };
        attrSetD = new int[] { 2130969907 };
        attrSetE = new int[] { 2130969684 };
        attrSetF = new int[] { 2130969713 };
        attrSetG = new int[] { 2130969725, 2130969726, 2130969727, 2130969728 };
        attrSetH = new int[] { 2130968701 };
    }
}
