/*
 * Walks three submissions through their screens: a provider sign-up for business, a TV-package
 * sign-up and a TV-package upgrade, then checks the fields each one posts to the backend and the
 * profile saved through DbController. A fourth test rebuilds two screens while a dialog is open,
 * to check that the dialog's choice still reaches the new screen. Document images come back
 * through receiveResult as gallery URIs or camera bitmaps, and signatures through Screens.sign.
 * fillProfile types the same profile into each form that asks for one, and the later checks on the
 * saved profile and on settings depend on it.
 */
package com.app.aibroadband;

import static com.app.aibroadband.Screens.click;
import static com.app.aibroadband.Screens.next;
import static com.app.aibroadband.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.aibroadband.modal.DbController;
import com.app.aibroadband.modal.ProfileClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import stub.StubBackend;

/**
 * Both sign-ups and the upgrade, from their first screen to the thanks screen, with document
 * photos and signatures handed back as activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        // Granted before any screen is built, so screens that check storage access at start
        // already find it granted.
        Screens.grantStorage();
    }

    @Test
    public void providerSignUpNeedsEmployeesForBusinessThenPostsWithDocuments() throws IOException {
        // Choosing Business in the menu makes the next form ask for an employee count, which is
        // checked below.
        click(Screens.provider(R.id.btnMaxisMain), R.id.tvBusinessGerenalMain);
        click(next(ActivityGenralHome.class), R.id.btnNewSignUpGeneralHome);
        ActivityGeneralSignUp form = next(ActivityGeneralSignUp.class);
        fillProfile(form, R.id.etApplicationNameSignup, R.id.etIcNumberSignup, R.id.etPhoneNumberSignup, R.id.etEmailSignup);
        type(form, R.id.etAddressSignup, "12 Jalan Ampang, Kuala Lumpur");
        // With every profile field but the employee count filled, Next sets an error on that field
        // and starts nothing.
        click(form, R.id.btnNextSignUP);
        assertEquals("Enter employee.", ((EditText) form.findViewById(R.id.etNoOfEmployeeSignup)).getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(form, R.id.etNoOfEmployeeSignup, "12");
        click(form, R.id.btnNextSignUP);

        ActivityGeneralSignUpSecond step = next(ActivityGeneralSignUpSecond.class);
        // The fibre chooser is visible on this step for this provider.
        assertEquals(View.VISIBLE, step.findViewById(R.id.layFibreSignUpSecond).getVisibility());
        // The gallery choice starts ACTION_PICK, and its result carries only a content URI.
        Intent pick = chooseImage(step, R.id.imgIcSignUpSecond, R.id.tvGalleryDia);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The URI is backed by a real PNG, so the screen's read of the picked image gets bytes it
        // can decode.
        shadowOf(step.getContentResolver()).registerInputStream(photo, new FileInputStream("stubs/data/images/package_maxis.png"));
        shadowOf(step).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent capture = chooseImage(step, R.id.imgPassportSignUpSecond, R.id.tvCameraDia);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera choice returns its picture as a Bitmap in the "data" extra, the form
        // ACTION_IMAGE_CAPTURE uses when no output URI is given.
        shadowOf(step).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        Screens.sign(step, R.id.imgSignSignUpSecond);
        ((Spinner) step.findViewById(R.id.spPackageSignUpSecond)).setSelection(2);
        ((Spinner) step.findViewById(R.id.spFibreSignUpSecond)).setSelection(1);
        ((CheckBox) step.findViewById(R.id.chIAgreeSignUpSecond)).setChecked(true);
        // Size taken before the submit; the backend keeps sign-ups from earlier tests in the run.
        int stored = StubBackend.signUps.size();
        click(step, R.id.btnSubmitSignUpSecond);

        next(ActivityThanksGeneral.class);
        Map<String, String> signUp = StubBackend.signUps.get(stored);
        // Spinner positions 2 and 1 are expected to post these package and fibre names.
        assertEquals("Maxis Biz 500Mbps", signUp.get("PACKAGE_NAME"));
        assertEquals("Maxis Fibre 30Mbps", signUp.get("FIBRE_PACKAGE"));
        assertEquals("4", signUp.get("PROVIDER"));
        assertEquals("Business", signUp.get("PACKAGE_TYPE"));
        assertEquals("12", signUp.get("NO_OF_EMPLOYEE"));
        // The posted IC image must equal the string the screen keeps in
        // ActivityGeneralSignUp.icImage; the signature is checked the same way against singImage.
        assertEquals(ActivityGeneralSignUp.icImage, signUp.get("IC_IMAGE"));
        assertFalse(signUp.get("IC_IMAGE_WATERMARK").isEmpty());
        assertFalse(signUp.get("PASSPORT_IMAGE").isEmpty());
        assertEquals(ActivityGeneralSignUp.singImage, signUp.get("SIGNITURE"));
        // No utility document was given, and it is posted as an empty string rather than left out.
        assertEquals("", signUp.get("UTILITY_IMAGE"));
        // Submitting also saves the profile and the chosen package in the local database.
        ProfileClass saved = new DbController(RuntimeEnvironment.getApplication()).getProfile();
        assertEquals("Aisyah Rahman", saved.getName());
        assertEquals("Maxis Biz 500Mbps", saved.getPackageName());
    }

    @Test
    public void astroSignUpIsRefusedWithoutSignatureThenSavesTheProfile() {
        ActivityMain main = AstroScreensTest.astroPackages(R.id.tvHomeGerenalMain);
        click(main, R.id.tvNewSignUpHome);
        ActivityNewSignUp form = next(ActivityNewSignUp.class);
        fillProfile(form, R.id.etApplicationNameSignup, R.id.etIcNumberSignup, R.id.etPhoneNumberSignup, R.id.etEmailSignup);
        // An address with no @ is typed over the valid one, so Next fails on the email check.
        type(form, R.id.etEmailSignup, "aisyah.example.my");
        type(form, R.id.etAddressSignup, "12 Jalan Ampang, Kuala Lumpur");
        click(form, R.id.btnNextSignUP);
        assertEquals("Enter valid email.", ((EditText) form.findViewById(R.id.etEmailSignup)).getError().toString());
        type(form, R.id.etEmailSignup, "aisyah@example.my");
        click(form, R.id.btnNextSignUP);

        ActivitySignUpSecond step = next(ActivitySignUpSecond.class);
        ((Spinner) step.findViewById(R.id.spPackageSignUpSecond)).setSelection(2);
        type(step, R.id.etPromotionCodeSignUpSecond, "RAYA25");
        ((CheckBox) step.findViewById(R.id.chIAgreeSignUpSecond)).setChecked(true);
        int stored = StubBackend.signUps.size();
        // With no signature the submit stops at a snackbar, and the backend's count stays the
        // same.
        click(step, R.id.btnSubmitSignUpSecond);
        Screens.assertSnackbar(step, "Sign is missing.");
        assertEquals(stored, StubBackend.signUps.size());

        Screens.sign(step, R.id.imgSignSignUpSecond);
        click(step, R.id.btnSubmitSignUpSecond);
        ActivityThanks thanks = next(ActivityThanks.class);
        Map<String, String> signUp = StubBackend.signUps.get(stored);
        // The package at spinner position 2 is posted with its price and the promotion code typed
        // above.
        assertEquals("new_astro", signUp.get("ACTION"));
        assertEquals("Family Pack", signUp.get("PACKAGE_NAME"));
        assertEquals("42.35", signUp.get("PACKAGE_PRICE"));
        assertEquals("RAYA25", signUp.get("PROMOTION_CODE"));
        assertEquals("Family Pack", new DbController(RuntimeEnvironment.getApplication()).getProfile().getPackageName());

        // Back home, the package list leaves out the signed-up package and the cheaper ones.
        click(thanks, R.id.imgHomeThanks);
        click(next(ActivityMain.class), R.id.rlPackageGeneralHome);
        ActivityAllPackages all = next(ActivityAllPackages.class);
        // Worked through: 22 home packages, less the signed-up one and two cheaper ones, leaves
        // 19.
        assertEquals(19, all.listPackages.size());
        assertFalse(Screens.names(all.listPackages).contains("Family Pack"));
    }

    @Test
    public void upgradeGoesThroughPackagesAndSignatureToThanksAndSettings() {
        ActivityMain main = AstroScreensTest.astroPackages(R.id.tvHomeGerenalMain);
        click(main, R.id.tvUpdradeHome);
        ActivityUpgrade upgrade = next(ActivityUpgrade.class);
        click(upgrade, R.id.btnPVRUpgrade);
        // PVR with No in the dialog goes straight to account info, with the fibre chooser hidden.
        Screens.dialog(upgrade).findViewById(R.id.tvNoDia).performClick();
        assertEquals(View.GONE, next(ActivityUpgredeAccountInfo.class).findViewById(R.id.layChooseFibreBroadband).getVisibility());

        click(upgrade, R.id.btnIptvUpgrade);
        // IPTV with Yes goes through the package screens first.
        Screens.dialog(upgrade).findViewById(R.id.tvYesDia).performClick();
        ActivityUpgradePackages packages = next(ActivityUpgradePackages.class);
        Spinner current = packages.findViewById(R.id.spCurrentPackage);
        Spinner dearer = packages.findViewById(R.id.spUpdatePackage);
        // Choosing the current package refills the dearer-package spinner, so the wait runs until
        // it holds 20 entries.
        current.setSelection(2);
        Screens.waitFor(() -> dearer.getCount() == 20);
        assertEquals("Sportes Bundle (RM87.93)", dearer.getItemAtPosition(1));
        dearer.setSelection(1);
        click(packages, R.id.btnNextPackages);

        ActivityUpgredeAccountInfo info = next(ActivityUpgredeAccountInfo.class);
        Spinner fibre = info.findViewById(R.id.spChooseFibreBroadband);
        assertEquals("Astro Fibre 100Mbps (139)", fibre.getItemAtPosition(1));
        fillProfile(info, R.id.etApplicationNameAccountInfo, R.id.etIcNumberAccountInfo, R.id.etPhoneNumberAccountInfo,
                R.id.etEmailAddressAccountInfo);
        type(info, R.id.etFullAddressAccountInfo, "12 Jalan Ampang, Kuala Lumpur");
        Screens.sign(info, R.id.imgSignUpgradeSecond);
        fibre.setSelection(1);
        ((CheckBox) info.findViewById(R.id.chIAgreeAccountInfo)).setChecked(true);
        int stored = StubBackend.upgrades.size();
        click(info, R.id.btnSendAccountinfo);

        next(ActivityThanks.class);
        Map<String, String> sent = StubBackend.upgrades.get(stored);
        assertEquals("Astro IPTV", sent.get("UPGRADE_NAME"));
        // PACKAGE_NAME joins name and price with no space, unlike the upgrade package's entry.
        assertEquals("Family Pack(RM42.35)", sent.get("PACKAGE_NAME"));
        assertEquals("Sportes Bundle (RM87.93)", sent.get("UPGRADE_PACKAGE_NAME"));
        assertEquals("Astro Fibre 100Mbps (139)", sent.get("FIBRE_PACKAGE"));
        assertFalse(sent.get("SIGNITURE_WATERMARK").isEmpty());

        // The main screen from the start of the test opens settings, which shows the saved name
        // and now lists the upgrade package as current.
        click(main, R.id.imgSettingsMain);
        ActivitySettings settings = next(ActivitySettings.class);
        assertEquals("Aisyah Rahman", text(settings, R.id.tvApplicationNameSettings));
        assertEquals("Sportes Bundle (RM87.93)", text(settings, R.id.tvCurrentPackageSettings));
    }

    /**
     * The upgrade's and the documents' dialogs, restored with their screen after the process was
     * lost, and with it the listener that newInstance kept, still hand the choice to the screen.
     */
    @Test
    public void restoredDialogsAnswerTheRecreatedScreen() {
        ActivityController<ActivityUpgrade> upgrade = Robolectric.buildActivity(ActivityUpgrade.class).setup();
        click(upgrade.get(), R.id.btnPVRUpgrade);
        Screens.dialog(upgrade.get());
        // Cleared, so the answer can only travel through what the restored dialog holds itself.
        UpdateDialog.interFace = null;
        // recreate destroys the activity and builds a new one from its saved state, and that
        // brings back the open dialog fragment.
        upgrade.recreate();
        Screens.dialog(upgrade.get()).findViewById(R.id.tvYesDia).performClick();
        // The Yes answer's intent is read from the application's queue; the camera choice below is
        // read from the activity's for-result queue.
        Intent packages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityUpgradePackages.class.getName(), packages.getComponent().getClassName());

        ActivityController<ActivityGeneralSignUpSecond> step = Robolectric.buildActivity(ActivityGeneralSignUpSecond.class).setup();
        click(step.get(), R.id.imgIcSignUpSecond);
        Screens.dialog(step.get());
        DialogCameraGallery.interFace = null;
        step.recreate();
        Screens.dialog(step.get()).findViewById(R.id.tvCameraDia).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(step.get()).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Taps a document's image, then gallery or camera in DialogCameraGallery; returns the intent the
     * screen starts for its result.
     */
    private static Intent chooseImage(ActivitySignUpSecondBase step, int image, int choice) {
        click(step, image);
        Screens.dialog(step).findViewById(choice).performClick();
        // Reads the intent started for a result, then clears the application's queue, so a later
        // next() waits for a screen started after this one.
        Intent intent = shadowOf(step).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return intent;
    }

    /**
     * Fixed values; later assertions on the saved profile and on the settings screen expect this
     * name.
     */
    private static void fillProfile(Activity form, int name, int icNumber, int phone, int email) {
        type(form, name, "Aisyah Rahman");
        type(form, icNumber, "900101-14-5678");
        type(form, phone, "0123456789");
        type(form, email, "aisyah@example.my");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
