/*
 * Tests the single-wallet program, whose default transaction sends 2.0 from Anton to Berta.
 * Signieren fills the signature field, and Verifizieren checks the signature against the shown
 * public key. Ausführen lowers the balance only for a signed amount the balance covers, and each
 * outcome appears as a message.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import je.NumberField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GuiWalletTest {

    private final List<Stage> offen = new ArrayList<>();
    private Pane root;
    private NumberField kontostand;
    private NumberField betrag;
    private TextField publicKey;
    private TextField signatur;
    private TextField meldung;

    @BeforeEach
    void starte() throws Exception {
        root = FxHilfe.starte(GuiWallet::new, offen);
        kontostand = FxHilfe.alle(root, NumberField.class).get(0);
        betrag = FxHilfe.alle(root, NumberField.class).get(1);
        // Only exact TextFields are counted, so the NumberFields are skipped and indexes 2, 3 and
        // 4 are public key, signature and message.
        List<TextField> felder = FxHilfe.alle(root, TextField.class);
        publicKey = felder.get(2);
        signatur = felder.get(3);
        meldung = felder.get(4);
    }

    @AfterEach
    void schliesse() throws Exception {
        FxHilfe.schliesse(offen);
    }

    private void drücke(String knopf) throws Exception {
        FxHilfe.aufFx(() -> FxHilfe.knopf(root, knopf).fire());
    }

    @Test
    void signierenFülltDieSignatur() throws Exception {
        drücke("Signieren");
        // A separate Wallet checks the shown signature against the shown public key, so
        // verification needs nothing from the signing wallet.
        Wallet andere = new Wallet("Carl", 0);
        assertTrue(andere.verifizieren("Von: Anton An: Berta Betrag: 2.0", publicKey.getText(), signatur.getText()));
    }

    @Test
    void verifizierenErkenntGeänderteSignatur() throws Exception {
        drücke("Signieren");
        drücke("Verifizieren");
        assertEquals("gültige Signatur", meldung.getText());
        String s = signatur.getText();
        // Character 20 of the Base64 signature is swapped between A and B, which always changes it
        // and so alters the decoded bytes.
        FxHilfe.aufFx(() -> signatur.setText(s.substring(0, 20) + (s.charAt(20) == 'A' ? 'B' : 'A') + s.substring(21)));
        drücke("Verifizieren");
        assertEquals("ungültige Signatur", meldung.getText());
    }

    @Test
    void ausführenSenktDenKontostandNurWennGedeckt() throws Exception {
        // Without a prior Signieren the transaction is refused.
        drücke("Ausführen");
        assertEquals("ungültige Transaktion", meldung.getText());
        drücke("Signieren");
        drücke("Ausführen");
        assertEquals("Transaktion ausgeführt", meldung.getText());
        assertEquals(8.0, kontostand.getDouble());

        FxHilfe.aufFx(() -> betrag.setText("8.5"));
        // Signing the 8.5 first makes the amount exceeding the balance of 8.0 the cause of the
        // refusal.
        drücke("Signieren");
        drücke("Ausführen");
        assertEquals("ungültige Transaktion", meldung.getText());
        assertEquals(8.0, kontostand.getDouble());
    }
}
