/*
 * Drives the TV-package section from the landing screen through the provider menu and its Packages
 * button, then checks the package lists the section loads from the backend and the screens its
 * entries open. astroPackages is shared with SignUpTest. Each step clicks on a screen and next()
 * takes the activity that click started, so the calls must follow the order in which screens
 * start.
 */
package com.app.aibroadband;

import static com.app.aibroadband.Screens.click;
import static com.app.aibroadband.Screens.names;
import static com.app.aibroadband.Screens.next;
import static com.app.aibroadband.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.app.aibroadband.modal.DataClass;
import com.app.aibroadband.modal.DbController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The Astro TV package screens, reached as a user reaches them, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AstroScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    /**
     * ActivityMain, from the landing screen's Astro button, Home or Business, then Packages.
     */
    static ActivityMain astroPackages(int homeOrBusiness) {
        // homeOrBusiness is the id of the provider menu entry to click, Home or Business; each
        // call begins at a fresh landing screen.
        click(Screens.provider(R.id.btnAstroMain), homeOrBusiness);
        click(next(ActivityAstroMain.class), R.id.btnPackagesAstroMain);
        return next(ActivityMain.class);
    }

    @Test
    public void astroPackagesParseTheListsThenOpenEachScreen() {
        ActivityMain main = astroPackages(R.id.tvHomeGerenalMain);
        click(main, R.id.tvNewSignUpHome);
        next(ActivityNewSignUp.class);
        // The lists are read once the sign-up screen has opened: 22 home packages here, and the
        // business run below replaces them with three.
        assertEquals(22, DataClass.listPackages.size());
        assertEquals(Arrays.asList("Astro Package", "PVR", "Astro Multiroom", "Astro IPTV"), DataClass.listPackagesType);
        assertEquals(Arrays.asList("Choose Fibre Broadband Package", "Astro Fibre 100Mbps (139)", "Astro Fibre 500Mbps (199)"),
                DataClass.listFibreBroadband);

        // The same main screen takes further clicks; each started screen is taken with next()
        // before the following click, so the queued intents stay in order.
        click(main, R.id.tvUpdradeHome);
        assertEquals("Astro IPTV", text(next(ActivityUpgrade.class), R.id.btnIptvUpgrade));
        click(main, R.id.rlPackageGeneralHome);
        next(ActivityAllPackages.class);
        click(main, R.id.imgSettingsMain);
        next(ActivitySettings.class);

        click(astroPackages(R.id.tvBusinessGerenalMain), R.id.tvNewSignUpHome);
        next(ActivityNewSignUp.class);
        assertEquals(Arrays.asList("Family Pack", "Super Pack 1", "Super Pack Plus 1"), names(DataClass.listPackages));
    }

    @Test
    public void packageListOffersOnlyPackagesDearerThanTheStoredOne() {
        // Stores the current package before the section opens, so the list built below is filtered
        // against it.
        new DbController(RuntimeEnvironment.getApplication()).insertOrUpdatePackage("Super Pack 3");
        click(astroPackages(R.id.tvHomeGerenalMain), R.id.rlPackageGeneralHome);
        ActivityAllPackages all = next(ActivityAllPackages.class);
        assertEquals(Arrays.asList("Super Pack Plus 1", "Super Pack Plus 2", "Super Pack Plus 3", "Super Pack Plus 4"),
                names(all.listPackages));

        ListView list = all.findViewById(R.id.listAllPackages);
        // Rows exist only after the list has laid them out, which needs the main looper to run.
        Screens.waitFor(() -> list.getChildCount() > 1);
        View second = list.getChildAt(1);
        second.findViewById(R.id.btnSignUpListItem).performClick();
        next(ActivityNewSignUp.class);
        second.findViewById(R.id.btnUpgradeListItem).performClick();
        next(ActivityUpgrade.class);
        second.findViewById(R.id.layContainerPackageListItem).performClick();
        ActivityPackageDetail detail = next(ActivityPackageDetail.class);
        // Row index 1 is the second of the four filtered packages, so the detail shows that
        // package's name and its price, formatted with a space after RM.
        assertEquals("Super Pack Plus 2", text(detail, R.id.tvHeadingPackageNameDetail));
        assertEquals("RM 188.68/mth", text(detail, R.id.tvPackagePriceDetail));
        assertTrue(Screens.showsFile(detail.findViewById(R.id.imgDetail), "package_astro_tv.png"));
        click(detail, R.id.btnUpgradeDetail);
        next(ActivityUpgrade.class);
        click(detail, R.id.btnSignUpDetail);
        next(ActivityNewSignUp.class);
    }
}
