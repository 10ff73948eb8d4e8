/*
 * Holds the settings of a ZIP AES extra data record as public fields, with matching getters and
 * setters that store and return values without checking them.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class AesExtraDataRecord extends HeaderSignatureHolder {
    public int dataSize;
    public AesVersion aesVersion;
    public String vendorId;
    public AesKeyStrength aesKeyStrength;
    public CompressionMethod compressionMethod;

    /**
     * The header signature is set first, so a new record is marked as an AES extra data record
     * before anything else. The other fields start as a complete default record, 256-bit AES
     * version TWO over DEFLATE, which a caller can overwrite field by field.
     */
    public AesExtraDataRecord() {
        setHeaderSignature(HeaderSignature.AES_EXTRA_DATA_RECORD);
        dataSize = 7;
        aesVersion = AesVersion.TWO;
        vendorId = "AE";
        aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256;
        compressionMethod = CompressionMethod.DEFLATE;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public AesVersion getAesVersion() {
        return aesVersion;
    }

    public void setAesVersion(AesVersion aesVersion) {
        this.aesVersion = aesVersion;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public AesKeyStrength getAesKeyStrength() {
        return aesKeyStrength;
    }

    public void setAesKeyStrength(AesKeyStrength aesKeyStrength) {
        this.aesKeyStrength = aesKeyStrength;
    }

    public CompressionMethod getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }
}
