/*
 * Stores text elements in lists chosen by the region held in the top four bits of a 64-bit offset,
 * using three bucket arrays and one overflow list. primaryBuckets is reached through primaryFor,
 * secondaryBuckets through bucketFor (six regions) and tertiaryBuckets through secondaryFor (four
 * regions). An offset in region 5 is first tried as an overlay: overlayAt picks a Window2 from
 * primaryBuckets[5], and that window's own list answers the query. set and addToLevel write
 * entries, and most lookups read the secondary lists. After dispose the arrays are null, so no
 * other method should be called.
 */
package app.tile;

import app.logging.AdConfigReset;
import app.core2.CrashLogger;
import app.params.ElementBase;
import app.params.ElementList;
import app.params.IndexBase;
import app.params.ParamReader;
import app.params.TextAttributes;
import app.params.TextElement;
import app.params.Window2;
import app.shader.PaintSlot;

import java.util.ArrayList;

public final class TileIndex extends IndexBase {
  public final ArrayList<?> pending;
  public final ArrayList<?> removed;
  public int currentLevel;
  public PaintSlot source;
  public boolean dirty;
  public ElementList[] primaryBuckets;
  public ElementList[] secondaryBuckets;
  public ElementList[] tertiaryBuckets;
  public final ElementList overflow;

  public TileIndex() {
    this.pending = new ArrayList<>();
    this.removed = new ArrayList<>();
    this.currentLevel = -1;
    // The constructor fills every slot below, and put and dispose use slots without a null check.
    this.primaryBuckets = new ElementList[6];
    this.secondaryBuckets = new ElementList[6];
    this.tertiaryBuckets = new ElementList[4];
    this.overflow = new ElementList(100);
    this.primaryBuckets[0] = new ElementList(5);
    this.primaryBuckets[1] = new ElementList(3);
    this.primaryBuckets[2] = new ElementList(3);
    this.primaryBuckets[3] = new ElementList(5);
    this.primaryBuckets[4] = new ElementList(5);
    this.primaryBuckets[5] = new ElementList(5);
    this.secondaryBuckets[0] = new ElementList(100);
    this.secondaryBuckets[1] = new ElementList(3);
    this.secondaryBuckets[2] = new ElementList(3);
    this.secondaryBuckets[3] = new ElementList(5);
    this.secondaryBuckets[4] = new ElementList(5);
    this.secondaryBuckets[5] = new ElementList(5);
    this.tertiaryBuckets[0] = new ElementList(5);
    this.tertiaryBuckets[1] = new ElementList(5);
    this.tertiaryBuckets[2] = new ElementList(5);
    this.tertiaryBuckets[3] = new ElementList(5);
  }

  @Override
  public void put(Window2 window) {
    // Windows are appended to primaryBuckets[0], the list primaryFor returns for region 0.
    this.primaryBuckets[0].add(window);
  }

  @Override
  public int findIndex(long offset) {
    // The mask keeps only the region; for example, (5L<<60) | 7 gives 5L<<60, the overlay region.
    long region = -1152921504606846976L & offset;
    if (region == 5764607523034234880L) {
      Window2 win = (Window2) this.overlayAt(offset);
      if (win != null) {
        return win.elements.indexOfOffset(offset);
      }
    }

    ElementList bucket = this.bucketFor(offset);
    if (bucket != null) {
      return bucket.indexOfOffset(offset);
    } else {
      // bucketFor returns null only for regions 6 to 15 or a cleared slot; those offsets retry in
      // region 0's list, and -1 means no list was found.
      return region != 0L && (bucket = this.bucketFor(0L)) != null ? bucket.indexOfOffset(offset) : -1;
    }
  }

  @Override
  public TextElement lookupPrimary(long offset) {
    return this.primaryBuckets[0].getByOffset(offset);
  }

  @Override
  public void dispose() {
    super.dispose();
    if (this.primaryBuckets != null) {
      for (int i = 0; i < this.primaryBuckets.length; ++i) {
        this.primaryBuckets[i].dispose();
        this.primaryBuckets[i] = null;
      }
      this.primaryBuckets = null;
    }

    if (this.secondaryBuckets != null) {
      for (int i = 0; i < this.secondaryBuckets.length; ++i) {
        this.secondaryBuckets[i].dispose();
        this.secondaryBuckets[i] = null;
      }
      this.secondaryBuckets = null;
    }

    if (this.tertiaryBuckets != null) {
      for (int i = 0; i < this.tertiaryBuckets.length; ++i) {
        this.tertiaryBuckets[i].dispose();
        this.tertiaryBuckets[i] = null;
      }
      this.tertiaryBuckets = null;
    }

    // overflow is final, so it is disposed but cannot be set to null like the arrays.
    if (this.overflow != null) {
      this.overflow.dispose();
    }
  }

