/*
 * Checks the licence gate on saving and the registration paths, using the running frame. Saving
 * through the document throws LicenseException after a dialog that states the reason, and writes
 * no file. Saving from the menu leaves the title marked unsaved. checkLicense refuses both without
 * a licence and with a licence file that covers no tier. Registration posts to a local HTTP
 * server, writes a request file or stores a pending key, depending on os.name, which the test
 * restores afterwards.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.LicenseException;
import com.sun.net.httpserver.HttpServer;

/**
 * Saving behind the licence check, and registration. No test writes a licence that covers a tier.
 */
public class LicenceTest {
    private static SPVFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = TestApp.start("");
        TestApp.search("ap", 0);
    }

    @Test
    public void savingEndsAtTheLicenceCheckAndWritesNothing() throws Exception {
        File target = new File(Files.createTempDirectory("spv-save").toFile(), "result.lst");
        String[] reason = new String[1];
        TestApp.whenDialog(dialog -> {
            // Reads the reason from the first label inside the dialog's first component, then
            // presses Cancel so that saveTo can return.
            reason[0] = ((JLabel) ((java.awt.Container) dialog.getContentPane().getComponent(0)).getComponent(0)).getText();
            for (AbstractButton button : TestApp.buttons(dialog.getContentPane())) {
                if (button.getText().equals("Cancel")) {
                    button.doClick();
                }
            }
        });
        LicenseException[] thrown = new LicenseException[1];
        TestApp.onEdt(() -> {
            try {
                // saveTo runs on the event thread, where the dialog callback can answer it, and
                // the exception is kept for the assertions.
                SPVFrame.getDocument().saveTo(target.getPath());
            } catch (LicenseException e) {
                thrown[0] = e;
            }
        });

        assertNotNull(thrown[0]);
        assertEquals("No licence is installed.", reason[0]);
        assertFalse(target.exists());

        // File - Save... on an unsaved result: the refusal leaves it unsaved
        TestApp.onEdt(() -> SPVFrame.setSaved(false));
        TestApp.whenDialog(dialog -> {
            // Answers the chooser with the target file, then registers a second callback that
            // disposes the licence dialog which follows.
            JFileChooser chooser = (JFileChooser) dialog.getContentPane().getComponent(0);
            chooser.setSelectedFile(target);
            chooser.approveSelection();
            TestApp.whenDialog(activation -> activation.dispose());
        });
        TestApp.onEdt(UiConfig::chooseSaveFile);
        assertEquals("*", frame.getTitle());
        assertFalse(target.exists());
    }

    @Test
    public void checkLicenseRefusesWithNoLicenceFileAndWithOneThatCoversNoTier() throws Exception {
        assertFalse(UiConfig.checkLicense(false, 1, false));

        // the licence file's name is hidden, so its path is the storage folder's: a file standing there is the licence
        File home = Files.createTempDirectory("spv-licence").toFile();
        Files.writeString(new File(home, Settings.getStorageName()).toPath(), "expires=2999-12-31\n");
        String previous = System.getProperty("user.home");
        // Pointing user.home at the temporary folder moves both the storage root and
        // resolveDataFile there. It is restored in finally because System properties are global to
        // the test run.
        System.setProperty("user.home", home.getPath());
        try {
            assertTrue(LicenseStore.exists(UiConfig.resolveDataFile()));
            assertFalse(UiConfig.checkLicense(false, 1, false));
        } finally {
            System.setProperty("user.home", previous);
        }
    }

    @Test
    public void registrationGoesOnlineOfflineOrSilentlyByPlatform() throws Exception {
        List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free loopback port. The handler records each request body
        // and answers with a refusal.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/register", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "status=refused\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The register URL goes into the shared settings so that registration sends its requests
        // to this server.
        Settings.getInstance().properties.setProperty("registerUrl",
                "http://localhost:" + server.getAddress().getPort() + "/register");
        String os = System.getProperty("os.name");
        try {
            System.setProperty("os.name", "Linux");
            // On Linux, the command action sends two identical requests with an empty key and
            // code.
            new CommandAction(frame.commandPanel).actionPerformed(null);
            assertEquals(Arrays.asList("key=&code=", "key=&code="), requests);

            System.setProperty("os.name", "Windows 11");
            // On Windows, the key and code are posted, and the refused answer makes tryRegister
            // return false.
            assertFalse(UiConfig.tryRegister("K-1", "C-1"));
            assertEquals("key=K-1&code=C-1", requests.get(2));

            System.setProperty("os.name", "SunOS");
            // On SunOS, nothing reaches the server and the key is kept as the pendingKey setting.
            assertFalse(UiConfig.tryRegister("K-2", ""));
            assertEquals("K-2", ConfigStore.getSetting("pendingKey"));

            System.setProperty("os.name", "Mac OS X");
            // On macOS, a dialog is dismissed and the key is written to a request file beside the
            // settings file. The server count stays at three.
            TestApp.whenDialog(dialog -> dialog.dispose());
            TestApp.onEdt(() -> UiConfig.tryRegister("K-3", ""));
            File request = new File(Settings.getFile().getParentFile(), "registration-request.txt");
            assertEquals("key=K-3\n", Files.readString(request.toPath()));
            assertEquals(3, requests.size());

            // With the server stopped, a Linux registration returns false.
            server.stop(0);
            System.setProperty("os.name", "Linux");
            assertFalse(UiConfig.tryRegister("K-4", ""));
        } finally {
            System.setProperty("os.name", os);
            server.stop(0);
        }
    }
}
