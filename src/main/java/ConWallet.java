/**
 * Creates a wallet with a starting amount, builds and signs a transaction to another party, prints
 * the signature, then verifies it with the wallet's own Base64 public key and prints the verdict.
 */
public class ConWallet {
      public static void main(String[] args) {
        Wallet w = new Wallet("Anton", 100.0);
        String Transaktion = w.erstelleTransaktion("Berta", 9.5);
        String Signatur = w.signieren(Transaktion);
        System.out.println("Signatur: " + Signatur);
        String publicKeyBase64 = w.getPublicKeyBase64();
        if (w.verifizieren(Transaktion, publicKeyBase64, Signatur))
        {
             System.out.println("gültige Signatur");           
        }
        else
        {
              System.out.println("ungültige Signatur");  
        }
      }
}
