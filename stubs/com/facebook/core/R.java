package com.facebook.core;

/**
 * Stand-in for a library's R class whose names the code uses for this app's own views: each
 * field is the id of the view that the line needs.
 */
public final class R {
    public static final class layout {
        public static final int notification_template_part_time = com.human.photo.editor.R.id.container;
        public static final int notification_action_tombstone = com.human.photo.editor.R.id.valign_3;
    }
}
