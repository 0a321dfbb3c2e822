package com.cyrobex.currencywallet;

/** Application-specific resources reference.
 */
public final class R {
  private R () {
  }

  /** Animation resource type.
   */
  public static final class anim {
    public static int fade_out = 2130903068;
    public static int left_to_right = 2130903070;
    public static int right_to_left = 2130903090;

    private anim () {
    }
  }

  /** Color resource type.
   */
  public static final class color {
    public static int approve = 2131034141;
    public static int black = 2131034146;
    public static int pending = 2131034884;
    public static int reject = 2131034894;
    public static int statusBarColor = 2131034901;
    public static int white = 2131034913;

    private color () {
    }
  }

  /** Drawable resource type.
   */
  public static final class drawable {
    public static int add_money = 2131165304;
    public static int airtelimage = 2131165305;
    public static int banktransfer = 2131165308;
    public static int banner_four = 2131165309;
    public static int banner_one = 2131165310;
    public static int banner_three = 2131165311;
    public static int banner_two = 2131165312;
    public static int baseline_access_time_24 = 2131165313;
    public static int baseline_arrow_back_24 = 2131165314;
    public static int baseline_arrow_drop_down_24 = 2131165315;
    public static int baseline_arrow_drop_up_24 = 2131165316;
    public static int baseline_arrow_forward_24 = 2131165317;
    public static int baseline_arrow_forward_242 = 2131165318;
    public static int baseline_calendar_month_24 = 2131165319;
    public static int baseline_call_24 = 2131165320;
    public static int baseline_camera_alt_24 = 2131165321;
    public static int baseline_content_copy_24 = 2131165322;
    public static int baseline_keyboard_arrow_left_24 = 2131165323;
    public static int baseline_local_phone_24 = 2131165324;
    public static int baseline_lock_outline_24 = 2131165325;
    public static int baseline_menu_24 = 2131165326;
    public static int baseline_person_24 = 2131165327;
    public static int baseline_person_pin_24 = 2131165328;
    public static int baseline_upload_file_24 = 2131165329;
    public static int baseline_wifi_24 = 2131165330;
    public static int bkash = 2131165331;
    public static int bkashnagad = 2131165332;
    public static int blimage = 2131165333;
    public static int camprofile = 2131165342;
    public static int checked = 2131165344;
    public static int circular_progress = 2131165345;
    public static int crypto = 2131165365;
    public static int date = 2131165366;
    public static int down = 2131165378;
    public static int ed_bakground = 2131165379;
    public static int facebook = 2131165380;
    public static int gpimage = 2131165632;
    public static int history = 2131165633;
    public static int home = 2131165634;
    public static int ic_launcher_background = 2131165647;
    public static int ic_launcher_foreground = 2131165648;
    public static int img = 2131165660;
    public static int imo = 2131165661;
    public static int inbox = 2131165662;
    public static int islamibank = 2131165664;
    public static int link = 2131165665;
    public static int livechat = 2131165666;
    public static int loan = 2131165667;
    public static int logout = 2131165668;
    public static int messenger = 2131165690;
    public static int mike = 2131165691;
    public static int mobile = 2131165692;
    public static int mobile_recharge = 2131165693;
    public static int nagad = 2131165731;
    public static int namechange = 2131165732;
    public static int offer = 2131165747;
    public static int pay_bill = 2131165748;
    public static int qat_flag = 2131165750;
    public static int resetpass = 2131165751;
    public static int robiimage = 2131165752;
    public static int rocket = 2131165753;
    public static int round_bg = 2131165754;
    public static int rounded_bottom_corners = 2131165755;
    public static int send_money = 2131165756;
    public static int skittoimg = 2131165757;
    public static int support = 2131165758;
    public static int taka = 2131165759;
    public static int telimg = 2131165760;
    public static int tk = 2131165762;
    public static int ucash = 2131165765;
    public static int upay = 2131165766;
    public static int whatsapp = 2131165767;

    private drawable () {
    }
  }

  /** Font resource type.
   */
  public static final class font {
    public static int bdfont = 2131230720;

    private font () {
    }
  }

