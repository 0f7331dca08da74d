/*
 * Adds no behaviour of its own; everything comes from ResultContract through the kind passed to
 * the constructor.
 */
package home;

/**
 * The contract DrawingViewActivity registers for its document picker: ResultContract under the
 * name that activity uses (kind 5 starts the given Intent and gives back its ActivityResult).
 */
public final class PickDocumentContract extends ResultContract {
    public PickDocumentContract(int kind) {
        super(kind);
    }
}
