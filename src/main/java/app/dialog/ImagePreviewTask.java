package app.dialog;

import java.util.ArrayList;

import analytics.EventTracker;
import app.docx.adapter.PhotoPagerAdapter;
import app.files2.ImageStore;
import app.functions.NullaryFunction;
import model.Album;
import model.Image;
import strings.StringDecoder;
import lib.android.wps.viewer.adapter.FontDispatchFunction;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.docxviewer.document.docx.reader.ui.PreviewItemCallback;
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity;

public final class ImagePreviewTask implements NullaryFunction {

    public final int type;
    public final Object target;

    public ImagePreviewTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.type) {
            case 0:
                ((FileInfoDialog.InnerCallback) target).owner.isActive = true;
                return null;
            case 1:
                {
                    DocxActionDialog dialog = ((DocxActionDialog.FragmentInnerCallback) target).owner;
                    dialog.shown = false;
                    EventTracker.logEvent(StringDecoder.decode("", ""));
                    MainActivity activity = dialog.listener;
                    if (activity != null) {
                        activity.handleFileAction(dialog.fileInfo);
                    }
                    dialog.cancel();
                    return null;
                }
            default:
                {
                    ImageStore.INSTANCE.getClass();
                    Album album = (Album) ImageStore.INSTANCE.getSelectedAlbum().getValue();
                    ArrayList<Image> images;
                    if (album == null || (images = album.images) == null) {
                        images = new ArrayList<>();
                    }
                    FontDispatchFunction function = new FontDispatchFunction(2);
                    ImgPreviewActivity activity = (ImgPreviewActivity) target;
                    PreviewItemCallback callback = new PreviewItemCallback(activity);
                    return new PhotoPagerAdapter(images, function, callback);
                }
        }
    }
}
