package com.huawei.hms.maps;

/**
 * class R
 *
 */
public final class R {
    private R() {
    }

    /**
     * class style
     *
     */
    public final static class style {
        /**
         * R$style name_ Base_Translucent
         */
        public static final int Base_Translucent = 0x7f14012e;

        private style() {
        }
    }

    /**
     * class styleable
     *
     */
    public static final class styleable {
        /**
         * R$styleable name_ MapAttrs
         */
        public static final int[] MapAttrs = {
            0x7f04003f, 0x7f040060, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4,
            0x7f040336, 0x7f040337, 0x7f040338, 0x7f040339, 0x7f0403a4, 0x7f0403ba, 0x7f0403bb, 0x7f0404bd, 0x7f04057b,
            0x7f04058f, 0x7f04065a, 0x7f04065b, 0x7f04065c, 0x7f04065d, 0x7f04065e, 0x7f04065f, 0x7f040660, 0x7f040661,
            0x7f04066e, 0x7f040691
        };

        /**
         * R$styleable name_ MapAttrs_ambientEnabled
         */
        public static final int MapAttrs_ambientEnabled = 0;

        /**
         * R$styleable name_ MapAttrs_cameraBearing
         */
        public static final int MapAttrs_cameraBearing = 2;

        /**
         * R$styleable name_ MapAttrs_cameraMaxZoomPreference
         */
        public static final int MapAttrs_cameraMaxZoomPreference = 3;

        /**
         * R$styleable name_ MapAttrs_cameraMinZoomPreference
         */
        public static final int MapAttrs_cameraMinZoomPreference = 4;

        /**
         * R$styleable name_ MapAttrs_cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat = 5;

        /**
         * R$styleable name_ MapAttrs_cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng = 6;

        /**
         * R$styleable name_ MapAttrs_cameraTilt
         */
        public static final int MapAttrs_cameraTilt = 7;

        /**
         * R$styleable name_ MapAttrs_cameraZoom
         */
        public static final int MapAttrs_cameraZoom = 8;

        /**
         * R$styleable name_ MapAttrs_latLngBoundsNorthEastLatitude
         */
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;

        /**
         * R$styleable name_ MapAttrs_latLngBoundsNorthEastLongitude
         */
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;

        /**
         * R$styleable name_ MapAttrs_latLngBoundsSouthWestLatitude
         */
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;

        /**
         * R$styleable name_ MapAttrs_latLngBoundsSouthWestLongitude
         */
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;

        /**
         * R$styleable name_ MapAttrs_liteMode
         */
        public static final int MapAttrs_liteMode = 13;

        /**
         * R$styleable name_ MapAttrs_mapType
         */
        public static final int MapAttrs_mapType = 15;

        /**
         * R$styleable name_ MapAttrs_previewId
         */
        public static final int MapAttrs_previewId = 16;

        /**
         * R$styleable name_ MapAttrs_styleId
         */
        public static final int MapAttrs_styleId = 17;

        /**
         * R$styleable name_ MapAttrs_supportChina
         */
        public static final int MapAttrs_supportChina = 18;

        /**
         * R$styleable name_ MapAttrs_uiCompass
         */
        public static final int MapAttrs_uiCompass = 19;

        /**
         * R$styleable name_ MapAttrs_uiMapToolbar
         */
        public static final int MapAttrs_uiMapToolbar = 20;

        /**
         * R$styleable name_ MapAttrs_uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures = 21;

        /**
         * R$styleable name_ MapAttrs_uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures = 22;

        /**
         * R$styleable name_ MapAttrs_uiScrollGesturesDuringRotateOrZoom
         */
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 23;

        /**
         * R$styleable name_ MapAttrs_uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures = 24;

        /**
         * R$styleable name_ MapAttrs_uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls = 25;

        /**
         * R$styleable name_ MapAttrs_uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures = 26;

        /**
         * R$styleable name_ MapAttrs_useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle = 27;

        /**
         * R$styleable name_ MapAttrs_zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop = 28;

        /**
         * R$styleable name_ MapAttrs_backgroundColor
         */
        public static final int MapAttrs_backgroundColor = 1;

