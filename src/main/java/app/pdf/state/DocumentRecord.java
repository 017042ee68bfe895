package app.pdf.state;

import java.util.ArrayList;

/**
 * 文档编辑的记录
 */
public final class DocumentRecord {
    public boolean dirty;
    public long parentId;
    public int count;
    public long modifiedAt;
    public long createdAt;
    public long size;
    public boolean sealed;
    public ArrayList<String> tags;
}
