/*
 * Checks each Remote_Device_Info request against the code server that TestSupport starts on port
 * 8190. It checks the JSON each answer carries, and the failure code that every request reports
 * once that server is stopped. The call helper turns a request's callback into a blocking result,
 * so tests read answers as plain strings and decode them with Gson into the app's beans.
 */
package com.yl.remotebase.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.yl.remotebase.TestSupport;
import com.yl.remotebase.app.RemoteConstant;
import com.yl.remotebase.bean.BrandBean;
import com.yl.remotebase.bean.KeyeventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class RemoteDeviceInfoTest extends TestSupport {
    private final Remote_Device_Info info = new Remote_Device_Info();

    /**
     * What the request hands to its listener: the answer, or "fail <code>".
     */
    private static String call(Consumer<Remote_Device_Info.Success> request) throws Exception {
        // Completed by whichever listener method runs first. get waits at most ten seconds, so a
        // request that never answers fails the test with a TimeoutException instead of hanging it.
        CompletableFuture<String> result = new CompletableFuture<>();
        request.accept(new Remote_Device_Info.Success() {
            @Override
            public void Success(String json) {
                result.complete(json);
            }

            @Override
            public void fail(int failCode, String failMsg) {
                // Failures become text, so one equals check covers both the code and the fact that
                // fail, not Success, was called.
                result.complete("fail " + failCode);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private static String irdata(String json) {
        return new Gson().fromJson(json, KeyeventBean.class).getIrdata();
    }

    @Test
    public void brandsOfTypeAreDecoded() throws Exception {
        BrandBean bean = new Gson().fromJson(call(l -> info.getRemoteBrand("2", l)), BrandBean.class);
        assertEquals(3, bean.getData().size());
        assertEquals("201", bean.getData().get(0).getId());
        assertEquals("海信", bean.getData().get(0).getBn());
    }

    @Test
    public void modelsOfBrand() throws Exception {
        BrandBean bean = new Gson().fromJson(call(l -> info.getRemoteModel("101", "1", l)), BrandBean.class);
        assertEquals(2, bean.getData().size());
        assertEquals("1001", bean.getData().get(0).getId());
        assertEquals("KFR-35GW", bean.getData().get(0).getBn());
    }

    @Test
    public void keyCodesByKeyIdParOrNeither() throws Exception {
        String on = call(l -> info.getRemoteAcKeyevent("1001", l));
        assertEquals("ON", new Gson().fromJson(on, KeyeventBean.class).getConoff());
        assertEquals("OFF", new Gson().fromJson(call(l -> info.getRemoteKeyevent("1001", l)), KeyeventBean.class).getConoff());
        // The Two variant must give the same infrared code as the air-conditioner request that
        // answered ON.
        assertEquals(irdata(on), irdata(call(l -> info.getRemoteKeyeventTwo("1001", l))));
        assertTrue(irdata(call(l -> info.getRemoteKeyeventPar("1001", "26_cool", l))).startsWith("38000,"));
        // Model 2001 key 2 is a TV key. Its answer has no conoff, so Gson leaves that field null,
        // and its code starts with the 38000 carrier.
        String volume = call(l -> info.getRemoteKeyevent("2001", "2", l));
        assertEquals(null, new Gson().fromJson(volume, KeyeventBean.class).getConoff());
        assertTrue(irdata(volume).startsWith("38000,9000,4500,"));
    }

    @Test
    public void keyListOfModel() throws Exception {
        String keys = call(l -> info.getRemoteKeyList("2001", l));
        // The message argument prints the whole answer if either check fails.
        assertTrue(keys, keys.contains("\"keyid\":\"5\"") && keys.contains("频道-"));
    }

    @Test
    public void registerSendsTokenOfMac() throws Exception {
        assertTrue(call(l -> info.getRemoteRegister("ab:cd:01", l)).contains("\"code\":200"));
        // A null mac must still give a 200 answer rather than a failure.
        assertTrue(call(l -> info.getRemoteRegister(null, l)).contains("\"code\":200"));
    }

    @Test
    public void everyRequestFailsWhenServerIsDown() throws Exception {
        // server is set to null so that stopServer after the test does not stop it a second time.
        server.stop(0);
        server = null;
        String fail = "fail " + RemoteConstant.FAIL_AND_AGAIN;
        // Every request, whatever its arguments, reports the same retryable code when nothing
        // listens on the port.
        assertEquals(fail, call(l -> info.getRemoteBrand("2", l)));
        assertEquals(fail, call(l -> info.getRemoteModel("101", "1", l)));
        assertEquals(fail, call(l -> info.getRemoteKeyevent("2001", "1", l)));
        assertEquals(fail, call(l -> info.getRemoteKeyeventTwo("2001", l)));
        assertEquals(fail, call(l -> info.getRemoteKeyeventPar("1001", "26_cool", l)));
        assertEquals(fail, call(l -> info.getRemoteAcKeyevent("1001", l)));
        assertEquals(fail, call(l -> info.getRemoteKeyList("2001", l)));
        assertEquals(fail, call(l -> info.getRemoteRegister("0", l)));
    }

    @Test
    public void decodeTurnsEscapesIntoCharactersAndKeepsBadOnes() {
        assertEquals("{\"bn\":\"格力\"}", Remote_Device_Info.decode("{\"bn\":\"\\u683c\\u529b\"}"));
        assertEquals("\\uZZ12x", Remote_Device_Info.decode("\\uZZ12x"));
        // A null input gives null back rather than throwing.
        assertEquals(null, Remote_Device_Info.decode(null));
    }
}
