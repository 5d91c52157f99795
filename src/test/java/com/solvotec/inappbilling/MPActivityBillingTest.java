/*
 * Tests Google Play in-app billing through MPActivity's Unity-facing methods, with
 * BillingServiceStandIn bound as the billing service. Purchase-screen results are handed back
 * through callOnActivityResult. Outcomes are read from what the activity sends to Unity: sent
 * parses the "UnityPlayer" log lines into id|param1|param2|param3 strings. launch clears
 * IABHelper's singleton before building the activity, and open must run before any call that needs
 * the service; open also clears the log so later assertions see only their own messages.
 */
package com.solvotec.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import com.android.vending.billing.BillingServiceStandIn;
import com.cyvilor.mp.jaguar8867.Device;
import com.cyvilor.mp.jaguar8867.MPActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Plays Unity (calls on MPActivity) and the device (billing service, purchase screen result).
@RunWith(RobolectricTestRunner.class)
public class MPActivityBillingTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private MPActivity activity;
  private BillingServiceStandIn service;

  @Before
  public void launch() throws Exception {
    Field f = IABHelper.class.getDeclaredField("s_instance");
    f.setAccessible(true);
    // Static fields outlive a single test, so the singleton is reset by reflection to keep a
    // helper from an earlier test from being reused.
    f.set(null, null);
    Device.signApp();
    activity = Robolectric.buildActivity(MPActivity.class).setup().get();
  }

  // Registers the stand-in for the BIND intent (as the device), opens the market, clears the log.
  private void open() throws Exception {
    service = new BillingServiceStandIn(app);
    // The price strings and currency given here come back in the sku-detail messages.
    service.addProduct("gem10", "NT$30", "TWD");
    service.addProduct("gem50", "NT$150", "TWD");
    ResolveInfo ri = new ResolveInfo();
    ri.serviceInfo = new ServiceInfo();
    ri.serviceInfo.packageName = "com.android.vending";
    ri.serviceInfo.name = "InAppBillingService";
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    // The BIND intent with its package set resolves to this service info, so the service is found.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind.setPackage("com.android.vending"), ri);
    // bindService to this component then connects to the service object given here.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName("com.android.vending", "InAppBillingService"), service);
    activity.OpenMarket();
    // The connection and the open result are delivered through the main looper, so it is idled
    // before the open result is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("GooglePlayOpenMarket|true||"), sent());
    ShadowLog.clear();
  }

  // What Unity was sent: id|param1|param2|param3 for each NativeMessageReceiver.OnReceive.
  private static List<String> sent() throws Exception {
    List<String> out = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
      String m = item.msg;
      // The JSON is taken between the first '(' and the last ')'; a line without parentheses would
      // make substring throw.
      JSONObject o = new JSONObject(m.substring(m.indexOf('(') + 1, m.lastIndexOf(')')));
      out.add(o.getString("id") + "|" + o.getString("param1") + "|" + o.getString("param2") + "|"
          + o.getString("param3"));
    }
    return out;
  }

  // Purchase of sku, then the purchase screen's result handed back as Android does.
  private List<String> buy(String sku, int resultCode, Intent data) throws Exception {
    activity.Purchase(sku, 30);
    // The result is delivered under request code 10001, so these tests depend on Purchase starting
    // its flow with that code.
    shadowOf(activity).callOnActivityResult(10001, resultCode, data);
    return sent();
  }

  private static Intent response(int code) {
    return new Intent().putExtra("RESPONSE_CODE", code);
  }

  private static String receipt(String sku, Intent paid) {
    return "GooglePlayAddReceipt|" + sku + "|" + paid.getStringExtra("INAPP_DATA_SIGNATURE") + "|"
        + paid.getStringExtra("INAPP_PURCHASE_DATA");
  }

  @Test
  public void openMarketWithoutBillingServiceFails3() throws Exception {
    activity.OpenMarket();
    // With no service registered the open fails with code 3 and a message.
    assertEquals(Arrays.asList("GooglePlayOpenMarket|false|3|Billing service unavailable on device."),
        sent());
  }

  @Test
  public void openMarketWithServiceThenCloseMarketUnbinds() throws Exception {
    open();
    activity.CloseMarket();
    // CloseMarket must unbind exactly one connection.
    assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
  }

  @Test
  public void skuDetailsForTwoProducts() throws Exception {
    open();
    activity.AddSkuForDetailInfo("gem10");
    // The empty sku adds no entry, so only two detail messages come back.
    activity.AddSkuForDetailInfo("");
    activity.AddSkuForDetailInfo("gem50");
    activity.GetSkuDetailInfo();
    assertEquals(Arrays.asList("GooglePlayAddSkuDetailInfo|gem10|TWD|NT$30",
        "GooglePlayAddSkuDetailInfo|gem50|TWD|NT$150", "GooglePlayGetSkuDetailInfo|true||"), sent());
  }

  @Test
  public void purchaseCancelledIsUnpaid() throws Exception {
    open();
    // RESULT_CANCELED gives -1005, even though the intent carries response code 1.
    assertEquals(Arrays.asList("GooglePlayPayment|false|-1005|User canceled."),
        buy("gem10", Activity.RESULT_CANCELED, response(1)));
  }

  @Test
  public void purchasePaidSendsReceipt() throws Exception {
    open();
    Intent paid = service.recordPaid("gem10");
    // The receipt, with signature before purchase data, is sent ahead of the payment success
    // message.
    assertEquals(Arrays.asList(receipt("gem10", paid), "GooglePlayPayment|true||"),
        buy("gem10", Activity.RESULT_OK, paid));
  }

  @Test
  public void inventoryListsOwnedItems() throws Exception {
    open();
    Intent paid = service.recordPaid("gem50");
    activity.GetInventory();
    // The inventory result arrives asynchronously, so the test waits for the first Unity message.
    Device.waitFor(() -> !ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
    assertEquals(Arrays.asList(receipt("gem50", paid), "GooglePlayGetInventory|true||"), sent());
  }

  @Test
  public void consumeOwnedItem() throws Exception {
    open();
    buy("gem10", Activity.RESULT_OK, service.recordPaid("gem10"));
    ShadowLog.clear();
    activity.Consume("gem10");
    assertEquals(Arrays.asList("GooglePlayConsume|true||"), sent());
    // After consuming, the service no longer lists the item as owned.
    assertFalse(service.isOwned("gem10"));
  }

  @Test
  public void nullDataFails1002() throws Exception {
    open();
    // RESULT_OK with no data intent gives -1002.
    assertEquals(Arrays.asList("GooglePlayPayment|false|-1002|Null data in IAB result"),
        buy("gem10", Activity.RESULT_OK, null));
  }

  @Test
  public void resultOkWithFailedResponseFails() throws Exception {
    open();
    // RESULT_OK with a non-zero response code reports that code, 6 here.
    assertEquals(Arrays.asList("GooglePlayPayment|false|6|Problem purchashing item."),
        buy("gem10", Activity.RESULT_OK, response(6)));
  }

  @Test
  public void unknownResultCodeFails1006() throws Exception {
    open();
    // A result code that is neither OK nor canceled gives -1006, even with response code 0.
    assertEquals(Arrays.asList("GooglePlayPayment|false|-1006|Unknown purchase response."),
        buy("gem10", Activity.RESULT_FIRST_USER, response(0)));
  }

  @Test
  public void responseCodeAsLongIsRead() throws Exception {
    open();
    // A RESPONSE_CODE of 0 stored as a long still counts as success.
    Intent paid = service.recordPaid("gem10").putExtra("RESPONSE_CODE", 0L);
    assertTrue(buy("gem10", Activity.RESULT_OK, paid).contains("GooglePlayPayment|true||"));
  }
}
