/*
 * Reacts to status reports from the Facebook platform during an Open Graph share. When action
 * 65537 reports result 0, it performs the pending share with the stored parameters. When action
 * 6002 reports -1002, it logs out and authorizes again, and on 0 it reads the user info passed in.
 * FacebookShareClickListener supplies the share, parameters and platform objects at construction.
 */
package unnamed;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

class FacebookActionListener extends PlatformActionListener {

    final FacebookShareClickListener parent;
    final PlatformFacebookSSOShare share;
    final FacebookOpenGraphShareParams params;
    final PlatformFacebook facebook;

    FacebookActionListener(FacebookShareClickListener parent, PlatformFacebookSSOShare share, FacebookOpenGraphShareParams params, PlatformFacebook facebook) {
        this.parent = parent;
        this.share = share;
        this.params = params;
        this.facebook = facebook;
    }

    @Override
    public void onStatus(Platform platformObj, int action, ResultMsg errorCode, Object... obj) {
        switch (action){
            case 65537:
                if (errorCode.getResultCode() == 0) {
                    // The share is performed only here, after a success report, using the params
                    // held since construction.
                    share.doAction(params);
                }else if (errorCode.getResultCode() == -1008) {
                }
                break;
            case 6002:
                switch (errorCode.getResultCode()) {
                    case -1002:
                        // Logout runs before authorize, so the retry starts from a logged-out
                        // platform.
                        facebook.logout();
                        facebook.authorize();
                        break;
                    case 0:

                        // The length check avoids an index error when no user object is sent; a
                        // first argument that is not a FacebookUserInfo throws ClassCastException.
                        if (obj.length > 0) {
                            FacebookUserInfo user = (FacebookUserInfo) obj[0];
                            StringBuffer expandToString_sb = new StringBuffer();

                            expandToString_sb.append(user.id + "\n");

                            expandToString_sb.append(user.avatarUrl + "\n");
                            expandToString_sb.append(user.name + "\n");
                            expandToString_sb.append(user.link + "\n");
                            expandToString_sb.append(user.country + "\n");
                            expandToString_sb.append(user.introduction);

                        }
                        break;
                }
                break;
        }
    }
}