  @Override
  public TextElement find(long offset) {
    // Any failure during the lookup, including a failed Window2 cast, is printed and turned into a
    // null result.
    try {
      long region = -1152921504606846976L & offset;
      if (region == 5764607523034234880L) {
        Window2 win = (Window2) this.overlayAt(offset);
        if (win != null) {
          return win.elements.getByOffset(offset);
        }
      }

      ElementList bucket = this.bucketFor(offset);
      if (bucket != null) {
        return bucket.getByOffset(offset);
      }

      if (region != 0L && (bucket = this.bucketFor(0L)) != null) {
        return bucket.getByOffset(offset);
      }
    } catch (Throwable error) {
      error.printStackTrace();
    }

    return null;
  }

  @Override
  public TextElement findByKind(long offset, byte kind) {
    // Only the region's primary list is scanned: the first TypedByteNode with a matching flag is
    // returned whatever its offset, and if there is none the element at the offset is returned.
    ElementList bucket = this.primaryFor(offset);
    if (bucket != null) {
      for (int i = 0; i < bucket.count; ++i) {
        TextElement element = bucket.get(i);
        if (element instanceof TypedByteNode && ((TypedByteNode) element).getFlag() == kind) {
          return element;
        }
      }

      return bucket.getByOffset(offset);
    } else {
      return null;
    }
  }

  @Override
  public long getLength() {
    // The length runs from the start of the first element to the end of the last one in region 0's
    // primary list; for example, a start of 10 and an end of 90 give 80.
    ElementList bucket = this.primaryFor(0L);
    if (bucket == null) {
      return 0L;
    } else if (bucket.count == 0) {
      return 0L;
    } else {
      TextElement first = bucket.get(0);
      TextElement last = bucket.get(bucket.count - 1);
      return first != null && last != null ? last.getEndOffset() - first.getStartOffset() : 0L;
    }
  }

  @Override
  public int indexIn(long offset) {
    if ((-1152921504606846976L & offset) == 5764607523034234880L) {
      Window2 win = (Window2) this.overlayAt(offset);
      if (win != null) {
        return win.elements.indexOfOffset(offset);
      }
    }

    ElementList bucket;
    // A non-overlay offset is looked up in overflow, which collects nodes from every region (see
    // set), so the result is a position in overflow.
    if (this.overflow != null) {
      bucket = this.overflow;
      return bucket.indexOfOffset(offset);
    } else {
      bucket = this.bucketFor(offset);
      return bucket != null ? bucket.indexOfOffset(offset) : -1;
    }
  }

  @Override
  public int countAt(long offset) {
    if ((-1152921504606846976L & offset) == 5764607523034234880L) {
      Window2 win = (Window2) this.overlayAt(offset);
      if (win != null) {
        return win.elements.count;
      }
    }

    ElementList bucket = this.bucketFor(offset);
    return bucket != null ? bucket.count : 0;
  }

  @Override
  public void set(long offset, TextElement node) {
    ElementList bucket;

    // Type-2 nodes go to their region's tertiary list and are copied into overflow; for regions 3,
    // 4 and 6 to 15, secondaryFor returns null and the node is not stored.
    if (node.getType() == 2) {
      bucket = this.secondaryFor(offset);
      if (bucket != null) {
        bucket.add(node);
        if (this.overflow != null) {
          this.overflow.add(node);
        }
      }

    } else {
      if ((-1152921504606846976L & offset) == 5764607523034234880L) {
        Window2 win = (Window2) this.overlayAt(offset);
        if (win != null) {
          // A node placed in an overlay window is stored only in that window and never in
          // overflow.
          win.addElement(node);
          return;
        }
      }

      bucket = this.bucketFor(offset);
      if (bucket != null) {
        bucket.add(node);
        // node must be an ElementBase here, or the cast throws ClassCastException.
        TextAttributes attr = ((ElementBase) node).attributes;
        ParamReader reader = ParamReader.INSTANCE;
        // Only nodes with a stroke width of zero or less are also copied into overflow.
        if (ParamReader.getStrokeWidth(attr) <= 0 && this.overflow != null) {
          this.overflow.add(node);
        }
      }
    }
  }

