/*
 * Fetches data from one URL and hands the parsed result to registered processors, reporting
 * progress through an optional PullCallback. A Builder collects the URL, callback and processors
 * keyed by DataProcessorTypeEnum names. Before sending a request, pull checks the URL, then any
 * held processor, then the network. dispatchPullData picks a processor and keeps it in
 * processorHolder until that processor calls the shared listener's onFinished; while one is held,
 * pull resumes it instead of fetching again.
 */
package com.renvozo.boxxcam.pull;

import android.text.TextUtils;

import com.renvozo.boxxcam.bean.PullContainerBean;
import unnamed.NetworkUtils;
import com.renvozo.grace.http.HttpClient;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.grace.http.callback.HttpCallback;
import com.renvozo.library.camera.util.CameraLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉取推送引擎
 */
public class PullEngine {
  private final String tag = PullEngine.class.getSimpleName();
  private final String pullUrl;
  private final Map<String, PullProcessor> processors;
  private final ProcessorHolder processorHolder;
  private final PullCallback callback;
  /**
   * Shared by every registered processor; clearing the holder on finish is what lets the next pull
   * send a new request.
   */
  PullProcessor.Listener cancelListener = new PullProcessor.Listener() {
    @Override
    public void onFinished() {
      processorHolder.clear();
    }
  };

  public PullEngine(Builder builder) {
    this.pullUrl = builder.pullUrl;
    // Keeps the builder's own map object, so processors added through the builder after build also
    // appear here.
    this.processors = builder.processors;
    this.callback = builder.callback;
    //内部属性对外部监听
    for (Map.Entry<String, PullProcessor> entry : processors.entrySet()) {
      PullProcessor pullProcessor = entry.getValue();
      if (pullProcessor != null) {
        pullProcessor.setListener(cancelListener);
      }
    }
    processorHolder = new ProcessorHolder();
  }

  private class ProcessorHolder {
    private PullProcessor processor;

    public void setProcessor(PullProcessor p) {
      processor = p;
    }

    public boolean hasProcessor() {
      return processor != null;
    }

    public PullProcessor getProcessor() {
      return processor;
    }

    public void clear() {
      processor = null;
    }
  }

  public static class Builder {
    private String pullUrl;
    private Map<String, PullProcessor> processors;
    private PullCallback callback;

    public Builder() {
      // Sized to the number of DataProcessorTypeEnum values.
      processors = new HashMap<String, PullProcessor>(DataProcessorTypeEnum.values().length);
    }

    public Builder setCallback(PullCallback p) {
      callback = p;
      return this;
    }

    public Builder setPullUrl(String url) {
      pullUrl = url;
      return this;
    }

    public Builder addProcessor(String key, PullProcessor processor) {
      processors.put(key, processor);
      return this;
    }

    public PullEngine build() {
      return new PullEngine(this);
    }
  }

  public void pull() {
    if (pullUrl == null) {
      CameraLogger.log(tag, "pullConfig is null");
      return;
    }
    //拦截流程
    if (processorHolder.hasProcessor()) {
      processorHolder.getProcessor().resume();
      return;
    }
    if (!NetworkUtils.isNetworkAvailable()) {
      if (callback != null) {
        callback.onError(PullErrorCodeEnum.NETWORK_ERROR);
      }
      return;
    }

    if (callback != null) {
      callback.onStart();
    }
    final HttpClient httpClient = HttpClient.getInstance();
    HttpRequest request = new HttpRequest(null, pullUrl);
    httpClient.enqueue(request, new HttpCallback() {
      @Override
      public void onFailure(HttpRequest request, Exception e) {
        if (callback != null) {
          callback.onError(PullErrorCodeEnum.PULL_ERROR);
        }
      }

      @Override
      public void onResponse(HttpResponse response) {
        // onSuccess fires before the body is parsed, so it only reports that the request got an
        // answer.
        if (callback != null) {
          callback.onSuccess();
        }
        String html = response.getBodyString();
        if (!TextUtils.isEmpty(html)) {
          // Strips every occurrence of the text <br \/> from the body before parsing; a null or
          // empty body reaches the parser unchanged.
          html = html.replace("<br \\/>", "");
        }
        PullContainerBean pullData = PullContainerBean.parsePullData(html);
        dispatchPullData(pullData);
      }
    });
  }

  /**
   * 将数据分发给对应processor
   */
  private void dispatchPullData(PullContainerBean data) {
    // CHECK_UPDATE gets the data first. If its process returns true it stays held and INNER_PUSH
    // is skipped; if false the holder is cleared and INNER_PUSH, when registered, gets the same
    // data. With neither key present nothing is held.
    if (processors.containsKey(DataProcessorTypeEnum.CHECK_UPDATE.mName)) {
      PullProcessor processor = processors.get(DataProcessorTypeEnum.CHECK_UPDATE.mName);
      processorHolder.setProcessor(processor);
      boolean result = processor.process(data);
      if (result) {
        return;
      } else {
        processorHolder.clear();
        if (!processors.containsKey(DataProcessorTypeEnum.INNER_PUSH.mName)) {
          return;
        }
      }
    } else {
      if (!processors.containsKey(DataProcessorTypeEnum.INNER_PUSH.mName)) {
        return;
      }
    }
    PullProcessor processor = processors.get(DataProcessorTypeEnum.INNER_PUSH.mName);
    processorHolder.setProcessor(processor);
    processor.process(data);
  }


  //拉取过程的回调
  public interface PullCallback {
    void onStart();

    void onError(PullErrorCodeEnum type);

    void onSuccess();
  }

  public enum PullErrorCodeEnum {
    NETWORK_ERROR, PULL_ERROR
  }
}
