/*
 * Shared constants: API result codes, Hawk storage keys, bundle keys and the keys the H5 page
 * sends over the bridge.
 */
package com.aldavio.snb.constant;

public interface Constants {

    String IMEI_NON = "0";
    int SMS_CODE_RESET_TIME_SECOND = 60;

    interface Request {
        /**
         * Each error code below begins with this 001 prefix.
         */
        String HTTP_CODE_FLAG = "001";
        String SUCCESS = "0";

        /**
         * token 无效
         */
        String TOKEN_INVALID_1 = "001401";
        /**
         * token 无效
         */
        String TOKEN_INVALID_2 = "001422";
        /**
         * 被禁止运营
         */
        String PROHIBIT_OPERATING = "001418";

    }

    /**
     * USER_INFO holds a UserInfoVo, and TEST_HOST_H5 holds the index WebActivity uses into the H5
     * host list.
     */
    interface SPKey {
        /**
         * 用户登录信息
         */
        String USER_INFO = "USER_INFO";

        /**
         * last install version
         */
        String LAST_INSTALL = "LAST_INSTALL";

        /**
         * 测试--h5环境配置
         */
        String TEST_HOST_H5 = "HOST_H5";
        /**
         * 测试--api环境配置
         */
        String TEST_HOST_API = "HOST_API";

        /**
         * 设备imei
         */
        String DEVICE_IMEI = "DEVICE_IMEI";
    }

    interface BundleKey {
        String JSON_SHARE = "JSON_SHARE";
    }

    interface Live {
        /**
         * 分享缓存key
         */
        String SHARE = "SHARE";
    }

    /**
     * These must match the keys the page sends, since WebActivity.bridgeHandler switches on them;
     * MENU has no case there.
     */
    interface Bridge {
        /**
         * 分享
         */
        String SHARE = "shareInfo";
        /**
         * 登出
         */
        String LOGOUT = "logout";
        /**
         * 返回token userType
         */
        String TOKEN = "userInfo";
        String MENU = "menuInfo";
    }
}
