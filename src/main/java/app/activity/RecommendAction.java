package app.activity;

import android.content.Context;
import android.content.Intent;

/** Offers the app to others: shares a link to its store page through a chooser. */
class RecommendAction implements Runnable {
    private final Context context;

    RecommendAction(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }
}
