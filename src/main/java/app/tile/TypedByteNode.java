/*
 * Element whose type code and one-byte flag are fixed at construction; TileIndex.findByKind
 * selects elements by that flag.
 */
package app.tile;

import app.params.ElementBase;

public final class TypedByteNode extends ElementBase {
  public final byte flag;
  public final short type;

  public TypedByteNode(short type, byte flag) {
    this.flag = flag;
    this.type = type;
  }

  public byte getFlag() { return this.flag; }
  @Override
  public short getType() { return this.type; }
}
