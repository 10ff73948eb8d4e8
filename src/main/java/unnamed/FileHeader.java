/*
 * Mutable model of one ZIP entry header, built on zip4j types: sizes, offsets, name, flags, extra
 * fields, and compression and encryption settings, with plain getters and setters. Nothing here
 * checks or derives values; each setter stores what it is given. Equality and hashing use the file
 * name alone, so two headers with the same name count as equal, for example in a HashSet.
 */
package unnamed;

import java.util.List;

import net.lingala.zip4j.model.ExtraDataRecord;
import net.lingala.zip4j.model.Zip64ExtendedInfo;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public abstract class FileHeader extends HeaderSignatureHolder {
    /**
     * Written through setSplitFile; this class has no getter for it.
     */
    public boolean splitFile;
    public long uncompressedSize;
    public long compressedSize;
    public boolean encrypted;
    public long lastModifiedTime;
    /**
     * Stored separately from fileName and not derived from it; setFileName leaves it unchanged.
     */
    public int fileNameLength;
    public String fileName;
    public List<ExtraDataRecord> extraFields;
    /**
     * Set independently of encrypted and encryptionMethod, so callers must keep the three in
     * agreement.
     */
    public AesExtraDataRecord encryptionInfo;
    /**
     * Raw extra field bytes, kept beside the parsed extraFields list; neither is derived from the
     * other here.
     */
    public byte[] extraField;
    public int fileIndex;
    public long localHeaderOffset;
    public CompressionMethod compressionMethod;
    public EncryptionMethod encryptionMethod;
    public boolean utf8;
    /**
     * Zip64 extended information record for the entry, null until set.
     */
    public Zip64ExtendedInfo extraDataRecord;
    public boolean directory;
    public int diskNumber;

    /**
     * Sizes and offset start at 0 and encryptionMethod at NONE. compressionMethod and the other
     * references stay null until set.
     */
    public FileHeader() {
        uncompressedSize = 0L;
        compressedSize = 0L;
        localHeaderOffset = 0L;
        encryptionMethod = EncryptionMethod.NONE;
    }

    public int getDiskNumber() {
        return diskNumber;
    }

    public Zip64ExtendedInfo getExtraDataRecord() {
        return extraDataRecord;
    }

    public void setExtraDataRecord(Zip64ExtendedInfo extraDataRecord) {
        this.extraDataRecord = extraDataRecord;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isUtf8() {
        return utf8;
    }

    public AesExtraDataRecord getEncryptionInfo() {
        return encryptionInfo;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public void setUtf8(boolean utf8) {
        this.utf8 = utf8;
    }

    public void setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setEncryptionInfo(AesExtraDataRecord aesExtraDataRecord) {
        this.encryptionInfo = aesExtraDataRecord;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public CompressionMethod getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public void setSplitFile(boolean splitFile) {
        this.splitFile = splitFile;
    }

    public List<ExtraDataRecord> getExtraFields() {
        return extraFields;
    }

    public void setExtraFields(List<ExtraDataRecord> extraFields) {
        this.extraFields = extraFields;
    }

    /**
     * Compares only file names. The receiver's name must be non-null, while o may be any object
     * and gives false when it is null or not a FileHeader.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof FileHeader)) {
            return false;
        } else {
            return getFileName().equals(((FileHeader) o).getFileName());
        }
    }

    /**
     * A null name hashes to 0, otherwise to the name's hash, which matches equals comparing names
     * only.
     */
    @Override
    public int hashCode() {
        return getFileName() == null ? 0 : getFileName().hashCode();
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    public EncryptionMethod getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileNameLength(int fileNameLength) {
        this.fileNameLength = fileNameLength;
    }

    public int getFileNameLength() {
        return fileNameLength;
    }

    public byte[] getExtraField() {
        return extraField;
    }

    public void setExtraField(byte[] extraField) {
        this.extraField = extraField;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getLocalHeaderOffset() {
        return localHeaderOffset;
    }

    public void setLocalHeaderOffset(long localHeaderOffset) {
        this.localHeaderOffset = localHeaderOffset;
    }

    public void setDiskNumber(int diskNumber) {
        this.diskNumber = diskNumber;
    }

}
