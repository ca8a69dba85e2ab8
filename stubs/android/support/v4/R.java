package android.support.v4;

/**
 * Stand-in for the support library's R class whose names the code uses for this app's own views:
 * each field is the id of the view that the line needs.
 */
public final class R {
    public static final class layout {
        public static final int notification_template_big_media = com.human.photo.editor.R.id.align_0;
        public static final int notification_media_cancel_action = com.human.photo.editor.R.id.align_1;
        public static final int notification_template_big_media_narrow = com.human.photo.editor.R.id.align_2;
        public static final int notification_template_big_media_narrow_custom = com.human.photo.editor.R.id.valign_0;
        public static final int notification_template_big_media_custom = com.human.photo.editor.R.id.valign_1;
        public static final int notification_media_action = com.human.photo.editor.R.id.valign_2;
        public static final int notification_template_media = com.human.photo.editor.R.id.angle_text;
        public static final int notification_template_lines_media = com.human.photo.editor.R.id.angle;
    }
}
