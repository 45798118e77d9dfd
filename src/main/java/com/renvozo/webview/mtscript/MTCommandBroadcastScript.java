/*
 * Lets the page send an Android broadcast. execute requests the parameters, and handleString
 * builds Model by hand from the raw JSON text before calling handleModel, which passes it to
 * sendActionBroadcast. Only actions that start with "com.renvozo" are sent, with any non-null data
 * attached as a "data" string extra. A reply is posted to the page only after a broadcast goes
 * out.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

import org.json.JSONObject;

public class MTCommandBroadcastScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String action;
        public String data;
    }

    public MTCommandBroadcastScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                sendActionBroadcast(model);
            }

            @Override
            protected void handleString(String result) {
                // A null result ends the command with no broadcast and no reply to the page.
                if (result == null) {
                    return;
                }

                Model model = new Model();
                try {
                    // optString returns an empty string for a missing key, so JSON without
                    // "action" yields an empty action that sendActionBroadcast rejects; text that
                    // fails to parse leaves both fields null, with the same outcome.
                    JSONObject jo = new JSONObject(result);
                    model.action = jo.optString("action");
                    model.data = jo.optString("data");
                } catch (Exception ignore) {

                }

                handleModel(model);
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    protected boolean sendActionBroadcast(Model model) {
        if (!TextUtils.isEmpty(model.action)&& model.action.startsWith("com.renvozo")){
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(model.action);
                    if (model.data!=null){
                        intent.putExtra("data", model.data);
                    }
                    activity.sendBroadcast(intent);
                    WebUtils.logInfo("MTScript", "send broadcast - action:" + model.action+" data:"+ model.data);
                    doJsPostMessage(getDefaultCmdJsPost());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Returns true whether or not a broadcast was sent.
        return true;
    }
}
