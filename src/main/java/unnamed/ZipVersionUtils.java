package unnamed;

import net.lingala.zip4j.headers.VersionMadeBy;
import net.lingala.zip4j.headers.VersionNeededToExtract;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipVersionUtils {

    public static int getVersionMadeBy(ZipParameters zipParameters, ByteWriter byteWriter) {
        byte[] versionBytes = new byte[2];
        versionBytes[0] = VersionMadeBy.SPECIFICATION_VERSION.getCode();
        versionBytes[1] = VersionMadeBy.UNIX.getCode();

        if (PlatformUtils.u() && !zipParameters.t()) {
            versionBytes[1] = VersionMadeBy.WINDOWS.getCode();
        }
        return byteWriter.h(versionBytes, 0);
    }

    public static VersionNeededToExtract getVersionNeededToExtract(ZipParameters zipParameters) {
        VersionNeededToExtract versionNeededToExtract = VersionNeededToExtract.DEFAULT;
        if (zipParameters.d() == CompressionMethod.DEFLATE) {
            versionNeededToExtract = VersionNeededToExtract.DEFLATE_COMPRESSED;
        }

        if (zipParameters.h() > 4294967295L) {
            versionNeededToExtract = VersionNeededToExtract.ZIP_64_FORMAT;
        }

        if (zipParameters.o() && zipParameters.f().equals(EncryptionMethod.AES)) {
            versionNeededToExtract = VersionNeededToExtract.AES_ENCRYPTED;
        }

        return versionNeededToExtract;
    }
}
