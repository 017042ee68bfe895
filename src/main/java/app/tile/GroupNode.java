/*
 * Element with type code 3 that holds a growable list of ItemList children and a reference to its
 * Layer, which is set separately through setLayer.
 */
package app.tile;

import app.params.ElementBase;
import app.params.ElementList;
import app.params.TextElement;

public final class GroupNode extends ElementBase {
  public Layer layer;
  public final ElementList items = new ElementList(10);

  public final void add(ItemList group) {
    this.items.add(group);
  }

  public int size() {
    return this.items.count;
  }

  @Override
  public short getType() {
    return (short) 3;
  }

  public TextElement itemAt(int index) {
    return this.items.get(index);
  }

  public Layer getLayer() {
    return this.layer;
  }

  public void setLayer(Layer layer) {
    this.layer = layer;
  }
}
