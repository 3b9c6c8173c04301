/*
 * Wraps one Wallet in a JavaFX form that shows owner, balance and Base64 public key. Recipient and
 * amount feed a transaction that Signieren builds and signs, putting the Base64 signature into the
 * signature field. Verifizieren checks that field against getTransaktion and the wallet's own key,
 * and Ausführen asks the wallet to execute; both report their outcome in the message field.
 * ModelToView copies wallet data out when the window shows and after each Ausführen, and nothing
 * copies the owner or balance fields back.
 */
import javafx.application.Application;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import je.NumberField;

public class GuiWallet
        extends Application {

    private Label lEigentuemer = new Label();

    private TextField tfEigentuemer = new TextField();

    private Label lKontostand = new Label();

    /**
     * Written only by ModelToView; edits made here never reach the wallet.
     */
    private NumberField nfKontostand = new NumberField();

    private Label lOeffentlicherSchluesselBase64 = new Label();

    private Label lTransaktion = new Label();

    private Label lBTC = new Label();

    private Label lEmpfaenger = new Label();

    private TextField tfEmpfaenger = new TextField();

    private Label lBetrag = new Label();

    private NumberField nfBetrag = new NumberField();

    private Label lBTC1 = new Label();

    private Button bSignieren = new Button();

    private Label lSignaturBase64 = new Label();

    /**
     * Filled from the wallet for display; verification takes the key from the wallet itself, so
     * editing this field changes nothing.
     */
    private TextField tfPublicKey = new TextField();

    /**
     * Verifizieren reads this field, so an edited or pasted signature is what gets checked.
     */
    private TextField tfSignatur = new TextField();

    private Button bVerifizieren = new Button();

    private Button bAusfuehren = new Button();

    /**
     * Status line for the verify and execute outcomes; Signieren leaves it unchanged, so an
     * earlier message can remain.
     */
    private TextField tfMeldung = new TextField();

    /**
     * Shared by every handler; it is created with an owner name and a starting balance of 10.0.
     */
    private Wallet einWallet = new Wallet("Anton", 10.0);

    public void start(Stage primaryStage) {
        Pane root = new Pane();
        Scene scene = new Scene(root, 901, 361);

        lEigentuemer.setLayoutX(8);
        lEigentuemer.setLayoutY(10);
        lEigentuemer.setPrefHeight(20);
        lEigentuemer.setPrefWidth(78);
        lEigentuemer.setText("Eigentümer");
        root.getChildren().add(lEigentuemer);

        tfEigentuemer.setLayoutX(88);
        tfEigentuemer.setLayoutY(8);
        tfEigentuemer.setPrefHeight(25);
        tfEigentuemer.setPrefWidth(150);
        root.getChildren().add(tfEigentuemer);

        lKontostand.setLayoutX(8);
        lKontostand.setLayoutY(42);
        lKontostand.setPrefHeight(20);
        lKontostand.setPrefWidth(78);
        lKontostand.setText("Kontostand");
        root.getChildren().add(lKontostand);

        nfKontostand.setLayoutX(88);
        nfKontostand.setLayoutY(40);
        nfKontostand.setPrefHeight(25);
        nfKontostand.setPrefWidth(150);
        root.getChildren().add(nfKontostand);

        lOeffentlicherSchluesselBase64.setLayoutX(8);
        lOeffentlicherSchluesselBase64.setLayoutY(80);
        lOeffentlicherSchluesselBase64.setPrefHeight(20);
        lOeffentlicherSchluesselBase64.setPrefWidth(206);
        lOeffentlicherSchluesselBase64.setText("Öffentlicher Schlüssel (Base64)");
        root.getChildren().add(lOeffentlicherSchluesselBase64);

        lTransaktion.setLayoutX(8);
        lTransaktion.setLayoutY(144);
        lTransaktion.setPrefHeight(20);
        lTransaktion.setPrefWidth(110);
        lTransaktion.setText("Transaktion");
        root.getChildren().add(lTransaktion);

        lBTC.setLayoutX(248);
        lBTC.setLayoutY(42);
        lBTC.setPrefHeight(20);
        lBTC.setPrefWidth(38);
        lBTC.setText("BTC");
        root.getChildren().add(lBTC);

        lEmpfaenger.setLayoutX(8);
        lEmpfaenger.setLayoutY(170);
        lEmpfaenger.setPrefHeight(20);
        lEmpfaenger.setPrefWidth(78);
        
        tfEmpfaenger.setLayoutX(88);
        tfEmpfaenger.setLayoutY(168);
        tfEmpfaenger.setPrefHeight(25);
        tfEmpfaenger.setPrefWidth(150);
        
        lEmpfaenger.setText("Empfänger");
        root.getChildren().add(lEmpfaenger);
        
        // Preset recipient and, further down, amount 2 let Signieren run without typing anything.
        tfEmpfaenger.setText("Berta");
        root.getChildren().add(tfEmpfaenger);

        lBetrag.setLayoutX(8);
        lBetrag.setLayoutY(200);
        lBetrag.setPrefHeight(20);
        lBetrag.setPrefWidth(78);
        lBetrag.setText("Betrag");
        root.getChildren().add(lBetrag);

        nfBetrag.setLayoutX(88);
        nfBetrag.setLayoutY(200);
        nfBetrag.setPrefHeight(25);
        nfBetrag.setPrefWidth(150);
        

        lBTC1.setLayoutX(248);
        lBTC1.setLayoutY(202);
        lBTC1.setPrefHeight(20);
        lBTC1.setPrefWidth(38);

        
        // Set as text, but read back as a double by getDouble in Signieren.
        nfBetrag.setText("2");
        root.getChildren().add(nfBetrag);
        
        lBTC1.setText("BTC");
        root.getChildren().add(lBTC1);

        bSignieren.setLayoutX(16);
        bSignieren.setLayoutY(304);
        bSignieren.setPrefHeight(25);
        bSignieren.setPrefWidth(91);
        bSignieren.setOnAction(evt -> bSignieren_Action(evt));
        bSignieren.setText("Signieren");
        root.getChildren().add(bSignieren);

        lSignaturBase64.setLayoutX(8);
        lSignaturBase64.setLayoutY(240);
        lSignaturBase64.setPrefHeight(20);
        lSignaturBase64.setPrefWidth(134);
        lSignaturBase64.setText(" Signatur (Base64)");
        root.getChildren().add(lSignaturBase64);

        // Fills owner, balance and key before the window appears.
        primaryStage.setOnShowing(evt -> primaryStage_Showing(evt));

        tfPublicKey.setLayoutX(8);
        tfPublicKey.setLayoutY(104);
        tfPublicKey.setPrefHeight(25);
        tfPublicKey.setPrefWidth(886);
        root.getChildren().add(tfPublicKey);

        tfSignatur.setLayoutX(8);
        tfSignatur.setLayoutY(264);
        tfSignatur.setPrefHeight(25);
        tfSignatur.setPrefWidth(886);
        root.getChildren().add(tfSignatur);

        bVerifizieren.setLayoutX(224);
        bVerifizieren.setLayoutY(304);
        bVerifizieren.setPrefHeight(25);
        bVerifizieren.setPrefWidth(91);
        bVerifizieren.setOnAction(evt -> bVerifizieren_Action(evt));
        bVerifizieren.setText("Verifizieren");
        root.getChildren().add(bVerifizieren);

        bAusfuehren.setLayoutX(120);
        bAusfuehren.setLayoutY(304);
        bAusfuehren.setPrefHeight(25);
        bAusfuehren.setPrefWidth(91);
        bAusfuehren.setOnAction(evt -> bAusfuehren_Action(evt));
        bAusfuehren.setText("Ausführen");
        root.getChildren().add(bAusfuehren);

        tfMeldung.setLayoutX(328);
        tfMeldung.setLayoutY(304);
        tfMeldung.setPrefHeight(25);
        tfMeldung.setPrefWidth(286);
        root.getChildren().add(tfMeldung);

        // Closing the window ends the whole JVM, not just the stage.
        primaryStage.setOnCloseRequest(evt -> System.exit(0));
        primaryStage.setTitle("GuiWallet");
        primaryStage.setScene(scene);
        primaryStage.show();
    }

    public static void main(String[] args) {

        launch(args);
    }
    /**
     * Called while the stage is showing and after each Ausführen, so the balance follows the
     * wallet.
     */
    public void ModelToView() {
        tfEigentuemer.setText(einWallet.getEigentümer());
        nfKontostand.setDouble(einWallet.getKontostand());
        // The key is re-read on each refresh, so the field shows whatever the wallet returns at
        // that moment.
        tfPublicKey.setText(einWallet.getPublicKeyBase64());
    }
    
    public void bSignieren_Action(Event evt)
    {
        String Empfänger = tfEmpfaenger.getText();
        // Recipient and amount are taken at click time, so each Signieren builds a new transaction
        // from the current inputs.
        double Betrag = nfBetrag.getDouble();
        String Transaktion = einWallet.erstelleTransaktion(Empfänger,Betrag);
        String Signatur = einWallet.signieren(Transaktion);
        // Only the signature is shown; the transaction text itself appears nowhere in the form.
        tfSignatur.setText(Signatur);
    }

    public void primaryStage_Showing(Event evt) {
        ModelToView();
    }

    public void bVerifizieren_Action(Event evt) {
        String publicKeyBase64 = einWallet.getPublicKeyBase64();
        // The transaction comes from the wallet via getTransaktion rather than from the recipient
        // and amount fields, so editing those after signing does not change what is verified.
        String Transaktion = einWallet.getTransaktion();
        String signatureBase64 = tfSignatur.getText();
        if (einWallet.verifizieren(Transaktion, publicKeyBase64, signatureBase64))
        {
            tfMeldung.setText("gültige Signatur");
        }
        else
        {
            tfMeldung.setText("ungültige Signatur");
        }  
    }

    public void bAusfuehren_Action(Event evt) {
        // The boolean from the wallet alone picks the message shown.
        if (einWallet.TransaktionAusführen()) 
        {
          tfMeldung.setText("Transaktion ausgeführt");
        }
        else
        {
          tfMeldung.setText("ungültige Transaktion");
        } 
        ModelToView();
    }
}
