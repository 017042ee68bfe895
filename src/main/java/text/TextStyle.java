package text;

/**
 * The look of a highlight's text, which a highlight may be given.
 */
public class TextStyle {
}
