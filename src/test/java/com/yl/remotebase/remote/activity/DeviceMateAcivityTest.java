/*
 * Tests the pairing page, which tries a brand's models one by one. The power key sends the current
 * model's code through a recording infrared emitter and then shows the yes or next choice. The
 * tests cover stepping to the next model and the toast at the end of the list, saving a named
 * device and opening its control page, an air conditioner sending its power code twice, a failed
 * model load, and the infrared permission request. Each test installs a fresh emitter before any
 * activity starts.
 */
package com.yl.remotebase.remote.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.yl.remotebase.R;
import com.yl.remotebase.TestSupport;
import com.yl.remotebase.app.RemoteApp;
import com.yl.remotebase.bean.BrandBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceMateAcivityTest extends TestSupport {
    private TestSupport.IrEmitter ir;

    @Before
    public void setUp() {
        ir = TestSupport.irEmitter();
    }

    /**
     * Opens the pairing page as the brand screens do, with the infrared permission granted or not.
     */
    private static DeviceMateAcivity start(String devicetype, String brandId, boolean granted) {
        // Granted before the activity is built, so the page starts with the permission already
        // held.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.TRANSMIT_IR");
        }
        BrandBean.Data brand = new BrandBean.Data();
        brand.setId(brandId);
        brand.setBn("品牌");
        // Carries the same extras the brand screens send: the type, and a serialized brand named
        // 品牌.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceMateAcivity.class)
                .putExtra("devicetype", devicetype).putExtra("deviceData", brand);
        return Robolectric.buildActivity(DeviceMateAcivity.class, intent).setup().get();
    }

    private static DeviceMateAcivity open(String devicetype, String brandId, boolean granted) throws Exception {
        DeviceMateAcivity activity = start(devicetype, brandId, granted);
        // Runs the main looper until the first-model message shows; start returns without this
        // wait, and the failed-load test relies on that.
        TestSupport.waitFor(() -> message(activity).equals("正在尝试第1个遥控器"));
        return activity;
    }

    private static String message(DeviceMateAcivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString();
    }

    private static void power(DeviceMateAcivity activity) throws Exception {
        activity.findViewById(R.id.iv_power).performClick();
        // The choice row ll_select becomes visible after a code is sent, so power waits for it.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_select).getVisibility() == View.VISIBLE);
    }

    @Test
    public void powerSendsModelCodeAndNextTriesFollowingModel() throws Exception {
        DeviceMateAcivity activity = open("2", "201", true);
        power(activity);
        // Brand 201's first model is 2001. Its power key 1 is sent at the 38000 carrier, and that
        // leading value is not part of the pattern.
        assertEquals(38000, ir.frequency);
        assertArrayEquals(TestSupport.code("2001", "1"), ir.sent.get(0));
        // A key press also vibrates the phone.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).isVibrating());

        // Next hides the choice row and moves on to the second model, 2002.
        activity.findViewById(R.id.tv_select_next).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select).getVisibility());
        assertEquals("正在尝试第2个遥控器", message(activity));
        power(activity);
        assertArrayEquals(TestSupport.code("2002", "1"), ir.sent.get(1));

        // Brand 201 has two models, so one more next only shows a toast and leaves model 2 on
        // screen.
        activity.findViewById(R.id.tv_select_next).performClick();
        TestSupport.waitFor(() -> "没有更多设备型号了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("正在尝试第2个遥控器", message(activity));
    }

    @Test
    public void yesSavesNamedDeviceAndOpensControlPage() throws Exception {
        DeviceMateAcivity activity = open("2", "201", true);
        power(activity);
        activity.findViewById(R.id.tv_select_yes).performClick();
        // An empty name is refused: the toast asks for a name and nothing is stored.
        TestSupport.press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        // new RemoteApp() reaches the static session that the application's onCreate opened, so
        // the count shows what the page saved.
        assertEquals(0, new RemoteApp().getDaoSession().getMyDeviceDao().count());

        activity.findViewById(R.id.tv_select_yes).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.input(dialog).setText("客厅电视");
        TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);

        // The saved row stores the model id, the brand name and the devicetype alongside the typed
        // name.
        MyDevice saved = new RemoteApp().getDaoSession().getMyDeviceDao().loadAll().get(0);
        assertEquals("2001", saved.getRemote_device_id());
        assertEquals("品牌", saved.getRemote_device_bn());
        assertEquals("客厅电视", saved.getRemote_device_model());
        assertEquals("2", saved.getRemote_device_type());
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yl.remotebase.remote_control_tv", control.getAction());
        assertEquals("2", control.getStringExtra("devicetype"));
        assertEquals("2001", control.getStringExtra("deviceID"));
        assertEquals("客厅电视", control.getStringExtra("model"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void airConditionerFetchesAgainWhenPowerCodeIsOff() throws Exception {
        DeviceMateAcivity activity = open("1", "101", true);
        power(activity);
        // Hiding the choice row by hand lets the second power wait see it reappear.
        activity.findViewById(R.id.ll_select).setVisibility(View.GONE);
        power(activity);
        // Model 1001 sends its key 0 code on both presses, so two patterns are sent in all.
        assertEquals(2, ir.sent.size());
        assertArrayEquals(TestSupport.code("1001", "0"), ir.sent.get(0));
        assertArrayEquals(TestSupport.code("1001", "0"), ir.sent.get(1));
    }

    @Test
    public void powerAfterModelLoadFailedSendsNothing() throws Exception {
        // With the server stopped no models load, so pressing power right away toasts 已经是最后一个 and
        // sends nothing.
        server.stop(0);
        server = null;
        DeviceMateAcivity activity = start("2", "201", true);
        activity.findViewById(R.id.iv_power).performClick();
        assertEquals("已经是最后一个", ShadowToast.getTextOfLatestToast());
        assertTrue(ir.sent.isEmpty());
    }

    @Test
    public void withoutPermissionPowerAsksAndRefusalOffersSettings() throws Exception {
        // Without the permission, power first shows the 权限申请 dialog and sends nothing.
        DeviceMateAcivity activity = open("2", "201", false);
        activity.findViewById(R.id.iv_power).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限申请", shadowOf(ask).getTitle().toString());
        assertTrue(ir.sent.isEmpty());

        // Declining shows a second dialog, whose positive button opens this app's settings page.
        TestSupport.press(ask, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限申请结果", shadowOf(refused).getTitle().toString());
        TestSupport.press(refused, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(ir.sent.isEmpty());

        // Accepting instead requests TRANSMIT_IR.
        activity.findViewById(R.id.iv_power).performClick();
        TestSupport.press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.TRANSMIT_IR", request.requestedPermissions[0]);
        // Half a second of looper time shows that nothing is sent while the request has no answer.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ir.sent.isEmpty());

        // The test grants the permission and delivers the result by hand; after that the page
        // sends exactly one code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.TRANSMIT_IR");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_select).getVisibility() == View.VISIBLE);
        assertEquals(1, ir.sent.size());
    }
}
