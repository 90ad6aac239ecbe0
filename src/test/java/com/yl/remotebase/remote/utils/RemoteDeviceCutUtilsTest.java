/*
 * Drives the pairing helper as a control page would: init shows a brand's first model in a title
 * view, and each power_test sends one model's power code and asks whether the device reacted. A No
 * moves on to the next model behind a reminder; a Yes asks for a name and saves the device. Tests
 * answer every dialog through TestSupport and compare the codes the IR emitter recorded, in order.
 * requestRewardAd and reqPower are static fields, so they are shared by every helper instance.
 */
package com.yl.remotebase.remote.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.yl.remotebase.TestSupport;
import com.yl.remotebase.app.RemoteApp;
import com.yl.remotebase.bean.BrandBean;
import com.yl.remotebase.remote.activity.MyDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pairing as a host's control page runs it: no VerifyDeviceListener, so its own dialogs ask.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDeviceCutUtilsTest extends TestSupport {

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Waits for the answer to the power test: the dialog that asks whether the device reacted.
     */
    private static AlertDialog asked() throws InterruptedException {
        // Matching the title as well as isShowing keeps a reminder or an earlier dialog still on
        // top from being taken for the new question.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && title((AlertDialog) ShadowDialog.getLatestDialog()).equals("设备是否有反应"));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void controlPagePairsThroughItsOwnDialogs() throws Exception {
        TestSupport.IrEmitter ir = TestSupport.irEmitter();
        // Granted on the application so that a check of TRANSMIT_IR finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.TRANSMIT_IR");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TextView title = new TextView(page);
        BrandBean.Data brand = new BrandBean.Data();
        brand.setId("201");
        brand.setBn("海信");
        // The flag is static, so it is set before the helper is built.
        Remote_Device_Cut_Utils.requestRewardAd = false;
        Remote_Device_Cut_Utils utils = new Remote_Device_Cut_Utils();
        utils.init(page, "2", title, brand, true, null);
        TestSupport.waitFor(() -> title.getText().toString().equals("HZ55E3D"));
        // Before any pairing the flag reads false; once a device has been saved it reads true.
        assertFalse(utils.getThisPageRewardAd());

        utils.onClickFun("power_test");
        TestSupport.press(asked(), AlertDialog.BUTTON_NEGATIVE);
        // A No on the first model records the code for id 2001 with key 1 as the first code sent.
        // The title then moves on to the next model, HZ65E5A.
        assertArrayEquals(TestSupport.code("2001", "1"), ir.sent.get(0));
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请重新点击电源按钮测试?", title(reminder));
        assertEquals("HZ65E5A", title.getText().toString());
        TestSupport.press(reminder, AlertDialog.BUTTON_POSITIVE);

        utils.onClickFun("power_test");
        TestSupport.press(asked(), AlertDialog.BUTTON_POSITIVE);
        // The second round tries model 2002, and a Yes leads to the name dialog, so the saved
        // device has id 2002.
        assertArrayEquals(TestSupport.code("2002", "1"), ir.sent.get(1));
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.input(name).setText("卧室电视");
        TestSupport.press(name, AlertDialog.BUTTON_POSITIVE);

        MyDevice saved = new RemoteApp().getDaoSession().getMyDeviceDao().loadAll().get(0);
        assertEquals("2002", saved.getRemote_device_id());
        assertEquals("卧室电视", saved.getRemote_device_model());
        assertTrue(utils.getThisPageRewardAd());
    }

    @Test
    public void powerTestAnswersAgainAfterTenOffCodes() throws Exception {
        TestSupport.IrEmitter ir = TestSupport.irEmitter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.TRANSMIT_IR");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TextView title = new TextView(page);
        BrandBean.Data brand = new BrandBean.Data();
        brand.setId("101");
        Remote_Device_Cut_Utils utils = new Remote_Device_Cut_Utils();
        utils.init(page, "1", title, brand, true, null);
        TestSupport.waitFor(() -> title.getText().toString().equals("KFR-35GW"));

        // The last model's power key answers ON, OFF, ON...: each later tap skips one OFF code.
        for (int i = 0; i < 12; i++) {
            // Each round sends one code, answers No, then confirms the reminder, so twelve rounds
            // record twelve codes.
            utils.onClickFun("power_test");
            TestSupport.press(asked(), AlertDialog.BUTTON_NEGATIVE);
            TestSupport.press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        }
        utils.onClickFun("power_test");
        // Waits until the static reqPower flag is set before tapping again.
        TestSupport.waitFor(() -> Remote_Device_Cut_Utils.reqPower);
        utils.onClickFun("power_test");
        asked();
        // The two taps after the loop add only one code, giving 12 + 1 = 13.
        assertEquals(13, ir.sent.size());
    }
}
