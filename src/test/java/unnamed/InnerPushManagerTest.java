package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvozo.boxxcam.bean.PullContainerBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Version rules of the pull data (the app is version 1).
@RunWith(RobolectricTestRunner.class)
public class InnerPushManagerTest {

  /** Versions compare part by part as numbers, and a one-part release ("15") against a three-part version. */
  @Test
  public void versionsCompareByNumberPerPart() {
    assertTrue(InnerPushManager.compareVersion("4.10.0", "4.9.3", 3) > 0);
    assertTrue(InnerPushManager.compareVersion("4.4.2", "5.0.0", 3) < 0);
    assertEquals(0, InnerPushManager.compareVersion("5.0.1", "5.0.1", 3));
    assertTrue(InnerPushManager.compareVersion("15", "4.4.2", 3) > 0);
  }

  /** An update is offered only when the served version is newer than the app's. */
  @Test
  public void updateOfferedOnlyForNewerVersion() {
    String update = "{\"updatedata\":{\"id\":7,\"version\":%d,\"updatetype\":0,\"url\":\"http://api.vendor.example/a.apk\"}}";
    assertNull(InnerPushManager.selectNotifyPull(PullContainerBean.parsePullData(String.format(update, 1000000))));
    assertEquals(1000100, InnerPushManager.selectNotifyPull(PullContainerBean.parsePullData(String.format(update, 1000100))).getVersion());
  }
}
