package app.pdf.state;

import java.util.ArrayList;

/**
 * 页编辑记录
 */
public final class PageRecord {
    public long parentId = -1;
    public boolean dirty;
    public int version;
    public int count;
    public long modifiedAt;
    public long createdAt;
    public long size;
    public boolean sealed;
    public ArrayList<String> tags;
}
