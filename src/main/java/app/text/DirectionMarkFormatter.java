package app.text;

import app.popup.DirectionHeuristic;

import android.text.SpannableStringBuilder;

/**
 * Helper to add unicode direction marks to strings so that they display correctly in a context
 * with LTR or RTL default direction.
 */
public final class DirectionMarkFormatter {
    /**
     * U+200E, the left-to-right mark: a zero-width strong LTR character.
     */
    public static final String LEFT_TO_RIGHT_MARK = Character.toString('\u200e');
    /**
     * U+200F, the right-to-left mark: a zero-width strong RTL character.
     */
    public static final String RIGHT_TO_LEFT_MARK = Character.toString('\u200f');

    /**
     * The default direction of the surrounding text. It decides which mark, if any, is added
     * before and after the input.
     */
    public final boolean isRtlContext;

    /** A convenience DirectionMarkFormatter for a context with LTR default direction. */
    public static final DirectionMarkFormatter LTR_INSTANCE =
            new DirectionMarkFormatter(false);

    /** A convenience DirectionMarkFormatter for a context with RTL default direction. */
    public static final DirectionMarkFormatter RTL_INSTANCE =
            new DirectionMarkFormatter(true);

    /**
     * Creates a {@code DirectionMarkFormatter}.
     *
     * @param isRtlContext Whether or not the Context is RTL. This dictates how final marks will be
     * displayed.
     */
    public DirectionMarkFormatter(boolean isRtlContext) {
        this.isRtlContext = isRtlContext;
    }

    /**
     * Wraps the input with direction marks and, where its direction differs from the context, an
     * embedding, so that it neither affects nor is affected by the surrounding text.
     *
     * @param input The user provided input to be wrapped.
     * @return The user input wrapped with unicode marks, or null if the input is null.
     */
    public SpannableStringBuilder wrap(CharSequence input) {
        // The input's overall direction comes from its first strong character. With no strong
        // character it falls back to LTR.
        final DirectionHeuristic contentDirectionHeuristic = DirectionHeuristics.FIRSTSTRONG_LTR;
        // A null input gives null, not an empty builder.
        if (input == null) {
            return null;
        }

        final boolean inputIsRtl =
                contentDirectionHeuristic.isRtl(input, input.length());
        final SpannableStringBuilder result = new SpannableStringBuilder();

        // Input is entering the context. Mark is as necessary.
        final DirectionHeuristic directionHeuristic =
                inputIsRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        final boolean isRtl = directionHeuristic.isRtl(input, input.length());
        // In an LTR context, an LRM goes first when the input is RTL or starts RTL. In an RTL
        // context, an RLM goes first when the input is not RTL or starts LTR. Otherwise nothing is
        // added.
        final String enterMark =
                !isRtlContext && (isRtl || getEntryDirection(input) == DIR_RTL)
                        ? LEFT_TO_RIGHT_MARK
                        : isRtlContext && (!isRtl
                        || getEntryDirection(input) == DIR_LTR)
                        ? RIGHT_TO_LEFT_MARK
                        : "";
        result.append(enterMark);

        // Embed the input when its direction differs from the context.
        if (inputIsRtl != isRtlContext) {
            // U+202B is right-to-left embedding and U+202A is left-to-right embedding. Each is
            // closed by U+202C, pop directional formatting, two lines below.
            result.append(inputIsRtl ? '\u202b' : '\u202a');
            result.append(input);
            result.append('\u202c');
        } else {
            result.append(input);
        }

        // Now that the input has been placed within the context, exit it in the rest of the context.
        final DirectionHeuristic directionHeuristic2 =
                inputIsRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        final boolean isRtl2 = directionHeuristic2.isRtl(input, input.length());
        // This mirrors the entry mark, but it uses the direction the input ends with. That way,
        // text appended after the result is not pulled into the input's run.
        final String exitMark =
                !isRtlContext && (isRtl2 || getExitDirection(input) == DIR_RTL)
                        ? LEFT_TO_RIGHT_MARK
                        : isRtlContext && (!isRtl2
                        || getExitDirection(input) == DIR_LTR)
                        ? RIGHT_TO_LEFT_MARK
                        : "";
        result.append(exitMark);
        return result;
    }

