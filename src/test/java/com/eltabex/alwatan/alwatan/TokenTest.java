package com.eltabex.alwatan.alwatan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    private final MyFirebaseInstanceIDService service =
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
    private final UserSessionManager user = new UserSessionManager(service);

    @Test
    public void aNewTokenIsStoredAndRegisteredWithTheServer() throws Exception {
        try (TestServer server = new TestServer(q -> "ok")) {
            service.onTokenRefresh();
            TestServer.waitUntil(user::ISstoredTokenonServer);
            String token = FirebaseInstanceId.getInstance().getToken();
            assertEquals(token, user.Token());
            assertEquals("/token?token=" + token + "&platform=android", server.queries.get(0));
            assertTrue(user.ISstoredTokenonServer());
        }
    }

    @Test
    public void withNoServerItToastsAndTheTokenIsNotMarkedStored() throws Exception {
        service.onTokenRefresh();
        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Internet!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(user.ISstoredTokenonServer());
    }
}
