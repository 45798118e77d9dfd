/*
 * Logging helpers over android.util.Log that write only when AppConfig.debug was true at class
 * load, appending the calling file and line to each message. log and info both write at info
 * level.
 */
package unnamed;

import android.util.Log;

public class Logger {

	private static boolean DEBUG = AppConfig.debug;

	public static void debug(String tag, String msg){
		if(DEBUG){
			Log.d(tag, msg + callerLocation());
		}
	}

	public static void debugWithThrowable(String tag, String msg, Throwable t){
		if(DEBUG){
			Log.d(tag, msg + callerLocation(), t);
		}
	}

	public static void warn(String tag, String msg){
		if(DEBUG){
			Log.w(tag, msg + callerLocation());
		}
	}

	public static void error(String tag, String msg){
		if(DEBUG){
			Log.e(tag, msg + callerLocation());
		}
	}

	public static void error(String tag, String msg, Throwable e){
		if(DEBUG){
			Log.e(tag, msg + callerLocation(), e);
		}
	}

	public static void log(String tag, String msg){
		if(DEBUG){
			Log.i(tag, msg + callerLocation());
		}
	}

	public static void info(String tag, String msg){
		if(DEBUG){
			Log.i(tag, msg + callerLocation());
		}
	}

	private static String callerLocation(){
		// Frame 0 is callerLocation, frame 1 is the Logger method and frame 2 is the code that
		// called it; with fewer than three frames no location is added.
		StackTraceElement[] cause = new Throwable().getStackTrace();
		if(cause.length > 2){
			return " (" + cause[2].getFileName() + ":" + cause[2].getLineNumber() + ")";
		}else{
			return "";
		}
	}

}
