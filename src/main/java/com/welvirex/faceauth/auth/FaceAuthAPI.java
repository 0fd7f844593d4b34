/*
 * Sends a card holder's name and id number with an image file to the hackFaceQuery endpoint on a
 * new thread, and answers through the caller's Handler. The identity JSON is encrypted with the
 * public key and signed with the private key. It is then posted with the file through
 * HttpUtil.requestServer under the hackCheckImg field. The decrypted reply is passed back as a raw
 * JSON string, with no response code check.
 */
package com.welvirex.faceauth.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.bean.BaseBean;
import com.welvirex.faceauth.bean.FaceCardMatchBean;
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
 * @Description: 人脸比对
 */

public class FaceAuthAPI {

    public static String errorMsg = "";

    /**
     * The Handler sees arg1 0 with the decrypted JSON, or arg1 2 with FILE_NOT_FOUND or a fixed
     * error text.
     */
    public static void faceMatch(final String cardNo, final String cardName, final String filePath, final Handler mHandler, final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                //构造报文实体
                FaceCardMatchBean faceCardMatchBean = new FaceCardMatchBean(Constant.SERVICE_NO, Constant.OS_TYPE, "");
                faceCardMatchBean.setReqSerialNo(AppToolUtil.getSerialNo());
                faceCardMatchBean.setName(cardName);
                faceCardMatchBean.setCidNo(cardNo);

                String privateKey = PropertyUtil.getPrivateKey(context);
                String pubKey = PropertyUtil.getPublicKey(context);
                // Obtained before the try so finally can send it on every path through it.
                Message msg = Message.obtain();
                try {
                    //报文加密
                    String encrypt = RSAUtils.encryptByPublicKey(JsonUtil.toJson(faceCardMatchBean), pubKey);
                    //构造加密请求体
                    BaseBean reqBean = new BaseBean();
                    String operid = PreUtil.getFinOperid(context);
                    String insid = PreUtil.getFinInsid(context);
                    reqBean.setOperId(operid);
                    reqBean.setInsId(insid);
                    Logger.i(Constant.LOG_TAG, "（人脸比对）您的insid是：" + insid);
                    Logger.i(Constant.LOG_TAG, "（人脸比对）您的operid是：" + operid);
                    //私钥加签
                    byte[] signature = RSAUtils.signRSA(JsonUtil.toJson(faceCardMatchBean).getBytes("UTF-8"), false, "utf-8", privateKey);
                    // Unchunked Base64 keeps the signature on one line.
                    String sign = StringUtils.newStringUtf8(Base64.encodeBase64(signature, false));
                    reqBean.setEncrypt(encrypt);
                    reqBean.setSign(sign);
                    //httputil请求返回最终数据
                    String result = HttpUtil.getInstance().requestServer(Constant.SERVER_URL + "hackFaceQuery.do", filePath, reqBean, "hackCheckImg", context);
                    //如果文件未找到
                    if (Constant.FILE_NOT_FOUND.equals(result)) {
                        // A FILE_NOT_FOUND result is passed on before any JSON parsing is tried.
                        msg.arg1 = 2;
                        msg.obj = Constant.FILE_NOT_FOUND;
                        // The return still runs finally, so this message is sent.
                        return;
                    }
                    //请求成功之后得到的数据
                    ResponseBean responseBean = JsonUtil.parse(result, ResponseBean.class);
                    //解密
                    String decryptStr = RSAUtils.decryptByPrivateKey(responseBean.getEncrypt(), privateKey);
                    Logger.i(Constant.LOG_TAG, "（人脸比对）请求返回的数据为：" + decryptStr);
                    // Any reply that decrypts counts as success; the handler must read the JSON to
                    // judge the outcome.
                    msg.arg1 = Constant.PARSE_SUCCESS;
                    msg.obj = decryptStr;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 2;
                    msg.obj = "数据请求失败！";
                } finally {
                    // Delivers the single reply on the Handler's thread.
                    mHandler.sendMessage(msg);
                }

            }
        }).start();
    }
}
