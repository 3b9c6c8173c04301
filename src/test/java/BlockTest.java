/*
 * Pins down Block's hash as SHA-256 over the sum of nonce and block number as decimal text, then
 * the data, then the predecessor hash; for example 4 and 3 give the prefix "7". It also checks
 * that mining reaches the difficulty and that later changes are reflected.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class BlockTest {

    // SHA-256 als 64 Hexziffern, unabhängig von Block berechnet.
    static String sha256(String text) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %064x pads back to 64 digits; without the
        // padding a mined hash beginning with zeros would come out shorter and not match.
        return String.format("%064x", new java.math.BigInteger(1, d));
    }

    @Test
    void hashIstSha256AusNoncePlusNrDatenUndVorgänger() throws Exception {
        Block einBlock = new Block(4, 3, "abc", "Daten");
        assertEquals(sha256("7Datenabc"), einBlock.getHash());
        // setDaten leaves the stored hash as it was; only berechneHash brings the new data in.
        einBlock.setDaten("Neu");
        assertEquals(sha256("7Datenabc"), einBlock.getHash());
        einBlock.berechneHash();
        assertEquals(sha256("7Neuabc"), einBlock.getHash());
    }

    @Test
    void mineErreichtDieSchwierigkeitUndÄnderungMachtUngültig() throws Exception {
        Block einBlock = new Block(2, 0, "vorher", "Anton zahlt 3 Coins an Berta");
        assertFalse(einBlock.gültig());
        einBlock.setSchwierigkeit(3);
        einBlock.mine();
        // Führende Nullen bleiben im Hash stehen.
        assertEquals(sha256((einBlock.getNonce() + 2) + "Anton zahlt 3 Coins an Bertavorher"), einBlock.getHash());
        assertTrue(einBlock.getHash().startsWith("000"));
        assertTrue(einBlock.gültig());

        einBlock.setHash(einBlock.getHash());
        // Unlike setDaten, setVorgängerHash recomputes the hash at once with the unchanged nonce,
        // as the next assertions show, and the block is no longer valid.
        einBlock.setVorgängerHash("anders");
        assertFalse(einBlock.gültig());
        assertEquals(sha256((einBlock.getNonce() + 2) + "Anton zahlt 3 Coins an Bertaanders"), einBlock.getHash());
    }
}
