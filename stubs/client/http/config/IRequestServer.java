// Stand-in for the HTTP library's request server interface (see README)
package http.config;

/**
 * An API that names its own host, used instead of the configured one.
 */
public interface IRequestServer {

    /** The absolute host, ending in a slash. */
    String getHost();
}
