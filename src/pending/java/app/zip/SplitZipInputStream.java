/*
 * Presents a zip archive that may be split across several files as one readable stream. seek moves
 * to the split and offset named by a central directory header, and each read continues into the
 * next split when the open one runs short. The public fields hold the shared state: the open file,
 * its split index, whether the archive is split and which index maps to the zip file itself. raf
 * and these fields must be set before seek or read is called.
 */
package app.zip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.lingala.zip4j.model.enums.RandomAccessFileMode;

import app.archive.CentralDirectoryFileHeader;

/**
 * 可跨分卷读取的 zip 输入流
 *
 */
public final class SplitZipInputStream extends AbstractSeekableInputStream{
    /**
     * read() fills this buffer and returns only its first byte.
     */
    public byte[] singleByteBuffer;
    /**
     * Zero-based index of the split that raf currently has open.
     */
    public int currentSplitIndex;
    public File zipFile;

    /**
     * When false, seek ignores disk numbers and reads never switch files.
     */
    public boolean isSplitArchive;
    /**
     * The index that maps to zipFile itself rather than to a numbered part.
     */
    public int lastSplitIndex;
    public RandomAccessFile raf;
    /**
     * 跳转到文件头所在分卷的对应位置
     * @param centralDirectoryFileHeader centralDirectoryFileHeader
     * @throws IOException IOException
     */
    @Override
    public void seek(CentralDirectoryFileHeader centralDirectoryFileHeader) throws IOException {
        // The split index comes from diskNumberStart. The file is reopened only when that index
        // differs from the open one.
        if (isSplitArchive) {
            if (currentSplitIndex != centralDirectoryFileHeader.diskNumberStart) {
                openSplit(centralDirectoryFileHeader.diskNumberStart);
                // The index is updated only after openSplit returns, so a missing part leaves both
                // the index and raf unchanged.
                currentSplitIndex = centralDirectoryFileHeader.diskNumberStart;
            }
        }
        // The offset is applied within whichever split is now open.
        raf.seek(centralDirectoryFileHeader.offset);
    }


    /**
     * 打开指定序号的分卷，最后一个分卷为 zip 文件本身，其余为 .z01、.z02 ...
     */
    public void openSplit(int index) throws IOException {
        File alias;
        if (index == lastSplitIndex) {
            alias = zipFile;
        } else {
            String path = zipFile.getCanonicalPath();
            // For "/a/b.zip", index 0 gives "/a/b.z01" and index 9 gives "/a/b.z10".
            String suffix = index >= 9 ? ".z" : ".z0";
            alias = new File(path.substring(0, path.lastIndexOf(".")) + suffix + (index + 1));
        }
        if (!alias.exists()) {
            throw new FileNotFoundException("zip split file does not exist: " + alias);
        }
        // The old file is closed only after the existence check passes.
        raf.close();
        raf = new RandomAccessFile(alias, RandomAccessFileMode.READ.getValue());
    }

    @Override
    public void close() throws IOException {
        if (raf != null) {
            raf.close();
        }
    }

    /**
     * @return 读一个字节
     * @throws IOException IOException
     */
    @Override
    public int read() throws IOException {
        int len = read(singleByteBuffer, 0, singleByteBuffer.length);

        if (len == -1) {
            return -1;
        }

        // Masking with 0xff returns 0 to 255, so that -1 stays reserved for end of stream.
        return singleByteBuffer[0] & 0xff;
    }

    /**
     * 读满整个缓冲区
     *
     * @param outBuff outBuff
     * @return reads
     * @throws IOException IOException
     */
    @Override
    public int read(byte[] outBuff) throws IOException {
        return read(outBuff, 0, outBuff.length);
    }

    @Override
    public int read(byte[] readLenBuff, int offset, int readLen) throws IOException {

        int reads = raf.read(readLenBuff, offset, readLen);
        // A short read or -1 means the current split is used up.
        if (reads != readLen || reads == -1) {
            if (isSplitArchive) {
                openSplit(currentSplitIndex + 1);
                currentSplitIndex++;
                if (reads < 0) {
                    // A -1 result counts as zero bytes read, so the next split fills the buffer
                    // from offset onward.
                    reads = 0;
                }
                // Only one further split is opened per call, and if it also runs short the smaller
                // total is returned.
                int currRead = raf.read(readLenBuff, offset + reads, readLen - reads);
                if (currRead > 0) {
                    reads += currRead;
                }
            }
        }
        return reads;
    }
}
