/*
 * Sends an ID card image to the idCard_ocr endpoint on a new thread and hands the recognised
 * content or an error to the caller's Handler. The inner JSON carries the relation id from
 * preferences and is encrypted with the public key and signed with the private key. It is posted
 * with the Base64 image and the operator and institution ids via postImgStr. The reply's encrypt
 * field is decrypted with the private key, and its rspCod decides the outcome.
 */
package com.welvirex.faceauth.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.bean.BaseImageBean;
import com.welvirex.faceauth.bean.IDCardBean;
import com.welvirex.faceauth.bean.IDCardDecryptDataBean;
import com.welvirex.faceauth.bean.ResponseBean;
import com.welvirex.faceauth.http.HttpUtil;
import com.welvirex.faceauth.utils.AppToolUtil;
import com.welvirex.faceauth.utils.Base64Utils;
import com.welvirex.faceauth.utils.JsonUtil;
import com.welvirex.faceauth.utils.Logger;
import com.welvirex.faceauth.utils.PreUtil;
import com.welvirex.faceauth.utils.PropertyUtil;
import com.welvirex.faceauth.utils.RSAUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

/**
 * 类描述：身份证识别
 */

public class IDCardDecryptAPI {

    /**
     * Server rspMsg of the latest failed call, written from worker threads and shared across
     * calls.
     */
    public static String errorMsg = "";


    /**
     * Returns at once; one Message follows with arg1 0 and the card content, or arg1 1 and an
     * error text; arg2 is not set.
     */
    public static void decryptData(final byte[] file, final Handler mHandler, final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Obtained before the try so finally can always send it.
                Message msg = Message.obtain();
                try {
                    // The relation id is read here; the bank card request passes an empty string
                    // in this slot.
                    IDCardBean idCardBean = new IDCardBean(Constant.SERVICE_NO, Constant.OS_TYPE, PreUtil.getRelationId(context));
                    String serialNo = AppToolUtil.getSerialNo();
                    idCardBean.setSerialNo(serialNo);
                    String privateKey = PropertyUtil.getPrivateKey(context);
                    String pubKey = PropertyUtil.getPublicKey(context);
                    // Logs the plaintext request JSON before encryption.
                    Logger.i(Constant.LOG_TAG, "您的请求参数是：" + JsonUtil.toJson(idCardBean));
                    //报文加密
                    String encrypt = RSAUtils.encryptByPublicKey(JsonUtil.toJson(idCardBean), pubKey);
                    //构造加密请求体
                    BaseImageBean reqBean = new BaseImageBean();
                    String operid = PreUtil.getFinOperid(context);
                    String insid = PreUtil.getFinInsid(context);

                    reqBean.setOperId(operid);
                    reqBean.setInsId(insid);
                    Logger.i(Constant.LOG_TAG, "（身份证数据解密）您的insid是：" + insid);
                    Logger.i(Constant.LOG_TAG, "（身份证数据解密）您的operid是：" + operid);
                    //私钥加签
                    byte[] signature = RSAUtils.signRSA(JsonUtil.toJson(idCardBean).getBytes("UTF-8"), false, "utf-8", privateKey);
                    // Unchunked Base64 keeps the signature on one line.
                    String sign = StringUtils.newStringUtf8(Base64.encodeBase64(signature, false));
                    reqBean.setEncrypt(encrypt);
                    reqBean.setSign(sign);
                    //设置图片
                    reqBean.setImgDataStr(Base64Utils.encode(file));
                    //请求数据
                    String result = HttpUtil.getInstance().postImgStr(Constant.SERVER_URL + "parse/idCard_ocr.do", reqBean);
                    Logger.i(Constant.LOG_TAG, "（身份证服务器返回）请求返回的数据为：" + result);
                    //请求成功之后得到的数据
                    ResponseBean responseBean = JsonUtil.parse(result, ResponseBean.class);
                    //解密
                    String decryptStr = RSAUtils.decryptByPrivateKey(responseBean.getEncrypt(), privateKey);
                    Logger.i(Constant.LOG_TAG, "（身份证数据解密）请求返回的数据已解密");
                    //根据状态做相应处理
                    IDCardDecryptDataBean IDCardDecryptDataBean = JsonUtil.parse(decryptStr, IDCardDecryptDataBean.class);
                    // The name here is the local variable, which hides the class name in this
                    // scope; any other rspCod, null included, is a failure.
                    if ("000000".equals(IDCardDecryptDataBean.getRspCod())) {
                        msg.obj = IDCardDecryptDataBean.getIdCardOcrContent();
                        msg.arg1 = Constant.PARSE_SUCCESS;
                    } else {
                        errorMsg = IDCardDecryptDataBean.getRspMsg();
                        msg.obj = errorMsg;
                        msg.arg1 = 1;
                    }

                } catch (Exception e) {
                    // Exceptions yield a fixed text and leave errorMsg unchanged.
                    msg.arg1 = 1;
                    msg.obj = "获取数据失败！";
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so one reply reaches the Handler's thread.
                    mHandler.sendMessage(msg);
                }
            }

        }).start();
    }

}
