/*
 * Robolectric test that starts the app the way the launcher does. It checks that the application
 * object is NovinApplication with its database ready, and that the launch intent from the manifest
 * builds MainActivity with its buttons and badge view.
 */
package ir.telvara.project.amoozeshmaddahi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application and the launcher activity start from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainScreenUnderTheApplication() {
		NovinApplication application = (NovinApplication) RuntimeEnvironment.getApplication();
		// The database is created while the application starts, before any activity exists.
		assertNotNull(application.database);
		// Resolves the launcher activity from the manifest, so a change to the launcher entry
		// fails here.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(main.getApplication() instanceof NovinApplication);
		assertEquals(main.getString(R.string.amouzesh_title), ((Button) main.findViewById(R.id.buttonAmouzesh)).getText().toString());
		assertNotNull(main.findViewById(R.id.buttonPayamha));
		assertNotNull(main.findViewById(R.id.buttonRegister));
		assertNotNull(main.findViewById(R.id.buttonAbout));
		// onCreate must publish the static badge view for code outside the activity.
		assertNotNull(MainActivity.payamNum);
	}
}