        /**
         * R$styleable name_ MapAttrs_mapId
         */
        public static final int MapAttrs_mapId = 14;

        private styleable() {
        }
    }

    /**
    * class layout
    *
    */
    public static final class layout {
        /**
         * R$layout name_ empty_layout
         */
        public static final int empty_layout;

        /**
         * R$layout name_ activity_endisable_service
         */
        public static final int activity_endisable_service = 0x7f0d0020;

        /**
         * R$layout name_ hms_download_progress
         */
        public static final int hms_download_progress = 0x7f0d01cf;

        /**
         * R$layout name_ upsdk_app_dl_progress_dialog
         */
        public static final int upsdk_app_dl_progress_dialog = 0x7f0d0463;

        /**
         * R$layout name_ upsdk_ota_update_view
         */
        public static final int upsdk_ota_update_view = 0x7f0d0464;

        static {
            empty_layout = 0x7f0d00f8;
        }

        private layout() {
        }
    }

    /**
    * class attr
    *
    */
    public static final class attr {
        /**
         * R$attr name_ ambientEnabled
         */
        public static final int ambientEnabled = 0x7f04003f;

        /**
         * R$attr name_ cameraBearing
         */
        public static final int cameraBearing = 0x7f0400be;

        /**
         * R$attr name_ cameraMaxZoomPreference
         */
        public static final int cameraMaxZoomPreference = 0x7f0400bf;

        /**
         * R$attr name_ cameraMinZoomPreference
         */
        public static final int cameraMinZoomPreference = 0x7f0400c0;

        /**
         * R$attr name_ cameraTargetLat
         */
        public static final int cameraTargetLat = 0x7f0400c1;

        /**
         * R$attr name_ cameraTargetLng
         */
        public static final int cameraTargetLng = 0x7f0400c2;

        /**
         * R$attr name_ cameraTilt
         */
        public static final int cameraTilt = 0x7f0400c3;

        /**
         * R$attr name_ cameraZoom
         */
        public static final int cameraZoom = 0x7f0400c4;

        /**
         * R$attr name_ latLngBoundsNorthEastLatitude
         */
        public static final int latLngBoundsNorthEastLatitude = 0x7f040336;

        /**
         * R$attr name_ latLngBoundsNorthEastLongitude
         */
        public static final int latLngBoundsNorthEastLongitude = 0x7f040337;

        /**
         * R$attr name_ latLngBoundsSouthWestLatitude
         */
        public static final int latLngBoundsSouthWestLatitude = 0x7f040338;

        /**
         * R$attr name_ latLngBoundsSouthWestLongitude
         */
        public static final int latLngBoundsSouthWestLongitude = 0x7f040339;

        /**
         * R$attr name_ liteMode
         */
        public static final int liteMode = 0x7f0403a4;

        /**
         * R$attr name_ mapType
         */
        public static final int mapType = 0x7f0403bb;

        /**
         * R$attr name_ previewId
         */
        public static final int previewId = 0x7f0404bd;

        /**
         * R$attr name_ styleId
         */
        public static final int styleId = 0x7f04057b;

        /**
         * R$attr name_ supportChina
         */
        public static final int supportChina = 0x7f04058f;

        /**
         * R$attr name_ uiCompass
         */
        public static final int uiCompass = 0x7f04065a;

        /**
         * R$attr name_ uiMapToolbar
         */
        public static final int uiMapToolbar = 0x7f04065b;

        /**
         * R$attr name_ uiRotateGestures
         */
        public static final int uiRotateGestures = 0x7f04065c;

        /**
         * R$attr name_ uiScrollGestures
         */
        public static final int uiScrollGestures = 0x7f04065d;

        /**
         * R$attr name_ uiScrollGesturesDuringRotateOrZoom
         */
        public static final int uiScrollGesturesDuringRotateOrZoom = 0x7f04065e;

        /**
         * R$attr name_ uiTiltGestures
         */
        public static final int uiTiltGestures = 0x7f04065f;

