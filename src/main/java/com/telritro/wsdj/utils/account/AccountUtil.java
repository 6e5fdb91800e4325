/*
 * Shared singleton that writes account data through SPUtil: it blanks the stored tokens, phone and
 * password, saves tokens with a value derived from the expiry, and records the version code.
 */
package com.telritro.wsdj.utils.account;

import com.telritro.wsdj.bean.user.UserInfoBean;
import com.telritro.wsdj.utils.DataFormatUtils;
import com.telritro.wsdj.utils.SPUtil;
import com.orhanobut.logger.Logger;

public class AccountUtil {

    //清除账户的基本信息
    public void clearZwAccount() {
        try {
            SPUtil.getInstance().setToken("");
            SPUtil.getInstance().setRefreshToken("");
            SPUtil.getInstance().putString("zw_phone", "");
            SPUtil.getInstance().putString("zw_pwd", "");

        } catch (Exception e) {
            // Values blanked before a failure stay blank; the exception is only printed.
            e.printStackTrace();
        }

    }


    //保存token信息
    public void setTokenInfo(UserInfoBean mLicenseModel) {
        SPUtil.getInstance().setToken(mLicenseModel.getAccess_token());
        SPUtil.getInstance().setRefreshToken(mLicenseModel.getRefresh_token());
        Long mtokenData = DataFormatUtils.tokenDue(mLicenseModel.getExpires_in());
        // Concatenating with "" stores the Long as text, so a null result is stored as "null".
        SPUtil.getInstance().putString("tokenin", mtokenData + "");
    }

    public static AccountUtil getInstance() {
        return AccountUtil.SingletonHelper.instance;
    }

    private AccountUtil() {
    }

    private static class SingletonHelper {
        private static AccountUtil instance = new AccountUtil();
    }

    //保存app的版本信息
    public void saveVersionCode(int versionCode) {
        SPUtil.getInstance().putInt("appVersionCode", versionCode);
        int getinfo = SPUtil.getInstance().getInt("appVersionCode", 0);
        Logger.d("app版本code信息: getinfo = " + getinfo);
    }

}
