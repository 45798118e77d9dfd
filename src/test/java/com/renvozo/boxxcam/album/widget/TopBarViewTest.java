package com.renvozo.boxxcam.album.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopBarViewTest {
  @Test
  public void inflatesItsLayoutAtThePinnedIds() {
    TopBarView bar = new TopBarView(RuntimeEnvironment.getApplication());
    assertEquals(0x7f0a0288, TopBarView.titleId);
    bar.setTitle("Album");
    assertEquals("Album", ((TextView) bar.findViewById(TopBarView.titleId)).getText().toString());
  }
}
