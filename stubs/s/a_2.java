/*
 * Stand-in for the card view's delegate (androidx.cardview keeps its own package-private): the card
 * that it draws for (this$0), its background (a) and where the shadow's padding goes.
 */
package s;

import androidx.cardview.widget.CardView;

public abstract class a_2 {
    public Object a;
    public CardView this$0;

    /** Sets the padding that the card's shadow takes. */
    public abstract void a(int left, int top, int right, int bottom);
}
