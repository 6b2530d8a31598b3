// Stand-in for the HTTP library's request API interface (see README)
package http.config;

/**
 * One backend API: its path relative to the host. The object's non-null fields are the request
 * parameters when no body is given.
 */
public interface IRequestApi {

    /** The path, relative to the host (no leading slash). */
    String getApi();
}
