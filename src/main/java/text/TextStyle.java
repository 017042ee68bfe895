package text;

/**
 * What a highlight may be given to mark: a slide's text shape is one.
 */
public interface TextStyle {
}
