package errors;

/** A when without else met a value none of its branches covers. */
public class UnmatchedBranchException extends RuntimeException {
}
