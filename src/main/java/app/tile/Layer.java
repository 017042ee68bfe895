/*
 * Paragraph element with type code 2 that owns a list of GroupNode cells and a property map; it
 * has no text, ignores events and resolves no offset.
 */
package app.tile;

import app.params.ElementList;
import app.params.Paragraph;
import app.params.TextElement;
import app.params.TextLeaf;

import java.util.HashMap;

public final class Layer extends Paragraph {
  public ElementList cells;
  public HashMap<?, ?> properties;

  public Layer() {
    this.cells = new ElementList(10);
    this.properties = new HashMap<>();
  }

  @Override
  public void handleEvent(TextLeaf event) {
  }

  @Override
  public TextElement cellAt(int index) {
    return this.cells.get(index);
  }

  @Override
  public String getText() {
    return "";
  }

  @Override
  public short getType() {
    return 2;
  }

  /**
   * After dispose both fields are null: size then reports 0, while cellAt, addGroup and getCells
   * can no longer reach a list.
   */
  @Override
  public void dispose() {
    super.dispose();
    if (this.properties != null) {
      this.properties.clear();
      this.properties = null;
    }
    if (this.cells != null) {
      this.cells.dispose();
      this.cells = null;
    }
  }

  @Override
  public TextElement lookup(long offset) {
    return null;
  }

  public void addGroup(GroupNode group) {
    this.cells.add(group);
  }

  public int size() {
    return this.cells != null ? this.cells.count : 0;
  }

  public ElementList getCells() {
    return this.cells;
  }
}