        /**
         * R$attr name_ uiZoomControls
         */
        public static final int uiZoomControls = 0x7f040660;

        /**
         * R$attr name_ uiZoomGestures
         */
        public static final int uiZoomGestures = 0x7f040661;

        /**
         * R$attr name_ useViewLifecycle
         */
        public static final int useViewLifecycle = 0x7f04066e;

        /**
         * R$attr name_ zOrderOnTop
         */
        public static final int zOrderOnTop = 0x7f040691;

        private attr() {
        }
    }

    /**
     * class drawable
     *
     */
    public static final class drawable {
        /**
         * R$drawable name_ upsdk_cancel_bg
         */
        public static final int upsdk_cancel_bg = 0x7f080551;

        /**
         * R$drawable name_ upsdk_cancel_normal
         */
        public static final int upsdk_cancel_normal = 0x7f080552;

        /**
         * R$drawable name_ upsdk_cancel_pressed_bg
         */
        public static final int upsdk_cancel_pressed_bg = 0x7f080553;

        /**
         * R$drawable name_ upsdk_third_download_bg
         */
        public static final int upsdk_third_download_bg = 0x7f080554;

        private drawable() {
        }
    }

    /**
     * class dimen
     *
     */
    public static final class dimen {
        /**
         * R$dimen name_ upsdk_margin_l
         */
        public static final int upsdk_margin_l = 0x7f07041a;

        /**
         * R$dimen name_ upsdk_margin_m
         */
        public static final int upsdk_margin_m = 0x7f07041b;

        /**
         * R$dimen name_ upsdk_margin_xs
         */
        public static final int upsdk_margin_xs = 0x7f07041c;

        /**
         * R$dimen name_ upsdk_master_body_2
         */
        public static final int upsdk_master_body_2 = 0x7f07041d;

        /**
         * R$dimen name_ upsdk_master_subtitle
         */
        public static final int upsdk_master_subtitle = 0x7f07041e;

        private dimen() {
        }
    }

    /**
     * class color
     *
     */
    public static final class color {
        /**
         * R$color name_ emui_color_gray_1
         */
        public static final int emui_color_gray_1 = 0x7f060103;

        /**
         * R$color name_ emui_color_gray_10
         */
        public static final int emui_color_gray_10 = 0x7f060104;

        /**
         * R$color name_ emui_color_gray_7
         */
        public static final int emui_color_gray_7 = 0x7f060105;

        /**
         * R$color name_ upsdk_color_gray_1
         */
        public static final int upsdk_color_gray_1 = 0x7f0605ed;

        /**
         * R$color name_ upsdk_color_gray_10
         */
        public static final int upsdk_color_gray_10 = 0x7f0605ee;

        /**
         * R$color name_ upsdk_color_gray_7
         */
        public static final int upsdk_color_gray_7 = 0x7f0605ef;

        private color() {
        }
    }

    /**
     * class id
     *
     */
    public static final class id {
        /**
         * R$id name_ action
         */
        public static final int action = 0x7f0a0044;

        /**
         * R$id name_ allsize_textview
         */
        public static final int allsize_textview = 0x7f0a00bd;

        /**
         * R$id name_ appsize_textview
         */
        public static final int appsize_textview = 0x7f0a00ed;

        /**
         * R$id name_ cancel_bg
         */
        public static final int cancel_bg = 0x7f0a0264;

        /**
         * R$id name_ cancel_imageview
         */
        public static final int cancel_imageview = 0x7f0a0266;

        /**
         * R$id name_ content_layout
         */
        public static final int content_layout = 0x7f0a03a5;

        /**
         * R$id name_ content_textview
         */
        public static final int content_textview = 0x7f0a03a7;

        /**
         * R$id name_ divider
         */
        public static final int divider = 0x7f0a04e1;

        /**
         * R$id name_ download_info_progress
         */
        public static final int download_info_progress = 0x7f0a04f8;

        /**
         * R$id name_ enable_service_text
         */
        public static final int enable_service_text = 0x7f0a0536;

        /**
         * R$id name_ hms_message_text
         */
        public static final int hms_message_text = 0x7f0a06c1;

