package unnamed;

/**
 * Fixed code lists with linear membership checks; a value may appear in several lists.
 */
public class CodeTables {

    public final static Integer DEFAULT_CODE = 0x48;

    /**
     * Each name matches its decimal value: 0x1E is 30, 0x1F is 31, 0x20 is 32. These fields are
     * not final and can be reassigned.
     */
    public static int CODE_30 = 0x1E;
    public static int CODE_31 = 0x1F;
    public static int CODE_32 = 0x20;

    /**
     * The lists are not sorted (0x0030 comes before 0x001D), so lookups must scan every entry
     * rather than binary search. The arrays are final but their elements can still be changed.
     */
    public static final int[] CODE_LIST_I = {0x000B, 0x0030, 0x001D, 0x0024, 0x0002, 0x0033, 0x0034, 0x0005, 0x0009, 0x004A, 0x0050, 0x0051,
            0x0061, 0x006B, 0x006C};
    public static final int[] CODE_LIST_H = {0x0024, 0x0010, 0x0030, 0x0013,0x0004,0x0021, 0x001D, 0x0003, 0x006B, 0x006C, 0x00D3, 0x00D7};
    public static final int[] CODE_LIST_G = {0x0001, 0x0003, 0x0005, 0x0007, 0x0008, 0x000B, 0x000C, 0x000D, 0x000E, 0x000F, 0x0011, 0x0012, 0x0016, 0x0017, 0x0018, 0x0019, 0x001A, 0x0022, 0x0023, 0x0026, 0x0033, 0x0034, 0x006C, 0x00C9, 0x00CA, 0x00CB, 0x00CC, 0x00CD, 0x00CE, 0x00CF, 0x00D0, 0x00D1, 0x00D2, 0x00D3, 0x00D4, 0x00D5, 0x00D6, 0x00D7, 0x00D8, 0x00E4};
    public static final int[] CODE_LIST_F = {0x0001, 0x0004, 0x0005, 0x0006, 0x0007, 0x0008, 0x0009, 0x000B, 0x000C, 0x000D, 0x000E, 0x000F, 0x0011, 0x0012, 0x0013, 0x0017, 0x001A, 0x001D, 0x0022, 0x0023, 0x0024, 0x0025, 0x0026, 0x0030, 0x0031, 0x0033, 0x0034, 0x0065, 0x0045, 0x00C9, 0x00CA, 0x00CB, 0x00CC, 0x00CE, 0x00CF, 0x00D0, 0x00D1, 0x00D2, 0x00D3, 0x00D4, 0x00D5, 0x00D6, 0x00D7, 0x00D8, 0x00E4};
    public static final int[] CODE_LIST_E = {0x0001, 0x0003, 0x0004, 0x0005, 0x0006, 0x0007, 0x0008, 0x0009, 0x000B, 0x000C, 0x000D, 0x000E, 0x000F, 0x0011, 0x0012, 0x0013, 0x0014, 0x0015, 0x0016, 0x0017, 0x0018, 0x0019, 0x001A, 0x001D, 0x0022, 0x0023, 0x0024, 0x0025, 0x0026, 0x0027, 0x0030, 0x0031, 0x0033, 0x0034, 0x003F, 0x0045, 0x0050, 0x0051, 0x004A, 0x0061, 0x00C9, 0x00CA, 0x00CB, 0x00CC, 0x00CD, 0x00CE, 0x00CF, 0x00D0, 0x00D1, 0x00D2, 0x00D3, 0x00D4, 0x00D5, 0x00D6, 0x00D7, 0x00D8, 0x00E4};

    /**
     * Check if the value is set in the list
     *
     * @param value the value to be checked
     * @return true if the value is set in list, otherwise false
     */
    public static boolean isInCodeListI(int value) {
        // Returns true on the first match, false for any value absent from the list, including
        // negatives.
        boolean result = false;
        for (int i = 0; i < CODE_LIST_I.length; i++) {
            if (CODE_LIST_I[i] == value){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Check if the value is set in the list
     *
     * @param value the value to be checked
     * @return true if the value is set in list, otherwise false
     */
    public static boolean isInCodeListH(int value) {
        // Same scan as isInCodeListI, over CODE_LIST_H.
        boolean result = false;
        for (int i = 0; i < CODE_LIST_H.length; i++) {
            if (CODE_LIST_H[i] == value){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Check if the value is set in the list
     *
     * @param value the value to be checked
     * @return true if the value is set in list, otherwise false
     */
    public static boolean isInCodeListG(int value) {
        // Same scan as isInCodeListI, over CODE_LIST_G.
        boolean result = false;
        for (int i = 0; i < CODE_LIST_G.length; i++) {
            if (CODE_LIST_G[i] == value){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Check if the value is set in the list
     *
     * @param value the value to be checked
     * @return true if the value is set in list, otherwise false
     */
    public static boolean isInCodeListF(int value) {
        // Same scan as isInCodeListI, over CODE_LIST_F.
        boolean result = false;
        for (int i = 0; i < CODE_LIST_F.length; i++) {
            if (CODE_LIST_F[i] == value){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Check if the value is set in the list
     *
     * @param value the value to be checked
     * @return true if the value is set in list, otherwise false
     */
    public static boolean isInCodeListE(int value) {
        // Same scan as isInCodeListI, over CODE_LIST_E.
        boolean result = false;
        for (int i = 0; i < CODE_LIST_E.length; i++) {
            if (CODE_LIST_E[i] == value){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Protocol 2.0 commands that the terminal acknowledges with a receipt (98) and keeps once.
     */
    public static boolean needsReceipt(int type) {
        return isInCodeListE(type);
    }

    /**
     * Commands of which only the newest one waiting in msg_todo is kept.
     */
    public static boolean replacesSameType(int type) {
        return isInCodeListI(type);
    }

    /**
     * Commands that act on the panel alone and may run before the login.
     */
    public static boolean allowedBeforeLogin(int type) {
        return isInCodeListG(type);
    }
}
