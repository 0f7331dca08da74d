package l;

/**
 * A click target that ActionClickListener kind 2 runs (a copied library part no job reaches).
 */
public interface a_2 {
    void a();
}
