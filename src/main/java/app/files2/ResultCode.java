/*
 * Pairs each constant with an int one below its ordinal; RESULT_OK holds -1.
 */
package app.files2;

public enum ResultCode {
    RESULT_OK(-1),
    RESULT_CANCELED(0),
    RESULT_FIRST_USER(1),
    FILE_OPEN_ERROR_Unknown(2),
    FILE_OPEN_ERROR_Corrupted(3),
    FILE_OPEN_ERROR_PwdIncorrected(4);
    public final int value;

    ResultCode(int value) {
        this.value = value;
    }
}
