/*
 * Checks the request signature built by the sign beans, with and without a session token, and the
 * phone, ID-card and bank-card checks that input screens rely on. The timestamp is fixed so each
 * signature is a constant that can be compared exactly. Config.USER_KEY is static and shared, so
 * the test that sets it puts it back to an empty string in finally.
 */
package com.pelnemex.daxiangmizhuang.util;

import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetCodePostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrcSignBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The request signature the sign beans make, and the input checks the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SignAndChecksTest {
    private static final String TIMESTAMP = "20261217000000";

    @Test
    public void signatureWithoutUserUsesTheMerchantKey() {
        // MD5 of "cellphone=...&merchantNo=...&service=smsauth&timestamp=...&type=SignIn&key=YOUR_BUSINESS_KEY", upper case
        assertEquals("3CF52C65718F80D8E386A586EBCACF6D",
                new GetCodePostSignBean("smsauth", TIMESTAMP, Config.BUSINESS_NUMBER, "SignIn", "13800000000").getSign());
    }

    @Test
    public void signatureWithUserAddsTheSessionToken() {
        // With a non-empty USER_KEY the token is joined into the key part of the signed string, so
        // the result differs from the no-user case.
        Config.USER_KEY = "tok123";
        try {
            // ...&useOnce=false&userId=7&useType=idCard&key=tok123.YOUR_BUSINESS_KEY
            assertEquals("3F1DC37619C37F55FAE78D4255FBE014",
                    new OrcSignBean("orcuselog", TIMESTAMP, Config.BUSINESS_NUMBER, "7", "idCard", "false").getSign());
        } finally {
            // Reset so the other signature tests, which expect the no-user key, are not affected
            // by test order.
            Config.USER_KEY = "";
        }
    }

    @Test
    public void emptyFieldIsLeftOutOfTheSignature() {
        // The only change from the first test is an empty type, so a different signature shows the
        // empty field changes the signed string.
        assertEquals("788D2324FAB770CDC1A9415C5E4282AE",
                new GetCodePostSignBean("smsauth", TIMESTAMP, Config.BUSINESS_NUMBER, "", "13800000000").getSign());
    }

    @Test
    public void phoneNumberChecks() {
        assertTrue(VerifyUtil.isMobileNO("13800000000"));
        // Ten digits is one short of a mobile number, so the check fails on length.
        assertFalse(VerifyUtil.isMobileNO("1380000000"));
        assertTrue(CheckUtils.isMobileNO3("15912345678"));
        // The two numbers differ in their prefix only; isMobileNO3 accepts the 159 prefix and
        // rejects 129.
        assertFalse(CheckUtils.isMobileNO3("12912345678"));
    }

    @Test
    public void idCardNumberCheckUsesTheCheckDigit() {
        assertTrue(CheckUtils.isRealIDCard("110101199003074514"));
        // The two numbers differ only in the final character, so the check digit alone decides the
        // result.
        assertFalse(CheckUtils.isRealIDCard("110101199003074515"));
    }

    @Test
    public void bankCardNumberCheckUsesLuhn() {
        assertTrue(CheckUtils.checkBankCard("6222021234567890128"));
        // The two card numbers differ only in the final digit, so the Luhn check digit alone
        // decides the result.
        assertFalse(CheckUtils.checkBankCard("6222021234567890129"));
    }
}
