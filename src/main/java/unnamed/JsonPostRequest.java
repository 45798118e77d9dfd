/*
 * Sends a Volley POST request whose body is the given string map and turns the reply into a
 * JSONObject for a listener. Volley calls getParams to build the body, then parseNetworkResponse
 * to decode the bytes with the charset named in the headers. Last it calls deliverResponse, which
 * casts the parsed object and hands it on through deliverJson.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsonPostRequest extends Request {
   private Response.Listener<JSONObject> listener;
   private Map<String, String> params;

   @Override
   protected void deliverResponse(Object response) {
      this.deliverJson((JSONObject)response);
   }

   public JsonPostRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params) {
      // Method code 1 is Volley's POST, so the map from getParams is sent as the form body.
      super(1, url, errorListener);
      this.listener = listener;
      this.params = params;
   }

   @Override
   protected Map<String, String> getParams() {
      return this.params;
   }

   @Override
   protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
      Response<JSONObject> result = null;

      try {
         String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
         result = Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
      } catch (UnsupportedEncodingException e) {
         // A bad charset or bad JSON both become a ParseError, which Volley routes to the error
         // listener instead of deliverResponse.
         result = Response.error(new ParseError(e));
      } catch (JSONException e) {
         result = Response.error(new ParseError(e));
      }

      return result;
   }

   protected void deliverJson(JSONObject response) {
      this.listener.onResponse(response);
   }
}
