package n5;

/**
 * A cell format of the spreadsheet engine; it names the font that its cells use.
 */
public class InterstitialAdHelper {
    public int fontIndex;
}
