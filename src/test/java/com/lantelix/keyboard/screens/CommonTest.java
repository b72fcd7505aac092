/*
 * Robolectric tests of shared helpers: the network check, the saved session values, and how
 * MyKeyBoard sizes and places its key rows from a given height. Each case builds its object on the
 * application context and checks the returned numbers directly.
 */
package com.lantelix.keyboard.screens;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.net.NetworkCapabilities;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.common.ConstantValues;
import com.lantelix.keyboard.common.SessionManager;
import com.lantelix.keyboard.common.Utils;
import com.lantelix.keyboard.keyboardview.MyKeyBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The calls the screens and the keyboard rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void isConnectedTellsTheTransport() {
        int[] transports = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_VPN, -1};
        // isConnected must return 2 for Wi-Fi, 1 for cellular, 3 for a VPN and 0 for transport -1.
        int[] expected = {2, 1, 3, 0};
        for (int i = 0; i < transports.length; i++) {
            TestSupport.network(transports[i]);
            assertEquals(expected[i], ConstantValues.isConnected(app));
        }
    }

    @Test
    public void sessionKeepsItsTwoValues() {
        // The values are read back through new instances, so they must be stored, not just held by
        // the instance that wrote them.
        new SessionManager(app).createLoginSession("3", "Fonts");
        assertEquals("Fonts", new SessionManager(app).getUserDetails().get(SessionManager.KEY_ACTIVITY_MenuScreen));
        assertEquals("3", new SessionManager(app).getUserDetails().get(SessionManager.IS_COUNT));
    }

    @Test
    public void keyRowsAreLaidOutFromTheGivenHeight() {
        // Height 400, with 1 as the last argument.
        MyKeyBoard keyboard = new MyKeyBoard(app, R.xml.eng_default_querty0, 400, 1);
        List<Integer> rows = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            assertEquals(94, key.height);
            if (!rows.contains(key.y)) {
                rows.add(key.y);
            }
        }
        // Four rows 103 apart, that is 94 of key plus 9 between rows; the keyboard still reports
        // the 400 it was given.
        assertEquals(Arrays.asList(0, 103, 206, 309), rows);
        assertEquals(400, keyboard.getHeight());

        // Set 0: a quarter of the height a row, a fifth for the five-row languages (Thai is 37).
        Utils.CurrentLang = 0;
        // With 0 as the last argument and language 0, each key is 94 high, the same as with 1.
        assertEquals(94, new MyKeyBoard(app, R.xml.eng_default_querty0, 400, 0).getKeys().get(0).height);
        Utils.CurrentLang = 37;
        // Language 37 gets the shorter height of 76.
        assertEquals(76, new MyKeyBoard(app, R.xml.eng_default_querty0, 400, 0).getKeys().get(0).height);
    }
}
