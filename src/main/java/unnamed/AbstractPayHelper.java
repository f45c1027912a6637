package unnamed;

/**
 * Abstract type that adds nothing to JsHandler.
 */
public abstract class AbstractPayHelper implements JsHandler {
}