        /**
         * R$id name_ hms_progress_bar
         */
        public static final int hms_progress_bar = 0x7f0a06c2;

        /**
         * R$id name_ hms_progress_text
         */
        public static final int hms_progress_text = 0x7f0a06c3;

        /**
         * R$id name_ hybrid
         */
        public static final int hybrid = 0x7f0a06d1;

        /**
         * R$id name_ name_layout
         */
        public static final int name_layout = 0x7f0a090e;

        /**
         * R$id name_ name_textview
         */
        public static final int name_textview = 0x7f0a0911;

        /**
         * R$id name_ none
         */
        public static final int none = 0x7f0a0a3c;

        /**
         * R$id name_ normal
         */
        public static final int normal = 0x7f0a0a3d;

        /**
         * R$id name_ satellite
         */
        public static final int satellite = 0x7f0a0cca;

        /**
         * R$id name_ scroll_layout
         */
        public static final int scroll_layout = 0x7f0a0cd8;

        /**
         * R$id name_ size_layout
         */
        public static final int size_layout = 0x7f0a0d76;

        /**
         * R$id name_ terrain
         */
        public static final int terrain = 0x7f0a0e70;

        /**
         * R$id name_ third_app_dl_progress_text
         */
        public static final int third_app_dl_progress_text = 0x7f0a0ea4;

        /**
         * R$id name_ third_app_dl_progressbar
         */
        public static final int third_app_dl_progressbar = 0x7f0a0ea5;

        /**
         * R$id name_ third_app_warn_text
         */
        public static final int third_app_warn_text = 0x7f0a0ea6;

        /**
         * R$id name_ version_layout
         */
        public static final int version_layout = 0x7f0a1081;

        /**
         * R$id name_ version_textview
         */
        public static final int version_textview = 0x7f0a1083;

        private id() {
        }
    }

    /**
     * class string
     *
     */
    public static final class string {
        /**
         * R$string name_ ag_sdk_cbg_root
         */
        public static final int ag_sdk_cbg_root = 0x7f13017c;

        /**
         * R$string name_ app_name
         */
        public static final int app_name = 0x7f1301a6;

        /**
         * R$string name_ hms_abort
         */
        public static final int hms_abort = 0x7f1306ff;

        /**
         * R$string name_ hms_abort_message
         */
        public static final int hms_abort_message = 0x7f130700;

        /**
         * R$string name_ hms_bindfaildlg_message
         */
        public static final int hms_bindfaildlg_message = 0x7f130701;

        /**
         * R$string name_ hms_bindfaildlg_title
         */
        public static final int hms_bindfaildlg_title = 0x7f130702;

        /**
         * R$string name_ hms_cancel
         */
        public static final int hms_cancel = 0x7f130703;

        /**
         * R$string name_ hms_cancel_after_cancel
         */
        public static final int hms_cancel_after_cancel = 0x7f130704;

        /**
         * R$string name_ hms_cancel_install_message
         */
        public static final int hms_cancel_install_message = 0x7f130705;

        /**
         * R$string name_ hms_check_failure
         */
        public static final int hms_check_failure = 0x7f130706;

        /**
         * R$string name_ hms_checking
         */
        public static final int hms_checking = 0x7f130707;

        /**
         * R$string name_ hms_confirm
         */
        public static final int hms_confirm = 0x7f130708;

        /**
         * R$string name_ hms_download_failure
         */
        public static final int hms_download_failure = 0x7f130709;

        /**
         * R$string name_ hms_download_no_space
         */
        public static final int hms_download_no_space = 0x7f13070a;

        /**
         * R$string name_ hms_download_retry
         */
        public static final int hms_download_retry = 0x7f13070b;

        /**
         * R$string name_ hms_downloading_loading
         */
        public static final int hms_downloading_loading = 0x7f13070c;

        /**
         * R$string name_ hms_install
         */
        public static final int hms_install = 0x7f13070d;

        /**
         * R$string name_ hms_install_after_cancel
         */
        public static final int hms_install_after_cancel = 0x7f13070e;

