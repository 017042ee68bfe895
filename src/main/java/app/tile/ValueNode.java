/*
 * Element that carries one fixed int value and keeps the type code it inherits from ElementBase.
 */
package app.tile;

import app.params.ElementBase;

public final class ValueNode extends ElementBase {
   public final int value;

   public ValueNode(int value) {
      this.value = value;
   }
   public int getValue() { return value; }
}