  /** ID resource type.
   */
  public static final class id {
    public static int CardView = 2131296269;
    public static int ChangePin = 2131296270;
    public static int acNameCopy = 2131296347;
    public static int acNumCopy = 2131296348;
    public static int addmoney = 2131296406;
    public static int agent = 2131296409;
    public static int airButton = 2131296410;
    public static int akamaButton = 2131296411;
    public static int amount = 2131296417;
    public static int amountText = 2131296418;
    public static int animated_button = 2131296422;
    public static int animation_view = 2131296423;
    public static int backButton = 2131296435;
    public static int backCard = 2131296436;
    public static int backImage = 2131296437;
    public static int bankAccount = 2131296438;
    public static int bankAtmBoth = 2131296439;
    public static int bankName = 2131296440;
    public static int bankTitle = 2131296441;
    public static int bankTransfer = 2131296442;
    public static int bankType = 2131296443;
    public static int bankTypeButton = 2131296444;
    public static int bdpbPrepaid = 2131296447;
    public static int bdtAmount = 2131296448;
    public static int billNo = 2131296453;
    public static int bkash = 2131296454;
    public static int blButton = 2131296455;
    public static int bottomNav = 2131296458;
    public static int bpdbPostpaid = 2131296464;
    public static int branch = 2131296465;
    public static int btnSend = 2131296471;
    public static int button = 2131296472;
    public static int buttonText = 2131296474;
    public static int c = 2131296475;
    public static int card1 = 2131296479;
    public static int card2 = 2131296480;
    public static int cardView = 2131296481;
    public static int ccp = 2131296484;
    public static int charge = 2131296493;
    public static int chittWasa = 2131296496;
    public static int circularProgressBar = 2131296499;
    public static int confirmbutton = 2131296508;
    public static int copyButton = 2131296516;
    public static int country = 2131296519;
    public static int countryRial = 2131296521;
    public static int countryText = 2131296522;
    public static int crypto = 2131296524;
    public static int cryptoButton = 2131296525;
    public static int currencyText = 2131296526;
    public static int date = 2131296532;
    public static int descoPostpaid = 2131296540;
    public static int descoPrepaid = 2131296541;
    public static int details = 2131296547;
    public static int dhakaWasa = 2131296548;
    public static int dpdcPostpaid = 2131296558;
    public static int dpdcPrepaid = 2131296559;
    public static int drawerLayout = 2131296568;
    public static int edAcName = 2131296574;
    public static int edAcNum = 2131296575;
    public static int edActype = 2131296576;
    public static int edAmount = 2131296577;
    public static int edBankType = 2131296578;
    public static int edBdAmount = 2131296579;
    public static int edCurrency = 2131296580;
    public static int edForeignAmount = 2131296581;
    public static int edHolderName = 2131296582;
    public static int edIntensive = 2131296583;
    public static int edMobNum = 2131296584;
    public static int edMobNumLayout = 2131296585;
    public static int edOtp = 2131296586;
    public static int edPin = 2131296587;
    public static int edRecNumber = 2131296588;
    public static int edSenName = 2131296589;
    public static int edSenNum = 2131296590;
    public static int edSenderName = 2131296591;
    public static int edamount = 2131296592;
    public static int eddate = 2131296593;
    public static int edibnNum = 2131296595;
    public static int editMessage = 2131296596;
    public static int editText = 2131296597;
    public static int edphone = 2131296601;
    public static int facebook = 2131296613;
    public static int forgotPin = 2131296629;
    public static int frameLayout = 2131296631;
    public static int frontButton = 2131296632;
    public static int frontCard = 2131296633;
    public static int frontImage = 2131296634;
    public static int gpButton = 2131296640;
    public static int history = 2131296650;
    public static int i = 2131296656;
    public static int ibnCopy = 2131296657;
    public static int im = 2131296664;
    public static int imageButton = 2131296666;
    public static int imageView = 2131296667;
    public static int image_slider = 2131296670;
    public static int imageupload = 2131296672;
    public static int imo = 2131296676;
    public static int inbox = 2131296677;
    public static int indicatorImg = 2131296680;
    public static int indicatorText = 2131296681;
    public static int intensiveText = 2131296683;
    public static int internetText = 2131296684;
    public static int item = 2131296689;
    public static int itemMain = 2131296690;
    public static int khulna = 2131296694;
    public static int l = 2131296695;
    public static int l1 = 2131296696;
    public static int lanButton = 2131296698;
    public static int lastNo = 2131296699;
    public static int layout = 2131296700;
    public static int linear_layout = 2131296712;
    public static int liveChat = 2131296715;
    public static int loan = 2131296716;
    public static int logOut = 2131296718;
    public static int login = 2131296719;
    public static int loginText = 2131296720;
    public static int lottieAnimation = 2131296721;
    public static int main = 2131296725;
    public static int mainlayout = 2131296726;
    public static int mbBanking = 2131296752;
    public static int miniteText = 2131296756;
    public static int moneyIconLeft = 2131296757;
    public static int moneyIconRight = 2131296758;
    public static int moneyTextView = 2131296759;
    public static int nagad = 2131296791;
    public static int name = 2131296792;
    public static int nameFirst = 2131296793;
    public static int nameSecond = 2131296794;
    public static int nameText = 2131296795;
    public static int navigationView = 2131296798;
    public static int nescoPostpaid = 2131296806;
    public static int nescoPrepaid = 2131296807;
    public static int next = 2131296811;
    public static int nibondon = 2131296812;
    public static int nidButton = 2131296813;
    public static int noText = 2131296816;
    public static int notice = 2131296820;
    public static int number = 2131296824;
    public static int numberText = 2131296825;
    public static int numberType = 2131296826;
    public static int otpLayout = 2131296844;
    public static int palliPostpaid = 2131296850;
    public static int palliPrepaid = 2131296851;
    public static int parcent = 2131296853;
    public static int passportButton = 2131296858;
    public static int paybill = 2131296862;
    public static int paymentText = 2131296863;
    public static int paymentType = 2131296864;
    public static int personal = 2131296867;
    public static int postpaidRadioButton = 2131296872;
    public static int prepaidRadioButton = 2131296874;
    public static int progileImage = 2131296876;
    public static int progressBar = 2131296877;
    public static int qrImage = 2131296880;
    public static int radioGroup = 2131296882;
    public static int rajWasa = 2131296883;
    public static int recharge = 2131296885;
    public static int recyclerView = 2131296888;
    public static int recyclerViewLayout = 2131296889;
    public static int rightMenuButton = 2131296896;
    public static int robiButton = 2131296904;
    public static int rocket = 2131296905;
    public static int scrollableTextView = 2131296919;
    public static int selectBill = 2131296930;
    public static int selectPayment = 2131296931;
    public static int selectedCurrency = 2131296934;
    public static int sendMoneyButton = 2131296936;
    public static int sentOtp = 2131296937;
    public static int sktButton = 2131296947;
    public static int status = 2131296975;
    public static int submit = 2131296979;
    public static int support = 2131296981;
    public static int t = 2131296983;
    public static int tabLayout = 2131296984;
    public static int te = 2131296999;
    public static int telButton = 2131297000;
    public static int text1 = 2131297002;
    public static int text2 = 2131297003;
    public static int text3 = 2131297004;
    public static int text4 = 2131297005;
    public static int text5 = 2131297006;
    public static int textInputLayout = 2131297008;
    public static int textIntensive = 2131297009;
    public static int textViewDescription = 2131297014;
    public static int textViewTitle = 2131297015;
    public static int textViewTrigger = 2131297016;
    public static int timeTExt = 2131297033;
    public static int title = 2131297034;
    public static int titleBack = 2131297035;
    public static int titleText = 2131297037;
    public static int toBanking = 2131297039;
    public static int toolbar = 2131297043;
    public static int trxId = 2131297059;
    public static int tvAdminMessage = 2131297060;
    public static int tvAdminTime = 2131297061;
    public static int tvUserMessage = 2131297062;
    public static int tvUserTime = 2131297063;
    public static int type = 2131297064;
    public static int ucash = 2131297065;
    public static int upday = 2131297070;
    public static int uploadImage = 2131297071;
    public static int verifyButton = 2131297073;
    public static int viewPager = 2131297076;
    public static int whatsapp = 2131297087;

