/*
 * Adds a width mode to GroupShape and otherwise behaves as a plain group.
 */
package app.shape;

/** The group that a floating drawing belongs to; its width rule wins over its shapes' own. */
public class FloatingGroup extends GroupShape {
    public short widthMode;
}
