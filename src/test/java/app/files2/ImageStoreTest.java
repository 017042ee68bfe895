/*
 * Seeds ImageStore's shared selection with three picked images numbered 1 to 3, then removes the
 * middle one and clears the rest. Removal unmarks the image, sets its position to -1 and shifts
 * the later ones down by one, so positions 1 and 3 become 1 and 2. Clearing nulls the selection's
 * value and resets every image's position to -1.
 */
package app.files2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.Image;

/** The image picker's selection: numbered in the order picked, with no gap left by a removal. */
@RunWith(RobolectricTestRunner.class)
public class ImageStoreTest {

    @Test
    public void removingAPickedImageRenumbersTheLaterOnesAndClearEmptiesTheSelection() {
        ArrayList<Image> picked = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Image image = new Image();
            image.path = "/sdcard/DCIM/" + i + ".jpg";
            image.isSelected = true;
            image.position = i;
            picked.add(image);
        }
        // The store gets its own copy of the list holding the same Image objects, which is why
        // picked sees the renumbering.
        ImageStore.INSTANCE.getSelectedImages().setValue(new ArrayList<>(picked));

        Image second = picked.get(1);
        ImageStore.INSTANCE.removeImage(second);
        assertFalse(second.isSelected);
        assertEquals(-1, second.position);
        assertEquals(2, ImageStore.INSTANCE.getSelectedImages().getValue().size());
        assertEquals(1, picked.get(0).position);
        assertEquals(2, picked.get(2).position);

        ImageStore.INSTANCE.clearSelection();
        assertNull(ImageStore.INSTANCE.getSelectedImages().getValue());
        // The first image, still selected up to here, is reset by clear as well.
        assertEquals(-1, picked.get(0).position);
    }
}
