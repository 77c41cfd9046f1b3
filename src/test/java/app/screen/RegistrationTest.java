package app.screen;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class RegistrationTest {

    @Before
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void registersAHouse() throws Exception {
        String tCode = Houses.registerHouse("Hanako");
        assertNotNull(StubServer.house(tCode));
    }
}
