/*
 * Function that returns a key's value from a JSONObject as a string, or "" when the key is absent.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Looks a pay parameter up in a JSON object; an absent key gives "".
 */
public final class ObjectFunction extends LambdaBase implements OnInvokeFunction {
    public final JSONObject json;

    public ObjectFunction(int arity, JSONObject json) {
        // The arity argument is ignored; the arity is always 1.
        super(1);
        this.json = json;
    }

    @Override
    public Object getParam(String key) {
        // optString gives "" for an absent key and turns a non-string value into text; for
        // example, 5 becomes "5".
        return json.optString(key);
    }
}
