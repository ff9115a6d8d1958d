package ca.sybera.android.offlinegps;

public final class R {
    public static final class attr {
        /** <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".
        */
        public static final int cameraBearing=0x7f010001;
        /** <p>Must be a floating point value, such as "<code>1.2</code>".
        */
        public static final int cameraTargetLat=0x7f010002;
        /** <p>Must be a floating point value, such as "<code>1.2</code>".
        */
        public static final int cameraTargetLng=0x7f010003;
        /** <p>Must be a floating point value, such as "<code>1.2</code>".
        */
        public static final int cameraTilt=0x7f010004;
        /** <p>Must be a floating point value, such as "<code>1.2</code>".
        */
        public static final int cameraZoom=0x7f010005;
        /**  Maps specific attributes  Create a Map inflater 
 <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>satellite</code></td><td>2</td><td></td></tr>
<tr><td><code>terrain</code></td><td>3</td><td></td></tr>
<tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
</table>
        */
        public static final int mapType=0x7f010000;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int uiCompass=0x7f010006;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int uiRotateGestures=0x7f010007;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int uiScrollGestures=0x7f010008;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int uiTiltGestures=0x7f010009;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int uiZoomControls=0x7f01000a;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int uiZoomGestures=0x7f01000b;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int useViewLifecycle=0x7f01000c;
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
        */
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000a;
        public static final int common_signin_btn_text_light=0x7f05000b;
    }
    public static final class drawable {
        public static final int bluex=0x7f020000;
        public static final int btn_choose_map=0x7f020001;
        public static final int btn_choose_map_default=0x7f020002;
        public static final int btn_choose_map_pressed=0x7f020003;
        public static final int common_signin_btn_icon_dark=0x7f020004;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020005;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020006;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020007;
        public static final int common_signin_btn_icon_disabled_light=0x7f020008;
        public static final int common_signin_btn_icon_focus_dark=0x7f020009;
        public static final int common_signin_btn_icon_focus_light=0x7f02000a;
        public static final int common_signin_btn_icon_light=0x7f02000b;
        public static final int common_signin_btn_icon_normal_dark=0x7f02000c;
        public static final int common_signin_btn_icon_normal_light=0x7f02000d;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000e;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000f;
        public static final int common_signin_btn_text_dark=0x7f020010;
        public static final int common_signin_btn_text_disabled_dark=0x7f020011;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020012;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020013;
        public static final int common_signin_btn_text_disabled_light=0x7f020014;
        public static final int common_signin_btn_text_focus_dark=0x7f020015;
        public static final int common_signin_btn_text_focus_light=0x7f020016;
        public static final int common_signin_btn_text_light=0x7f020017;
        public static final int common_signin_btn_text_normal_dark=0x7f020018;
        public static final int common_signin_btn_text_normal_light=0x7f020019;
        public static final int common_signin_btn_text_pressed_dark=0x7f02001a;
        public static final int common_signin_btn_text_pressed_light=0x7f02001b;
        public static final int fra9301=0x7f02001c;
        public static final int fra9302=0x7f02001d;
        public static final int fra9303=0x7f02001e;
        public static final int fra9304=0x7f02001f;
        public static final int fra9305=0x7f020020;
        public static final int fra9306=0x7f020021;
        public static final int fra9307=0x7f020022;
        public static final int fra9308=0x7f020023;
        public static final int fra9309=0x7f020024;
        public static final int fra93overview1=0x7f020025;
        public static final int fra93overview2=0x7f020026;
        public static final int fra9401=0x7f020027;
        public static final int fra9402=0x7f020028;
        public static final int fra9403=0x7f020029;
        public static final int fra9404=0x7f02002a;
        public static final int fra9405=0x7f02002b;
        public static final int fra9406=0x7f02002c;
        public static final int fra9407=0x7f02002d;
        public static final int fra9408=0x7f02002e;
        public static final int fra9409=0x7f02002f;
        public static final int fra9410=0x7f020030;
        public static final int fra9411=0x7f020031;
        public static final int fra94overview1=0x7f020032;
        public static final int icon=0x7f020033;
        public static final int info=0x7f020034;
        public static final int par00=0x7f020035;
        public static final int par01=0x7f020036;
        public static final int par02=0x7f020037;
        public static final int par03=0x7f020038;
        public static final int par10=0x7f020039;
        public static final int par11=0x7f02003a;
        public static final int par12=0x7f02003b;
        public static final int par13=0x7f02003c;
        public static final int par20=0x7f02003d;
        public static final int par21=0x7f02003e;
        public static final int par22=0x7f02003f;
        public static final int par23=0x7f020040;
        public static final int par30=0x7f020041;
        public static final int par31=0x7f020042;
        public static final int par32=0x7f020043;
        public static final int par33=0x7f020044;
        public static final int paris1760=0x7f020045;
        public static final int parisoverview=0x7f020046;
        public static final int question=0x7f020047;
        public static final int range=0x7f020048;
    }
    public static final class id {
        public static final int AboutAppInfo=0x7f060016;
        public static final int AboutAppInfoAuthor=0x7f060018;
        public static final int AboutAppInfoContact=0x7f060019;
        public static final int AboutAppInfoVersion=0x7f060017;
        public static final int AboutHelpDoubleTapTitle=0x7f06001e;
        public static final int AboutHelpDoubleTapZoomIn=0x7f06001f;
        public static final int AboutHelpDoubleTapZoomOut=0x7f060021;
        public static final int AboutHelpDoubleTapZoomTo=0x7f060020;
        public static final int AboutHelpDrag=0x7f06001d;
        public static final int AboutHelpTitle=0x7f06001b;
        public static final int AboutHelpZoom=0x7f06001c;
        public static final int AboutMapInfo=0x7f060006;
        public static final int AboutMapInfoAdditionalInfoLabel=0x7f060014;
        public static final int AboutMapInfoAdditionalInfoValue=0x7f060015;
        public static final int AboutMapInfoAreaLabel=0x7f060007;
        public static final int AboutMapInfoAreaValue=0x7f060008;
        public static final int AboutMapInfoCopyrightLabel=0x7f06000d;
        public static final int AboutMapInfoCopyrightValue=0x7f06000e;
        public static final int AboutMapInfoDateLabel=0x7f060009;
        public static final int AboutMapInfoDateValue=0x7f06000a;
        public static final int AboutMapInfoMapURLLabel=0x7f060012;
        public static final int AboutMapInfoMapURLValue=0x7f060013;
        public static final int AboutMapInfoPublisherLabel=0x7f06000b;
        public static final int AboutMapInfoPublisherValue=0x7f06000c;
        public static final int AboutMapInfoWebsiteAddressValue=0x7f060011;
        public static final int AboutMapInfoWebsiteLabel=0x7f06000f;
        public static final int AboutMapInfoWebsiteValue=0x7f060010;
        public static final int AboutMapName=0x7f060005;
        public static final int AboutOkButton=0x7f06001a;
        public static final int ChooseMapButton=0x7f06002a;
        public static final int HelpIcon=0x7f060028;
        public static final int InfoIcon=0x7f060029;
        public static final int LocationIcon=0x7f060025;
        public static final int MapOverView=0x7f060022;
        public static final int MapView=0x7f060023;
        public static final int MapZoom=0x7f060027;
        public static final int NoMapLabel=0x7f060024;
        public static final int RangeIcon=0x7f060026;
        public static final int chooseMap=0x7f06002b;
        public static final int hybrid=0x7f060004;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int satellite=0x7f060002;
        public static final int terrain=0x7f060003;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int help=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int main_menu=0x7f080000;
    }
    public static final class raw {
        public static final int images=0x7f040000;
        public static final int properties=0x7f040001;
    }
    public static final class string {
        public static final int activity_label=0x7f07002d;
        public static final int app_name=0x7f070015;
        public static final int auth_client_availability_notification_title=0x7f07000f;
        public static final int auth_client_play_services_err_notification_msg=0x7f070010;
        public static final int auth_client_requested_by_msg=0x7f070011;
        public static final int chooseMap=0x7f070017;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_unknown_issue=0x7f070009;
        public static final int common_google_play_services_unsupported_text=0x7f07000b;
        public static final int common_google_play_services_unsupported_title=0x7f07000a;
        public static final int common_google_play_services_update_button=0x7f07000c;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f07000d;
        public static final int common_signin_button_text_long=0x7f07000e;
        public static final int enableGPS=0x7f070019;
        public static final int helpDoubleTapTitle=0x7f07001d;
        public static final int helpDoubleTapZoomIn=0x7f07001e;
        public static final int helpDoubleTapZoomOut=0x7f070020;
        public static final int helpDoubleTapZoomTo=0x7f07001f;
        public static final int helpDrag=0x7f07001c;
        public static final int helpTitle=0x7f07001a;
        public static final int helpZoom=0x7f07001b;
        public static final int location_client_ulr_inactive_age_under_13=0x7f070012;
        public static final int location_client_ulr_inactive_age_unknown=0x7f070013;
        public static final int location_client_ulr_inactive_unknown_restriction=0x7f070014;
        public static final int myLocation=0x7f070016;
        public static final int noMapLabel=0x7f070018;
        public static final int aboutMapInfo=0x7f070021;
        public static final int aboutMapInfoAreaLabel=0x7f070022;
        public static final int aboutMapInfoDateLabel=0x7f070023;
        public static final int aboutMapInfoPublisherLabel=0x7f070024;
        public static final int aboutMapInfoCopyrightLabel=0x7f070025;
        public static final int aboutMapInfoWebsiteLabel=0x7f070026;
        public static final int aboutMapInfoMapURLLabel=0x7f070027;
        public static final int aboutMapInfoAdditionalInfoLabel=0x7f070028;
        public static final int aboutAppInfo=0x7f070029;
        public static final int aboutAppInfoVersion=0x7f07002a;
        public static final int aboutAppInfoAuthor=0x7f07002b;
        public static final int aboutAppInfoContact=0x7f07002c;
    }
    public static final class styleable {
        /** Attributes that can be used with a Map.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing ca.sybera.android.offlinegps:cameraBearing}</code></td><td> <p>Must be a floating point value, such as "<code>1.2</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat ca.sybera.android.offlinegps:cameraTargetLat}</code></td><td> <p>Must be a floating point value, such as "<code>1.2</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng ca.sybera.android.offlinegps:cameraTargetLng}</code></td><td> <p>Must be a floating point value, such as "<code>1.2</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt ca.sybera.android.offlinegps:cameraTilt}</code></td><td> <p>Must be a floating point value, such as "<code>1.2</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom ca.sybera.android.offlinegps:cameraZoom}</code></td><td> <p>Must be a floating point value, such as "<code>1.2</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_mapType ca.sybera.android.offlinegps:mapType}</code></td><td>  Maps specific attributes  Create a Map inflater 
 <p>Must be one of the following constant values.</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass ca.sybera.android.offlinegps:uiCompass}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures ca.sybera.android.offlinegps:uiRotateGestures}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures ca.sybera.android.offlinegps:uiScrollGestures}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures ca.sybera.android.offlinegps:uiTiltGestures}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls ca.sybera.android.offlinegps:uiZoomControls}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures ca.sybera.android.offlinegps:uiZoomGestures}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle ca.sybera.android.offlinegps:useViewLifecycle}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop ca.sybera.android.offlinegps:zOrderOnTop}</code></td><td> <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>
</td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a floating point value, such as "<code>1.2</code>".
          
          @attr name ca.sybera.android.offlinegps:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a floating point value, such as "<code>1.2</code>".
          
          @attr name ca.sybera.android.offlinegps:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a floating point value, such as "<code>1.2</code>".
          
          @attr name ca.sybera.android.offlinegps:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a floating point value, such as "<code>1.2</code>".
          
          @attr name ca.sybera.android.offlinegps:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a floating point value, such as "<code>1.2</code>".
          
          @attr name ca.sybera.android.offlinegps:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>normal</code></td><td>1</td><td></td></tr>
<tr><td><code>satellite</code></td><td>2</td><td></td></tr>
<tr><td><code>terrain</code></td><td>3</td><td></td></tr>
<tr><td><code>hybrid</code></td><td>4</td><td></td></tr>
</table>
          
          @attr name ca.sybera.android.offlinegps:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link ca.sybera.android.offlinegps.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          
          @attr name ca.sybera.android.offlinegps:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
