/*
 * Sends an image file to the newHackDetect endpoint on a new thread and reports a score or an
 * error to the caller's Handler. The request JSON holds the service number, OS type, server
 * version and a serial number. It is encrypted with the public key and signed with the private
 * key. It is then posted with the file and the operator and institution ids through
 * HttpUtil.requestServer. The reply's encrypt field is decrypted with the private key, and its
 * rspCod decides the outcome.
 */
package com.welvirex.faceauth.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.bean.BaseBean;
import com.welvirex.faceauth.bean.DecrypDataBean;
import com.welvirex.faceauth.bean.HackInfoBean;
import com.welvirex.faceauth.bean.ResponseBean;
import com.welvirex.faceauth.http.HttpUtil;
import com.welvirex.faceauth.utils.AppToolUtil;
import com.welvirex.faceauth.utils.JsonUtil;
import com.welvirex.faceauth.utils.Logger;
import com.welvirex.faceauth.utils.PreUtil;
import com.welvirex.faceauth.utils.PropertyUtil;
import com.welvirex.faceauth.utils.RSAUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

/**
 * @Description: 防hack工具接口类
 */

public class HackAuthAPI {

    /**
     * Server rspMsg of the latest failed check, written from worker threads and shared across
     * calls.
     */
    public static String errorMsg = "";


    /**
     * 防hack工具
     *
     * @param imgPath 图片路径
     * @param mHandler
     * @param context
     */
    public static void checkHack(final String imgPath, final Handler mHandler, final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Obtained before the try so finally can always send it.
                Message msg = Message.obtain();
                try {
                    //构造报文实体
                    HackInfoBean reqBandBean = new HackInfoBean(Constant.SERVICE_NO, Constant.OS_TYPE, "");
                    reqBandBean.setVersion(Constant.SERVER_VERISON);
                    String serialNo = AppToolUtil.getSerialNo();
                    reqBandBean.setSerialNo(serialNo);

                    String privateKey = PropertyUtil.getPrivateKey(context);
                    String pubKey = PropertyUtil.getPublicKey(context);
                    //报文加密
                    String encrypt = RSAUtils.encryptByPublicKey(JsonUtil.toJson(reqBandBean), pubKey);
                    // Logs the public key and the plaintext request before it leaves the device.
                    Logger.i(Constant.LOG_TAG, "public key::" + pubKey);
                    Logger.i(Constant.LOG_TAG, "加密的报文" + JsonUtil.toJson(reqBandBean));
                    //构造加密请求体
                    BaseBean reqBean = new BaseBean();
                    String operid = PreUtil.getFinOperid(context);
                    String insid = PreUtil.getFinInsid(context);
                    reqBean.setOperId(operid);
                    reqBean.setInsId(insid);
                    Logger.i(Constant.LOG_TAG, "（防hack）您的insid是：" + insid);
                    Logger.i(Constant.LOG_TAG, "（防hack）您的operid是：" + operid);
                    //私钥加签
                    byte[] signature = RSAUtils.signRSA(JsonUtil.toJson(reqBandBean).getBytes("UTF-8"), false, "utf-8", privateKey);
                    // Unchunked Base64 keeps the signature on one line.
                    String sign = StringUtils.newStringUtf8(Base64.encodeBase64(signature, false));
                    reqBean.setEncrypt(encrypt);
                    reqBean.setSign(sign);
                    // Logs the outer request, encrypted body and signature included.
                    Logger.i(Constant.LOG_TAG, "加密后的请求报文" + JsonUtil.toJson(reqBean));
                    //httputil请求返回最终数据
                    String result = HttpUtil.getInstance().requestServer(Constant.SERVER_URL + "newHackDetect.do", imgPath, reqBean, "hackCheckImg", context);
                    //请求成功之后得到的数据
                    ResponseBean responseBean = JsonUtil.parse(result, ResponseBean.class);
                    //解密
                    String decryptStr = RSAUtils.decryptByPrivateKey(responseBean.getEncrypt(), privateKey);
                    Logger.i(Constant.LOG_TAG, "（防hack）请求返回的数据为：" + decryptStr);

                    //根据状态做相应处理
                    DecrypDataBean decrypDataBean = JsonUtil.parse(decryptStr, DecrypDataBean.class);
                    // Any other rspCod, null included, is treated as failure.
                    if ("000000".equals(decrypDataBean.getRspCod())) {
                        msg.arg1 = Constant.PARSE_SUCCESS;
                        msg.obj = decrypDataBean.getScore();
                    } else {
                        errorMsg = decrypDataBean.getRspMsg();
                        msg.obj = errorMsg;
                        msg.arg1 = 1;
                    }
                } catch (Exception e) {
                    // Exceptions yield a fixed text and leave errorMsg as it was.
                    msg.arg1 = 1;
                    msg.obj = "获取数据失败！";
                    e.printStackTrace();

                } finally {
                    // Runs on every path, so exactly one reply reaches the Handler's thread.
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
