/*
 * Drives the combined program, whose scene holds four block panes followed by two wallet panes. A
 * payment from a wallet writes its transaction and a verification row into the newest visible
 * block and lowers that wallet's balance. Neuer Block reveals the next block, already linked to
 * the previous hash.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import je.NumberField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class GuiBlockchainMitWalletTest {

    private final List<Stage> offen = new ArrayList<>();
    private Pane root;
    private List<Pane> panes;

    @BeforeEach
    void starte() throws Exception {
        root = FxHilfe.starte(GuiBlockchainMitWallet::new, offen);
        panes = FxHilfe.alle(root, Pane.class);
    }

    @AfterEach
    void schliesse() throws Exception {
        FxHilfe.schliesse(offen);
    }

    private TextArea daten(int n) {
        // Block n is pane n-1; its first TextArea holds the data and its first plain TextField the
        // hash.
        return FxHilfe.alle(panes.get(n - 1), TextArea.class).get(0);
    }

    private TextField hash(int n) {
        return FxHilfe.alle(panes.get(n - 1), TextField.class).get(0);
    }

    // Wallet 1 und 2 liegen hinter den vier Block-Panes.
    private void führeAus(int wallet, String empfänger, String betrag) throws Exception {
        // Wallet 1 is index 4 and wallet 2 index 5; the receiver is the second plain TextField and
        // the amount the second NumberField, and no Signieren press comes before Ausführen.
        Pane paWallet = panes.get(3 + wallet);
        FxHilfe.aufFx(() -> {
            FxHilfe.alle(paWallet, TextField.class).get(1).setText(empfänger);
            FxHilfe.alle(paWallet, NumberField.class).get(1).setText(betrag);
            FxHilfe.knopf(paWallet, "Ausführen").fire();
        });
    }

    private double kontostand(int wallet) {
        return FxHilfe.alle(panes.get(3 + wallet), NumberField.class).get(0).getDouble();
    }

    @Test
    void ausführenSchreibtSignierteTransaktionInDenLetztenBlock() throws Exception {
        führeAus(1, "Carla", "2");
        // In the block text, row index 1 holds the transaction and row index 3 the verification
        // result.
        String[] zeilen = daten(1).getText().split("\n");
        assertEquals("Von: Anton An: Carla Betrag: 2.0", zeilen[1]);
        assertEquals("Signatur verifiziert", zeilen[3]);
        assertEquals(8.0, kontostand(1));

        FxHilfe.aufFx(() -> FxHilfe.knopf(root, "Neuer Block").fire());
        // The payment now lands in block 2, the newest visible one, while block 1 keeps Anton's
        // transaction.
        führeAus(2, "Dora", "3");
        zeilen = daten(2).getText().split("\n");
        assertEquals("Von: Berta An: Dora Betrag: 3.0", zeilen[1]);
        assertFalse(zeilen[2].isEmpty());
        assertEquals("Signatur verifiziert", zeilen[3]);
        assertEquals(5.0, kontostand(2));
        assertEquals("Von: Anton An: Carla Betrag: 2.0", daten(1).getText().split("\n")[1]);

        // 6 exceeds Berta's remaining 5, so the payment is refused and her balance stays 5.
        führeAus(2, "Emil", "6");
        assertEquals(5.0, kontostand(2));
    }

    @Test
    void neuerBlockZeigtDenNächstenBlockMitDemVorherigenHash() throws Exception {
        // Blocks 2 to 4 start hidden; each press shows one more, whose second TextField repeats
        // the previous block's hash.
        for (int n = 2; n <= 4; n++) {
            assertFalse(panes.get(n - 1).isVisible());
            FxHilfe.aufFx(() -> FxHilfe.knopf(root, "Neuer Block").fire());
            assertTrue(panes.get(n - 1).isVisible());
            assertEquals(hash(n - 1).getText(), FxHilfe.alle(panes.get(n - 1), TextField.class).get(1).getText());
        }
        FxHilfe.aufFx(() -> {
            // Das getippte "a" fügt die TextArea selbst ein, bevor der Handler läuft.
            daten(2).setText("Anton zahlt 1 Coin an Bert");
            // end moves the caret to the end, so the typed "a" is appended and the text ends in
            // "Berta".
            daten(2).end();
            FxHilfe.taste(daten(2), KeyEvent.KEY_TYPED);
        });
        // Block 2's hash covers the completed text and block 1's hash, and block 3's predecessor
        // field follows it.
        assertEquals(BlockTest.sha256("210276Anton zahlt 1 Coin an Berta" + hash(1).getText()), hash(2).getText());
        assertEquals(hash(2).getText(), FxHilfe.alle(panes.get(2), TextField.class).get(1).getText());
        assertTrue(FxHilfe.rot(panes.get(1)));

        Spinner<?> schwierigkeit2 = FxHilfe.alle(panes.get(1), Spinner.class).get(0);
        FxHilfe.aufFx(() -> {
            // After lowering the difficulty by 2, the pane's first button mines block 2 until its
            // hash starts with 000, turning the pane valid.
            schwierigkeit2.decrement(2);
            FxHilfe.alle(panes.get(1), Button.class).get(0).fire();
        });
        assertTrue(hash(2).getText().startsWith("000"));
        assertTrue(FxHilfe.grün(panes.get(1)));
    }
}
