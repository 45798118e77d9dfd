package unnamed;

public class FeedbackErrorMessages {

         public static String networkError = StringResUtil.getString("feedback_error_network");
         public static String requestError = StringResUtil.getString("feedback_request_error");
         public static String requestErrorAlias = requestError;
         public static String serverUnresponsive = StringResUtil.getString("feedback_server_unresponse");
         public static String networkErrorAlias = networkError;
         public static String storageUnavailable = StringResUtil.getString("feedback_storage_unable");
         public static String requestErrorDefault = requestError;
         public static String unknownRequestError = StringResUtil.getString("feedback_request_error_unknown");

}
