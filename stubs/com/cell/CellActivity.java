package com.cell;

import android.app.Activity;

/** Stand-in for an outside SDK's hook into the home screen: it does nothing. */
public class CellActivity {
    public static void attach(Activity activity) {
    }
}
