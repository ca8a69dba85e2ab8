package app.activity;

import android.os.Bundle;

import res.ResUtil;

/** A screen that opens with the title of the entry that starts it. */
public class ToolVideoCaptureActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(ResUtil.getString(this, 294));
    }
}
