/*
 * Checks the four-block program, whose blocks start linked, each predecessor field showing the
 * hash of the block before. Editing data or nonce and releasing a key recomputes that block's hash
 * and passes it down the chain. Difficulty changes and mining then decide which panes are shown as
 * valid.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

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

public class GuiBlockchainTest {

    private final List<Stage> offen = new ArrayList<>();
    private List<Pane> panes;

    @BeforeEach
    void starte() throws Exception {
        // Block n is pane n-1; in it the first plain TextField is the hash, the second the
        // predecessor hash, and the first Spinner the difficulty.
        panes = FxHilfe.alle(FxHilfe.starte(GuiBlockchain::new, offen), Pane.class);
    }

    @AfterEach
    void schliesse() throws Exception {
        FxHilfe.schliesse(offen);
    }

    private TextField hash(int n) {
        return FxHilfe.alle(panes.get(n - 1), TextField.class).get(0);
    }

    private TextField vorher(int n) {
        return FxHilfe.alle(panes.get(n - 1), TextField.class).get(1);
    }

    private Spinner<?> schwierigkeit(int n) {
        return FxHilfe.alle(panes.get(n - 1), Spinner.class).get(0);
    }

    @Test
    void änderungenRechnenDieKetteNeu() throws Exception {
        assertEquals(64, hash(1).getText().length());
        for (int n = 2; n <= 4; n++) {
            assertEquals(hash(n - 1).getText(), vorher(n).getText());
        }
        String alterHash4 = hash(4).getText();

        TextArea daten1 = FxHilfe.alle(panes.get(0), TextArea.class).get(0);
        FxHilfe.aufFx(() -> {
            daten1.setText("Anton zahlt 5 Coins an Berta");
            // The synthetic key release after setText is what the test expects to trigger the
            // recomputation.
            FxHilfe.taste(daten1, KeyEvent.KEY_RELEASED);
        });
        // Block 1's hash now covers the new data with a predecessor of 64 zeros, and every later
        // block relinks to the new hashes.
        assertEquals(BlockTest.sha256("867063Anton zahlt 5 Coins an Berta" + "0".repeat(64)), hash(1).getText());
        for (int n = 2; n <= 4; n++) {
            assertEquals(hash(n - 1).getText(), vorher(n).getText());
        }
        assertNotEquals(alterHash4, hash(4).getText());

        NumberField nonce3 = FxHilfe.alle(panes.get(2), NumberField.class).get(0);
        String alterHash3 = hash(3).getText();
        FxHilfe.aufFx(() -> {
            // Nonce 17 in block 3 gives the hash prefix 17 + 3 = 20.
            nonce3.setText("17");
            FxHilfe.taste(nonce3, KeyEvent.KEY_RELEASED);
        });
        assertEquals(BlockTest.sha256("20Carl zahlt 40 Coins an Dora" + vorher(3).getText()), hash(3).getText());
        assertNotEquals(alterHash3, vorher(4).getText());
        assertEquals(hash(3).getText(), vorher(4).getText());
        // Block 4 now carries a new predecessor hash and shows as invalid.
        assertTrue(FxHilfe.rot(panes.get(3)));

        FxHilfe.aufFx(() -> {
            // Lowering the difficulty by 5 and clicking the spinner makes block 4 valid without
            // mining, while block 3 stays invalid.
            schwierigkeit(4).decrement(5);
            FxHilfe.klick(schwierigkeit(4));
        });
        assertTrue(FxHilfe.grün(panes.get(3)));
        assertTrue(FxHilfe.rot(panes.get(2)));
    }

    @Test
    void mineMachtDenBlockGültig() throws Exception {
        FxHilfe.aufFx(() -> {
            schwierigkeit(2).decrement(2);
            FxHilfe.klick(schwierigkeit(2));
            // With the difficulty lowered by 2, the pane's first button mines block 2; block 3
            // then turns invalid because its predecessor hash changed.
            FxHilfe.alle(panes.get(1), javafx.scene.control.Button.class).get(0).fire();
        });
        assertTrue(hash(2).getText().startsWith("000"));
        assertTrue(FxHilfe.grün(panes.get(1)));
        assertTrue(FxHilfe.rot(panes.get(2)));
    }
}
