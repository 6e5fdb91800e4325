package com.telritro.wsdj.base.util;

/**
 * Process-wide state kept in mutable static fields. Values are lost when the process restarts.
 */
public class ConstantUtil {

    public static int loginState = 0;// 登录状态
    /**
     * 获取用户信息
     */
    public static boolean isGetUser = false;

    public static boolean isDownloading = false;//正在下载APP更新包


    public static boolean isResetPwd = false;// 是否需要重置密码
    /**
     * 自动检查更新APP
     */
    public static boolean isCheckAppUpdate = false;

    public static String mobRegId = "";
    public static String gomain_type = "";//跳转类型
    public static String gomain_data = "";//跳转数据

    public static final int idType_idCard = 1;
    public static final int idType_passport = 2;
    public static final int idType_hkMacau = 3;
    /**
     * Holds one of the idType_ constants (ID card, passport, Hong Kong / Macau pass) and starts at idType_idCard.
     */
    public static int idCardType = idType_idCard;

}
