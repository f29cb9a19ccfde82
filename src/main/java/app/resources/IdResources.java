/*
 * Declares a flat table of public static final int constants with no behaviour; callers refer to a
 * value by its field name. Names run in ASCII order, uppercase before lowercase, with digits and
 * underscore compared by code point, and the values rise strictly along that order, so every value
 * is distinct and checking neighbours is enough to confirm it. Because each field is a constant
 * expression, Java copies its value into the code that reads it, so a changed value reaches users
 * only when they are recompiled.
 */
package app.resources;

/**
 * Final and holding only static constants, so it cannot be subclassed and carries no per-instance
 * data; being compile-time constants, the values can serve as switch case labels.
 */
public final class IdResources {
    /**
     * Auto here and auto further down are separate fields with separate values, 2131361793 and
     * 2131361882, since Java names are case-sensitive; uppercase names sort before every lowercase
     * one, which is why this one comes first.
     */
    public static final int Auto = 2131361793;
    /**
     * Manual and NO_DEBUG are one apart, 2131361799 and 2131361800, while NO_DEBUG to SHOW_ALL
     * skips 2131361801; the table has gaps, so a value cannot be worked out by counting fields.
     */
    public static final int Manual = 2131361799;
    public static final int NO_DEBUG = 2131361800;
    public static final int SHOW_ALL = 2131361802;
    public static final int SHOW_PATH = 2131361803;
    public static final int SHOW_PROGRESS = 2131361804;
    public static final int accelerate = 2131361809;
    public static final int accessibility_action_clickable_span = 2131361810;
    /**
     * The 32 fields accessibility_custom_action_0 to _31 hold the consecutive values 2131361811 to
     * 2131361842, but in string order rather than numeric order: _0, _1, _10 through _19, then _2,
     * so _2 is 2131361823 and _9 comes last at 2131361842.
     */
    public static final int accessibility_custom_action_0 = 2131361811;
    public static final int accessibility_custom_action_1 = 2131361812;
    public static final int accessibility_custom_action_10 = 2131361813;
    public static final int accessibility_custom_action_11 = 2131361814;
    public static final int accessibility_custom_action_12 = 2131361815;
    public static final int accessibility_custom_action_13 = 2131361816;
    public static final int accessibility_custom_action_14 = 2131361817;
    public static final int accessibility_custom_action_15 = 2131361818;
    public static final int accessibility_custom_action_16 = 2131361819;
    public static final int accessibility_custom_action_17 = 2131361820;
    public static final int accessibility_custom_action_18 = 2131361821;
    public static final int accessibility_custom_action_19 = 2131361822;
    public static final int accessibility_custom_action_2 = 2131361823;
    public static final int accessibility_custom_action_20 = 2131361824;
    public static final int accessibility_custom_action_21 = 2131361825;
    public static final int accessibility_custom_action_22 = 2131361826;
    public static final int accessibility_custom_action_23 = 2131361827;
    public static final int accessibility_custom_action_24 = 2131361828;
    public static final int accessibility_custom_action_25 = 2131361829;
    public static final int accessibility_custom_action_26 = 2131361830;
    public static final int accessibility_custom_action_27 = 2131361831;
    public static final int accessibility_custom_action_28 = 2131361832;
    public static final int accessibility_custom_action_29 = 2131361833;
    public static final int accessibility_custom_action_3 = 2131361834;
    public static final int accessibility_custom_action_30 = 2131361835;
    public static final int accessibility_custom_action_31 = 2131361836;
    public static final int accessibility_custom_action_4 = 2131361837;
    public static final int accessibility_custom_action_5 = 2131361838;
    public static final int accessibility_custom_action_6 = 2131361839;
    public static final int accessibility_custom_action_7 = 2131361840;
    public static final int accessibility_custom_action_8 = 2131361841;
    public static final int accessibility_custom_action_9 = 2131361842;
    /**
     * action0 precedes action_bar because the digit 0 sorts before the underscore; from here to
     * action_text the values run without a gap, 2131361843 to 2131361860.
     */
    public static final int action0 = 2131361843;
    public static final int action_bar = 2131361844;
    public static final int action_bar_activity_content = 2131361845;
    public static final int action_bar_container = 2131361846;
    public static final int action_bar_root = 2131361847;
    public static final int action_bar_spinner = 2131361848;
    public static final int action_bar_subtitle = 2131361849;
    public static final int action_bar_title = 2131361850;
    public static final int action_container = 2131361851;
    public static final int action_context_bar = 2131361852;
    public static final int action_divider = 2131361853;
    public static final int action_image = 2131361854;
    public static final int action_menu_divider = 2131361855;
    public static final int action_menu_presenter = 2131361856;
    public static final int action_mode_bar = 2131361857;
    public static final int action_mode_bar_stub = 2131361858;
    public static final int action_mode_close_button = 2131361859;
    public static final int action_text = 2131361860;
    /**
     * actions follows action_text because the underscore sorts before lowercase s; the step to
     * activity_chooser_view_content skips 2131361862.
     */
    public static final int actions = 2131361861;
    public static final int activity_chooser_view_content = 2131361863;
    public static final int add = 2131361865;
    public static final int alertTitle = 2131361868;
    public static final int aligned = 2131361872;
    public static final int animateToEnd = 2131361876;
    public static final int animateToStart = 2131361877;
    public static final int asConfigured = 2131361880;
    public static final int async = 2131361881;
    public static final int auto = 2131361882;
    public static final int autoComplete = 2131361883;
    public static final int autoCompleteToEnd = 2131361884;
    public static final int autoCompleteToStart = 2131361885;
    public static final int back = 2131361889;
    public static final int baseline = 2131361893;
    /**
     * blocking at 2131361910 follows baseline at 2131361893, a gap of 17.
     */
    public static final int blocking = 2131361910;
    public static final int bottom = 2131361911;
    public static final int bounce = 2131361915;
    public static final int buttonPanel = 2131361937;
    public static final int camera_container = 2131361948;
    public static final int camera_preview_view = 2131361952;
    public static final int cancel_action = 2131361957;
    public static final int center = 2131361962;
    public static final int chain = 2131361965;
    public static final int checkbox = 2131361967;
    public static final int checked = 2131361968;
    public static final int chronometer = 2131361975;
    public static final int compatible = 2131361983;
    public static final int content = 2131361989;
    public static final int contentPanel = 2131361990;
    public static final int cos = 2131361994;
    public static final int custom = 2131361998;
    public static final int customPanel = 2131361999;
    /**
     * decelerate jumps from customPanel's 2131361999 to 2131362017, a gap of 18.
     */
    public static final int decelerate = 2131362017;
    public static final int decelerateAndComplete = 2131362018;
    public static final int decor_content_parent = 2131362019;
    public static final int default_activity_button = 2131362020;
    public static final int deltaRelative = 2131362021;
    public static final int dialog_button = 2131362029;
    /**
     * dragDown through dragUp take six consecutive values, 2131362038 to 2131362043, ordered Down,
     * End, Left, Right, Start, Up.
     */
    public static final int dragDown = 2131362038;
    public static final int dragEnd = 2131362039;
    public static final int dragLeft = 2131362040;
    public static final int dragRight = 2131362041;
    public static final int dragStart = 2131362042;
    public static final int dragUp = 2131362043;
    public static final int easeIn = 2131362047;
    public static final int easeInOut = 2131362048;
    public static final int easeOut = 2131362049;
    public static final int edit_query = 2131362071;
    public static final int end = 2131362076;
    public static final int end_padder = 2131362078;
    public static final int expand_activities_button = 2131362083;
    public static final int expanded_menu = 2131362084;
    /**
     * fillCenter, fillEnd and fillStart hold 2131362092 to 2131362094, and fitCenter, fitEnd and
     * fitStart further down hold 2131362103 to 2131362105, each a consecutive run of three.
     */
    public static final int fillCenter = 2131362092;
    public static final int fillEnd = 2131362093;
    public static final int fillStart = 2131362094;
    public static final int finder_description = 2131362099;
    public static final int finder_overlay = 2131362101;
    public static final int fitCenter = 2131362103;
    public static final int fitEnd = 2131362104;
    public static final int fitStart = 2131362105;
    public static final int flashView = 2131362113;
    public static final int flip = 2131362116;
    public static final int forever = 2131362118;
    public static final int front = 2131362124;
    public static final int gone = 2131362154;
    public static final int group_divider = 2131362157;
    public static final int home = 2131362167;
    public static final int honorRequest = 2131362169;
    public static final int icon = 2131362171;
    public static final int icon_group = 2131362172;
    public static final int ignore = 2131362193;
    public static final int ignoreRequest = 2131362194;
    public static final int image = 2131362195;
    public static final int info = 2131362215;
    public static final int invisible = 2131362218;
    public static final int italic = 2131362220;
    public static final int jumpToEnd = 2131362225;
    public static final int jumpToStart = 2131362226;
    public static final int layout = 2131362230;
    public static final int left = 2131362232;
    /**
     * line1 and line3 take neighbouring values 2131362239 and 2131362240, so nothing lies between
     * them; linear follows at 2131362241 because the digit 3 sorts before the letter a.
     */
    public static final int line1 = 2131362239;
    public static final int line3 = 2131362240;
    public static final int linear = 2131362241;
    public static final int listMode = 2131362252;
    public static final int list_item = 2131362254;
    public static final int media_actions = 2131362281;
    public static final int message = 2131362284;
    public static final int middle = 2131362285;
    public static final int motion_base = 2131362294;
    /**
     * multiply at 2131362335 follows motion_base at 2131362294, a gap of 41.
     */
    public static final int multiply = 2131362335;
    public static final int none = 2131362349;
    public static final int normal = 2131362350;
    /**
     * The three notification_ fields are consecutive, 2131362351 to 2131362353;
     * notification_main_column sorts before notification_main_column_container because a prefix
     * sorts ahead of any longer name that starts with it.
     */
    public static final int notification_background = 2131362351;
    public static final int notification_main_column = 2131362352;
    public static final int notification_main_column_container = 2131362353;
    public static final int off = 2131362354;
    public static final int on = 2131362355;
    public static final int packed = 2131362363;
    public static final int parent = 2131362368;
    public static final int parentPanel = 2131362369;
    public static final int parentRelative = 2131362370;
    public static final int path = 2131362375;
    public static final int pathRelative = 2131362376;
    public static final int percent = 2131362380;
    public static final int performance = 2131362381;
    public static final int position = 2131362385;
    public static final int postLayout = 2131362386;
    public static final int progress_circular = 2131362393;
    public static final int progress_horizontal = 2131362394;
    public static final int radio = 2131362397;
    public static final int rectangles = 2131362422;
    public static final int reverseSawtooth = 2131362437;
    public static final int right = 2131362438;
    public static final int right_icon = 2131362440;
    public static final int right_side = 2131362441;
    public static final int sawtooth = 2131362450;
    public static final int screen = 2131362464;
    public static final int scrollIndicatorDown = 2131362466;
    public static final int scrollIndicatorUp = 2131362467;
    public static final int scrollView = 2131362468;
    /**
     * search_badge to search_go_btn run 2131362470 to 2131362475 without a gap, then 2131362476
     * and 2131362477 are skipped before search_mag_icon.
     */
    public static final int search_badge = 2131362470;
    public static final int search_bar = 2131362471;
    public static final int search_button = 2131362472;
    public static final int search_close_btn = 2131362473;
    public static final int search_edit_frame = 2131362474;
    public static final int search_go_btn = 2131362475;
    public static final int search_mag_icon = 2131362478;
    public static final int search_plate = 2131362479;
    public static final int search_src_text = 2131362480;
    public static final int search_voice_btn = 2131362482;
    public static final int select_dialog_listview = 2131362484;
    public static final int shortcut = 2131362489;
    public static final int sin = 2131362496;
    public static final int spacer = 2131362504;
    /**
     * spline to startHorizontal is an unbroken run from 2131362515 to 2131362525; startVertical
     * then skips 2131362526.
     */
    public static final int spline = 2131362515;
    public static final int split_action_bar = 2131362516;
    public static final int spread = 2131362517;
    public static final int spread_inside = 2131362518;
    public static final int square = 2131362519;
    public static final int src_atop = 2131362520;
    public static final int src_in = 2131362521;
    public static final int src_over = 2131362522;
    public static final int standard = 2131362523;
    public static final int start = 2131362524;
    public static final int startHorizontal = 2131362525;
    public static final int startVertical = 2131362527;
    public static final int staticLayout = 2131362529;
    public static final int staticPostLayout = 2131362530;
    public static final int status_bar_latest_event_content = 2131362531;
    public static final int stop = 2131362532;
    public static final int submenuarrow = 2131362534;
    public static final int submit_area = 2131362535;
    public static final int tabMode = 2131362536;
    /**
     * tag_accessibility_actions to tag_screen_reader_focusable are consecutive, 2131362537 to
     * 2131362541; tag_transition_group skips 2131362542.
     */
    public static final int tag_accessibility_actions = 2131362537;
    public static final int tag_accessibility_clickable_spans = 2131362538;
    public static final int tag_accessibility_heading = 2131362539;
    public static final int tag_accessibility_pane_title = 2131362540;
    public static final int tag_screen_reader_focusable = 2131362541;
    public static final int tag_transition_group = 2131362543;
    public static final int tag_unhandled_key_event_manager = 2131362544;
    public static final int tag_unhandled_key_listeners = 2131362545;
    /**
     * takePictureAutoBtn and takePictureManualBtn precede take_picture_auto_inner because
     * uppercase P sorts before the underscore; these five fields run 2131362546 to 2131362550.
     */
    public static final int takePictureAutoBtn = 2131362546;
    public static final int takePictureManualBtn = 2131362547;
    public static final int take_picture_auto_inner = 2131362548;
    public static final int take_picture_auto_outer = 2131362549;
    public static final int take_picture_manual = 2131362550;
    /**
     * text is a prefix of text2, and the digit 2 sorts before uppercase S, which fixes the order
     * text, text2, textSpacerNoButtons with values 2131362561, 2131362562 and then 2131362564.
     */
    public static final int text = 2131362561;
    public static final int text2 = 2131362562;
    public static final int textSpacerNoButtons = 2131362564;
    public static final int textSpacerNoTitle = 2131362565;
    /**
     * time at 2131362599 follows textSpacerNoTitle at 2131362565, a gap of 34.
     */
    public static final int time = 2131362599;
    public static final int title = 2131362600;
    public static final int titleDividerNoCustom = 2131362601;
    public static final int title_template = 2131362602;
    public static final int top = 2131362605;
    public static final int topPanel = 2131362606;
    public static final int triangle = 2131362618;
    public static final int unchecked = 2131362634;
    public static final int uniform = 2131362635;
    public static final int up = 2131362637;
    public static final int view_tree_lifecycle_owner = 2131362649;
    public static final int visible = 2131362650;
    /**
     * wrap and wrap_content are the last two fields and also the two highest values, 2131362657
     * and 2131362658, as the ascending order implies.
     */
    public static final int wrap = 2131362657;
    public static final int wrap_content = 2131362658;
}
