/*
 * One public field: the pattern string, which stays null until something sets it.
 */
package style;

/**
 * A number format: its pattern, as Excel writes it ("0.00", "yyyy-mm-dd", "General").
 */
public class NumFormat {
    public String pattern;
}
