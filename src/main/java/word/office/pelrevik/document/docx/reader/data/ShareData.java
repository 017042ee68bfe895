package word.office.pelrevik.document.docx.reader.data;

import strings.StringDecoder;

import java.io.Serializable;

public class ShareData implements Serializable {

    public String uriToString = "";
    public String fileType = "";
    public String shareFrom = "";
    public String subscribeFrom = StringDecoder.decode("", "");
    public boolean fromThird;
    public boolean fromLanguage = false;
    public boolean readUriEnable;
    public boolean isShareEditFile;
    public Class<?> cls;

    public ShareData(String uriToString, String fileType, String shareFrom, boolean fromThird, boolean readUriEnable, boolean isShareEditFile, Class<?> cls) {
        this.uriToString = uriToString;
        this.fileType = fileType;
        this.shareFrom = shareFrom;
        this.fromThird = fromThird;
        this.readUriEnable = readUriEnable;
        this.isShareEditFile = isShareEditFile;
        this.cls = cls;
    }

    @Override
    public String toString() {
        return (StringDecoder.decode("", "") + uriToString + '\'' +
                StringDecoder.decode("", "") + fileType + '\'' +
                StringDecoder.decode("", "") + shareFrom + '\'' +
                StringDecoder.decode("", "") + fromThird +
                StringDecoder.decode("", "") + fromLanguage +
                StringDecoder.decode("", "") + readUriEnable +
                StringDecoder.decode("", "") + isShareEditFile +
                StringDecoder.decode("", "") + (cls == null ? StringDecoder.decode("", "") : cls.getSimpleName()) + '}');
    }
}
