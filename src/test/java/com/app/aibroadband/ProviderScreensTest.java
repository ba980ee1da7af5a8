/*
 * Covers the provider section screen by screen: the menu's Home and Business entries, promotions
 * with a failing and a working endpoint, package lists and their detail screens, the coverage form
 * and what it posts, the TV menu and both thanks screens, and the promotions adapter on its own.
 * Most tests begin at a fresh landing screen through Screens.provider, and the DataClass statics
 * carry the chosen provider and Home or Business from one screen to the next. Requests the backend
 * receives are read from StubBackend's lists, indexed from a size taken before the submit.
 */
package com.app.aibroadband;

import static com.app.aibroadband.Screens.assertSnackbar;
import static com.app.aibroadband.Screens.click;
import static com.app.aibroadband.Screens.names;
import static com.app.aibroadband.Screens.next;
import static com.app.aibroadband.Screens.provider;
import static com.app.aibroadband.Screens.showsFile;
import static com.app.aibroadband.Screens.shows;
import static com.app.aibroadband.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.core.content.res.ResourcesCompat;

import com.app.aibroadband.adapters.AdapterPromotions;
import com.app.aibroadband.modal.DataClass;
import com.github.siyamed.shapeimageview.ShaderImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import stub.StubBackend;

/**
 * The provider screens, from the landing screen's buttons, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderScreensTest {
    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void providerMenuSetsHomeOrBusinessBeforeOpeningItsHome() {
        // The Business entry stores broadBandBusiness before the home screen opens, and the
        // heading is built from that choice.
        click(provider(R.id.btnMaxisMain), R.id.tvBusinessGerenalMain);
        assertEquals(DataClass.broadBandBusiness, DataClass.broadBandSelectedHomeOrBusiness);
        assertEquals("Maxis Fibre Business Broadband", text(next(ActivityGenralHome.class), R.id.tvHeadingGeralHome));

        click(provider(R.id.btnAstroMain), R.id.tvHomeGerenalMain);
        assertEquals(DataClass.broadBandHome, DataClass.broadBandSelectedHomeOrBusiness);
        assertEquals("Astro Home", text(next(ActivityAstroMain.class), R.id.tvHeaderGerenalMain));
    }

    @Test
    public void promotionsShowTheProvidersImagesAndVideo() {
        ActivityGenralMain time = provider(R.id.btnTimeMain);
        String promotionApi = DataClass.serverPromotionApi;
        // Points the promotions request at a path the backend does not serve, so the menu takes
        // its error branch.
        DataClass.serverPromotionApi = DataClass.imagesBroadBandBasUrl + "no_such_api.php";
        try {
            click(time, R.id.btnPromotionsGeneralMain);
            // On failure the menu stays where it is and reports through a snackbar instead of
            // opening promotions.
            assertSnackbar(time, "Connection error.");
        } finally {
            // Restored in finally, so a failing assertion above cannot leave the bad URL in place
            // for the clicks that follow.
            DataClass.serverPromotionApi = promotionApi;
        }

        click(time, R.id.btnPromotionsGeneralMain);
        ActivityPromotions promotions = next(ActivityPromotions.class);
        // showsFile decodes the backend's own file the way Volley does and compares the pixels.
        assertTrue(showsFile((ImageView) promotions.findViewById(R.id.imgOnePromotion), "promotion_time_1.png"));
        assertTrue(showsFile((ImageView) promotions.findViewById(R.id.imgTwoPromotion), "promotion_time_2.png"));
        // The video is loaded as HTML data, so the check reads the data last passed to
        // loadDataWithBaseURL and looks for the provider parameter.
        assertTrue(video(promotions.findViewById(R.id.webViewPromotion)).contains("promotion_video.html?provider=time"));
        click(promotions, R.id.tvBackToolbar);
        // The toolbar's back text finishes the screen rather than starting another.
        assertTrue(promotions.isFinishing());

        // The TV menu reaches the same promotions screen, with its own provider parameter.
        click(provider(R.id.btnAstroMain), R.id.tvHomeGerenalMain);
        click(next(ActivityAstroMain.class), R.id.btnPromotionAstroMain);
        assertTrue(video(next(ActivityPromotions.class).findViewById(R.id.webViewPromotion)).contains("provider=astro"));
    }

    @Test
    public void providerHomeListsItsPackagesAndOpensSignUpAndCoverage() {
        click(provider(R.id.btnUnifiMain), R.id.tvHomeGerenalMain);
        ActivityGenralHome home = next(ActivityGenralHome.class);
        assertEquals("Unifi Fibre Home Broadband", text(home, R.id.tvHeadingGeralHome));

        click(home, R.id.rlPackagesGeneralHome);
        assertEquals("Unifi Packages Information", text(next(ActivityGeneralPackages.class), R.id.tvTitleToolbar));
        // listPackages is static on the screen class, so it can still be read after the screen has
        // been built.
        assertEquals(Arrays.asList("Unifi Fibre 100Mbps", "Unifi Fibre 300Mbps"), names(ActivityGeneralPackages.listPackages));

        click(home, R.id.btnNewSignUpGeneralHome);
        next(ActivityGeneralSignUp.class);
        // Opening sign-up fills two DataClass lists, each with different packages for the same
        // provider.
        assertEquals(Arrays.asList("Unifi Fibre 100Mbps", "Unifi Fibre 300Mbps"), names(DataClass.listPackages));
        assertEquals(Arrays.asList("Unifi Fibre 30Mbps", "Unifi Fibre 800Mbps"), names(DataClass.listAstroPackages));

        click(home, R.id.btnCheckCoverageGeneralHome);
        next(ActivityCheckCoverage.class);

        // Celcom has no fibre packages, and is the one provider whose sign-up opens without them.
        click(provider(R.id.btnCelcomMain), R.id.tvHomeGerenalMain);
        click(next(ActivityGenralHome.class), R.id.btnNewSignUpGeneralHome);
        next(ActivityGeneralSignUp.class);
        assertEquals(Arrays.asList("Celcom Fibre 100Mbps", "Celcom Fibre 300Mbps"), names(DataClass.listPackages));
        assertTrue(DataClass.listAstroPackages.isEmpty());
    }

    @Test
    public void packageRowsShowTheirDataAndLeadToDetailAndSignUp() throws Exception {
        click(provider(R.id.btnCityMain), R.id.tvHomeGerenalMain);
        click(next(ActivityGenralHome.class), R.id.rlPackagesGeneralHome);
        ListView list = next(ActivityGeneralPackages.class).findViewById(R.id.listAllPackages);
        // Waits for exactly two rows, the two packages this provider has.
        Screens.waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("City Fibre 100Mbps", text(first, R.id.tvPackageNameListItem));
        // List rows print the price with no space after RM; the detail screen below prints one.
        assertEquals("RM164/mth", text(first, R.id.tvPackagePriceListItem));
        assertEquals("Home fibre broadband", text(first, R.id.tvTitleDescriptionListItem));
        ShaderImageView image = first.findViewById(R.id.imgPackageListItem);
        assertTrue(showsFile(image, "package_city.png"));
        // The ShaderImageView border has to take the provider's color; borderColor reads it
        // through the view's getPathHelper by reflection.
        assertEquals(ResourcesCompat.getColor(image.getResources(), R.color.city, null), borderColor(image));
        // The second row falls back to R.drawable.no_image, and so does its detail screen below.
        assertTrue(shows((ImageView) second.findViewById(R.id.imgPackageListItem), R.drawable.no_image));

        second.findViewById(R.id.layContainerPackageListItem).performClick();
        ActivityGeneralPackageDetail detail = next(ActivityGeneralPackageDetail.class);
        assertEquals("City Fibre 300Mbps", text(detail, R.id.tvHeadingPackageNameDetail));
        assertEquals("RM 224/mth", text(detail, R.id.tvPackagePriceDetail));
        assertTrue(shows((ImageView) detail.findViewById(R.id.imgDetail), R.drawable.no_image));
        click(detail, R.id.btnSignUpDetail);
        next(ActivityGeneralSignUp.class);

        // The first row, held from before, still opens sign-up after the detail screen has been
        // opened.
        first.findViewById(R.id.btnSignUpListItem).performClick();
        next(ActivityGeneralSignUp.class);
    }

    @Test
    public void coverageFormNeedsItsFieldsThenRecordsTheRequest() {
        click(provider(R.id.btnDigiMain), R.id.tvBusinessGerenalMain);
        click(next(ActivityGenralHome.class), R.id.btnCheckCoverageGeneralHome);
        ActivityCheckCoverage coverage = next(ActivityCheckCoverage.class);
        // Every field but the city is filled, so the first send should fail on the city alone.
        type(coverage, R.id.etApplicationCheckCoverage, "Aisyah Rahman");
        type(coverage, R.id.etPhoneNumberCheckCoverage, "0123456789");
        type(coverage, R.id.etEmailCheckCoverage, "aisyah@example.my");
        type(coverage, R.id.etStreetCheckCoverage, "Jalan Kebun");
        type(coverage, R.id.etPostCodeCheckCoverage, "40460");
        ((Spinner) coverage.findViewById(R.id.spinnerCheckCoverage)).setSelection(12);
        // Size taken before the sends, because the backend is started once for the run and keeps
        // earlier tests' requests.
        int stored = StubBackend.coverageRequests.size();

        click(coverage, R.id.btnSendCheckCoverage);
        assertEquals("Enter city", ((EditText) coverage.findViewById(R.id.etCityCheckCoverage)).getError().toString());
        // One pass of the looper lets any screen the failed send might start reach the queue
        // before it is checked.
        Screens.waitFor(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(coverage, R.id.etCityCheckCoverage, "Shah Alam");
        ((RadioButton) ((RadioGroup) coverage.findViewById(R.id.radioGroupCheckCoverage)).getChildAt(1)).setChecked(true);
        // With the city typed and the second building type checked, the send goes through to the
        // thanks screen.
        click(coverage, R.id.btnSendCheckCoverage);
        next(ActivityThanksGeneral.class);
        assertEquals(stored + 1, StubBackend.coverageRequests.size());
        // The request carries the Business choice from the menu, the state at spinner position 12
        // and the second radio's label, under the keys below.
        Map<String, String> request = StubBackend.coverageRequests.get(stored);
        assertEquals("7", request.get("coverage_provider_id"));
        assertEquals("Business", request.get("coverage_package_type"));
        assertEquals("Selangor", request.get("State"));
        assertEquals("High-rise", request.get("TypeofBuilding"));
        assertEquals("Shah Alam", request.get("City"));
    }

    @Test
    public void astroMenuOpensBroadbandAndTvPackages() {
        // On the TV menu, both entries carry the Business suffix that the menu entry stored.
        click(provider(R.id.btnAstroMain), R.id.tvBusinessGerenalMain);
        ActivityAstroMain menu = next(ActivityAstroMain.class);
        assertEquals("Astro Business", text(menu, R.id.tvHeaderGerenalMain));
        click(menu, R.id.btnBroadBandAstroMain);
        assertEquals("Astro Broadband (Business)", text(next(ActivityGenralHome.class), R.id.tvHeadingGeralHome));
        click(menu, R.id.btnPackagesAstroMain);
        assertEquals("Astro Package (Business)", text(next(ActivityMain.class), R.id.tvHeadingGeralHome));
    }

    @Test
    public void thanksScreensLeadBackHome() {
        // The plain thanks screen's home icon starts ActivityMain with CLEAR_TOP; the intent is
        // read from the queue rather than built.
        click(Screens.open(ActivityThanks.class), R.id.imgHomeThanks);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Called only to store the provider in DataClass; the menu it returns is not used.
        provider(R.id.btnMaxisMain);
        ActivityThanksGeneral maxis = Screens.open(ActivityThanksGeneral.class);
        assertTrue(shows((ImageView) maxis.findViewById(R.id.tempLogoThanks), R.drawable.ic_maxis));
        assertTrue(shows((ImageView) maxis.findViewById(R.id.imgHomeThanks), R.drawable.ic_home_green));
        click(maxis, R.id.imgHomeThanks);
        // The provider thanks screen's home icon goes back to the landing screen instead.
        next(ActivityMainBroadBand.class);

        // Digi is not one of the five branded providers, so the layout's images stay.
        provider(R.id.btnDigiMain);
        ActivityThanksGeneral digi = Screens.open(ActivityThanksGeneral.class);
        assertTrue(shows((ImageView) digi.findViewById(R.id.tempLogoThanks), R.drawable.ic_astro));
    }

    @Test
    public void promotionAdapterLoadsTwoImagesThenTheVideo() {
        ActivityMainBroadBand activity = Screens.open(ActivityMainBroadBand.class);
        // A parent is needed to inflate the rows; this ListView is never shown.
        ListView parent = new ListView(activity);
        // Two image URLs, the second not served by the backend, then a video page; the adapter
        // makes one row for each, so the count is three.
        AdapterPromotions adapter = new AdapterPromotions(DataClass.imagesBroadBandBasUrl + "promotion_maxis_1.png",
                DataClass.imagesBroadBandBasUrl + "promotion_gone.png",
                DataClass.imagesBroadBandBasUrl + "promotion_video.html?provider=maxis", activity);
        assertEquals(3, adapter.getCount());

        View first = adapter.getView(0, null, parent);
        // Image rows hide the web view, and the video row hides the image.
        assertEquals(View.GONE, first.findViewById(R.id.webViewListItemPromotion).getVisibility());
        assertTrue(showsFile((ImageView) first.findViewById(R.id.imgListItemPromotion), "promotion_maxis_1.png"));
        // The URL that fails to load leaves the placeholder drawable in place.
        assertTrue(shows((ImageView) adapter.getView(1, null, parent).findViewById(R.id.imgListItemPromotion), R.drawable.image_placeholder));
        View third = adapter.getView(2, null, parent);
        assertEquals(View.GONE, third.findViewById(R.id.imgListItemPromotion).getVisibility());
        assertTrue(video(third.findViewById(R.id.webViewListItemPromotion)).contains("provider=maxis"));
    }

    private static String video(View webView) {
        // Reads the HTML data last given to loadDataWithBaseURL; a page loaded any other way would
        // not be seen here.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    private static void type(ActivityCheckCoverage activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int borderColor(ShaderImageView image) throws Exception {
        // getDeclaredMethod finds the method only if ShaderImageView itself declares it, and
        // setAccessible lets the test call it even when it is not public; the ShaderHelper it
        // returns holds the border color.
        Method pathHelper = ShaderImageView.class.getDeclaredMethod("getPathHelper");
        pathHelper.setAccessible(true);
        return ((ShaderHelper) pathHelper.invoke(image)).getBorderColor();
    }
}
