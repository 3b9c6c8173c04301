/*
 * Exercises the single-block program, whose one pane holds nonce, data, hash, difficulty and block
 * number. Typing in the data or pressing Berechne Hash shows SHA-256 of nonce plus block number
 * followed by the data. Mine searches for a nonce, and the pane colour marks whether the hash
 * meets the difficulty.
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

public class GuiEinBlockTest {

    private final List<Stage> offen = new ArrayList<>();
    private Pane pane;
    private NumberField nonce;
    private TextArea daten;
    private TextField hash;
    private Spinner<?> schwierigkeit;
    private Spinner<?> block;

    @BeforeEach
    void starte() throws Exception {
        pane = FxHilfe.alle(FxHilfe.starte(GuiEinBlock::new, offen), Pane.class).get(0);
        nonce = FxHilfe.alle(pane, NumberField.class).get(0);
        daten = FxHilfe.alle(pane, TextArea.class).get(0);
        hash = FxHilfe.alle(pane, TextField.class).get(0);
        schwierigkeit = FxHilfe.alle(pane, Spinner.class).get(0);
        // The first Spinner is the difficulty, the second the block number.
        block = FxHilfe.alle(pane, Spinner.class).get(1);
    }

    @AfterEach
    void schliesse() throws Exception {
        FxHilfe.schliesse(offen);
    }

    @Test
    void tippenInDatenUndBerechneHashZeigenDenHashDerFelder() throws Exception {
        FxHilfe.aufFx(() -> {
            daten.setText("Berta: 7 Coins an Dora");
            FxHilfe.taste(daten, KeyEvent.KEY_RELEASED);
        });
        // The prefix 0 is nonce plus block number before any change, and nothing follows the data.
        assertEquals(BlockTest.sha256("0Berta: 7 Coins an Dora"), hash.getText());
        assertTrue(FxHilfe.rot(pane));

        FxHilfe.aufFx(() -> {
            nonce.setText("40");
            // Nonce 40 plus the block number raised by 2 gives the prefix 42 once Berechne Hash
            // runs.
            block.increment(2);
            FxHilfe.knopf(pane, "Berechne Hash").fire();
        });
        assertEquals(BlockTest.sha256("42Berta: 7 Coins an Dora"), hash.getText());
        // The new hash still misses the difficulty, so the pane stays invalid.
        assertTrue(FxHilfe.rot(pane));

        // Schwierigkeit 0 verlangt keine Null, der Block ist damit gültig.
        FxHilfe.aufFx(() -> {
            schwierigkeit.decrement(5);
            FxHilfe.klick(schwierigkeit);
        });
        assertTrue(FxHilfe.grün(pane));
    }

    @Test
    void mineFindetNonceFürGewählteSchwierigkeitUndBlock() throws Exception {
        FxHilfe.aufFx(() -> {
            schwierigkeit.decrement(2);
            block.increment(3);
            FxHilfe.knopf(pane, "Mine").fire();
        });
        // Mine leaves the found nonce in the nonce field; with block number 3, the expected prefix
        // is that nonce plus 3.
        int gefunden = Integer.parseInt(nonce.getText());
        assertEquals(BlockTest.sha256((gefunden + 3) + "Anton: 50 Coins an Carl"), hash.getText());
        assertTrue(hash.getText().startsWith("000"));
        assertTrue(FxHilfe.grün(pane));
    }
}