        /**
         * R$string name_ hms_install_message
         */
        public static final int hms_install_message = 0x7f13070f;

        /**
         * R$string name_ hms_is_spoof
         */
        public static final int hms_is_spoof = 0x7f130710;

        /**
         * R$string name_ hms_retry
         */
        public static final int hms_retry = 0x7f130714;

        /**
         * R$string name_ hms_spoof_hints
         */
        public static final int hms_spoof_hints = 0x7f130715;

        /**
         * R$string name_ hms_update
         */
        public static final int hms_update = 0x7f130716;

        /**
         * R$string name_ hms_update_continue
         */
        public static final int hms_update_continue = 0x7f130717;

        /**
         * R$string name_ hms_update_message
         */
        public static final int hms_update_message = 0x7f130718;

        /**
         * R$string name_ hms_update_message_new
         */
        public static final int hms_update_message_new = 0x7f130719;

        /**
         * R$string name_ hms_update_nettype
         */
        public static final int hms_update_nettype = 0x7f13071a;

        /**
         * R$string name_ hms_update_title
         */
        public static final int hms_update_title = 0x7f13071b;

        /**
         * R$string name_ upsdk_app_download_installing
         */
        public static final int upsdk_app_download_installing = 0x7f131061;

        /**
         * R$string name_ upsdk_app_download_info_new
         */
        public static final int upsdk_app_download_info_new = 0x7f131060;

        /**
         * R$string name_ upsdk_app_size
         */
        public static final int upsdk_app_size = 0x7f131062;

        /**
         * R$string name_ upsdk_app_version
         */
        public static final int upsdk_app_version = 0x7f131063;

        /**
         * R$string name_ upsdk_appstore_install
         */
        public static final int upsdk_appstore_install = 0x7f131064;

        /**
         * R$string name_ upsdk_cancel
         */
        public static final int upsdk_cancel = 0x7f131065;

        /**
         * R$string name_ upsdk_checking_update_prompt
         */
        public static final int upsdk_checking_update_prompt = 0x7f131066;

        /**
         * R$string name_ upsdk_choice_update
         */
        public static final int upsdk_choice_update = 0x7f131067;

        /**
         * R$string name_ upsdk_detail
         */
        public static final int upsdk_detail = 0x7f131068;

        /**
         * R$string name_ upsdk_getting_message_fail_prompt_toast
         */
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f131069;

        /**
         * R$string name_ upsdk_mobile_dld_warn
         */
        public static final int upsdk_mobile_dld_warn = 0x7f13106a;

        /**
         * R$string name_ upsdk_no_available_network_prompt_toast
         */
        public static final int upsdk_no_available_network_prompt_toast = 0x7f13106b;

        /**
         * R$string name_ upsdk_ota_app_name
         */
        public static final int upsdk_ota_app_name = 0x7f13106c;

        /**
         * R$string name_ upsdk_ota_cancel
         */
        public static final int upsdk_ota_cancel = 0x7f13106d;

        /**
         * R$string name_ upsdk_ota_force_cancel_new
         */
        public static final int upsdk_ota_force_cancel_new = 0x7f13106e;

        /**
         * R$string name_ upsdk_ota_notify_updatebtn
         */
        public static final int upsdk_ota_notify_updatebtn = 0x7f13106f;

        /**
         * R$string name_ upsdk_ota_title
         */
        public static final int upsdk_ota_title = 0x7f131070;

        /**
         * R$string name_ upsdk_storage_utils
         */
        public static final int upsdk_storage_utils = 0x7f131071;

        /**
         * R$string name_ upsdk_third_app_dl_cancel_download_prompt_ex
         */
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f131072;

        /**
         * R$string name_ upsdk_third_app_dl_install_failed
         */
        public static final int upsdk_third_app_dl_install_failed = 0x7f131073;

        /**
         * R$string name_ upsdk_third_app_dl_sure_cancel_download
         */
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f131074;

        /**
         * R$string name_ upsdk_update_check_no_new_version
         */
        public static final int upsdk_update_check_no_new_version = 0x7f131075;

        private string() {
        }
    }
}
