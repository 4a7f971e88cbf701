/*
 * Checks the library's helper classes one by one under Robolectric, with the application context
 * for those that need it. Each test arranges what its helper reads, such as ShadowLog output,
 * shadow network states or the shadow activity manager's running services, then compares the
 * results with fixed values.
 */
package mx.jalnenia.commons.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import mx.jalnenia.commons.mail.SendMailDist;
import mx.jalnenia.commons.utils.DateUtils;
import mx.jalnenia.commons.utils.LoggerUtil;
import mx.jalnenia.commons.utils.NetUtils;
import mx.jalnenia.commons.utils.ServiceTools;
import mx.jalnenia.commons.utils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stringUtilsTakeOutAccentsAndPad() {
        // Accented vowels lose the accent and Ñ and ñ become N and n; punctuation and spaces stay.
        assertEquals("Merida, Yucatan; Nunoa", StringUtils.replaceAccent(context, "Mérida, Yucatán; Ñuñoa"));
        // The HTML form turns é into its named entity instead of dropping the accent.
        assertEquals("M&eacute;rida", StringUtils.replaceAccentHTML(context, "Mérida"));
        // lPad0 zero-pads a number to the width given, 5 to "05"; padLeft and padRight pad text
        // with the given character on either side.
        assertEquals("05", StringUtils.lPad0(5, 2));
        assertEquals("007", StringUtils.padLeft("7", 3, '0'));
        assertEquals("ab00", StringUtils.padRight("ab", 4, '0'));
        // The Java literal "a\\b" holds one backslash, which becomes the replacement "/".
        assertEquals("a/b", StringUtils.backlashReplace("a\\b", "/"));
        // The bytes are Latin-1, and the result expects ñ back and a newline after every line, the
        // last one included.
        assertEquals("año\nx\n", StringUtils.convertStreamToString(
                new ByteArrayInputStream("año\nx".getBytes(StandardCharsets.ISO_8859_1))));
        // Each map key found in the text is replaced by its value.
        assertEquals("Hola Ana", StringUtils.replaceFromMap("Hola #n#", Collections.singletonMap("#n#", "Ana")));
    }

    @Test
    public void dateUtilsFormatAndParseWithTheirFallback() {
        Calendar march = Calendar.getInstance();
        march.set(2020, Calendar.MARCH, 5, 10, 30, 15);
        march.set(Calendar.MILLISECOND, 0);
        Date date = march.getTime();
        assertEquals("05/03/2020", DateUtils.dateFormat(date, null));
        // This pattern adds hours and minutes: 05/03/2020 10:30.
        assertEquals("05/03/2020 10:30", DateUtils.dateFormat(date, DateUtils._DATE_HOUR_MIN_FORMAT));
        assertNull(DateUtils.dateFormat(null, null));
        // Text in the form of Date.toString is parsed when the pattern fails.
        assertEquals(date, DateUtils.stringToDate(date.toString(), DateUtils.DEFAULT_DATE_FORMAT));
        // Text that neither the pattern nor the Date.toString form can parse gives null, not an
        // exception.
        assertNull(DateUtils.stringToDate("nunca", DateUtils.DEFAULT_DATE_FORMAT));
    }

    @Test
    public void loggerUtilLogsLongTextInChunks() {
        StringBuilder text = new StringBuilder();
        // 2500 characters: one entry for the label, then chunks of 1000, 1000 and 500, four
        // entries in all.
        for (int i = 0; i < 2500; i++) {
            text.append('x');
        }
        LoggerUtil.debug(this, "texto", text.toString());
        // The tag is the simple class name of the object passed first, here the test itself.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HelpersTest");
        assertEquals(4, logs.size());
        assertEquals("texto", logs.get(0).msg);
        assertEquals(1000, logs.get(1).msg.length());
        assertEquals(500, logs.get(3).msg.length());
        assertEquals(Log.DEBUG, logs.get(3).type);

        LoggerUtil.debug(this, "lista", new ArrayList<>(Collections.singletonList("uno")));
        // A list is logged as XML text, its string wrapped in string tags, as the fifth entry.
        assertTrue(ShadowLog.getLogsForTag("HelpersTest").get(4).msg.contains("<string>uno</string>"));
    }

    @Test
    public void netUtilsSeesWhetherThereIsAConnection() {
        // Both networks start disconnected; each later step changes one state and checks
        // hasInternet.
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = network(networks, ConnectivityManager.TYPE_WIFI, "WIFI");
        NetworkInfo mobile = network(networks, ConnectivityManager.TYPE_MOBILE, "MOBILE");
        assertFalse(NetUtils.hasInternet(context));
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // Either network being connected is enough: mobile first, then Wi-Fi alone.
        assertTrue(NetUtils.hasInternet(context));
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertTrue(NetUtils.hasInternet(context));
    }

    /** A network of the phone, not connected, under the name that the phone gives it. */
    private static NetworkInfo network(ShadowConnectivityManager networks, int type, String name) {
        // Arguments: detailed state, type, subtype 0, available, and state, both states
        // DISCONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                NetworkInfo.State.DISCONNECTED);
        // newInstance takes no type name, so NetworkInfo's private mTypeName is written by
        // reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        // Registered under its type; the state changes made later through its shadow act on this
        // same object.
        networks.setNetworkInfo(type, info);
        return info;
    }

    @Test
    public void serviceToolsFindsARunningServiceByItsClassName() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        // The service's class is given by its full name; ServiceTools matches that full name, so
        // the short name "Servicio" below is not found.
        running.service = new ComponentName(context, "mx.jalnenia.commons.example.Servicio");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertTrue(ServiceTools.isServiceRunning("mx.jalnenia.commons.example.Servicio", context));
        assertFalse(ServiceTools.isServiceRunning("Servicio", context));
    }

    @Test
    public void sendMailDistKeepsItsAttachmentsByName() throws Exception {
        SendMailDist mail = new SendMailDist();
        mail.addFileAttach("a.txt", mail.createAdjunto("a.txt", new ByteArrayInputStream("uno".getBytes())));
        // The same name twice keeps one entry, holding the second content "dos".
        mail.addFileAttach("a.txt", mail.createAdjunto("a.txt", "dos".getBytes()));
        // Inline files are kept in their own map, apart from the attachments.
        mail.addFileInline("logo", mail.createAdjunto());
        Map<String, SendMailDist.ByteDataSource> attached = mail.getFileAttach();
        assertEquals(1, attached.size());
        SendMailDist.ByteDataSource a = attached.get("a.txt");
        // A ByteDataSource made from a name and data reports the generic binary type.
        assertEquals("application/octet-stream", a.getContentType());
        // Each stream reads the whole content again.
        assertEquals("dos", new String(a.getInputStream().readAllBytes()));
        assertEquals("dos", new String(a.getInputStream().readAllBytes()));
        assertEquals(1, mail.getFileInline().size());
    }
}
