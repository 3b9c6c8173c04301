/*
 * Tests Wallet and the ConWallet console program. Transactions are signed with the sender's key
 * pair and can be verified by any wallet given the sender's public key. They are executed only for
 * amounts above zero and up to the balance, and creating a wallet fails when the BC security
 * provider is missing.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.Security;
import java.util.Base64;

import org.junit.jupiter.api.Test;

public class WalletTest {

    @Test
    void conWalletDrucktSignaturUndGültigeSignatur() {
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        PrintStream vorher = System.out;
        // System.out is swapped so ConWallet's printout can be captured, and it is restored in
        // finally even if main throws.
        System.setOut(new PrintStream(ausgabe, true, StandardCharsets.UTF_8));
        try {
            ConWallet.main(new String[0]);
        } finally {
            System.setOut(vorher);
        }
        String[] zeilen = ausgabe.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(2, zeilen.length);
        assertTrue(zeilen[0].startsWith("Signatur: "));
        // "Signatur: " is 10 characters long, so substring(10) is the Base64 part.
        assertTrue(Base64.getDecoder().decode(zeilen[0].substring(10)).length > 60);
        assertEquals("gültige Signatur", zeilen[1]);
    }

    @Test
    void nurDieUnveränderteNachrichtMitDemEigenenSchlüsselIstGültig() {
        Wallet anton = new Wallet("Anton", 10.0);
        Wallet berta = new Wallet("Berta", 10.0);
        String Transaktion = anton.erstelleTransaktion("Berta", 2.5);
        String Signatur = anton.signieren(Transaktion);
        assertTrue(berta.verifizieren(Transaktion, anton.getPublicKeyBase64(), Signatur));
        // Changing the amount text, or checking against another wallet's public key, both make
        // verification fail.
        assertFalse(anton.verifizieren(Transaktion.replace("2.5", "25.0"), anton.getPublicKeyBase64(), Signatur));
        assertFalse(anton.verifizieren(Transaktion, berta.getPublicKeyBase64(), Signatur));
    }

    @Test
    void transaktionÜberKontostandOderNullWirdAbgelehnt() {
        Wallet anton = new Wallet("Anton", 10.0);
        anton.erstelleTransaktion("Berta", 10.5);
        assertFalse(anton.TransaktionAusführen());
        anton.erstelleTransaktion("Berta", 0);
        // Zero is refused just like 10.5 against a balance of 10, while exactly 10.0 passes and
        // empties the balance.
        assertFalse(anton.TransaktionAusführen());
        assertEquals(10.0, anton.getKontostand());
        anton.erstelleTransaktion("Berta", 10.0);
        assertTrue(anton.TransaktionAusführen());
        assertEquals(0.0, anton.getKontostand());
    }

    @Test
    void ohneDieKurveEntstehtKeinWalletOhneSchlüssel() {
        new Wallet("Anton", 10.0);
        Provider bc = Security.getProvider("BC");
        Security.removeProvider("BC");
        try {
            // BC is put back at position 1 in finally, so later tests that create wallets still
            // find it.
            assertThrows(IllegalStateException.class, () -> new Wallet("Berta", 10.0));
        } finally {
            Security.insertProviderAt(bc, 1);
        }
    }
}
