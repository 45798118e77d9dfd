/*
 * Holds a JSON body with a name, a type code and a retry counter; toJsonString serializes the
 * body.
 */
package unnamed;

import org.json.JSONObject;

class JsonPayload {
    JSONObject json = new JSONObject();
    String name = "";
    int type;
    int retries = 0;

    public JsonPayload(int type) {
        super();
        this.type = type;
    }

    String toJsonString() {
        return json.toString();
    }
}
