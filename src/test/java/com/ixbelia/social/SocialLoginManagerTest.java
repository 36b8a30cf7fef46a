package com.ixbelia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.platform.adapter.PlatformSdkAdapter;
import com.platform.sdk.SignInSdkAdapter;
import com.torletor.facade.SocialFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AppLifecycleImpl;
import app.core.ReportConfig;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginManagerTest {

    private final SocialLoginManager manager = SocialLoginManager.getInstance();
    private final List<ReportConfig> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Field agents = SocialLoginManager.class.getDeclaredField("agents");
        agents.setAccessible(true);
        ((List<?>) agents.get(manager)).clear();
    }

    private void loadAgent(String className) throws Exception {
        Method load = SocialLoginManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(manager, className);
    }

    @Test
    public void loginReachesTheNamedAdapterAndReportsItsRefusal() throws Exception {
        loadAgent(SignInSdkAdapter.class.getName());
        manager.login(1, answers::add);
        manager.updateUserInfo(1, answers::add);
        ShadowLooper.idleMainLooper();

        assertEquals(2, answers.size());
        assertEquals(SignInSdkAdapter.CODE_REFUSED, answers.get(0).getCount());
        assertEquals(SignInSdkAdapter.CODE_REFUSED, answers.get(1).getCount());
        assertTrue(manager.isInited(1));
        assertFalse(SocialFacade.isLogined2(1));
        assertNull(SocialFacade.getLoginResult2(1));
        assertNull(manager.getUserInfo(1));
    }

    @Test
    public void adapterResultsGoToTheGamesNativeCallbacks() throws Exception {
        // the game's native library is not here: reaching a callback shows as its missing link
        loadAgent(SignInSdkAdapter.class.getName());
        assertNativeCalled("GNhwyq", () -> SocialFacade.login(1));
        assertNativeCalled("GNhwyq", () -> SocialFacade.loginWithType(1, 2));
        assertNativeCalled("bhzEsejFNcs", () -> SocialFacade.askPeopleForSomething2(0, new String[0], "t", "d", 1));
        assertNativeCalled("bnIDqGjPsdLvg", () -> SocialFacade.updateUserInfo2(1, 0));
        assertNativeCalled("pHgucAhkNO", () -> SocialFacade.updateUserInfo2(1, 3));
    }

    private static void assertNativeCalled(String name, Runnable call) {
        try {
            call.run();
            ShadowLooper.idleMainLooper();
            fail(name + " not called");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("SocialFacade." + name + "(int, java.util.HashMap)"));
        }
    }

    @Test
    public void callsForAPlatformWithoutAdapterAnswerNothing() throws Exception {
        loadAgent(SignInSdkAdapter.class.getName());
        loadAgent("java.lang.String");                 // not an adapter
        manager.login(2, answers::add);
        manager.openWxCustomer("wx", "game", answers::add);   // platform 1 is the stand-in: refused
        ShadowLooper.idleMainLooper();

        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertEquals(SignInSdkAdapter.CODE_REFUSED, answers.get(1).getCount());
        assertFalse(manager.isSupportSocialAgent(2));
        HashMap<String, String> noPlatform = new HashMap<>();
        assertFalse(SocialFacade.isInviteEnabled(noPlatform));
    }

    @Test
    public void appLifecycleServiceStartsTheManagerFromTheFirstActivity() {
        // the adapter list comes from assets whose names are hidden strings: nothing is loaded, nothing fails
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppLifecycleImpl lifecycle = new AppLifecycleImpl();
        lifecycle.onActivityCreate(activity);
        lifecycle.onActivityResume(activity);
        lifecycle.onActivityPause(activity);
        assertNull(manager.getDefaultAgent());
    }

    @Test
    public void wxAppIdReachesCallbacksRegisteredBeforeAndAfterItArrives() {
        final List<String> ids = new ArrayList<>();
        manager.registerWxConfigCallback(ids::add);
        manager.setWxAppid("wx-1");
        manager.registerWxConfigCallback(ids::add);
        assertEquals("[wx-1, wx-1]", ids.toString());
    }
}
