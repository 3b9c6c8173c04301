/*
 * Models one proof-of-work block: a SHA-256 hash is computed over the nonce, number, data and
 * predecessor hash. The block counts as valid when that 64-digit hex hash starts with as many
 * zeros as the difficulty. The setters only change fields, so Hash goes stale until berechneHash,
 * mine or gültig runs again.
 */
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Block {

    private int Nr;
    private int Nonce;
    private String Daten;
    private String VorgängerHash;
    private String Hash;
    private int Schwierigkeit;

    public Block(int Nr, int Nonce, String VorgängerHash, String Daten) {
        this.Nr = Nr;
        this.Nonce = Nonce;
        this.Daten = Daten;
        this.VorgängerHash = VorgängerHash;
        Hash = "";
        // Difficulty starts at 5 for every block, and hashing here lets getHash reflect the
        // initial fields without a further call.
        Schwierigkeit = 5;
        this.berechneHash();
    }

    public int getNr() {
        return Nr;
    }

    public int getNonce() {
        return Nonce;
    }

    public void setNonce(int NonceNeu) {
        Nonce = NonceNeu;
    }

    public String getDaten() {
        return Daten;
    }

    public void setDaten(String DatenNeu) {
        Daten = DatenNeu;
    }

    public String getVorgängerHash() {
        return VorgängerHash;
    }

    public void setVorgängerHash(String VorgängerHashNeu) {
        VorgängerHash = VorgängerHashNeu;
    }

    public String getHash() {
        return Hash;
    }

    public void setHash(String HashNeu) {
        Hash = HashNeu;
    }

    public int getSchwierigkeit() {
        return Schwierigkeit;
    }

    public void setSchwierigkeit(int SchwierigkeitNeu) {
        Schwierigkeit = SchwierigkeitNeu;
    }

    public void berechneHash() {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            String text = Nonce + Nr + Daten + VorgängerHash;
            byte[] hashBytes = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest bytes as an unsigned number, so the hex string never gets
            // a minus sign.
            BigInteger numberHash = new BigInteger(1, hashBytes);
            Hash = numberHash.toString(16);
            while (Hash.length() != 64)                 //Bei Anfangsnullen Bigint nicht brauchbar, 
            {
               Hash = "0" + Hash;                       //weil es vorne keine nullen braucht.
            }
        } catch (Exception e) {
            // If hashing throws, the message is printed and Hash keeps the value it had before.
            System.out.println(e.getMessage());
        }
    }

    // Nonce hochzählen, bis der Hash mit Schwierigkeit Nullen beginnt
    public void mine() {
        // Starting at -1 makes the first pass test nonce 0; each required hex zero matches one
        // time in 16, so difficulty 5 needs about 16^5, roughly a million, tries on average.
        Nonce = -1;
        String Start = "";
        for (int i = 0; i < Schwierigkeit; i++) {
            Start = Start + "0";
        }
        // Difficulty 0 compares two empty strings and stops at nonce 0; a difficulty above 64
        // makes substring throw.
        do {
            Nonce++;
            berechneHash();
        } while (Hash.substring(0, Schwierigkeit).equals(Start) == false);
    }

    public boolean gültig() {
        String Start = "";
        for (int i = 0; i < Schwierigkeit; i++) {
            Start = Start + "0";
        }
        // Rehashing first makes the check follow the current fields, and it also overwrites the
        // stored Hash.
        this.berechneHash();
        if (Hash.substring(0, Schwierigkeit).equals(Start)) {
            return true;
        } else {
            return false;
        }
    }
    
    public void setNr(int NrNeu)
    {
        Nr = NrNeu;
    }
}
