/*
 * String constants grouped into four nested static classes, one per screen area; each value is a
 * lowercase snake_case key. The keys are meant to be passed by name to other code, and their
 * values are not checked anywhere here.
 */
package com.renrafen.applock.utils;

/**
 * 配置文件
 *
 */
public class ConstantsUtils {

    public static class Main {
        public static String CLICK_LOCK_SETTING = "click_lock_setting";
        public static String CLICK_SEARCH = "click_search";
        public static String HAS_USAGE_PERMISSION = "has_usage_permission";
    }

    /**
     * These fields are static but not final, so any code can reassign them, and readers see the
     * current value rather than one fixed at compile time.
     */
    public static class CreatePwd {
        public static String CREATE_PWD_RESET = "click_create_pwd_reset";
        public static String MOVE_TO_STATUS_TWO = "move_to_status_two";
        public static String CONFIRM_WRONG = "confirm_wrong";
        public static String SET_STEP_ONE = "set_step_one";
        public static String CLICK_HELP_SCREEN = "click_help_screen";
    }

    public static class FavoriteApp {
        public static String CLICK_LOCKER_FAVORITE_APP = "click_locker_favorite_app";
        public static String FAVORITE_BACK = "click_favorite_back";
    }

    public static class GestureSelfUnlock {
        public static String GESTURE_ULOCK_BACK = "click_gesture_back";
    }
}
