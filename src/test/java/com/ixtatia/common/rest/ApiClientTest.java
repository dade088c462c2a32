/*
 * Checks the HTTP client against a local MockWebServer. Each test clears ApiClient's cached static
 * retrofit field, starts the server and points the api.base.url system property at it. It then
 * builds an ApiService through ApiClient.getClient and inspects the recorded request (path, JSON
 * body, headers) alongside the parsed response. The logged-in case first stores keys, tokens and a
 * language in LocalDB. The logged-out case stores nothing and expects no token headers. A third
 * test compares the Cache objects of two custom-cache clients.
 */
package com.ixtatia.common.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import acr.browser.lightning.scratchCard.ScratchApplicationIdRequest;
import com.ixtatia.base.utils.AppUtils;
import com.ixtatia.common.models.Language;
import com.ixtatia.common.models.scratch_card.RedeemRewardDTO;
import com.ixtatia.common.models.scratch_card.RequestStatus;
import com.ixtatia.common.models.scratch_card.Response;
import com.ixtatia.common.utils.CommonUtils;
import com.ixtatia.common.utils.LocalDB;
import com.ixtatia.common.utils.LocalDBTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The default client keeps the context of its first caller; start from this test's app.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Field.set takes null as its target because the field is static; nulling it makes the
        // next getClient call build a fresh client during this test.
        retrofit.set(null, null);
        server.start();
        // server.url("/") is the server root, so recorded paths start with /rewardService/ as
        // asserted below.
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property keeps later tests in the same JVM from aiming at a server that has
        // been shut down.
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    private ApiService api() {
        return ApiClient.getClient(app).create(ApiService.class);
    }

    @Test
    public void requestsCarryTheAppHeaders() throws Exception {
        // The AES keys are saved before the auth token and XMPP id, because LocalDBTest shows
        // those two are stored encrypted and are not saved without keys.
        LocalDB.INSTANCE.saveAesKeysModel(app, LocalDBTest.KEYS);
        LocalDB.INSTANCE.saveAuthToken(app, "token-7");
        LocalDB.INSTANCE.saveXmppAuthId(app, "xmpp-42");
        LocalDB.INSTANCE.saveJWTToken(app, "jwt-1");
        LocalDB.INSTANCE.saveLanguage(app, new Language("1", "en", "English"));
        // One queued reply; its requestStatus and offerEndTimeMillis fields are read back through
        // the Response getters.
        server.enqueue(new MockResponse().setBody("{\"requestStatus\":\"SUCCESS\",\"offerEndTimeMillis\":1234}"));

        Response body = api().redeemRewardApi(new RedeemRewardDTO(9L, 5L)).execute().body();

        assertEquals(RequestStatus.SUCCESS, body.getRequestStatus());
        assertEquals(Long.valueOf(1234), body.getOfferEndTimeMillis());
        RecordedRequest request = server.takeRequest();
        assertEquals("/rewardService/redeem-reward", request.getPath());
        // The two constructor arguments of RedeemRewardDTO serialise as id 9 and applicationId 5,
        // in that order.
        assertEquals("{\"id\":9,\"applicationId\":5}", request.getBody().readUtf8());
        assertEquals("token-7", request.getHeader("X-AUTH-TOKEN"));
        assertEquals("xmpp-42", request.getHeader("X-Auth-Id"));
        assertEquals("camera91", request.getHeader("appName"));
        assertEquals("en", request.getHeader("lang"));
        assertEquals(CommonUtils.getDensityName(app), request.getHeader("density"));
        // The stored JWT is sent with a "Bearer " prefix, while the auth token and XMPP id are
        // sent unchanged.
        assertEquals("Bearer jwt-1", request.getHeader("Authorization"));
    }

    @Test
    public void loggedOutRequestsCarryNoTokensAndFieldErrorsAreRead() throws Exception {
        // A 400 reply whose data.messages map holds one field error; getErrorMsg is expected to
        // return that field's message text.
        server.enqueue(new MockResponse().setResponseCode(400).setBody(
                "{\"httpStatus\":400,\"data\":{\"valid\":false,\"messages\":{\"name\":\"Name missing\"}}}"));

        retrofit2.Response<okhttp3.ResponseBody> response = api().apiScratchBeforeLogin(new ScratchApplicationIdRequest("5")).execute();

        assertEquals("Name missing", AppUtils.getErrorMsg(app, response));
        RecordedRequest request = server.takeRequest();
        assertEquals("/rewardService/scratch-option/without-login", request.getPath());
        assertNull(request.getHeader("X-AUTH-TOKEN"));
        assertNull(request.getHeader("X-Auth-Id"));
        assertNull(request.getHeader("Authorization"));
        // With no language saved the header falls back to "hi", the same default that LocalDBTest
        // expects from getLanguage.
        assertEquals("hi", request.getHeader("lang"));
    }

    @Test
    public void cacheStrategyClientsShareOneDiskCache() {
        OkHttpClient first = (OkHttpClient) ApiClient.getClientForCustomCacheStrategy(app).callFactory();
        OkHttpClient second = (OkHttpClient) ApiClient.getClientForCustomCacheStrategy(app).callFactory();
        // assertSame checks identity, so both clients must hold the very same Cache object, not
        // merely equal ones.
        assertSame(first.cache(), second.cache());
    }
}
