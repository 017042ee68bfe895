package app.dialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class TextGroupsProvider implements Function0<Object> {

    public final int type;

    public TextGroupsProvider(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return CollectionsKt.listOf(new List[]{
                        CollectionsKt.listOf(new ControlViewHolder.ItemEntry[]{
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", ""))}),
                        CollectionsKt.listOf(new ControlViewHolder.ItemEntry[]{
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", ""))}),
                        CollectionsKt.listOf(new ControlViewHolder.ItemEntry[]{
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", ""))}),
                        CollectionsKt.listOf(new ControlViewHolder.ItemEntry[]{
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", ""))}),
                        CollectionsKt.listOf(new ControlViewHolder.ItemEntry[]{
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", ""))}),
                        CollectionsKt.listOf(new ControlViewHolder.ItemEntry[]{
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", "")),
                                new ControlViewHolder.ItemEntry(StringDecoder.decode("", ""))})});
            case 1:
                return CollectionsKt.emptyList();
            case 2:
                return CollectionsKt.emptyList();
            case 3:
                int activityState = WPSViewerActivity.viewerState;
                return null;
            default:
                return CollectionsKt.emptyList();
        }
    }
}
