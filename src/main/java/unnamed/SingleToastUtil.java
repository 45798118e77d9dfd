package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class SingleToastUtil {
	private static Toast toast = null;
	private static WeakReference<Context> contextRef = null;

	public static void init(Context c) {
		if(contextRef == null || contextRef.get() != c || toast == null){
			contextRef = new WeakReference<Context>(c);
			toast = Toast.makeText(c, "", Toast.LENGTH_SHORT);
		}
	}
	
	public static void show(String message) {
		try {
			toast.setText(message);
			toast.show();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public static int DURATION_SHORT = 0;
	
	public static int DURATION_LONG = 1;

}
