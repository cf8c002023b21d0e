/*
 * Defines 816 named int constants and nothing else: there are no methods, no instance state and no
 * code that runs. The values rise by exactly one per declaration, from 2131361792 for the first
 * field to 2131362607 for the last, so every value is distinct and each equals 2131361792 plus
 * that field's zero-based position in the class. Other code reads these fields by name as fixed
 * identifiers. Each is a static final int set to a literal, so the compiler copies its value into
 * every class that references it, and an edited value reaches only callers that are recompiled.
 */
package app.ui.ids;

/**
 * Declared final, so no subclass can add or hide members, and every field is static, so callers
 * write ViewIds.NAME without an instance. Each field is a constant variable of primitive type, so
 * reading one does not trigger initialization of this class. Any of them can serve as a switch
 * case label or an annotation element value. A switch that lists several of them compiles without
 * a duplicate-label error only because no two values here coincide.
 */
public final class ViewIds {
    /**
     * Position 0 of the sequence, holding the base value. Any other field holds this number plus
     * its position: Translate sits at position 30 and holds 2131361792 + 30 = 2131361822, and
     * aboutUs at position 31 holds 2131361823. Adding an offset to this field lands on another
     * field's value only under the ordering shown here. A field placed earlier in the class would
     * not change any existing literal, so the position rule would simply stop matching.
     */
    public static final int ALT = 2131361792;
    public static final int BEZIER = 2131361793;
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    public static final int BY_DISTANCE = 2131361796;
    public static final int BY_LAYOUT = 2131361797;
    public static final int BY_RADIUS = 2131361798;
    public static final int CIRCLE = 2131361799;
    public static final int CIRCLE_LINE = 2131361800;
    public static final int CTRL = 2131361801;
    /**
     * Capitalized, unlike its relative continues further down, because the lowercase spelling
     * continue is a reserved Java keyword and cannot be a field name. Continue holds 2131361802
     * and continues holds 2131362000, which is 198 higher. They are separate constants, and code
     * that compares against one never matches the other.
     */
    public static final int Continue = 2131361802;
    public static final int Dokypay = 2131361803;
    public static final int FUNCTION = 2131361804;
    public static final int FixedBehind = 2131361805;
    public static final int FixedFront = 2131361806;
    public static final int LINE = 2131361807;
    public static final int META = 2131361808;
    public static final int MatchLayout = 2131361809;
    public static final int NO_DEBUG = 2131361810;
    public static final int PROGRESS = 2131361811;
    public static final int Payssion = 2131361812;
    public static final int SHIFT = 2131361813;
    public static final int SHOW_ALL = 2131361814;
    public static final int SHOW_PATH = 2131361815;
    public static final int SHOW_PROGRESS = 2131361816;
    public static final int SPRING = 2131361817;
    public static final int SYM = 2131361818;
    /**
     * The names that start with an uppercase letter, ALT through Translate, come before every
     * lowercase-initial name. That follows character-code order, where A to Z (65 to 90) sit below
     * a to z (97 to 122). So Scale holds 2131361819 here while scale, far below, holds 2131362410,
     * a gap of 591. Since Java names are case-sensitive, the two are unrelated constants.
     */
    public static final int Scale = 2131361819;
    public static final int TOP_END = 2131361820;
    public static final int TOP_START = 2131361821;
    public static final int Translate = 2131361822;
    public static final int aboutUs = 2131361823;
    public static final int accelerate = 2131361824;
    public static final int accessibility_action_clickable_span = 2131361825;
    /**
     * The thirty-two accessibility_custom_action_ fields span 2131361826 to 2131361857, but their
     * suffixes are ordered as text, not as numbers: _0, _1, _10 through _19, then _2, _20 and so
     * on. So _0 + N equals _N only for N = 0 and N = 1. For example, _0 + 2 gives 2131361828,
     * which is _10, while _2 holds 2131361838. Turning a numeric index into one of these constants
     * therefore needs a lookup table, not addition.
     */
    public static final int accessibility_custom_action_0 = 2131361826;
    public static final int accessibility_custom_action_1 = 2131361827;
    public static final int accessibility_custom_action_10 = 2131361828;
    public static final int accessibility_custom_action_11 = 2131361829;
    public static final int accessibility_custom_action_12 = 2131361830;
    public static final int accessibility_custom_action_13 = 2131361831;
    public static final int accessibility_custom_action_14 = 2131361832;
    public static final int accessibility_custom_action_15 = 2131361833;
    public static final int accessibility_custom_action_16 = 2131361834;
    public static final int accessibility_custom_action_17 = 2131361835;
    public static final int accessibility_custom_action_18 = 2131361836;
    public static final int accessibility_custom_action_19 = 2131361837;
    /**
     * Follows _19 because at the first differing character '2' is above '1'. In the same way _3
     * follows _29 and _4 follows _31, so each single-digit suffix from 2 upward lands after the
     * two-digit suffixes that start with a lower digit.
     */
    public static final int accessibility_custom_action_2 = 2131361838;
    public static final int accessibility_custom_action_20 = 2131361839;
    public static final int accessibility_custom_action_21 = 2131361840;
    public static final int accessibility_custom_action_22 = 2131361841;
    public static final int accessibility_custom_action_23 = 2131361842;
    public static final int accessibility_custom_action_24 = 2131361843;
    public static final int accessibility_custom_action_25 = 2131361844;
    public static final int accessibility_custom_action_26 = 2131361845;
    public static final int accessibility_custom_action_27 = 2131361846;
    public static final int accessibility_custom_action_28 = 2131361847;
    public static final int accessibility_custom_action_29 = 2131361848;
    public static final int accessibility_custom_action_3 = 2131361849;
    public static final int accessibility_custom_action_30 = 2131361850;
    public static final int accessibility_custom_action_31 = 2131361851;
    public static final int accessibility_custom_action_4 = 2131361852;
    public static final int accessibility_custom_action_5 = 2131361853;
    public static final int accessibility_custom_action_6 = 2131361854;
    public static final int accessibility_custom_action_7 = 2131361855;
    public static final int accessibility_custom_action_8 = 2131361856;
    public static final int accessibility_custom_action_9 = 2131361857;
    /**
     * The order action0, actionPanel, action_bar comes from their seventh characters: '0' (48) is
     * below 'P' (80), which is below '_' (95). The same character-code order places every action_
     * name after actionPanel and before actions, because '_' (95) is below 's' (115). For this
     * reason actions holds 2131361877, a value above the whole action_ run.
     */
    public static final int action0 = 2131361858;
    public static final int actionPanel = 2131361859;
    public static final int action_bar = 2131361860;
    public static final int action_bar_activity_content = 2131361861;
    public static final int action_bar_container = 2131361862;
    public static final int action_bar_root = 2131361863;
    public static final int action_bar_spinner = 2131361864;
    public static final int action_bar_subtitle = 2131361865;
    public static final int action_bar_title = 2131361866;
    public static final int action_container = 2131361867;
    public static final int action_context_bar = 2131361868;
    public static final int action_divider = 2131361869;
    public static final int action_image = 2131361870;
    public static final int action_menu_divider = 2131361871;
    public static final int action_menu_presenter = 2131361872;
    public static final int action_mode_bar = 2131361873;
    public static final int action_mode_bar_stub = 2131361874;
    public static final int action_mode_close_button = 2131361875;
    public static final int action_text = 2131361876;
    public static final int actions = 2131361877;
    public static final int activeVip = 2131361878;
    public static final int activity_chooser_view_content = 2131361879;
    /**
     * add holds 2131361880 at position 88. addFriend and addFriendToChat come right after it
     * because a name that is a prefix of another sorts first. addMe follows addFriendToChat
     * because 'F' (70) is below 'M' (77) at the fourth character.
     */
    public static final int add = 2131361880;
    public static final int addFriend = 2131361881;
    public static final int addFriendToChat = 2131361882;
    public static final int addMe = 2131361883;
    public static final int adjust_height = 2131361884;
    public static final int adjust_width = 2131361885;
    public static final int age = 2131361886;
    public static final int agree = 2131361887;
    public static final int alertTitle = 2131361888;
    public static final int align = 2131361889;
    public static final int aligned = 2131361890;
    public static final int all = 2131361891;
    public static final int always = 2131361892;
    public static final int animateToEnd = 2131361893;
    public static final int animateToStart = 2131361894;
    public static final int answer = 2131361895;
    public static final int appDesc = 2131361896;
    public static final int appName = 2131361897;
    public static final int asConfigured = 2131361898;
    public static final int async = 2131361899;
    public static final int auto = 2131361900;
    public static final int autoComplete = 2131361901;
    public static final int autoCompleteToEnd = 2131361902;
    public static final int autoCompleteToStart = 2131361903;
    public static final int automatic = 2131361904;
    public static final int avatar = 2131361905;
    /**
     * avatar (2131361905) and avatarS (2131361906) differ only by a trailing capital. Writing one
     * in place of the other still compiles, since both names exist, and silently yields a value
     * one apart. The compiler cannot catch such a mix-up.
     */
    public static final int avatarS = 2131361906;
    public static final int back = 2131361907;
    public static final int badge = 2131361908;
    public static final int bar = 2131361909;
    public static final int barClose = 2131361910;
    public static final int barReport = 2131361911;
    public static final int barTipText = 2131361912;
    public static final int barrier = 2131361913;
    public static final int baseline = 2131361914;
    public static final int beginOnFirstDraw = 2131361915;
    public static final int beginning = 2131361916;
    public static final int bg = 2131361917;
    public static final int blocking = 2131361918;
    public static final int bonus = 2131361919;
    /**
     * bottom holds 2131361920 at position 128. bottomNavigation comes before bottom_to_top because
     * the character after bottom is 'N' (78) in one and '_' (95) in the other. Among these
     * neighbours, a camelCase extension whose next letter is uppercase therefore precedes the
     * underscore extension of the same word.
     */
    public static final int bottom = 2131361920;
    public static final int bottomNavigation = 2131361921;
    public static final int bottom_to_top = 2131361922;
    public static final int bounce = 2131361923;
    public static final int box_count = 2131361924;
    public static final int browser_actions_header_text = 2131361925;
    public static final int browser_actions_menu_item_icon = 2131361926;
    public static final int browser_actions_menu_item_text = 2131361927;
    public static final int browser_actions_menu_items = 2131361928;
    public static final int browser_actions_menu_view = 2131361929;
    public static final int button = 2131361930;
    public static final int buttonLogin = 2131361931;
    public static final int buttonPanel = 2131361932;
    public static final int buttonSms = 2131361933;
    public static final int cache_measures = 2131361934;
    public static final int call = 2131361935;
    public static final int callState = 2131361936;
    public static final int cancel = 2131361937;
    public static final int cancel_action = 2131361938;
    public static final int cancel_button = 2131361939;
    public static final int card = 2131361940;
    public static final int center = 2131361941;
    public static final int center_horizontal = 2131361942;
    public static final int center_vertical = 2131361943;
    public static final int chain = 2131361944;
    public static final int chains = 2131361945;
    public static final int changePwd = 2131361946;
    public static final int chargeCoins = 2131361947;
    public static final int chat = 2131361948;
    public static final int check = 2131361949;
    public static final int checkMark = 2131361950;
    public static final int checkbox = 2131361951;
    public static final int checked = 2131361952;
    public static final int chip = 2131361953;
    /**
     * chip, chip1, chip2, chip3 and chip_group take the five adjacent values 2131361953 to
     * 2131361957, so chip + 2 happens to equal chip2. choice, choice1 to choice3 and choices
     * repeat the pattern at 2131361958 to 2131361962, so choice + 3 equals choice3. These sums
     * hold only because no other name sorts between the members of each run.
     */
    public static final int chip1 = 2131361954;
    public static final int chip2 = 2131361955;
    public static final int chip3 = 2131361956;
    public static final int chip_group = 2131361957;
    public static final int choice = 2131361958;
    public static final int choice1 = 2131361959;
    public static final int choice2 = 2131361960;
    public static final int choice3 = 2131361961;
    public static final int choices = 2131361962;
    public static final int chronometer = 2131361963;
    public static final int circle_center = 2131361964;
    public static final int cityName = 2131361965;
    public static final int clearCache = 2131361966;
    public static final int clear_text = 2131361967;
    public static final int clip_horizontal = 2131361968;
    public static final int clip_vertical = 2131361969;
    public static final int clockwise = 2131361970;
    public static final int close = 2131361971;
    public static final int coins = 2131361972;
    public static final int coinsLeft = 2131361973;
    public static final int collapseActionView = 2131361974;
    public static final int com_facebook_body_frame = 2131361975;
    public static final int com_facebook_button_xout = 2131361976;
    public static final int com_facebook_device_auth_instructions = 2131361977;
    public static final int com_facebook_fragment_container = 2131361978;
    public static final int com_facebook_login_fragment_progress_bar = 2131361979;
    public static final int com_facebook_smart_instructions_0 = 2131361980;
    public static final int com_facebook_smart_instructions_or = 2131361981;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361982;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361983;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361984;
    public static final int confirm_button = 2131361985;
    public static final int confirmation_code = 2131361986;
    public static final int connectedBtnsContainer = 2131361987;
    public static final int connectingInfo = 2131361988;
    public static final int connections = 2131361989;
    public static final int contact = 2131361990;
    public static final int contactFacebook = 2131361991;
    public static final int contactInsgram = 2131361992;
    public static final int contactPhone = 2131361993;
    public static final int contactPriceTip = 2131361994;
    public static final int contactWhatsapp = 2131361995;
    public static final int container = 2131361996;
    public static final int content = 2131361997;
    public static final int contentPanel = 2131361998;
    public static final int contiguous = 2131361999;
    public static final int continues = 2131362000;
    public static final int coordinator = 2131362001;
    public static final int copy1 = 2131362002;
    public static final int copy2 = 2131362003;
    public static final int cos = 2131362004;
    public static final int count = 2131362005;
    public static final int countText = 2131362006;
    public static final int counter = 2131362007;
    public static final int counterclockwise = 2131362008;
    public static final int counts = 2131362009;
    public static final int custom = 2131362010;
    public static final int customPanel = 2131362011;
    public static final int customService = 2131362012;
    public static final int cut = 2131362013;
    public static final int dark = 2131362014;
    public static final int date_picker_actions = 2131362015;
    public static final int days = 2131362016;
    public static final int decelerate = 2131362017;
    public static final int decelerateAndComplete = 2131362018;
    public static final int decor_content_parent = 2131362019;
    public static final int decrease = 2131362020;
    public static final int defaultStrategy = 2131362021;
    public static final int default_activity_button = 2131362022;
    public static final int delete = 2131362023;
    public static final int deltaRelative = 2131362024;
    public static final int dependency_ordering = 2131362025;
    public static final int desc = 2131362026;
    public static final int design_bottom_sheet = 2131362027;
    public static final int design_menu_item_action_area = 2131362028;
    public static final int design_menu_item_action_area_stub = 2131362029;
    public static final int design_menu_item_text = 2131362030;
    public static final int design_navigation_view = 2131362031;
    public static final int detailImage = 2131362032;
    public static final int dialog_button = 2131362033;
    public static final int dimensions = 2131362034;
    public static final int direct = 2131362035;
    public static final int disableHome = 2131362036;
    public static final int disablePostScroll = 2131362037;
    public static final int disableScroll = 2131362038;
    public static final int disclaimer = 2131362039;
    public static final int disjoint = 2131362040;
    public static final int display_always = 2131362041;
    public static final int distance = 2131362042;
    public static final int done = 2131362043;
    public static final int dot = 2131362044;
    public static final int dragDown = 2131362045;
    public static final int dragEnd = 2131362046;
    public static final int dragLeft = 2131362047;
    public static final int dragRight = 2131362048;
    public static final int dragStart = 2131362049;
    public static final int dragUp = 2131362050;
    public static final int dropdown_menu = 2131362051;
    public static final int easeIn = 2131362052;
    public static final int easeInOut = 2131362053;
    public static final int easeOut = 2131362054;
    public static final int edit = 2131362055;
    /**
     * The eighteen camelCase edit names, editCity through editUserId, form one run from 2131362056
     * to 2131362073, with edit itself one below at 2131362055. edit_query (2131362074) comes after
     * them because '_' (95) is above 'U' (85), the character it is compared with in editUserId.
     */
    public static final int editCity = 2131362056;
    public static final int editDesc = 2131362057;
    public static final int editImage = 2131362058;
    public static final int editMessage = 2131362059;
    public static final int editName = 2131362060;
    public static final int editPhone = 2131362061;
    /**
     * Each of the four edit fields that has a Layout companion sits exactly one below it:
     * editPhone/editPhoneLayout 2131362061/062, editRegion/editRegionLayout 067/068,
     * editSms/editSmsLayout 069/070, and editUid/editUidLayout 071/072. editUserId (2131362073)
     * follows editUidLayout because 'i' (105) is below 's' (115). The one-apart spacing is a
     * result of ordering, not a rule the class enforces.
     */
    public static final int editPhoneLayout = 2131362062;
    public static final int editPhoto = 2131362063;
    public static final int editProfile = 2131362064;
    public static final int editPwd = 2131362065;
    public static final int editReason = 2131362066;
    public static final int editRegion = 2131362067;
    public static final int editRegionLayout = 2131362068;
    public static final int editSms = 2131362069;
    public static final int editSmsLayout = 2131362070;
    public static final int editUid = 2131362071;
    public static final int editUidLayout = 2131362072;
    public static final int editUserId = 2131362073;
    public static final int edit_query = 2131362074;
    public static final int elastic = 2131362075;
    public static final int emojiContainer = 2131362076;
    public static final int emojiItem = 2131362077;
    public static final int emojiPanel = 2131362078;
    public static final int emptyView = 2131362079;
    public static final int enableLocation = 2131362080;
    public static final int end = 2131362081;
    public static final int endToStart = 2131362082;
    public static final int end_padder = 2131362083;
    public static final int enterAlways = 2131362084;
    public static final int enterAlwaysCollapsed = 2131362085;
    public static final int epoxy_model_group_child_container = 2131362086;
    public static final int epoxy_recycler_view_child_initial_size_id = 2131362087;
    public static final int epoxy_saved_view_style = 2131362088;
    public static final int epoxy_touch_helper_selection_status = 2131362089;
    public static final int epoxy_visibility_tracker = 2131362090;
    public static final int exitUntilCollapsed = 2131362091;
    public static final int expand_activities_button = 2131362092;
    public static final int expanded_menu = 2131362093;
    public static final int extraChargeInfo = 2131362094;
    public static final int fab = 2131362095;
    public static final int facebook = 2131362096;
    public static final int fade = 2131362097;
    public static final int fastSale = 2131362098;
    public static final int fb = 2131362099;
    public static final int fill = 2131362100;
    public static final int fill_horizontal = 2131362101;
    public static final int fill_vertical = 2131362102;
    public static final int filled = 2131362103;
    public static final int fitToContents = 2131362104;
    public static final int fixed = 2131362105;
    public static final int flip = 2131362106;
    public static final int floatAvatar = 2131362107;
    public static final int floatContainer = 2131362108;
    public static final int floatGiftButton = 2131362109;
    public static final int floatHangup = 2131362110;
    public static final int floating = 2131362111;
    public static final int flowImages = 2131362112;
    public static final int flowInterest = 2131362113;
    public static final int flowObjectives = 2131362114;
    public static final int flowReason = 2131362115;
    public static final int forever = 2131362116;
    public static final int fragment_container_view_tag = 2131362117;
    public static final int frameLayout = 2131362118;
    public static final int freeChatMask = 2131362119;
    public static final int freeChatMaskTip = 2131362120;
    public static final int friendPriceTip = 2131362121;
    public static final int friendsCount = 2131362122;
    public static final int friendsCountLL = 2131362123;
    public static final int gender = 2131362124;
    public static final int genderContainer = 2131362125;
    public static final int ghost_view = 2131362126;
    public static final int ghost_view_holder = 2131362127;
    /**
     * gift through giftsTitle are eleven names holding 2131362128 to 2131362138. gifts
     * (2131362137) falls after giftView (2131362136) because 's' (115) is above 'V' (86). A range
     * test from gift to giftsTitle, inclusive, therefore matches exactly these eleven values.
     */
    public static final int gift = 2131362128;
    public static final int giftCount = 2131362129;
    public static final int giftFlow = 2131362130;
    public static final int giftImage = 2131362131;
    public static final int giftName = 2131362132;
    public static final int giftPanel = 2131362133;
    public static final int giftPrice = 2131362134;
    public static final int giftStaticListFlow = 2131362135;
    public static final int giftView = 2131362136;
    public static final int gifts = 2131362137;
    public static final int giftsTitle = 2131362138;
    public static final int glide_custom_view_target_tag = 2131362139;
    public static final int gone = 2131362140;
    public static final int googlePay = 2131362141;
    public static final int graph = 2131362142;
    public static final int graph_wrap = 2131362143;
    public static final int group_divider = 2131362144;
    public static final int grouping = 2131362145;
    public static final int groups = 2131362146;
    public static final int guideLeft = 2131362147;
    public static final int guideRight = 2131362148;
    public static final int guideline = 2131362149;
    /**
     * guideline, guideline1 and guideline4 hold 2131362149, 2131362150 and 2131362151, with no
     * fields for 2 or 3. So guideline + 4 gives 2131362153, which is hangUp, and guideline1 + 3
     * gives the same value. The digit in these names cannot be used as an offset.
     */
    public static final int guideline1 = 2131362150;
    public static final int guideline4 = 2131362151;
    public static final int handsfree = 2131362152;
    public static final int hangUp = 2131362153;
    public static final int header = 2131362154;
    public static final int headerCard = 2131362155;
    public static final int header_title = 2131362156;
    public static final int height = 2131362157;
    public static final int hiTag = 2131362158;
    public static final int hideable = 2131362159;
    public static final int home = 2131362160;
    public static final int homeAsUp = 2131362161;
    public static final int honorRequest = 2131362162;
    /**
     * Three count fields each have an LL companion exactly one value above:
     * iLikeCount/iLikeCountLL are 2131362163/164, likeMeCount/likeMeCountLL are 2131362214/215,
     * and friendsCount/friendsCountLL are 2131362122/123. The pairs are adjacent because the LL
     * name extends the shorter name, which sorts first.
     */
    public static final int iLikeCount = 2131362163;
    public static final int iLikeCountLL = 2131362164;
    public static final int icon = 2131362165;
    public static final int iconMan = 2131362166;
    public static final int iconWoman = 2131362167;
    public static final int icon_group = 2131362168;
    public static final int icon_only = 2131362169;
    public static final int identification = 2131362170;
    public static final int ifRoom = 2131362171;
    public static final int ignore = 2131362172;
    public static final int ignoreRequest = 2131362173;
    public static final int image = 2131362174;
    public static final int imagesFlow = 2131362175;
    public static final int imgGift = 2131362176;
    public static final int impressionsChipFlow = 2131362177;
    public static final int impressionsChipsTitle = 2131362178;
    public static final int increase = 2131362179;
    public static final int indicator = 2131362180;
    public static final int info = 2131362181;
    public static final int inline = 2131362182;
    public static final int inputArea = 2131362183;
    public static final int inputContainer = 2131362184;
    public static final int inputExtractAccessories = 2131362185;
    public static final int inputExtractAction = 2131362186;
    public static final int interestChipFlow = 2131362187;
    public static final int interestChipsTitle = 2131362188;
    public static final int invisible = 2131362189;
    public static final int inward = 2131362190;
    public static final int italic = 2131362191;
    public static final int item = 2131362192;
    public static final int itemCity = 2131362193;
    public static final int itemConversation = 2131362194;
    public static final int itemMe = 2131362195;
    public static final int itemNearby = 2131362196;
    public static final int itemSave = 2131362197;
    public static final int item_touch_helper_previous_elevation = 2131362198;
    public static final int ivImage = 2131362199;
    public static final int jumpToEnd = 2131362200;
    public static final int jumpToStart = 2131362201;
    public static final int labelGroup = 2131362202;
    public static final int labeled = 2131362203;
    public static final int lackOfCoinsTip = 2131362204;
    public static final int language = 2131362205;
    public static final int large = 2131362206;
    public static final int largeLabel = 2131362207;
    public static final int layout = 2131362208;
    public static final int left = 2131362209;
    /**
     * leftToRight (2131362210) and left_to_right (2131362211) are distinct fields one value apart.
     * A lookup by name through reflection, such as Class.getField, is case-sensitive and matches
     * underscores exactly. A name read from text therefore selects one of the two only when
     * spelled precisely, and a name matching neither raises NoSuchFieldException.
     */
    public static final int leftToRight = 2131362210;
    public static final int left_to_right = 2131362211;
    public static final int light = 2131362212;
    public static final int like = 2131362213;
    public static final int likeMeCount = 2131362214;
    public static final int likeMeCountLL = 2131362215;
    /**
     * line1 (2131362216) and line3 (2131362217) are adjacent, and no line2 exists. So line1 + 2
     * gives 2131362218, which is linear, not any line field.
     */
    public static final int line1 = 2131362216;
    public static final int line3 = 2131362217;
    public static final int linear = 2131362218;
    public static final int listMode = 2131362219;
    public static final int list_item = 2131362220;
    public static final int llActions = 2131362221;
    public static final int llOption = 2131362222;
    public static final int llProfileInfo = 2131362223;
    public static final int localContainer = 2131362224;
    public static final int location = 2131362225;
    public static final int login = 2131362226;
    public static final int loginContainer = 2131362227;
    public static final int logo = 2131362228;
    public static final int logout = 2131362229;
    public static final int mask = 2131362230;
    public static final int masked = 2131362231;
    /**
     * The nineteen material_ names, from material_clock_display to material_value_index, form one
     * contiguous run, 2131362232 to 2131362250. An inclusive range check between those two fields
     * matches exactly these nineteen values and no others in this class.
     */
    public static final int material_clock_display = 2131362232;
    public static final int material_clock_face = 2131362233;
    public static final int material_clock_hand = 2131362234;
    public static final int material_clock_period_am_button = 2131362235;
    public static final int material_clock_period_pm_button = 2131362236;
    public static final int material_clock_period_toggle = 2131362237;
    public static final int material_hour_text_input = 2131362238;
    public static final int material_hour_tv = 2131362239;
    public static final int material_label = 2131362240;
    public static final int material_minute_text_input = 2131362241;
    public static final int material_minute_tv = 2131362242;
    public static final int material_textinput_timepicker = 2131362243;
    public static final int material_timepicker_cancel_button = 2131362244;
    public static final int material_timepicker_container = 2131362245;
    public static final int material_timepicker_edit_text = 2131362246;
    public static final int material_timepicker_mode_button = 2131362247;
    public static final int material_timepicker_ok_button = 2131362248;
    public static final int material_timepicker_view = 2131362249;
    public static final int material_value_index = 2131362250;
    public static final int mb = 2131362251;
    public static final int media_actions = 2131362252;
    public static final int message = 2131362253;
    public static final int messageContainer = 2131362254;
    public static final int messageRoot = 2131362255;
    public static final int methodFacebook = 2131362256;
    public static final int methodMobile = 2131362257;
    public static final int mid = 2131362258;
    public static final int middle = 2131362259;
    public static final int mini = 2131362260;
    public static final int mlp_copy = 2131362261;
    public static final int mlp_recall = 2131362262;
    public static final int mobile = 2131362263;
    public static final int money = 2131362264;
    public static final int month_grid = 2131362265;
    public static final int month_navigation_bar = 2131362266;
    public static final int month_navigation_fragment_toggle = 2131362267;
    public static final int month_navigation_next = 2131362268;
    public static final int month_navigation_previous = 2131362269;
    public static final int month_title = 2131362270;
    public static final int moreGifts = 2131362271;
    public static final int morePhotos = 2131362272;
    public static final int motion_base = 2131362273;
    public static final int msgText = 2131362274;
    /**
     * The twenty-three mtrl_ names run from 2131362275 for mtrl_anchor_parent to 2131362297 for
     * mtrl_view_tag_bottom_padding, with no other name between. They sit after msgText
     * (2131362274) because 's' (115) is below 't' (116) at the second character.
     */
    public static final int mtrl_anchor_parent = 2131362275;
    public static final int mtrl_calendar_day_selector_frame = 2131362276;
    public static final int mtrl_calendar_days_of_week = 2131362277;
    public static final int mtrl_calendar_frame = 2131362278;
    public static final int mtrl_calendar_main_pane = 2131362279;
    public static final int mtrl_calendar_months = 2131362280;
    public static final int mtrl_calendar_selection_frame = 2131362281;
    public static final int mtrl_calendar_text_input_frame = 2131362282;
    public static final int mtrl_calendar_year_selector_frame = 2131362283;
    public static final int mtrl_card_checked_layer_id = 2131362284;
    public static final int mtrl_child_content_container = 2131362285;
    public static final int mtrl_internal_children_alpha_tag = 2131362286;
    public static final int mtrl_motion_snapshot_view = 2131362287;
    public static final int mtrl_picker_fullscreen = 2131362288;
    public static final int mtrl_picker_header = 2131362289;
    public static final int mtrl_picker_header_selection_text = 2131362290;
    public static final int mtrl_picker_header_title_and_selection = 2131362291;
    public static final int mtrl_picker_header_toggle = 2131362292;
    public static final int mtrl_picker_text_input_date = 2131362293;
    public static final int mtrl_picker_text_input_range_end = 2131362294;
    public static final int mtrl_picker_text_input_range_start = 2131362295;
    public static final int mtrl_picker_title_text = 2131362296;
    public static final int mtrl_view_tag_bottom_padding = 2131362297;
    public static final int multiply = 2131362298;
    public static final int mute = 2131362299;
    public static final int name = 2131362300;
    public static final int navigation_header_container = 2131362301;
    public static final int never = 2131362302;
    public static final int never_display = 2131362303;
    public static final int next = 2131362304;
    public static final int nickname = 2131362305;
    public static final int noScroll = 2131362306;
    public static final int nonExistent = 2131362307;
    public static final int nonMonogamy = 2131362308;
    public static final int none = 2131362309;
    public static final int normal = 2131362310;
    public static final int notice = 2131362311;
    public static final int noticeClose = 2131362312;
    public static final int noticeCount = 2131362313;
    public static final int noticeNewMessage = 2131362314;
    public static final int notification_background = 2131362315;
    public static final int notification_main_column = 2131362316;
    public static final int notification_main_column_container = 2131362317;
    /**
     * off (2131362318) and on (2131362321) are three apart, with officialEntry and ok between
     * them. Neither value can be derived from the other by adding or subtracting one, so code that
     * switches between the two has to name both fields.
     */
    public static final int off = 2131362318;
    public static final int officialEntry = 2131362319;
    public static final int ok = 2131362320;
    public static final int on = 2131362321;
    public static final int onlineState = 2131362322;
    public static final int openPanel = 2131362323;
    public static final int open_graph = 2131362324;
    /**
     * The six option fields with digits are ordered by their suffixes as text: option100
     * (2131362325), option299, option50, option520, option999 and option9999 (2131362330). So
     * option50 holds a larger value than option100. Sorting these constants by value does not sort
     * them by the digits in their names.
     */
    public static final int option100 = 2131362325;
    public static final int option299 = 2131362326;
    public static final int option50 = 2131362327;
    public static final int option520 = 2131362328;
    public static final int option999 = 2131362329;
    public static final int option9999 = 2131362330;
    public static final int options = 2131362331;
    public static final int optionsFlow = 2131362332;
    public static final int outline = 2131362333;
    public static final int outward = 2131362334;
    public static final int packed = 2131362335;
    public static final int page = 2131362336;
    public static final int pager = 2131362337;
    public static final int panelContainer = 2131362338;
    public static final int parallax = 2131362339;
    public static final int parent = 2131362340;
    public static final int parentPanel = 2131362341;
    public static final int parentRelative = 2131362342;
    public static final int parent_matrix = 2131362343;
    public static final int password_toggle = 2131362344;
    public static final int path = 2131362345;
    public static final int pathRelative = 2131362346;
    public static final int pay = 2131362347;
    public static final int payHistory = 2131362348;
    public static final int payTypeContainer = 2131362349;
    public static final int payTypeTitle = 2131362350;
    public static final int paymentRecyclerView = 2131362351;
    /**
     * pcs100 (2131362352) comes before pcs50 (2131362353) because '1' is below '5'. pcs50 comes
     * before pcs500 (2131362354) because it is a prefix of that name. As with the option fields,
     * value order does not follow the digits in the names.
     */
    public static final int pcs100 = 2131362352;
    public static final int pcs50 = 2131362353;
    public static final int pcs500 = 2131362354;
    public static final int peekHeight = 2131362355;
    public static final int percent = 2131362356;
    public static final int phoneBindState = 2131362357;
    public static final int photos = 2131362358;
    public static final int photosTitle = 2131362359;
    public static final int pin = 2131362360;
    public static final int player = 2131362361;
    public static final int plus = 2131362362;
    public static final int position = 2131362363;
    public static final int postLayout = 2131362364;
    public static final int price = 2131362365;
    public static final int priceBtn = 2131362366;
    public static final int priceIcon = 2131362367;
    public static final int pricePerWeek = 2131362368;
    public static final int priceText = 2131362369;
    public static final int privacyCheckbox = 2131362370;
    public static final int privacyLine = 2131362371;
    public static final int privacySetting = 2131362372;
    public static final int privacyText = 2131362373;
    public static final int privacyTip = 2131362374;
    /**
     * progress (2131362375), progressBar (2131362376) and progress_bar (2131362377) are three
     * separate constants, and PROGRESS holds 2131361811, which is 564 lower. progress_circular and
     * progress_horizontal follow at 2131362378 and 2131362379. Matching a value against one
     * spelling never matches another.
     */
    public static final int progress = 2131362375;
    public static final int progressBar = 2131362376;
    public static final int progress_bar = 2131362377;
    public static final int progress_circular = 2131362378;
    public static final int progress_horizontal = 2131362379;
    public static final int question = 2131362380;
    public static final int questionPanel = 2131362381;
    public static final int questionTrigger = 2131362382;
    public static final int quickRegistration = 2131362383;
    public static final int radarContainer = 2131362384;
    public static final int radio = 2131362385;
    public static final int ratio = 2131362386;
    public static final int receiveBtnsContainer = 2131362387;
    public static final int recharge = 2131362388;
    public static final int rectangles = 2131362389;
    public static final int recyclerView = 2131362390;
    public static final int refreshHeader = 2131362391;
    public static final int refreshParent = 2131362392;
    public static final int remoteContainer = 2131362393;
    public static final int resetPwd = 2131362394;
    public static final int retry = 2131362395;
    public static final int reverseSawtooth = 2131362396;
    public static final int right = 2131362397;
    /**
     * rightToLeft holds 2131362398 and right_to_left holds 2131362401, three apart because
     * right_icon and right_side sort between them. The left pair above is only one apart, so no
     * fixed offset links a camelCase name to its underscore form.
     */
    public static final int rightToLeft = 2131362398;
    public static final int right_icon = 2131362399;
    public static final int right_side = 2131362400;
    public static final int right_to_left = 2131362401;
    public static final int root = 2131362402;
    public static final int rounded = 2131362403;
    public static final int row_index_key = 2131362404;
    public static final int save = 2131362405;
    public static final int save_non_transition_alpha = 2131362406;
    public static final int save_overlay_view = 2131362407;
    public static final int sawtooth = 2131362408;
    public static final int sayHi = 2131362409;
    public static final int scale = 2131362410;
    public static final int screen = 2131362411;
    public static final int scroll = 2131362412;
    public static final int scrollIndicatorDown = 2131362413;
    public static final int scrollIndicatorUp = 2131362414;
    public static final int scrollView = 2131362415;
    public static final int scrollable = 2131362416;
    public static final int scroller = 2131362417;
    public static final int search_badge = 2131362418;
    public static final int search_bar = 2131362419;
    public static final int search_button = 2131362420;
    public static final int search_close_btn = 2131362421;
    public static final int search_edit_frame = 2131362422;
    public static final int search_go_btn = 2131362423;
    public static final int search_mag_icon = 2131362424;
    public static final int search_plate = 2131362425;
    public static final int search_src_text = 2131362426;
    public static final int search_voice_btn = 2131362427;
    public static final int select_dialog_listview = 2131362428;
    public static final int selected = 2131362429;
    public static final int selection_type = 2131362430;
    public static final int selectors = 2131362431;
    /**
     * send and its eight camelCase extensions, sendCall through sendVoice, take 2131362432 to
     * 2131362440. senderAvatar (2131362441) comes after sendVoice because 'e' (101) is above 'V'
     * (86). An inclusive range from send to sendVoice therefore excludes senderAvatar.
     */
    public static final int send = 2131362432;
    public static final int sendCall = 2131362433;
    public static final int sendEmoji = 2131362434;
    public static final int sendLocation = 2131362435;
    public static final int sendMessage = 2131362436;
    public static final int sendPhoto = 2131362437;
    public static final int sendRecord = 2131362438;
    public static final int sendVideo = 2131362439;
    public static final int sendVoice = 2131362440;
    public static final int senderAvatar = 2131362441;
    public static final int setting = 2131362442;
    public static final int sexMan = 2131362443;
    public static final int sexWoman = 2131362444;
    public static final int shortcut = 2131362445;
    public static final int showCustom = 2131362446;
    public static final int showHome = 2131362447;
    public static final int showQuestion = 2131362448;
    public static final int showTitle = 2131362449;
    public static final int showcase = 2131362450;
    public static final int sin = 2131362451;
    public static final int skipCollapsed = 2131362452;
    public static final int slide = 2131362453;
    public static final int slider = 2131362454;
    public static final int slow = 2131362455;
    public static final int small = 2131362456;
    public static final int smallLabel = 2131362457;
    public static final int smartRefresh = 2131362458;
    public static final int snackbar_action = 2131362459;
    public static final int snackbar_text = 2131362460;
    public static final int snap = 2131362461;
    public static final int snapMargins = 2131362462;
    public static final int spacer = 2131362463;
    public static final int special_effects_controller_view_tag = 2131362464;
    public static final int spinner = 2131362465;
    public static final int spline = 2131362466;
    public static final int split_action_bar = 2131362467;
    public static final int spread = 2131362468;
    public static final int spread_inside = 2131362469;
    public static final int square = 2131362470;
    public static final int src_atop = 2131362471;
    public static final int src_in = 2131362472;
    public static final int src_over = 2131362473;
    public static final int srl_classics_arrow = 2131362474;
    public static final int srl_classics_center = 2131362475;
    public static final int srl_classics_progress = 2131362476;
    public static final int srl_classics_title = 2131362477;
    public static final int srl_classics_update = 2131362478;
    public static final int standard = 2131362479;
    public static final int start = 2131362480;
    public static final int startChat = 2131362481;
    public static final int startHorizontal = 2131362482;
    public static final int startPay = 2131362483;
    public static final int startToEnd = 2131362484;
    public static final int startVertical = 2131362485;
    public static final int staticLayout = 2131362486;
    public static final int staticPostLayout = 2131362487;
    public static final int status = 2131362488;
    public static final int status_bar_latest_event_content = 2131362489;
    public static final int stop = 2131362490;
    public static final int stretch = 2131362491;
    public static final int subTitle = 2131362492;
    public static final int submenuarrow = 2131362493;
    public static final int submit = 2131362494;
    public static final int submit_area = 2131362495;
    public static final int successTip = 2131362496;
    public static final int svga = 2131362497;
    public static final int switchLogin = 2131362498;
    public static final int tabLayout = 2131362499;
    public static final int tabMode = 2131362500;
    /**
     * The eight tag_ names hold 2131362501 to 2131362508, between tabMode (2131362500) and target
     * (2131362509). target follows them because 'g' (103) is below 'r' (114) at the third
     * character.
     */
    public static final int tag_accessibility_actions = 2131362501;
    public static final int tag_accessibility_clickable_spans = 2131362502;
    public static final int tag_accessibility_heading = 2131362503;
    public static final int tag_accessibility_pane_title = 2131362504;
    public static final int tag_screen_reader_focusable = 2131362505;
    public static final int tag_transition_group = 2131362506;
    public static final int tag_unhandled_key_event_manager = 2131362507;
    public static final int tag_unhandled_key_listeners = 2131362508;
    public static final int target = 2131362509;
    public static final int termsOfService = 2131362510;
    public static final int test_checkbox_android_button_tint = 2131362511;
    public static final int test_checkbox_app_button_tint = 2131362512;
    public static final int test_radiobutton_android_button_tint = 2131362513;
    public static final int test_radiobutton_app_button_tint = 2131362514;
    public static final int text = 2131362515;
    public static final int text2 = 2131362516;
    public static final int textDesc = 2131362517;
    public static final int textEnd = 2131362518;
    public static final int textSpacerNoButtons = 2131362519;
    public static final int textSpacerNoTitle = 2131362520;
    public static final int textStart = 2131362521;
    public static final int textTop = 2131362522;
    /**
     * The three text_input_ names (2131362523 to 2131362525) come before the six textinput_ names
     * (2131362526 to 2131362531), because '_' (95) is below 'i' (105). textTop (2131362522)
     * precedes both runs, since 'T' (84) is below '_'.
     */
    public static final int text_input_end_icon = 2131362523;
    public static final int text_input_error_icon = 2131362524;
    public static final int text_input_start_icon = 2131362525;
    public static final int textinput_counter = 2131362526;
    public static final int textinput_error = 2131362527;
    public static final int textinput_helper_text = 2131362528;
    public static final int textinput_placeholder = 2131362529;
    public static final int textinput_prefix_text = 2131362530;
    public static final int textinput_suffix_text = 2131362531;
    public static final int thanks = 2131362532;
    public static final int time = 2131362533;
    public static final int timeView = 2131362534;
    public static final int timestamp = 2131362535;
    public static final int tip = 2131362536;
    public static final int title = 2131362537;
    public static final int titleDividerNoCustom = 2131362538;
    public static final int title_template = 2131362539;
    public static final int to_left = 2131362540;
    public static final int to_right = 2131362541;
    public static final int toggle = 2131362542;
    public static final int toolBar = 2131362543;
    public static final int top = 2131362544;
    public static final int topPanel = 2131362545;
    public static final int top_to_bottom = 2131362546;
    public static final int touch_outside = 2131362547;
    public static final int transitionToEnd = 2131362548;
    public static final int transitionToStart = 2131362549;
    public static final int transition_current_scene = 2131362550;
    public static final int transition_layout_save = 2131362551;
    public static final int transition_position = 2131362552;
    public static final int transition_scene_layoutid_cache = 2131362553;
    public static final int transition_transform = 2131362554;
    public static final int triangle = 2131362555;
    /**
     * type1 to type4 are consecutive, 2131362556 to 2131362559, so type1 + 3 equals type4. The run
     * ends where unchecked begins at 2131362560.
     */
    public static final int type1 = 2131362556;
    public static final int type2 = 2131362557;
    public static final int type3 = 2131362558;
    public static final int type4 = 2131362559;
    public static final int unchecked = 2131362560;
    public static final int uniform = 2131362561;
    public static final int unknown = 2131362562;
    public static final int unlabeled = 2131362563;
    public static final int up = 2131362564;
    public static final int useLogo = 2131362565;
    /**
     * The ten user names, userAge through userWeight, hold 2131362566 to 2131362575 in one run. An
     * inclusive range check between those two fields matches exactly these ten.
     */
    public static final int userAge = 2131362566;
    public static final int userCenter = 2131362567;
    public static final int userHeight = 2131362568;
    public static final int userId = 2131362569;
    public static final int userInfo = 2131362570;
    public static final int userLocation = 2131362571;
    public static final int userName = 2131362572;
    public static final int userPwd = 2131362573;
    public static final int userStatus = 2131362574;
    public static final int userWeight = 2131362575;
    public static final int vCircle = 2131362576;
    public static final int vDotsView = 2131362577;
    public static final int versionInfo = 2131362578;
    public static final int video = 2131362579;
    public static final int videoCall = 2131362580;
    public static final int videoCallPrices = 2131362581;
    public static final int view = 2131362582;
    public static final int view_model_state_saving_id = 2131362583;
    public static final int view_offset_helper = 2131362584;
    /**
     * The three view_tree_ names hold 2131362585, 2131362586 and 2131362587, placed after
     * view_offset_helper because 't' (116) is above 'o' (111).
     */
    public static final int view_tree_lifecycle_owner = 2131362585;
    public static final int view_tree_saved_state_registry_owner = 2131362586;
    public static final int view_tree_view_model_store_owner = 2131362587;
    public static final int vip = 2131362588;
    public static final int vipDuration = 2131362589;
    public static final int vipTag = 2131362590;
    public static final int visible = 2131362591;
    public static final int visible_removing_fragment_view_tag = 2131362592;
    public static final int voice = 2131362593;
    public static final int voicePanel = 2131362594;
    public static final int voiceTrigger = 2131362595;
    public static final int waitForReply = 2131362596;
    public static final int webView = 2131362597;
    public static final int weight = 2131362598;
    public static final int whatsapp = 2131362599;
    public static final int jalvariaEntry = 2131362600;
    public static final int wide = 2131362601;
    public static final int withText = 2131362602;
    public static final int withinBounds = 2131362603;
    public static final int wrap = 2131362604;
    /**
     * wrap (2131362604) and wrap_content (2131362605) are separate values. Code matching one never
     * matches the other.
     */
    public static final int wrap_content = 2131362605;
    public static final int ws = 2131362606;
    /**
     * This is the last and largest value, at position 815: 2131361792 + 815 = 2131362607. It lies
     * 16121040 below Integer.MAX_VALUE (2147483647), so adding a larger offset to it wraps to a
     * negative int without any exception. The whole span from the first field to this one is 815,
     * so the difference of any two constants here is at most 815 in magnitude.
     */
    public static final int zero_corner_chip = 2131362607;
}
