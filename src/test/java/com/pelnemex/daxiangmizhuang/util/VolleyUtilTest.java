/*
 * Runs an SMS-code request and a code login against the server that AppTestBase provides, posting
 * each body through the base class's apiPost and parsing the JSON reply with Gson. Each body is
 * filled, then signed by the matching sign bean over the same timestamp and field values. The
 * first test reads the code the server recorded for this phone via server.lastSmsCode and expects
 * resultCode "0" and a token. The second expects a substituted signature and a code other than the
 * recorded one to be refused.
 */
package com.pelnemex.daxiangmizhuang.util;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.VercodeLoginPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetCodePostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.VercodeLoginSignBean;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** VolleyUtil posts bodies built and signed by the app's beans to the running stand-in server. */
public class VolleyUtilTest extends AppTestBase {
    /**
     * "137" plus the low eight digits of nanoTime, zero-padded to eleven digits, e.g. 123456789012
     * % 100000000 = 56789012 gives "13756789012"; JUnit builds one instance per test, so each test
     * gets its own number.
     */
    private final String phone = String.format("137%08d", System.nanoTime() % 100000000);

    /**
     * With a null override the signature is computed from the same service, timestamp, merchant
     * number, type and phone as the body, which is why t is read once; any other value is sent
     * unchanged in its place.
     */
    private GetCodePostEntity codeRequest(String signatureOverride) {
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        GetCodePostEntity e = new GetCodePostEntity();
        e.setCellphone(phone);
        e.setType("SignIn");
        e.setMerchantNo(Config.BUSINESS_NUMBER);
        e.setService(RequestUrl.CODE_ENUM);
        e.setTimestamp(t);
        e.setSignature(signatureOverride != null ? signatureOverride
                : new GetCodePostSignBean(RequestUrl.CODE_ENUM, t, Config.BUSINESS_NUMBER, "SignIn", phone).getSign());
        return e;
    }

    /**
     * The sign bean gets the exact timestamp and values set on the body, so the server's
     * recomputed signature matches and only the code decides the outcome.
     */
    private LoginResultEntity login(String code) {
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        VercodeLoginPostBean e = new VercodeLoginPostBean();
        e.setService(RequestUrl.VERCOER_LOGIN_ENUM);
        e.setMerchantNo(Config.BUSINESS_NUMBER);
        e.setTimestamp(t);
        e.setCellphone(phone);
        e.setVercode(code);
        e.setRefcode(Config.REF_CODE);
        e.setDeviceType("Android");
        e.setSignature(new VercodeLoginSignBean(RequestUrl.VERCOER_LOGIN_ENUM, t, Config.BUSINESS_NUMBER, phone, code, Config.REF_CODE, "Android").getSign());
        return new Gson().fromJson(apiPost(RequestUrl.VERCOER_LOGIN_ENUM, e), LoginResultEntity.class);
    }

    @Test
    public void asksForAnSmsCodeAndLogsInWithIt() {
        // This request must succeed first, since lastSmsCode can only return a code the server has
        // sent for this phone.
        BaseResultBean sent = new Gson().fromJson(apiPost(RequestUrl.CODE_ENUM, codeRequest(null)), BaseResultBean.class);
        assertEquals("0", sent.getResultCode());
        LoginResultEntity user = login(server.lastSmsCode(phone));
        assertEquals("0", user.getResultCode());
        assertNotNull(user.getToken());
    }

    @Test
    public void wrongSignatureAndWrongCodeAreRefused() {
        // A fixed string replaces the computed signature, so the server must reject the request.
        BaseResultBean forged = new Gson().fromJson(apiPost(RequestUrl.CODE_ENUM, codeRequest("0123456789ABCDEF0123456789ABCDEF")), BaseResultBean.class);
        assertNotEquals("0", forged.getResultCode());
        // A properly signed request, so the server holds a code for this phone; its reply is not
        // checked.
        apiPost(RequestUrl.CODE_ENUM, codeRequest(null));
        // "111111" is used only when the recorded code is "000000", so the code sent never equals
        // the real one.
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        assertNotEquals("0", login(wrong).getResultCode());
    }
}
