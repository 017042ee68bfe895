package word.office.pelrevik.document.docx.reader.data;

import strings.StringDecoder;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class DocxFileInfo implements Serializable, Cloneable {
    private long id;
    private String fileName;
    private String filePath;
    private String fileUrl;
    private long fileSize;
    private int mimeType;
    private long createDate;
    private long modifyDate;
    private long mediaSoreId;
    private boolean isEncrypted;
    private boolean isFavorite;
    private long favoriteData;
    private boolean isRecent;
    private long recentData;

    private boolean highlightOnce;

    {
        this.id = -1;
        this.fileSize = 0;
        this.createDate = 0;
        this.modifyDate = 0;
        this.isFavorite = false;
        this.favoriteData = 0;
        this.isRecent = false;
        this.recentData = 0;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getFavoriteData() {
        return favoriteData;
    }

    public void setFavoriteData(long favoriteData) {
        this.favoriteData = favoriteData;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNameWithoutExtension() {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int index = fileName.lastIndexOf(StringDecoder.decode("", ""));
        if (index == -1) {
            return fileName;
        } else {
            return fileName.substring(0, index);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMediaSoreId() {
        return mediaSoreId;
    }

    public void setMediaSoreId(long mediaSoreId) {
        this.mediaSoreId = mediaSoreId;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.isEncrypted = encrypted;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isRecent() {
        return this.isRecent;
    }

    public void setRecent(boolean recent) {
        this.isRecent = recent;
    }

    public long getRecentData() {
        return recentData;
    }

    public void setRecentData(long recentData) {
        this.recentData = recentData;
    }

    private boolean otherBoolOne = false;
    private boolean otherBoolTwo = false;
    private boolean otherBoolThree = false;
    private boolean otherBoolFour = false;

    private int otherIntOne = 0;
    private int otherIntTwo = 0;
    private int otherIntThree = 0;
    private int otherIntFour = 0;

    private long otherLongOne = 0;
    private long otherLongTwo = 0;
    private long otherLongThree = 0;
    private long otherLongFour = 0;

    private String otherStrOne;
    private String otherStrTwo;
    private String otherStrThree;
    private String otherStrAll;

    public boolean isOtherBoolOne() {
        return otherBoolOne;
    }

    public void setOtherBoolOne(boolean otherBoolOne) {
        this.otherBoolOne = otherBoolOne;
    }

    public boolean isOtherBoolTwo() {
        return otherBoolTwo;
    }

    public void setOtherBoolTwo(boolean otherBoolTwo) {
        this.otherBoolTwo = otherBoolTwo;
    }

    public boolean isOtherBoolThree() {
        return otherBoolThree;
    }

    public void setOtherBoolThree(boolean otherBoolThree) {
        this.otherBoolThree = otherBoolThree;
    }

    public boolean isOtherBoolFour() {
        return otherBoolFour;
    }

    public void setOtherBoolFour(boolean otherBoolFour) {
        this.otherBoolFour = otherBoolFour;
    }

    public int getOtherIntOne() {
        return otherIntOne;
    }

    public void setOtherIntOne(int otherIntOne) {
        this.otherIntOne = otherIntOne;
    }

    public int getOtherIntTwo() {
        return otherIntTwo;
    }

    public void setOtherIntTwo(int otherIntTwo) {
        this.otherIntTwo = otherIntTwo;
    }

    public int getOtherIntThree() {
        return otherIntThree;
    }

    public void setOtherIntThree(int otherIntThree) {
        this.otherIntThree = otherIntThree;
    }

    public int getOtherIntFour() {
        return otherIntFour;
    }

    public void setOtherIntFour(int otherIntFour) {
        this.otherIntFour = otherIntFour;
    }

    public long getOtherLongOne() {
        return otherLongOne;
    }

    public void setOtherLongOne(long otherLongOne) {
        this.otherLongOne = otherLongOne;
    }

    public long getOtherLongTwo() {
        return otherLongTwo;
    }

    public void setOtherLongTwo(long otherLongTwo) {
        this.otherLongTwo = otherLongTwo;
    }

    public long getOtherLongThree() {
        return otherLongThree;
    }

    public void setOtherLongThree(long otherLongThree) {
        this.otherLongThree = otherLongThree;
    }

    public long getOtherLongFour() {
        return otherLongFour;
    }

    public void setOtherLongFour(long otherLongFour) {
        this.otherLongFour = otherLongFour;
    }

    public String getOtherStrOne() {
        return otherStrOne;
    }

    public void setOtherStrOne(String otherStrOne) {
        this.otherStrOne = otherStrOne;
    }

    public String getOtherStrTwo() {
        return otherStrTwo;
    }

    public void setOtherStrTwo(String otherStrTwo) {
        this.otherStrTwo = otherStrTwo;
    }

    public String getOtherStrThree() {
        return otherStrThree;
    }

    public void setOtherStrThree(String otherStrThree) {
        this.otherStrThree = otherStrThree;
    }

    public String getOtherStrAll() {
        return otherStrAll;
    }

    public void setOtherStrAll(String otherStrAll) {
        this.otherStrAll = otherStrAll;
    }

    public boolean isHighlightOnce() {
        return highlightOnce;
    }

    public void setHighlightOnce(boolean highlightOnce) {
        this.highlightOnce = highlightOnce;
    }

    public DocxFileInfo getClone() {
        DocxFileInfo backupFileItemModel = new DocxFileInfo();
        backupFileItemModel.setCreateDate(this.getCreateDate());
        backupFileItemModel.setFilePath(this.getFilePath());
        backupFileItemModel.setFileName(this.getFileName());
        backupFileItemModel.setFileSize(this.getFileSize());
        backupFileItemModel.setMimeType(this.getMimeType());
        backupFileItemModel.setFileUrl(this.getFileUrl());
        backupFileItemModel.setId(this.getId());
        backupFileItemModel.setMediaSoreId(this.getMediaSoreId());
        backupFileItemModel.setModifyDate(this.getModifyDate());
        backupFileItemModel.setEncrypted(this.isEncrypted());
        backupFileItemModel.setFavorite(this.isFavorite());
        backupFileItemModel.setFavoriteData(this.getFavoriteData());
        backupFileItemModel.setRecent(this.isRecent());
        backupFileItemModel.setRecentData(this.getRecentData());
        backupFileItemModel.setHighlightOnce(this.isHighlightOnce());

        backupFileItemModel.setOtherBoolFour(this.isOtherBoolFour());
        backupFileItemModel.setOtherBoolOne(this.isOtherBoolOne());
        backupFileItemModel.setOtherBoolThree(this.isOtherBoolThree());
        backupFileItemModel.setOtherBoolTwo(this.isOtherBoolTwo());

        backupFileItemModel.setOtherIntFour(this.getOtherIntFour());
        backupFileItemModel.setOtherIntOne(this.getOtherIntOne());
        backupFileItemModel.setOtherIntThree(this.getOtherIntThree());
        backupFileItemModel.setOtherIntTwo(this.getOtherIntTwo());

        backupFileItemModel.setOtherLongFour(this.getOtherLongFour());
        backupFileItemModel.setOtherLongOne(this.getOtherLongOne());
        backupFileItemModel.setOtherLongThree(this.getOtherLongThree());
        backupFileItemModel.setOtherLongTwo(this.getOtherLongTwo());

        backupFileItemModel.setOtherStrAll(this.getOtherStrAll());
        backupFileItemModel.setOtherStrOne(this.getOtherStrOne());
        backupFileItemModel.setOtherStrThree(this.getOtherStrThree());
        backupFileItemModel.setOtherStrTwo(this.getOtherStrTwo());
        return backupFileItemModel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fileSize);
    }

    @Override
    public boolean equals(Object otherItem) {
        return otherItem instanceof DocxFileInfo && this.id == ((DocxFileInfo) otherItem).id && this.fileSize == ((DocxFileInfo) otherItem).fileSize;
    }
}
