/*
 * Decrypts hex-encoded DES/ECB ciphertext with PKCS5 padding into UTF-8 text, returning an empty
 * string when anything fails.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.ConvertUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
    public static final String TAG = "e" + "f";

    public static String decryptDES(String strIn, String strKey) {
        try {
            // key is the first 8 bytes of strKey, zero-padded when shorter
            byte[] deskey = new byte[8];
            // Length counts UTF-8 bytes, not characters, so multi-byte characters use up the
            // 8-byte key faster.
            byte[] src = strKey.getBytes(StandardCharsets.UTF_8);
            int toCopy = Math.min(src.length, 8);
            System.arraycopy(src, 0, deskey, 0, toCopy);
            SecretKeySpec key = new SecretKeySpec(deskey, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // strIn must be hex text; a wrong key typically fails the padding check here.
            byte[] result = cipher.doFinal(ConvertUtils.hexString2Bytes(strIn));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "IceServer decryptDES Error, " + e.getMessage());
            return "";
        }
    }
}
