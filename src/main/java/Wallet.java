/*
 * Holds an owner, a balance and a secp256k1 key pair, and signs and checks text with
 * SHA256withECDSA. The constructor creates the keys and keeps the public key as Base64 of its
 * X.509 encoding, the form verifizieren decodes, so another wallet's getPublicKeyBase64 string can
 * be checked here. erstelleTransaktion stores a text ending in "Betrag: x", and
 * TransaktionAusführen reads the amount back out of that text and deducts it, so it needs
 * erstelleTransaktion to have run first.
 */
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Wallet {
    private String Eigentümer;
    /**
     * Changed only by TransaktionAusführen, and only downward.
     */
    private double Kontostand;
    private PrivateKey privKey;
    private PublicKey publKey;
    private String publicKeyBase64; //Public-Key in Base 64
    /**
     * Holds the last signature made by signieren.
     */
    private String signaturBase64;
    /**
     * Null until erstelleTransaktion runs; each call replaces the previous text.
     */
    private String Transaktion; // Transaktion

    // Das JDK 17 kennt secp256k1 nicht mehr: BouncyCastle liefert die Kurve und steht an erster
    // Stelle, sonst würden weiter die EC-Klassen des JDK gewählt.
    static { Security.insertProviderAt(new BouncyCastleProvider(), 1); }

    //Konstruktor
    public Wallet(String Eigentümer, double Kontostand) {
        this.Eigentümer = Eigentümer;
        this.Kontostand = Kontostand;
        // If key generation fails, the constructor throws, so no wallet exists without keys.
        try { // Erstellen Public-/Private-Key-Paar
            // Generierung Key-Paar
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC" );
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256k1");
            keyGen.initialize(ecSpec);
            KeyPair kp = keyGen.generateKeyPair();
            privKey=kp.getPrivate();
            publKey=kp.getPublic();
            // getEncoded gives the X.509 SubjectPublicKeyInfo bytes, which X509EncodedKeySpec in
            // verifizieren expects.
            publicKeyBase64 = Base64.getEncoder().encodeToString(publKey.getEncoded());
        } // try
        catch (Exception e) {throw new IllegalStateException(e);}
    } //Konstruktor

    //Signieren einer Nachricht
    public String signieren (String Message) {

       try {
           Signature ecdsaSign = Signature.getInstance("SHA256withECDSA");
           ecdsaSign.initSign(privKey);
           // Signer and verifier must hash identical bytes, so both encode the message as UTF-8.
           ecdsaSign.update(Message.getBytes("UTF-8"));
           byte[] signiert = ecdsaSign.sign();
           signaturBase64 = Base64.getEncoder().encodeToString(signiert);
           return signaturBase64;
       } // try
        catch (Exception e) {
            System.out.println(e.getMessage());
            // On any failure the caller gets an empty string instead of an exception.
            return "";
        } //catch
    } // signieren()

    //Signatur verifizieren
    public boolean verifizieren (String Message, String publicKeyBase64, String signaturBase64) {
        try {
            // PubKey holen
            KeyFactory kf = KeyFactory.getInstance("EC");
            // Invalid Base64 makes the decoder throw, which the catch below turns into false.
            EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64));
            PublicKey pupKey = kf.generatePublic(publicKeySpec);

            // Signatur holen
            Signature ecdsaVerify = Signature.getInstance("SHA256withECDSA");
            ecdsaVerify.initVerify(pupKey);
            ecdsaVerify.update(Message.getBytes("UTF-8"));

            //Verifizieren
            return(ecdsaVerify.verify(Base64.getDecoder().decode(signaturBase64)));
        } // try
        catch (Exception e) {
            System.out.println(e.getMessage());
            // Bad input and a wrong signature both end as false, so callers cannot tell them
            // apart.
            return false;
        } //catch
    } //verifizieren()

    //Transaktion ausführen: Betrag vom Kontostand abziehen
    public boolean TransaktionAusführen() {
        // Without erstelleTransaktion there is no transaction to run.
        if (Transaktion == null) {return false;}
        int p = Transaktion.indexOf("Betrag: ");
        // "Betrag: " is 8 characters, so p+7 lands on its trailing space; Double.valueOf ignores
        // that leading blank, e.g. "… Betrag: 12.5" gives " 12.5" and then 12.5.
        String BetragS = Transaktion.substring(p+7);
        double Betrag = Double.valueOf(BetragS);
        // The amount must be positive and covered, e.g. balance 10 rejects 12.5 and 0 but accepts
        // 10, leaving 0; the stored transaction text is kept, so calling again deducts again.
        if ((0 < Betrag) && (Betrag <= Kontostand)) { //Betrag gedeckt
            Kontostand = Kontostand - Betrag;
            return true;
        } // if
        else {return false;}
    } // TransaktionAusführen()

    public String getEigentümer() {return Eigentümer;} // getEigentümer()

    public double getKontostand() {return Kontostand;} // getKontostand()

    public String getPublicKeyBase64() {return publicKeyBase64;} // getPublicKeyBase64()

    public String getTransaktion() {
        return Transaktion;
    } // getTransaktion()

    public String erstelleTransaktion(String Empfänger, double Betrag) {
        // The double is written with Double.toString, e.g. 5 becomes "5.0", which
        // TransaktionAusführen parses back.
        Transaktion = "Von: " + Eigentümer + " An: " + Empfänger + " Betrag: " + Betrag;
        return Transaktion;
    } //erstelleTransaktion()

    private void viewKey(String name, Key key) {
        String encoded = Base64.getEncoder().encodeToString(key.getEncoded());
        System.out.println(name+" Key Base64 Encode: "+encoded);
        System.out.println(name+" Key: "+key);
        System.out.println(name+" Key Format: "+key.getFormat());
        System.out.println(name+" Key Algorithm: "+key.getAlgorithm());
        System.out.println(name+" Key Encoded: ");
        showArray(key.getEncoded());
    } // viewKey(String, Key)

    private void showArray(byte[] b){
        System.out.println("Länge: "+b.length);
        for (int i=0;i<b.length;i++) {
            // The mask turns a negative byte into 0 to 255; adding 0x100 forces three hex digits
            // and substring drops the leading 1, so 0x0A becomes "10a" then "0A".
            System.out.print(Integer.toString((b[i]&0xff) + 0x100, 16).substring(1).toUpperCase()+" ");
        } //for
        System.out.println();
    } // showArray(byte[])
}
//Wallet
