/*
 * Login parameters on LoginParams; forceLogin and autoShare default to true, with a redirect URL
 * and a tip message.
 */
package unnamed;

import com.renvozo.libmtsns.framwork.i.Platform;

/**
 * 登录
 * 
 */
public class WeiboLoginParams extends Platform.LoginParams {
	public boolean forceLogin = true;
	public String redirectUrl;
	public String tipMessage;
	public boolean autoShare = true;
}
