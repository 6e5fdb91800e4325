/*
 * Static string helpers with no shared fields of their own: a hex MD5 digest, length and pattern
 * checks, JSON detection with fastjson and Gson, escaped list and map encoding, appending the
 * stored access token to URLs, and reading or writing two integer ids. Only the token helpers and
 * the id helpers touch persisted state, through SPUtil and SharedPreferencesHelper. No method
 * depends on another having been called first, except that getMainId and getSubId return defaults
 * until setMainIdAndSubId has stored values.
 */
package com.telritro.wsdj.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.telritro.wsdj.base.App;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kernal.idcard.camera.SharedPreferencesHelper;

public class StringUtil {
    //新的身份证长度
    public static final int IDENTITYCODE_NEW = 18;
    //老的身份证长度
    public static final int IDENTITYCODE_OLD = 15;

    //各位置的系数
    public static int[] Wi = new int[17];

    /**
     * @Description:md5加密算法
     */
    public static String encodeMD5(String str) {
        // If MD5 is unavailable the exception is printed and this buffer stays empty, so the
        // method returns "".
        StringBuffer buf = new StringBuffer();
        try {
            // Create MD5 Hash
            MessageDigest MD5 = MessageDigest.getInstance("MD5");
            MD5.reset();
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            MD5.update(str.getBytes());
            byte[] digest = MD5.digest();
            for (int ii = 0; ii < digest.length; ii++) {
                // Masking with 0xFF turns the signed byte into 0..255: byte -1 gives "ff" and byte
                // 10 gives "a", which is padded to "0a", so 16 digest bytes always give 32 hex
                // characters.
                String hexstr = Integer.toHexString(digest[ii] & 0xFF);
                if (hexstr.length() == 1) {
                    buf.append("0");
                    buf.append(hexstr);
                } else {
                    buf.append(hexstr);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }


    //注册判断验证码
    public static boolean judgeNumber(String number, int maxNumber, int minNumber) {
        // Both bounds are inclusive: with max 6 and min 4, "1234" through "123456" pass and "123"
        // fails.
        return number.length() <= maxNumber && number.length() >= minNumber;
    }

    //去掉手机号的第4到7位
    public static String sub(String phone) {
        // Keeps indexes 0-2 and everything from index 7: "13812345678" becomes "138" + "5678" =
        // "1385678"; input shorter than 7 characters makes substring throw.
        return phone.substring(0, 3) + phone.substring(7, phone.length());

    }

    public static boolean isNotEmpty(String s) {
        // A string of spaces counts as not empty here; only null and "" are rejected.
        return s != null && !s.equals("");
    }

    public static boolean isJson(String jsonStr) {
        try {
            // Any exception, whether from parsing or from logging the parsed result, yields false.
            JSONObject object = JSONObject.parseObject(jsonStr);
            Logger.d("jsonStr = " + object.toJSONString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //判断字符串是否为JSON格式
    public final static boolean isJSONValid(String test) {
        try {
            // Object parsing is tried first and array parsing only after a JSONException; any
            // other exception type is not caught and reaches the caller.
            JSONObject.parseObject(test);
        } catch (JSONException ex) {
            try {
                JSONObject.parseArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isJSONValidStrict(String jsonInString) {
        try {
            final Gson gson = new Gson();
            // A strict reader: Gson.fromJson reads leniently and takes a bare word as a string.
            JsonReader reader = new JsonReader(new StringReader(jsonInString));
            gson.getAdapter(Object.class).read(reader);
            // After exactly one value has been read the reader must be at the end, so trailing
            // content returns false, and empty input fails with an IOException, which also returns
            // false.
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (JsonSyntaxException | IOException ex) {
            return false;
        }
    }

    /* 邮箱验证 */
    public static boolean isEmail(String strEmail) {
        if (strEmail == null) {
            return false;
        } else {
            String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        }
    }

    public static boolean validateEmail(String email) {
        // Accepts underscores, dots and hyphens in the local part, and either dotted names or a
        // bracketed three-number prefix as the domain, ending in 2-4 letters or 1-3 digits.
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判断是否为邮编
     */
    public static boolean isPostCode(String content) {
        // Because Regular uses matches(), the whole content must be exactly six digits: "100080"
        // passes and "1000801" fails.
        String rule = "[0-9]\\d{5}(?!\\d)";
        return Regular(content, rule);
    }

    /**
     * 用正则表达式完整匹配内容，空内容返回false
     */
    private static boolean Regular(String content, String rule) {
        // Null, empty and whitespace-only content return false before any pattern is compiled.
        if (content == null || content.trim().length() <= 0) {
            return false;
        }

        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(content);
        return m.matches();
    }

    //身份证校验通过return true
    //新的身份证号码正则表达式：长度18位，只能是数字或者字母x/X；7-10四位代表年；11-12两位代表月份；13-14两位代表日期；第18位是校验码，0-9或x/X
    public static boolean validator(String idCard) {
        // Only the 18-character form is accepted: a six-digit region not starting with 0, year
        // 19xx or 20xx, month 01-12, day 01-31, three digits, then a digit or x/X; the last
        // character is checked for shape only, not computed from the others.
        String regex = "[1-9][0-9]{5}(19|20)[0-9]{2}((0[1-9]{1})|(1[0-2]{1}))((0[1-9]{1})|([1-2]{1}[0-9]{1}|(3[0-1]{1})))[0-9]{3}[0-9xX]{1}";
        return Pattern.compile(regex).matcher(idCard).matches();
    }

    //ArrayList转换为String
    public static String ArrayList2String(ArrayList<String> arrayList) {
        StringBuilder idsTemp = new StringBuilder();
        if (arrayList != null && arrayList.size() > 0) {
            for (String id : arrayList) {
                idsTemp.append(id).append(",");
            }
            // Drops the trailing comma, so ["a","b"] gives "a,b"; a null or empty list gives "".
            idsTemp = new StringBuilder(idsTemp.substring(0, idsTemp.length() - 1));
        }
        return idsTemp.toString();
    }

    public static String replaceAll(String input) {
        // Each pair of consecutive backslashes becomes one backslash; single backslashes are left
        // alone.
        input = input.replace("\\\\", "\\");

        return input;

    }


    /**
     * Every value must be a String or a RuntimeException is thrown; each pair is encoded with '='
     * and the pairs are joined with ';', so {"a":"1"} gives "a=1=" and then "a=1=;". Pair order
     * follows the map's key iteration order.
     */
    public static String map2String(Map<String, Object> map) {
        List<String> pairs = new ArrayList<>();
        Iterator iterator = map.keySet().iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            Object value = map.get(key);
            if (!(value instanceof String)) {
                throw new RuntimeException("Can't encode " + value);
            }

            pairs.add(encode('=', new String[]{key, (String)value}));
        }

        return encode(';', pairs);
    }

    public static String encode(char divider, Iterable<String> tokens) {
        StringBuilder buf = new StringBuilder();
        Iterator iterator = tokens.iterator();

        while(iterator.hasNext()) {
            String token = (String)iterator.next();
            // Backslashes are doubled before the divider is escaped, so the backslash added in
            // front of a divider is not doubled again; with ';', the token "x;y" becomes "x\;y"
            // and then "x\;y;". Every token, the last included, gets a trailing divider.
            buf.append(token.replace("\\", "\\\\").replace("" + divider, "\\" + divider));
            buf.append(divider);
        }

        return buf.toString();
    }


    public static String encode(char divider, String[] token) {
        ArrayList<String> list = new ArrayList();
        Collections.addAll(list, token);
        return encode(divider, list);
    }

    //对链接上署自己的access_token
    public static String addAccessToken(String url) {
        // Uses '&' when the URL already has a query part and '?' otherwise; the token is appended
        // as stored, without URL encoding.
        if (url.contains("?")) {
            url += "&access_token=" + SPUtil.getInstance().getToken();
        } else {
            url += "?access_token=" + SPUtil.getInstance().getToken();
        }
        return url;
    }

    //对链接上署自己的access_token
    public static String addHeaderToken(String url) {
        // Same as addAccessToken except that a null or empty URL is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&access_token=" + SPUtil.getInstance().getToken();
            } else {
                url += "?access_token=" + SPUtil.getInstance().getToken();
            }
        }
        return url;
    }

    /*修改密码设置密码
    正则表达式：
    ^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$
    说明：8-20位数字和字母，不能全为数字或全为字母*/
    public static boolean isValidPwd(String str) {
        return str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
    }

    //港澳通行证正则的正则表达式
    public static boolean isHkMacauPass(String str) {
        if (str == null) {
            return false;
        }
        // One of H, M or C in either case, then either a letter and seven digits or eight digits:
        // "C12345678" and "HA1234567" match. The result is also printed to standard output.
        String regex = "^[HMhmCc]{1}([a-zA-Z]{1}[0-9]{7}|[0-9]{8})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        boolean matches = matcher.matches();
        System.out.println(matches);
        return matches;
    }

    //验证护照
    public static boolean isHuzhao(String str) {
        String reg = "^[a-zA-Z0-9]{3,21}$"; // 3-21位数字或大小写字母

        return Pattern.matches(reg, str);
    }

    /**
     * 存储用户Id和子Id
     */
    public static void setMainIdAndSubId(int nMainId) {
        // Storing a main id always resets the sub id to 0.
        SharedPreferencesHelper.putInt(App.getApp(), "nMainId", nMainId);
        SharedPreferencesHelper.putInt(App.getApp(), "nSubID", 0);//子身份用户Id固定为0
    }

    /**
     * 获取用户Id
     */
    public static int getMainId() {
        // Returns 2 until setMainIdAndSubId has stored a value.
        return SharedPreferencesHelper.getInt(App.getApp(), "nMainId", 2);
    }

    /**
     * 获取子身份用户Id，默认为0，相当于默认账号
     */
    public static int getSubId() {
        return SharedPreferencesHelper.getInt(App.getApp(), "nSubID", 0);
    }

    /*
    根据type判断关注状态
     */
    public static String judgeFollow(int type) {
        // Any code other than 0, 1 or 2 yields an empty label.
        if (type == 0) {
            return "取消关注";
        } else if (type == 1) {
            return "关注";
        } else if (type == 2) {
            return "相互关注";
        } else {
            return "";
        }
    }

    /*
    判断String是否为null
     */
    public static String judgeNull(String string) {
        if (string == null) {
            string = "";
        }

        return string;
    }
}
