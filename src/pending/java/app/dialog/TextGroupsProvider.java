package app.dialog;

import java.util.List;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class TextGroupsProvider implements T8.a_2 {

    public final int type;

    public TextGroupsProvider(int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return G8.l_2.A(new List[]{
                        G8.l_2.z(new PanelHost.LabelItem[]{
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", ""))}),
                        G8.l_2.z(new PanelHost.LabelItem[]{
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", ""))}),
                        G8.l_2.z(new PanelHost.LabelItem[]{
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", ""))}),
                        G8.l_2.z(new PanelHost.LabelItem[]{
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", ""))}),
                        G8.l_2.z(new PanelHost.LabelItem[]{
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", ""))}),
                        G8.l_2.z(new PanelHost.LabelItem[]{
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", "")),
                                new PanelHost.LabelItem(StringDecoder.decode("", ""))})});
            case 1:
                return F8.n_2.a;
            case 2:
                return F8.n_2.a;
            case 3:
                int activityState = WPSViewerActivity.staticState;
                return null;
            default:
                return F8.n_2.a;
        }
    }
}
