/*
 * Checks that a BlockChain of capacity 2 counts its blocks from 1, links the second to the first
 * through the predecessor hash, and stores no further block once full.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class BlockChainTest {

    @Test
    void blöckeWerdenAbEinsGezähltUndEineVolleKetteNimmtKeinenMehr() {
        BlockChain eineBlockChain = new BlockChain(2);
        eineBlockChain.NeuerBlock(1, 0, "", "erster");
        eineBlockChain.NeuerBlock(2, 0, eineBlockChain.getBlock(1).getHash(), "zweiter");
        assertEquals("erster", eineBlockChain.getBlock(1).getDaten());
        assertEquals(eineBlockChain.getBlock(1).getHash(), eineBlockChain.getBlock(2).getVorgängerHash());

        eineBlockChain.NeuerBlock(3, 0, "", "dritter");
        assertEquals(2, eineBlockChain.getAnzahlBlöcke());
        assertEquals("zweiter", eineBlockChain.getBlock(2).getDaten());
        // The count stays 2, and number 3, past the capacity, fails with an array index exception
        // instead of returning null.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> eineBlockChain.getBlock(3));
    }
}
