/*
 * Two fixed sets of integer message types, each checked by a linear scan. Every sync type also
 * appears among the feedback types, so those codes match both checks.
 */
package unnamed;

public class MessageTypes {

    public static final int[] syncTypes = new int[]{6, 19, 24, 30, 31, 33, 69, 74};

    public static boolean isSyncType(int type) {
        boolean targetType = false;
        // The scan never stops early, and a match only sets the flag; e.g. type 33 returns true,
        // while type 2 returns false here.
        for (int i = 0; i < syncTypes.length; i++) {
            if(syncTypes[i] == type) {
                targetType = true;
            }
        }
        return targetType;
    }


    public static final int[] feedbackTypes = new int[]{2, 6, 19, 21, 24, 30, 31, 33, 34, 69, 96, 108, 74, 107};

    public static boolean isFeedbackType(int type) {
        boolean targetType = false;
        for (int i = 0; i < feedbackTypes.length; i++) {
            if(feedbackTypes[i] == type) {
                targetType = true;
            }
        }
        return targetType;
    }
}
