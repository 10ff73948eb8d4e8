package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;
import java.util.Locale;

/**
 * A Bidi Formatter provides methods to bidi-wrap strings based on their detected direction,
 * as well as to determine the directionality of text.
 */
public final class BidiFormatter {

    /** Unicode "Left-To-Right Embedding" (LRE) character. */
    private static final char LRE = '\u202A';
    /** Unicode "Right-To-Left Embedding" (RLE) character. */
    private static final char RLE = '\u202B';
    /** Unicode "Pop Directional Formatting" (PDF) character. */
    private static final char PDF = '\u202C';
    /** Unicode "Left-To-Right Mark" (LRM) character. */
    private static final char LRM = '\u200E';
    /** Unicode "Right-To-Left Mark" (RLM) character. */
    private static final char RLM = '\u200F';

    /**
     * Bit value 2. When it is set and isolate is requested, unicodeWrapWith also prepends a
     * leading mark.
     */
    private static final int FLAG_STEREO_RESET = 2;

    public static final TextDirectionHeuristicCompat DEFAULT_TEXT_DIRECTION_HEURISTIC =
            TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    public static final String LRM_STRING = Character.toString(LRM);
    public static final String RLM_STRING = Character.toString(RLM);
    /**
     * Shared instances for the default flags and heuristic. Builder.build returns these instead of
     * allocating new ones.
     */
    public static final BidiFormatter LTR_FORMAT_WRAPPER =
            new BidiFormatter(false, FLAG_STEREO_RESET, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    public static final BidiFormatter RTL_FORMAT_WRAPPER =
            new BidiFormatter(true, FLAG_STEREO_RESET, DEFAULT_TEXT_DIRECTION_HEURISTIC);

    /**
     * If true, neutral content is treated as RTL. Otherwise, it is treated as LTR.
     */
    public final boolean isRtlContext;

    public final int flags;

    /** Heuristic used for estimating text direction. */
    public final TextDirectionHeuristicCompat textDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = heuristic;
    }

    /**
     * Returns 1 if the first strong character is RTL, -1 if it is LTR, 0 if unknown.
     */
    public static int getEntryDir(CharSequence str) {
        // HTML tags and entities are counted as ordinary text here.
        return new DirectionalityEstimator(str, false).getEntryDir();
    }

    /**
     * Returns 1 if the last strong character is RTL, -1 if it is LTR, 0 if unknown.
     */
    public static int getExitDir(CharSequence str) {
        return new DirectionalityEstimator(str, false).getExitDir();
    }

    /**
     * Returns a formatter for the default locale.
     */
    public static BidiFormatter getInstance() {
        // Reads the default locale on every call. With default settings the result is one of the
        // shared instances.
        return new BidiFormatter.Builder().build();
    }

