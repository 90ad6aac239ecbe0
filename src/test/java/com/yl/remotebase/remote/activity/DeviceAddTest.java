/*
 * Drives the screens for adding a remote under Robolectric, against the local code server.
 * Activity_Device_Add is checked for which page it opens from its extras and for how it passes a
 * result back. DeviceTypeBrandActivity is checked for its two menu layouts, for switching type,
 * and for handing a brand on to pairing or to a control page. Activity_Device_Add_Brand is checked
 * for the same hand-off without a menu. Both brand screens are checked for the toast after a
 * failed load. Helpers build intents from key and value pairs, and lay out lists so their rows
 * exist.
 */
package com.yl.remotebase.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.remotebase.R;
import com.yl.remotebase.TestSupport;
import com.yl.remotebase.bean.BrandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a remote: Activity_Device_Add, DeviceTypeBrandActivity and Activity_Device_Add_Brand.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest extends TestSupport {

    /**
     * Extras come as alternating key and value strings; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create holders for the
        // rows that fit; a row outside that area has no holder, so itemView throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static RecyclerView brandsLoaded(Activity activity, int count) throws InterruptedException {
        RecyclerView brands = activity.findViewById(R.id.recy_brand);
        // Brands arrive after a server round trip, so this runs the main looper until the adapter
        // holds exactly count items; any other final count times out.
        TestSupport.waitFor(() -> brands.getAdapter().getItemCount() == count);
        return brands;
    }

    @Test
    public void addOpensTypeMenuOrPlainBrandList() {
        // With remoteMenu 1, the next page is the type menu, and it receives the type extra under
        // the key json.
        Activity add = Robolectric.buildActivity(Activity_Device_Add.class,
                intent(Activity_Device_Add.class, "type", "{}", "devicetype", "2", "remoteMenu", "1", "remoteModel", "1")).setup().get();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(DeviceTypeBrandActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("menuModel"));
        assertEquals("{}", next.getStringExtra("json"));
        assertEquals("1", next.getStringExtra("remoteModel"));
        assertEquals("2", next.getStringExtra("devicetype"));

        // With remoteMenu 0, the plain brand list opens instead, and devicetype is passed on.
        add = Robolectric.buildActivity(Activity_Device_Add.class,
                intent(Activity_Device_Add.class, "devicetype", "2", "remoteMenu", "0")).setup().get();
        next = shadowOf(add).getNextStartedActivity();
        assertEquals(Activity_Device_Add_Brand.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("devicetype"));
    }

    @Test
    public void addPassesResultOneBackAndItsIconsCloseOrReopen() {
        Activity add = Robolectric.buildActivity(Activity_Device_Add.class, intent(Activity_Device_Add.class, "devicetype", "1")).setup().get();
        ShadowActivity shadow = shadowOf(add);
        // Activity_Device_Add starts a page by itself on create; this intent is kept so the test
        // can answer it later.
        Intent brandList = shadow.getNextStartedActivity();
        add.findViewById(R.id.iv_use_next).performClick();
        assertEquals(Activity_Device_Add_Brand.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A result code of 1 from the started page makes Activity_Device_Add set the same code and
        // finish.
        shadow.receiveResult(brandList, 1, new Intent());
        assertEquals(1, shadow.getResultCode());
        assertTrue(add.isFinishing());

        add = Robolectric.buildActivity(Activity_Device_Add.class, intent(Activity_Device_Add.class, "devicetype", "1")).setup().get();
        add.findViewById(R.id.iv_back).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void typeMenuListsBrandsOfSelectedTypeAndOpensPairing() throws Exception {
        DeviceTypeBrandActivity activity = Robolectric.buildActivity(DeviceTypeBrandActivity.class,
                intent(DeviceTypeBrandActivity.class, "menuModel", "1", "devicetype", "2", "remoteModel", "1")).setup().get();
        RecyclerView types = activity.findViewById(R.id.recy_cate_1);
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(10, types.getAdapter().getItemCount());
        // With devicetype 2, the iv_bottom marker is on row 1 and not on row 0, whose type, as the
        // pairing intent later shows, is 1.
        assertEquals(View.VISIBLE, row(types, 1).findViewById(R.id.iv_bottom).getVisibility());
        assertEquals(View.GONE, row(types, 0).findViewById(R.id.iv_bottom).getVisibility());
        assertEquals("海信", name(brandsLoaded(activity, 3), 0));

        // Tapping a type reloads the brand list: the fan type has one brand, and its row takes the
        // marker.
        row(types, 2).performClick();
        assertEquals("风扇", name(types, 2));
        RecyclerView brands = brandsLoaded(activity, 1);
        assertEquals(View.VISIBLE, row(types, 2).findViewById(R.id.iv_bottom).getVisibility());
        row(types, 0).performClick();
        brands = brandsLoaded(activity, 3);
        assertEquals("格力", name(brands, 0));
        // With remoteModel 1, a brand tap opens pairing. The intent carries the tapped brand as
        // the serialized deviceData and the type picked in the menu, not the extra's 2.
        row(brands, 0).performClick();

        Intent pairing = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceMateAcivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("1", pairing.getStringExtra("devicetype"));
        assertEquals("101", ((BrandBean.Data) pairing.getSerializableExtra("deviceData")).getId());
    }

    @Test
    public void verticalTypeMenuHandsBrandToControlPage() throws Exception {
        // menuModel 2 uses the vertical menu recy_cate_2. Without remoteModel, a brand tap goes
        // straight to a control page whose action follows the type: _tv for type 2.
        DeviceTypeBrandActivity activity = Robolectric.buildActivity(DeviceTypeBrandActivity.class,
                intent(DeviceTypeBrandActivity.class, "menuModel", "2", "devicetype", "2")).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recy_cate_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recy_cate_1).getVisibility());
        row(brandsLoaded(activity, 3), 1).performClick();

        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yl.remotebase.remote_control_tv", control.getAction());
        assertEquals("2", control.getStringExtra("devicetype"));
        assertEquals("TCL", ((BrandBean.Data) control.getSerializableExtra("deviceData")).getBn());
    }

    @Test
    public void plainBrandListHandsBrandOnLikeTheTypeMenu() throws Exception {
        Activity_Device_Add_Brand activity = Robolectric.buildActivity(Activity_Device_Add_Brand.class,
                intent(Activity_Device_Add_Brand.class, "devicetype", "1")).setup().get();
        RecyclerView brands = brandsLoaded(activity, 3);
        assertEquals("美的", name(brands, 1));
        // The plain list routes through the same toIntent, so type 1 gives the _ac control action.
        row(brands, 1).performClick();

        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yl.remotebase.remote_control_ac", control.getAction());
        assertEquals("1", control.getStringExtra("devicetype"));
        assertEquals("102", ((BrandBean.Data) control.getSerializableExtra("deviceData")).getId());
    }

    @Test
    public void brandLoadFailureClosesLoadingAndSaysSo() throws Exception {
        // Stopping the server makes the brand request fail; the toast text, including its trailing
        // space, must match exactly.
        server.stop(0);
        server = null;
        Robolectric.buildActivity(DeviceTypeBrandActivity.class, intent(DeviceTypeBrandActivity.class, "menuModel", "1", "devicetype", "2")).setup();
        TestSupport.waitFor(() -> "请求失败,请重试! ".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog shown before the request must be dismissed on the failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Reset so the second wait cannot pass on the first screen's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(Activity_Device_Add_Brand.class, intent(Activity_Device_Add_Brand.class, "devicetype", "2")).setup();
        TestSupport.waitFor(() -> "请求失败,请重试! ".equals(ShadowToast.getTextOfLatestToast()));
    }
}
