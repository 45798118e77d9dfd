/*
 * Holds user-facing feedback error strings, looked up by resource name once when the class is
 * first initialized. BaseApplication.getInstance() must already return the application by then,
 * and later resource changes are not picked up.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.library.application.BaseApplication;

public class FeedbackErrorMessages {

         public static String networkError = SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_error_network");
         public static String requestError = SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_request_error");
         /**
          * Alias fields copy the earlier field's value at initialization, so each alias holds the
          * same string as its source.
          */
         public static String requestErrorAlias = requestError;
         public static String serverUnresponsive = SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_server_unresponse");
         public static String networkErrorAlias = networkError;
         public static String storageUnavailable = SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_storage_unable");
         public static String requestErrorDefault = requestError;
         public static String unknownRequestError = SnsUtil.getStringByName(BaseApplication.getInstance(), "feedback_request_error_unknown");

}
