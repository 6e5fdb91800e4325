/*
 * Checks that a connectivity change to disconnected, broadcast while MainActivity runs, shows the
 * no-connection toast and cancels calls in flight. The call is made with the client
 * AppOkHttpManager.init returns, against a local socket that never replies, so the call stays
 * running until cancelled. The test relies on the broadcast reaching that same client's
 * dispatcher.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telritro.wsdj.network.AppOkHttpManager;
import com.telritro.wsdj.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.ServerSocket;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Going offline while MainActivity runs reaches its hook and cancels the HTTP call in flight. */
public class NetworkChangeTest extends AppTest {

    @Test
    public void offlineBroadcastReachesMainAndCancelsRunningCall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OkHttpClient client = AppOkHttpManager.init();
        try (ServerSocket silent = new ServerSocket(0)) { // accepts the connection, never answers
            Call call = client.newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/slow").build());
            // enqueue runs the call on the dispatcher's threads, and both callbacks ignore the
            // outcome.
            call.enqueue(new Callback() {
                @Override public void onFailure(Call c, IOException e) { }
                @Override public void onResponse(Call c, Response response) { response.close(); }
            });
            // Waits until the call is really running, so the broadcast hits a call that is in
            // flight rather than one still queued.
            await(() -> client.dispatcher().runningCalls().contains(call));
            // No toast yet, so the later one can only come from the broadcast.
            assertNull(toastText());

            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Makes the active network a Wi-Fi network in the DISCONNECTED state, which is what
            // the receiver reads when the broadcast arrives.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

            await(() -> client.dispatcher().runningCallsCount() == 0); // the read timeout is 30 s: only a cancel ends it in time
            assertTrue(call.isCanceled());
            // The toast text is the app's no_connection string resource.
            assertEquals(main.getString(R.string.no_connection), toastText());
        }
    }
}
