/*
 * Clicks two provider buttons on one landing screen and checks that each stores its provider in
 * DataClass.broadBandSelected and opens the provider menu tinted with that provider's color; the
 * second also has its own header text. No backend is started, as nothing here waits on an answer.
 */
package com.app.aibroadband;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.modal.DataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LandingTest {

    @Test
    public void providerButtonsOpenTheProviderMenuThemedForEach() {
        ActivityMainBroadBand landing = Screens.open(ActivityMainBroadBand.class);

        landing.findViewById(R.id.btnMaxisMain).performClick();
        assertEquals(DataClass.broadBandMaxis, DataClass.broadBandSelected);
        ActivityGenralMain maxis = Screens.next(ActivityGenralMain.class);
        assertEquals(color(R.color.boradbandMaxis), ((TextView) maxis.findViewById(R.id.tvHomeGerenalMain)).getCurrentTextColor());

        landing.findViewById(R.id.btnUMobileMain).performClick();
        assertEquals(DataClass.broadBandUMobile, DataClass.broadBandSelected);
        ActivityGenralMain uMobile = Screens.next(ActivityGenralMain.class);
        TextView header = uMobile.findViewById(R.id.tvHeaderGerenalMain);
        assertEquals("Data Packages", header.getText().toString());
        assertEquals(color(R.color.umobile), header.getCurrentTextColor());
    }

    /**
     * Resolves a color resource to its ARGB int with no theme, the form that getCurrentTextColor
     * returns.
     */
    private static int color(int id) {
        return ResourcesCompat.getColor(RuntimeEnvironment.getApplication().getResources(), id, null);
    }
}
