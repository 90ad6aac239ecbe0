/*
 * Checks the saved-devices screen against a Robolectric database and UI. Each test stores devices
 * through the DAO and opens the activity afresh. It then lays the list out by hand, reads rows,
 * fires clicks and inspects the intents, dialogs and stored rows that result. Rows are read only
 * after open, which sets the activity up after the saves.
 */
package com.yl.remotebase.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.remotebase.R;
import com.yl.remotebase.TestSupport;
import com.yl.remotebase.app.RemoteApp;
import com.yl.remotebase.db.MyDeviceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteMyDeviceTest {

    /**
     * Stores one device with the brand fixed to 格力. Id, type and model come from the caller, and
     * the tests later find these same values again in the intent, the row and the DAO.
     */
    private static void save(String id, String type, String model) {
        MyDevice device = new MyDevice();
        device.setRemote_device_id(id);
        device.setRemote_device_bn("格力");
        device.setRemote_device_model(model);
        device.setRemote_device_type(type);
        new RemoteApp().getDaoSession().getMyDeviceDao().insert(device);
    }

    private static Remote_My_Device open() {
        // The devices are read back from the database, as after a restart.
        new RemoteApp().getDaoSession().getMyDeviceDao().detachAll();
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs what it posted, so the list is filled before a test reads it.
        Remote_My_Device activity = Robolectric.buildActivity(Remote_My_Device.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(Remote_My_Device activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without a measure and layout pass no rows are bound, and
        // findViewHolderForAdapterPosition would give null. A fixed 1080 by 1920 pass binds the
        // rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The position is an adapter position, so after a delete, position 0 is whichever row has
        // moved to the top.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedDevicesNewestFirstOrShowsEmptyImage() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.iv_empty).getVisibility());

        save("1001", "1", "客厅空调");
        save("2001", "2", "卧室电视");
        Remote_My_Device activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_empty).getVisibility());
        assertEquals("电视", text(row(activity, 0), R.id.tv_category));
        assertEquals("卧室电视", text(row(activity, 0), R.id.tv_name));
        assertEquals("空调", text(row(activity, 1), R.id.tv_category));
    }

    @Test
    public void tappingRowOpensItsControlPage() {
        save("2001", "2", "卧室电视");
        Remote_My_Device activity = open();
        row(activity, 0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yl.remotebase.remote_control_tv", intent.getAction());
        assertEquals("2", intent.getStringExtra("devicetype"));
        assertEquals("device_control", intent.getStringExtra("activity_type"));
        assertEquals("2001", intent.getStringExtra("deviceID"));
        assertEquals("格力", intent.getStringExtra("bn"));
        assertEquals("卧室电视", intent.getStringExtra("model"));
    }

    @Test
    public void closeDeletesDeviceAndShowsEmptyImageAfterLast() {
        save("1001", "1", "客厅空调");
        save("2001", "2", "卧室电视");
        Remote_My_Device activity = open();
        MyDeviceDao dao = new RemoteApp().getDaoSession().getMyDeviceDao();

        // The holder of row 1 is taken before the delete so that its adapter position can be
        // checked afterwards.
        RecyclerView.ViewHolder second = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildViewHolder(row(activity, 1));
        row(activity, 0).findViewById(R.id.iv_close).performClick();
        // The row below moves up; it isn't taken for removed too.
        assertEquals(0, second.getAdapterPosition());
        assertEquals(1, dao.count());
        assertEquals("1001", dao.loadAll().get(0).getRemote_device_id());
        assertEquals("客厅空调", text(row(activity, 0), R.id.tv_name));

        row(activity, 0).findViewById(R.id.iv_close).performClick();
        // Idled before the visibility checks so that work the delete posted to the main looper has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao.count());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void editRenamesDeviceWithoutPackagePrefix() {
        save("1001", "1", "com.yl.remotebase客厅空调");
        Remote_My_Device activity = open();
        row(activity, 0).findViewById(R.id.iv_update).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = TestSupport.input(dialog);
        assertEquals("修改设备名称", shadowOf(dialog).getTitle().toString());
        // Taking com.yl.remotebase off com.yl.remotebase客厅空调 leaves 客厅空调.
        assertEquals("客厅空调", name.getText().toString());
        name.setText("书房空调");
        TestSupport.press(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("书房空调", new RemoteApp().getDaoSession().getMyDeviceDao().loadAll().get(0).getRemote_device_model());
        assertEquals("书房空调", text(row(activity, 0), R.id.tv_name));
    }
}
