package api;

/** A client of a Play services API. */
public interface ApiClient {
}
