package unnamed;

import com.android.volley.ParseError;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsonPostRequest extends Request {
   private lq<JSONObject> listener;
   private Map<String, String> params;

   @Override
   protected void deliverResponse(Object response) {
      this.deliverJson((JSONObject)response);
   }

   public JsonPostRequest(String url, lq<JSONObject> listener, lp errorListener, Map<String, String> params) {
      super(1, url, errorListener);
      this.listener = listener;
      this.params = params;
   }

   @Override
   protected Map<String, String> n() {
      return this.params;
   }

   @Override
   protected lo<JSONObject> parseNetworkResponse(li response) {
      lo<JSONObject> result = null;

      try {
         String json = new String(response.b, mf.a(response.c));
         result = lo.a(new JSONObject(json), mf.a(response));
      } catch (UnsupportedEncodingException e) {
         result = lo.a(new ParseError(e));
      } catch (JSONException e) {
         result = lo.a(new ParseError(e));
      }

      return (lo<JSONObject>) result;
   }

   protected void deliverJson(JSONObject response) {
      this.listener.a(response);
   }
}
