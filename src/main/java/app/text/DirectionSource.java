/*
 * Decides a text range's direction. DEFAULT walks count chars from start and stops at the first
 * strongly left-to-right or right-to-left char.
 */
package app.text;

/** Finds the direction of a text: DEFAULT takes it from the first strong character. */
public interface DirectionSource {
    /** Returns 0 for RTL, 1 for LTR, 2 when the text has no strong character. */
    int checkRtl(CharSequence text, int start, int count);

    /**
     * Reads single UTF-16 chars, so the surrogates of a supplementary character count as having no
     * strong direction. Example: "12 abc" returns 1 at 'a', after skipping the digits and the
     * space.
     */
    DirectionSource DEFAULT = (text, start, count) -> {
        int end = start + count;
        for (int i = start; i < end; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 0;
                default:
                    break;
            }
        }
        // Reached when count is 0 or every char is weak or neutral.
        return 2;
    };
}
