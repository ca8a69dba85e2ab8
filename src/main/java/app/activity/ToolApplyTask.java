package app.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** Makes the tool's result on a worker thread, then runs again on the main thread to deliver it. */
class ToolApplyTask implements Runnable {
    private final BaseTool tool;
    private Bitmap result;

    ToolApplyTask(BaseTool tool) {
        this.tool = tool;
    }

    @Override
    public void run() {
        if (result == null) {
            result = tool.getImageView().createResult();
            new Handler(Looper.getMainLooper()).post(this);
        } else {
            tool.finishApply(result);
        }
    }
}
