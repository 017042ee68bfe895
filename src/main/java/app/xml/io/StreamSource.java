package app.xml.io;

/**
 * 支持字节流和字符流的 XML 源
 **/
public abstract class StreamSource extends BaseSource {

}