    /**
     * Returns true if the given locale uses a right-to-left layout direction.
     */
    public static boolean isRtlLocale(Locale locale) {
        return (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Returns whether the stereo reset flag is set.
     */
    public boolean getStereoReset() {
        return (flags & FLAG_STEREO_RESET) != 0;
    }

    // Returns the mark to append after the text so that the text following it is not affected
    // by the text's directionality.
    public final String getTrailingMark(CharSequence text, TextDirectionHeuristicCompat heuristic) {
        // In an LTR context, an LRM is appended when the text is RTL overall or ends with RTL. An
        // RLM is appended in the mirrored case for an RTL context. Otherwise the result is "".
        boolean isRtl = heuristic.isRtl(text, 0, text.length());
        if (!isRtlContext && (isRtl || getExitDir(text) == 1)) {
            return LRM_STRING;
        }
        if (isRtlContext && (!isRtl || getExitDir(text) == -1)) {
            return RLM_STRING;
        }
        return "";
    }

    // Returns the mark to prepend to the text so that the text is not affected by the text
    // preceding it.
    public final String getLeadingMark(CharSequence text, TextDirectionHeuristicCompat heuristic) {
        // The mirror of getTrailingMark, keyed on the first strong character rather than the last.
        boolean isRtl = heuristic.isRtl(text, 0, text.length());
        if (!isRtlContext && (isRtl || getEntryDir(text) == 1)) {
            return LRM_STRING;
        }
        if (isRtlContext && (!isRtl || getEntryDir(text) == -1)) {
            return RLM_STRING;
        }
        return "";
    }

    /**
     * Wraps {@code str} using the formatter's text direction heuristic, adding the leading and
     * trailing marks.
     */
    public CharSequence unicodeWrap(CharSequence str) {
        return unicodeWrapWith(str, textDirectionHeuristic, true /* isolate */);
    }

    /**
     * Wraps {@code input} in an embedding when its directionality differs from the context, and
     * optionally surrounds it with marks.
     */
    public CharSequence unicodeWrapWith(CharSequence input, TextDirectionHeuristicCompat heuristic, boolean isolate) {
        if (input == null) {
            return null;
        }
        // Null input returns null. Otherwise the heuristic alone decides the overall direction.
        final boolean isRtl = heuristic.isRtl(input, 0, input.length());
        final SpannableStringBuilder result = new SpannableStringBuilder();

        // The leading mark needs both the stereo reset flag and isolate, while the trailing mark
        // below needs only isolate.
        if (getStereoReset() && isolate) {
            result.append(
                    getLeadingMark(input,
                            isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }

        // Text is embedded only when its direction differs from the context. For example, RTL text
        // in an LTR context becomes RLE + text + PDF.
        if (isRtl != isRtlContext) {
            result.append(isRtl ? RLE : LRE);
            result.append(input);
            result.append(PDF);
        } else {
            result.append(input);
        }

        if (isolate) {
            result.append(
                    getTrailingMark(input,
                            isRtl ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        return result;
    }

    /** Helper object for estimating directionality of a block of text. */
    public static class DirectionalityEstimator {
        /**
         * 0x700 = 1792 entries, covering chars below 0x700. Higher chars are looked up on every
         * call.
         */
        private static final int DIR_TYPE_CACHE_SIZE = 0x700;
        public static final byte[] DIR_TYPE_CACHE = new byte[DIR_TYPE_CACHE_SIZE];

        static {
            for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        /** The current position in the input text. */
        public int charIndex;
        /** The char most recently read. */
        public char lastChar;
        /** The text whose directionality is being estimated. */
        public final CharSequence text;
        /** True if HTML tags and entities are to be skipped. */
        public final boolean isHtml;
        /** Length of {@link #text}. */
        public final int length;

        public DirectionalityEstimator(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            length = text.length();
        }

        /**
         * Returns the directionality of a character; the first 0x700 characters are cached.
         */
        public static byte getCachedDirectionality(char c) {
            return c < DIR_TYPE_CACHE_SIZE ? DIR_TYPE_CACHE[c]
                    : Character.getDirectionality(c);
        }

        /**
         * Steps back one character (or code point) and returns its directionality, skipping
         * HTML tags and entities if {@link #isHtml} is set.
         */
        public byte dirTypeBackward() {
            // Requires charIndex > 0. A low surrogate steps back over the whole code point,
            // uncached, and HTML skipping does not apply to it.
            lastChar = text.charAt(charIndex - 1);
            if (Character.isLowSurrogate(lastChar)) {
                int codePoint = Character.codePointBefore(text, charIndex);
                charIndex -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            charIndex--;
            byte dirType = getCachedDirectionality(lastChar);
            if (isHtml) {
                if (lastChar == '>') {
                    dirType = skipTagBackward();
                } else if (lastChar == ';') {
                    dirType = skipEntityBackward();
                }
            }
            return dirType;
        }

        /**
         * Steps forward one character (or code point) and returns its directionality, skipping
         * HTML tags and entities if {@link #isHtml} is set.
         */
        public byte dirTypeForward() {
            // Requires charIndex < length. A high surrogate steps over the whole code point,
            // uncached.
            lastChar = text.charAt(charIndex);
            if (Character.isHighSurrogate(lastChar)) {
                int codePoint = Character.codePointAt(text, charIndex);
                charIndex += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            charIndex++;
            byte dirType = getCachedDirectionality(lastChar);
            if (isHtml) {
                if (lastChar == '<') {
                    dirType = skipTagForward();
                } else if (lastChar == '&') {
                    dirType = skipEntityForward();
                }
            }
            return dirType;
        }

        /**
         * Returns -1 if the first strong character is LTR, 1 if it is RTL, 0 if unknown.
         */
        public int getEntryDir() {
            charIndex = 0;
            int embeddingLevel = 0;
            int embeddingLevelDir = 0;
            int firstNonEmptyEmbeddingLevel = 0;
            // The scan stops once some embedding is known to hold content. A strong char at level
            // 0 returns immediately.
            while (charIndex < length && firstNonEmptyEmbeddingLevel == 0) {
                switch (dirTypeForward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        ++embeddingLevel;
                        embeddingLevelDir = -1;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        ++embeddingLevel;
                        embeddingLevelDir = 1;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        --embeddingLevel;
                        embeddingLevelDir = 0;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    default:
                        // At level 0 this leaves the value at 0, so weak and neutral chars are
                        // passed over. Inside an embedding, any such char marks it as non-empty.
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }

            // Nothing directional was found, for example in "" or "123 ".
            if (firstNonEmptyEmbeddingLevel == 0) {
                return 0;
            }

            // If no PDF followed the last initiator, the answer is that embedding's direction. For
            // example, RLE followed by a Latin letter gives 1, not -1.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }

            // Walk back to find the embedding that contains the first strong character.
            while (charIndex > 0) {
                switch (dirTypeBackward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++embeddingLevel;
                        break;
                }
            }
            return 0;
        }

        /**
         * Returns -1 if the last strong character is LTR, 1 if it is RTL, 0 if unknown.
         */
        public int getExitDir() {
            // Scans backward, so a PDF raises the level and an initiator lowers it. The first
            // strong char found at level 0 decides.
            charIndex = length;
            int embeddingLevel = 0;
            int lastNonEmptyEmbeddingLevel = 0;
            while (charIndex > 0) {
                switch (dirTypeBackward()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        // An initiator at the level of the last content seen is the embedding that
                        // encloses it, so its direction is the answer.
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        --embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        ++embeddingLevel;
                        break;
                    case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                        break;
                    default:
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                }
            }
            return 0;
        }

        /**
         * Moves back past an HTML entity ending at the current position. If no opening '&' is
         * found, the position is restored and the ';' is treated as a neutral character.
         */
        public final byte skipEntityBackward() {
            // An earlier ';' belongs to a different entity, so the search stops there. For
            // "&amp;", the result is whitespace with charIndex left on '&'.
            final int initialCharIndex = charIndex;
            while (charIndex > 0) {
                lastChar = text.charAt(--charIndex);
                if (lastChar == '&') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (lastChar == ';') {
                    break;
                }
            }
            charIndex = initialCharIndex;
            lastChar = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Moves forward past the next ';' or to the end of the text.
         */
        public final byte skipEntityForward() {
            // An entity with no ';' consumes the rest of the text.
            while (charIndex < length && (lastChar = text.charAt(charIndex++)) != ';') {
                continue;
            }
            return Character.DIRECTIONALITY_WHITESPACE;
        }

        /**
         * Moves back past an HTML tag ending at the current position, skipping quoted values.
         * If no opening '<' is found, the position is restored and the '>' is treated as a
         * neutral character.
         */
        public final byte skipTagBackward() {
            final int initialCharIndex = charIndex;
            while (charIndex > 0) {
                lastChar = text.charAt(--charIndex);
                if (lastChar == '<') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (lastChar == '>') {
                    break;
                }
                // A '<' or '>' inside quotes does not end the tag. An unmatched quote runs to the
                // start of the text, and the tag is then treated as unopened.
                if (lastChar == '"' || lastChar == '\'') {
                    // Skip over a quoted attribute value.
                    char quoteChar = lastChar;
                    while (charIndex > 0 && (lastChar = text.charAt(--charIndex)) != quoteChar) {
                        continue;
                    }
                }
            }
            charIndex = initialCharIndex;
            lastChar = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Moves forward past an HTML tag starting before the current position, skipping quoted
         * values. If no closing '>' is found, the position is restored and the '<' is treated
         * as a neutral character.
         */
        public final byte skipTagForward() {
            // Entered with charIndex just past '<'. For "<b>x" the position moves from 1 to 3.
            final int initialCharIndex = charIndex;
            while (charIndex < length) {
                lastChar = text.charAt(charIndex++);
                if (lastChar == '>') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (lastChar == '"' || lastChar == '\'') {
                    // Skip over a quoted attribute value.
                    char quoteChar = lastChar;
                    while (charIndex < length && (lastChar = text.charAt(charIndex++)) != quoteChar) {
                        continue;
                    }
                }
            }
            charIndex = initialCharIndex;
            lastChar = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }
    }

    /**
     * Builder for BidiFormatter instances, initialized from the default locale.
     */
    public static final class Builder {
        public boolean isRtlContext;
        public int flags;
        public TextDirectionHeuristicCompat textDirectionHeuristic;

        public Builder() {
            // Defaults come from the default locale at the time the builder is constructed.
            initialize(isRtlLocale(Locale.getDefault()));
        }

        /**
         * Returns the shared default formatter for the given context directionality.
         */
        public static BidiFormatter getDefaultInstanceFromContext(boolean isRtlContext) {
            return isRtlContext ? RTL_FORMAT_WRAPPER : LTR_FORMAT_WRAPPER;
        }

        /** Returns a BidiFormatter with the current configuration. */
        public BidiFormatter build() {
            // With default settings a shared instance is reused. Any other flags or heuristic
            // produce a new formatter.
            if (flags == FLAG_STEREO_RESET && textDirectionHeuristic == DEFAULT_TEXT_DIRECTION_HEURISTIC) {
                return getDefaultInstanceFromContext(isRtlContext);
            }
            return new BidiFormatter(isRtlContext, flags, textDirectionHeuristic);
        }

        /** Initializes the builder with values according to the given directionality. */
        public final void initialize(boolean isRtlContext) {
            this.isRtlContext = isRtlContext;
            textDirectionHeuristic = DEFAULT_TEXT_DIRECTION_HEURISTIC;
            flags = FLAG_STEREO_RESET;
        }
    }
}
