/*
 * Holds one immutable setting, batchSize, fixed at construction; nothing here validates it.
 */
package eventstore;

public class StoreConfig {
    public final int batchSize;

    public StoreConfig(int batchSize) {
        this.batchSize = batchSize;
    }
}