    private id () {
    }
  }

  /** Layout resource type.
   */
  public static final class layout {
    public static int activity_account_create = 2131492892;
    public static int activity_add_money = 2131492893;
    public static int activity_addbalance_to_bank = 2131492894;
    public static int activity_bank_transfer = 2131492895;
    public static int activity_confirm_add_balance = 2131492896;
    public static int activity_confirm_bank_transfer = 2131492897;
    public static int activity_confirm_crypto_wallet = 2131492898;
    public static int activity_confirm_mb_addbalance = 2131492899;
    public static int activity_crypto_wallet = 2131492900;
    public static int activity_crypto_wallet2 = 2131492901;
    public static int activity_email_ver = 2131492902;
    public static int activity_first = 2131492903;
    public static int activity_first_rech = 2131492904;
    public static int activity_history = 2131492905;
    public static int activity_home = 2131492906;
    public static int activity_inbox = 2131492907;
    public static int activity_inbox_details = 2131492908;
    public static int activity_live_chat_activitt = 2131492909;
    public static int activity_loan = 2131492910;
    public static int activity_login = 2131492911;
    public static int activity_mobile_banking_addmoney = 2131492912;
    public static int activity_new_pin = 2131492913;
    public static int activity_nid = 2131492914;
    public static int activity_nid_image_verification = 2131492915;
    public static int activity_passport_image_verification = 2131492916;
    public static int activity_pay_bill = 2131492917;
    public static int activity_photo = 2131492918;
    public static int activity_recharge = 2131492919;
    public static int activity_second = 2131492920;
    public static int activity_send_money = 2131492921;
    public static int activity_support = 2131492922;
    public static int activity_third_rech = 2131492923;
    public static int activity_to_banking = 2131492924;
    public static int activity_verfication = 2131492925;
    public static int activity_verification_catagory = 2131492926;
    public static int activity_verification_image = 2131492927;
    public static int activity_withdraw = 2131492928;
    public static int fragment_bank_addmoney = 2131492948;
    public static int fragment_bank_addmoney_history = 2131492949;
    public static int fragment_bank_with_history = 2131492950;
    public static int fragment_bundle = 2131492951;
    public static int fragment_cripto_history = 2131492952;
    public static int fragment_first_recharge = 2131492953;
    public static int fragment_home = 2131492954;
    public static int fragment_internet = 2131492955;
    public static int fragment_mb_bank_addmoney_history = 2131492956;
    public static int fragment_mb_banking_history = 2131492957;
    public static int fragment_mb_recharge_history = 2131492958;
    public static int fragment_miniute = 2131492959;
    public static int fragment_mobile_banking_addmoney = 2131492960;
    public static int fragment_paybil_history = 2131492961;
    public static int fragment_sendmony_history = 2131492962;
    public static int header = 2131492963;
    public static int item_admin_message = 2131492967;
    public static int item_crypayment = 2131492968;
    public static int item_crypto = 2131492969;
    public static int item_currency = 2131492970;
    public static int item_hisbankaddmoney = 2131492971;
    public static int item_hismbbanking = 2131492972;
    public static int item_inbox = 2131492973;
    public static int item_mb_addmoney = 2131492974;
    public static int item_online_addmoney = 2131492975;
    public static int item_recharge = 2131492976;
    public static int item_user_message = 2131492977;
    public static int item_viewpager = 2131492978;
    public static int item_withdraw_mb = 2131492979;
    public static int notice_diolog = 2131493035;
    public static int statusbar = 2131493046;

