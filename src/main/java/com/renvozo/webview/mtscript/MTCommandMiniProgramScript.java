/*
 * Opens a mini program, described by the page's id, path, type and username, through a
 * MiniProgramListener. It prefers the miniProgramListener field and otherwise uses the one
 * findMiniProgramListener returns. No reply is posted to the page here; a missing model or
 * listener only logs an error.
 */
package com.renvozo.webview.mtscript;

import com.renvozo.webview.listener.MiniProgramListener;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

public class MTCommandMiniProgramScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String id;
        public String path;
        public int type;
        public String username;
    }

    /**
     * Read when the parameters arrive, so it must be set before then to take effect; when null,
     * findMiniProgramListener supplies the listener instead.
     */
    MiniProgramListener miniProgramListener;

    protected MTCommandMiniProgramScript() {
        super(null, null, null);
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            protected void handleModel(Model model) {
                MiniProgramListener new2oldListener;
                if (miniProgramListener != null) {
                    new2oldListener = miniProgramListener;
                } else {
                    new2oldListener = findMiniProgramListener();
                }
                if (model != null && new2oldListener != null) {
                    new2oldListener.openMiniProgram(getActivity(), getWebView(), model);
                } else {
                    WebUtils.logError("CommonWebView", "model or scriptListener == null when we received mini program script!");
                }
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }
}