    /**
     * Returns which way the text enters, judged by its first strong character outside of any
     * embedding or, failing that, by the embedding that contains its first non-neutral character.
     *
     * @param text The text whose entry direction should be examined.
     * @return The direction of the start of the text.
     *     <ul>
     *       <li>{@link #DIR_LTR}
     *       <li>{@link #DIR_RTL}
     *       <li>{@link #DIR_UNKNOWN}
     *     </ul>
     */
    private static int getEntryDirection(CharSequence text) {
        // Scans forward and returns on the first strong character at embedding level 0. Text that
        // is empty or all boundary-neutral gives DIR_UNKNOWN.
        final BidiScanner bidiScanner = new BidiScanner(text);

        bidiScanner.index = 0;
        int embeddingLevel = 0;
        int embeddingLevelDir = DIR_UNKNOWN;
        int firstNonEmptyEmbeddingLevel = 0;
        // The loop also stops at the first non-neutral character found inside an embedding. Its
        // level is then kept in firstNonEmptyEmbeddingLevel.
        while (bidiScanner.index < bidiScanner.length && firstNonEmptyEmbeddingLevel == 0) {
            // Read the next character (or surrogate pair) and advance past it.
            byte directionality;
            bidiScanner.lastChar = bidiScanner.text.charAt(bidiScanner.index);
            // A surrogate pair is read as one code point and advances the index by two.
            if (Character.isHighSurrogate(bidiScanner.lastChar)) {
                int codePoint = Character.codePointAt(bidiScanner.text, bidiScanner.index);
                bidiScanner.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                bidiScanner.index++;
                char ch = bidiScanner.lastChar;
                // Characters below U+0700 take their type from the lookup table. All others ask
                // Character.
                if (ch < '\u0700') {
                    directionality = BidiScanner.DIR_TYPE_CACHE[ch];
                } else {
                    directionality = Character.getDirectionality(ch);
                }
            }
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                // Boundary-neutral characters are skipped without marking a level.
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = DIR_LTR;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    ++embeddingLevel;
                    embeddingLevelDir = DIR_RTL;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    // After a pop, the direction of the enclosing embedding is not tracked, so it
                    // becomes unknown.
                    --embeddingLevel;
                    embeddingLevelDir = DIR_UNKNOWN;
                    break;
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }

        if (firstNonEmptyEmbeddingLevel == 0) {
            return DIR_UNKNOWN;
        }
        // The embedding that holds the first non-neutral character is still open, so its direction
        // is the answer.
        if (embeddingLevelDir != DIR_UNKNOWN) {
            return embeddingLevelDir;
        }
        // Walk back to find the embedding that opened the first non-empty level.
        while (bidiScanner.index > 0) {
            switch (bidiScanner.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    ++embeddingLevel;
                    break;
                default:
                    break;
            }
        }
        return DIR_UNKNOWN;
    }

    /**
     * Returns which way subsequent text should be positioned after processing the input character
     * sequence. For example, this method will return {@link #DIR_RTL} for the RTL
     * string: "<code>\u05D0\u05D1\u05D2</code>", since subsequent text should be placed to the left
     * of that string.
     *
     * @param text The text whose exit direction should be examined.
     * @return The direction subsequent text should flow into.
     *     <ul>
     *       <li>{@link #DIR_LTR}
     *       <li>{@link #DIR_RTL}
     *       <li>{@link #DIR_UNKNOWN}
     *     </ul>
     */
    private static int getExitDirection(CharSequence text) {
        // Scans backward from the end. embeddingLevel counts how many pops have been passed and
        // not yet matched by their opening embedding.
        final BidiScanner bidiScanner = new BidiScanner(text);

        bidiScanner.index = bidiScanner.length;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        // Example: "123" contains no strong character and no embedding, so the result is
        // DIR_UNKNOWN. The same holds for empty text.
        while (bidiScanner.index > 0) {
            switch (bidiScanner.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    // Keeps the level of the last non-neutral character, the first one met going
                    // backward.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // Reaching the embedding that opened that level settles the direction.
                    // Otherwise the scan leaves that embedding level.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    --embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    // Going backward, a pop is where an embedding is entered.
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
        return DIR_UNKNOWN;
    }

    /**
     * Entry and exit scans share these values. Only DIR_LTR and DIR_RTL change which mark is
     * emitted.
     */
    private static final int DIR_LTR = -1;
    private static final int DIR_UNKNOWN = 0;
    private static final int DIR_RTL = 1;
}