  @Override
  public TextElement getAt(int index, long offset) {
    ElementList bucket;
    if ((-1152921504606846976L & offset) == 5764607523034234880L) {
      Window2 win = (Window2) this.overlayAt(offset);
      if (win != null) {
        return win.elements.get(index);
      }
    }

    bucket = this.bucketFor(offset);
    return bucket != null ? bucket.get(index) : null;
  }

  public void addToLevel(ElementBase element, long offset) {
    // Type-1 elements also go through set; after that, every element is added to its region's
    // primary list.
    if (element.getType() == 1) {
      this.set(offset, element);
    }

    ElementList bucket = this.primaryFor(offset);
    if (bucket != null) {
      bucket.add(element);
    }
  }

  // The top four bits of an offset select the region bucket.
  public ElementList bucketFor(long key) {
    long region = key & -1152921504606846976L;
    // For example, (3L<<60) | 42 maps to secondaryBuckets[3].
    if (region == 0L) {
      return this.secondaryBuckets[0];
    } else if (region == 1152921504606846976L) {
      return this.secondaryBuckets[1];
    } else if (region == 2305843009213693952L) {
      return this.secondaryBuckets[2];
    } else if (region == 3458764513820540928L) {
      return this.secondaryBuckets[3];
    } else if (region == 4611686018427387904L) {
      return this.secondaryBuckets[4];
    } else if (region == 5764607523034234880L) {
      return this.secondaryBuckets[5];
    }
    return null;
  }

  public TextElement resolve(long key) {
    // resolve starts from find and refines that result only when its stroke width is zero or more.
    TextElement element = this.find(key);

    if (element != null) {
      ParamReader reader = ParamReader.INSTANCE;
      TextAttributes attr = element.getAttribute();
      if (ParamReader.getStrokeWidth(attr) >= 0) {
        ElementList bucket = this.secondaryFor(key);

        if (bucket != null) {
          // An exact match in the region's tertiary list is returned first; otherwise the first
          // element whose range [start, end) holds the key is returned, so start 100 and end 200
          // cover key 150 but not key 200.
          TextElement exact = bucket.getByOffset(key);
          if (exact != null) {
            return exact;
          }

          for (int i = 0; i < bucket.count; ++i) {
            TextElement candidate = bucket.get(i);
            if (candidate != null) {
              long start = candidate.getStartOffset();
              long end = candidate.getEndOffset();
              if (key >= start && key < end) {
                AdConfigReset sink = CrashLogger.sink;
                return candidate;
              }
            }
          }

          CrashLogger.isTraceEnabled();
        }
      }
    }

    // With no tertiary match, or with a negative stroke width, the result of find is returned as
    // it is, possibly null.
    return element;
  }

  public ElementList primaryFor(long key) {
    long region = key & -1152921504606846976L;
    if (region == 0L) {
      return this.primaryBuckets[0];
    } else if (region == 1152921504606846976L) {
      return this.primaryBuckets[1];
    } else if (region == 2305843009213693952L) {
      return this.primaryBuckets[2];
    } else if (region == 3458764513820540928L) {
      return this.primaryBuckets[3];
    } else if (region == 4611686018427387904L) {
      return this.primaryBuckets[4];
    } else {
      return region == 5764607523034234880L ? this.primaryBuckets[5] : null;
    }
  }

  public ElementList secondaryFor(long offset) {
    long region = offset & -1152921504606846976L;
    if (region == 0L) {
      return this.tertiaryBuckets[0];
    } else if (region == 1152921504606846976L) {
      return this.tertiaryBuckets[1];
    } else if (region == 2305843009213693952L) {
      return this.tertiaryBuckets[2];
    } else {
      // Only regions 0, 1, 2 and 5 have a tertiary list, and region 5 uses the fourth slot.
      return region == 5764607523034234880L ? this.tertiaryBuckets[3] : null;
    }
  }

  // Bits 32 to 59 of an overlay offset index into the last primary bucket.
  public TextElement overlayAt(long offset) {
    // The shift moves the masked bits down, so the index lies between 0 and 2^28-1 and fits in an
    // int; for example, (5L<<60) | (3L<<32) | 9 gives 3.
    int index = (int) ((offset & 1152921500311879680L) >> 32);

    try {
      ElementList bucket = this.primaryBuckets[5];
      if (bucket != null) {
        return bucket.get(index);
      }
    } catch (Throwable error) {
      // Any exception from the get call is printed, and null is returned.
      error.printStackTrace();
    }

    return null;
  }
}
