package unnamed;

/** Stand-in for the PDF viewer's page render failure. */
public class PageRenderException extends Exception {
    public final int page;

    public PageRenderException(int page, Throwable cause) {
        super(cause);
        this.page = page;
    }
}
