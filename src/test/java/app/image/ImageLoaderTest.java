/*
 * Writes a tiny baseline TIFF by hand and decodes it with ImageLoader.decodeTiffFile. The file is
 * big-endian, with one directory of seven entries describing a 2×1 image with three 8-bit samples
 * per pixel. Its bits-per-sample values sit outside the directory at an offset, which the reader
 * has to follow.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Pictures that BitmapFactory cannot read, decoded by the loader's own TIFF reader. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one 12-byte directory entry: tag, type, count, then a 4-byte value field. A single
     * type-3 (SHORT) value fills the first two bytes and zero-pads the rest; anything else is
     * written as one int.
     */
    private static void entry(DataOutputStream out, int tag, int type, int count, int value) throws Exception {
        out.writeShort(tag);
        out.writeShort(type);
        out.writeInt(count);
        if (type == 3 && count == 1) {
            out.writeShort(value);
            out.writeShort(0);
        } else {
            out.writeInt(value);
        }
    }

    @Test
    public void bigEndianRgbTiffWithBitsPerSampleAtOffsetDecodes() throws Exception {
        File file = tmp.newFile("p.tif");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("MM");
            out.writeShort(42);
            // The first directory starts at offset 8, right after this header.
            out.writeInt(8);
            // Seven entries follow, which must match the entry calls below.
            out.writeShort(7);
            entry(out, 256, 3, 1, 2);
            entry(out, 257, 3, 1, 1);
            // Three bits-per-sample values, stored after the directory at offset 98.
            entry(out, 258, 3, 3, 98);
            entry(out, 259, 3, 1, 1);
            entry(out, 273, 4, 1, 104);
            entry(out, 277, 3, 1, 3);
            entry(out, 278, 3, 1, 1);
            // A next-directory offset of zero ends the chain, leaving one image.
            out.writeInt(0);
            // Offset 98 follows from the layout: 8 header bytes, a 2-byte count, 7 × 12 = 84 bytes
            // of entries and a 4-byte next offset give 98. The three shorts take 6 bytes, so pixel
            // data starts at 104, the strip offset given above.
            out.writeShort(8);
            out.writeShort(8);
            out.writeShort(8);
            out.write(new byte[] {(byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF});
        }

        Bitmap bmp = ImageLoader.decodeTiffFile(1, file.getPath());

        assertNotNull(bmp);
        assertEquals(2, bmp.getWidth());
        // In ARGB, 0xFFFF0000 is opaque red from the first pixel's three bytes; the second pixel
        // reads as opaque blue.
        assertEquals(0xFFFF0000, bmp.getPixel(0, 0));
        assertEquals(0xFF0000FF, bmp.getPixel(1, 0));
    }
}