    private layout () {
    }
  }

  /** Menu resource type.
   */
  public static final class menu {
    public static int bottom_nav = 2131623936;
    public static int nav_items = 2131623937;

    private menu () {
    }
  }

  /** Mipmap resource type.
   */
  public static final class mipmap {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_foreground = 2131689473;
    public static int ic_launcher_round = 2131689474;

    private mipmap () {
    }
  }

  /** Raw resource type.
   */
  public static final class raw {
    public static int lottie = 2131820591;
    public static int lottie2 = 2131820592;
    public static int lottie3 = 2131820593;

    private raw () {
    }
  }

  /** String resource type.
   */
  public static final class string {
    public static int MAIN_URL = 2131886080;
    public static int app_name = 2131886111;
    public static int balnace_amount = 2131886113;
    public static int close = 2131886132;
    public static int gcm_defaultSenderId = 2131886163;
    public static int google_api_key = 2131886164;
    public static int google_app_id = 2131886165;
    public static int google_crash_reporting_api_key = 2131886166;
    public static int google_storage_bucket = 2131886167;
    public static int hello_blank_fragment = 2131886168;
    public static int open = 2131886276;
    public static int project_id = 2131886282;
    public static int tap_for_balnace = 2131886292;

    private string () {
    }
  }

  /** Style resource type.
   */
  public static final class style {
    public static int Base_Theme_EmailVerification = 2131951705;
    public static int Theme_EmailVerification = 2131952170;

    private style () {
    }
  }

  /** XML resource type.
   */
  public static final class xml {
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082689;

    private xml () {
    }
  }
}
