/*
 * Turns an HMS account status code into a short user-facing message in Chinese, with one fixed
 * text for each known code.
 */
package com.ralvaza.hpazo.auia.util;

/**
 * Short texts for the status codes the HMS account service reports.
 */
public class HuaweiErrorCode {

    public static String getMessage(int statusCode) {
        switch (statusCode) {
            case 2001:
                return "华为帐号未登录";
            case 2002:
                return "需要用户授权";
            case 2004:
                return "需要验证华为帐号密码";
            case 2005:
                return "网络异常";
            case 2012:
                return "用户取消登录";
            case 6003:
                return "应用证书指纹配置错误";
            case 907135000:
                return "HMS Core 调用失败";
            // Any other code, for example 2003, falls through to the prefix followed by the
            // number, so the message is never empty.
            default:
                return "错误码：" + statusCode;
        }
    }
}
