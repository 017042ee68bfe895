package app.pdf.state;

/**
 * 持有记录元数据
 */
public final class RecordHolder {
    public DocumentRecord current;
    public PageRecord pending;
    public PageRecord backup;
}
