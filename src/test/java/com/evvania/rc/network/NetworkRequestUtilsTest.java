package com.evvania.rc.network;

import com.evvania.rc.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class NetworkRequestUtilsTest extends AppTestBase {

    private final List<String> answers = new ArrayList<>();

    private void call(String method, Map<String, Object> params) {
        NetworkRequestUtils.getInstance().simpleNetworkRequest(method, params, new MyCallback<BaseRes>() {
            @Override
            public void loadingDataSuccess(BaseRes res) {
                answers.add("success " + res.getMessage());
            }

            @Override
            public void loadingDataError(BaseRes res, Throwable throwable) {
                super.loadingDataError(res, throwable);
                answers.add("error " + throwable.getMessage());
            }
        });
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
        call("noSuchCall", params);
        settle();

        assertEquals("success 验证码已发送", answers.get(0));
        assertEquals("error loginNow --> #验证码错误，请重新输入", answers.get(1));
        assertEquals("验证码错误，请重新输入", toast());
        assertEquals(2, answers.size());
    }
}
