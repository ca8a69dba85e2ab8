package com.facebook.common;

/**
 * Stand-in for a library's R class whose names the code uses for this app's own layouts and
 * views: each field is the id of the layout or view that the line needs.
 */
public final class R {
    public static final class style {
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = com.human.photo.editor.R.layout.main_content;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = com.human.photo.editor.R.layout.main_item;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.human.photo.editor.R.layout.drawer_header;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = com.human.photo.editor.R.layout.drawer_row;
        public static final int Base_ThemeOverlay_AppCompat = com.human.photo.editor.R.layout.resize_manual;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = com.human.photo.editor.R.layout.shape_dialog;
        public static final int Base_Theme_AppCompat_Light_Dialog = com.human.photo.editor.R.layout.text_box;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = com.human.photo.editor.R.layout.text_preset_save;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = com.human.photo.editor.R.layout.text_preset_list;
    }

    public static final class layout {
        public static final int select_dialog_singlechoice_material = com.human.photo.editor.R.id.drawer;
        public static final int tooltip = com.human.photo.editor.R.id.label_button;
    }
}
