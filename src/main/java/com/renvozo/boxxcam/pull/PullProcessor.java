package com.renvozo.boxxcam.pull;

import android.content.Context;

import com.renvozo.boxxcam.bean.PullContainerBean;

/**
 * Handles one kind of the pulled data (see {@link DataProcessorTypeEnum}) for {@link PullEngine}.
 */
public abstract class PullProcessor {
    protected final Context context;
    private Listener listener;

    public interface Listener {
        void onFinished();
    }

    public PullProcessor(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * @return true when the data held something for this processor and it handles it
     */
    public abstract boolean process(PullContainerBean data);

    /**
     * Goes on with the data this processor is still handling (a new pull came before it finished).
     */
    public abstract void resume();

    /**
     * Tells the engine this processor is done with its data.
     */
    protected void finish() {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
