/*
 * Computes the two version fields a ZIP header needs for an entry from its ZipParameters. The
 * version-made-by value packs the specification version and the host system into two bytes. The
 * version needed to extract is chosen from default, DEFLATE, ZIP64 and AES according to the
 * parameters.
 */
package unnamed;

import net.lingala.zip4j.headers.VersionMadeBy;
import net.lingala.zip4j.headers.VersionNeededToExtract;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.util.FileUtils;
import net.lingala.zip4j.util.RawIO;

public class ZipVersionUtils {

    /**
     * The two bytes are read back little-endian, so byte 0 (specification version) becomes the low
     * byte and byte 1 (host system) the high byte.
     */
    public static int getVersionMadeBy(ZipParameters zipParameters, RawIO byteWriter) {
        byte[] versionBytes = new byte[2];
        versionBytes[0] = VersionMadeBy.SPECIFICATION_VERSION.getCode();
        versionBytes[1] = VersionMadeBy.UNIX.getCode();

        // The host code is UNIX unless the code runs on Windows and unix mode was not requested.
        if (FileUtils.isWindows() && !zipParameters.isUnixMode()) {
            versionBytes[1] = VersionMadeBy.WINDOWS.getCode();
        }
        return byteWriter.readShortLittleEndian(versionBytes, 0);
    }

    public static VersionNeededToExtract getVersionNeededToExtract(ZipParameters zipParameters) {
        VersionNeededToExtract versionNeededToExtract = VersionNeededToExtract.DEFAULT;
        // Later checks overwrite earlier ones, so AES wins over ZIP64, which wins over DEFLATE.
        // Example: a 5 GB DEFLATE entry without encryption gets ZIP_64_FORMAT, and the same entry
        // with AES gets AES_ENCRYPTED.
        if (zipParameters.getCompressionMethod() == CompressionMethod.DEFLATE) {
            versionNeededToExtract = VersionNeededToExtract.DEFLATE_COMPRESSED;
        }

        // 4294967295 is 0xFFFFFFFF, the largest value a 32-bit ZIP size field holds, so only
        // larger entries need ZIP64.
        if (zipParameters.getEntrySize() > 4294967295L) {
            versionNeededToExtract = VersionNeededToExtract.ZIP_64_FORMAT;
        }

        // AES needs both isEncryptFiles and the AES method; the method alone counts for nothing
        // when encryption is off.
        if (zipParameters.isEncryptFiles() && zipParameters.getEncryptionMethod().equals(EncryptionMethod.AES)) {
            versionNeededToExtract = VersionNeededToExtract.AES_ENCRYPTED;
        }

        return versionNeededToExtract;
    }
}
