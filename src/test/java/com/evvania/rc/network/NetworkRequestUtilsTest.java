/*
 * Calls NetworkRequestUtils directly by service name, passing either a parameter map or a JSON
 * string. Each reply is recorded in answers as success or error text. The tests wait for answers
 * to grow before issuing the next call, so each reply lands at a known index.
 */
package com.evvania.rc.network;

import com.evvania.rc.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetworkRequestUtilsTest extends AppTestBase {

    private final List<String> answers = new ArrayList<>();

    /**
     * Keeps the base error handling, then records the throwable's message, which carries the
     * method name and the server's message.
     */
    private final MyCallback<BaseRes> listener = new MyCallback<BaseRes>() {
        @Override
        public void loadingDataSuccess(BaseRes res) {
            answers.add("success " + res.getMessage());
        }

        @Override
        public void loadingDataError(BaseRes res, Throwable throwable) {
            super.loadingDataError(res, throwable);
            answers.add("error " + throwable.getMessage());
        }
    };

    private void call(String method, Map<String, Object> params) {
        NetworkRequestUtils.getInstance().simpleNetworkRequest(method, params, listener);
    }

    @Test
    public void callsTheServiceByNameAndTellsSuccessByTheCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13800000001");
        call("sendSmsCode", params);
        waitFor("the answer", () -> answers.size() == 1);
        params.put("smscode", "000000");
        call("loginNow", params);
        waitFor("the answer", () -> answers.size() == 2);
        assertEquals("验证码错误，请重新输入", toast());
        call("noSuchCall", params);
        // This call is only settled, not waited for; the size check below still expects exactly
        // three answers.
        settle();

        assertEquals("success 验证码已发送", answers.get(0));
        assertEquals("error loginNow --> #验证码错误，请重新输入", answers.get(1));
        assertTrue(answers.get(2).startsWith("error noSuchCall --> java.lang.NoSuchMethodException"));
        assertEquals(3, answers.size());
    }

    @Test
    public void jsonParametersSendWholeNumbersAsTheyAre() {
        // The mobile number is written as a bare JSON number rather than a string, and the call
        // must still succeed.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("sendSmsCode", "{\"mobile\":13800000001}", listener);
        waitFor("the answer", () -> answers.size() == 1);

        assertEquals("success 验证码已发送", answers.get(0));
    }
}
