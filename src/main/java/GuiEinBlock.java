/*
 * Shows a single block in a JavaFX window where nonce, data, block number and difficulty can be
 * edited, the hash computed or mined, and validity shown as the background color. Values travel
 * into the block through ViewToModel before hashing or mining, and back out through ModelToView
 * afterwards. Every color update goes through ZeigeGültigkeit, whose call to gültig rehashes the
 * block, so each check also refreshes the block's stored hash.
 */
import javafx.application.Application;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import je.NumberField;

public class GuiEinBlock
        extends Application {

    private Pane pane1 = new Pane();

    private Label lBlock = new Label();

    private Label lSchwierigkeit = new Label();

    private Label lDaten = new Label();

    private TextArea taDaten = new TextArea();

    private Label lHash = new Label();

    private TextField tfHash = new TextField();

    private Button bBerechneHash = new Button();

    private Button bMine = new Button();

    /**
     * Difficulty spinner runs from 0 to 10 in steps of 1 and starts at 5, the same value a new
     * Block uses.
     */
    private Spinner<Integer> spSchwierigkeit = new Spinner<Integer>(0,10,5,1);

    private Label lNonce = new Label();

    private NumberField nfNonce = new NumberField();

    private Spinner<Integer> spBlock = new Spinner<Integer>(0,10,0,1);

    /**
     * The one model object every handler reads and writes; its constructor already computes a
     * hash, which the first ModelToView displays.
     */
    private Block einBlock = new Block(0, 0, "", "Anton: 50 Coins an Carl");

    public GuiEinBlock() {
    }

    public void start(Stage primaryStage) {
        Pane root = new Pane();
        Scene scene = new Scene(root, 500, 204);

        pane1.setLayoutX(0);
        pane1.setLayoutY(0);
        pane1.setPrefHeight(208);
        pane1.setPrefWidth(512);
        root.getChildren().add(pane1);

        lBlock.setLayoutX(208);
        lBlock.setLayoutY(8);
        lBlock.setPrefHeight(20);
        lBlock.setPrefWidth(46);
        lBlock.setText("Block");
        pane1.getChildren().add(lBlock);

        lSchwierigkeit.setLayoutX(344);
        lSchwierigkeit.setLayoutY(8);
        lSchwierigkeit.setPrefHeight(20);
        lSchwierigkeit.setPrefWidth(86);
        lSchwierigkeit.setText("Schwierigkeit");
        pane1.getChildren().add(lSchwierigkeit);

        spSchwierigkeit.setLayoutX(432);
        spSchwierigkeit.setLayoutY(5);
        spSchwierigkeit.setPrefHeight(27);
        spSchwierigkeit.setPrefWidth(54);
        // Only a mouse click pushes this spinner's value into the block right away; ViewToModel
        // copies it again before hashing or mining.
        spSchwierigkeit.setOnMouseClicked(evt -> spSchwierigkeit_MouseClicked(evt));
        pane1.getChildren().add(spSchwierigkeit);

        lNonce.setLayoutX(8);
        lNonce.setLayoutY(8);
        lNonce.setPrefHeight(20);
        lNonce.setPrefWidth(46);
        lNonce.setText("Nonce");
        pane1.getChildren().add(lNonce);

        nfNonce.setLayoutX(56);
        nfNonce.setLayoutY(6);
        nfNonce.setPrefHeight(25);
        nfNonce.setPrefWidth(75);
        pane1.getChildren().add(nfNonce);

        lDaten.setLayoutX(8);
        lDaten.setLayoutY(40);
        lDaten.setPrefHeight(20);
        lDaten.setPrefWidth(46);
        lDaten.setText("Daten");
        pane1.getChildren().add(lDaten);

        taDaten.setLayoutX(56);
        taDaten.setLayoutY(40);
        taDaten.setPrefHeight(84);
        taDaten.setPrefWidth(432);
        // Each released key rehashes, so the hash and the color follow the text as it is typed.
        taDaten.setOnKeyReleased(evt -> taDaten_KeyReleased(evt));
        pane1.getChildren().add(taDaten);

        lHash.setLayoutX(8);
        lHash.setLayoutY(132);
        lHash.setPrefHeight(20);
        lHash.setPrefWidth(46);
        lHash.setText("Hash");
        pane1.getChildren().add(lHash);

        tfHash.setLayoutX(56);
        tfHash.setLayoutY(132);
        tfHash.setPrefHeight(25);
        tfHash.setPrefWidth(432);
        tfHash.setEditable(false);
        tfHash.setDisable(false);
        pane1.getChildren().add(tfHash);

        bBerechneHash.setLayoutX(160);
        bBerechneHash.setLayoutY(160);
        bBerechneHash.setPrefHeight(25);
        bBerechneHash.setPrefWidth(107);
        bBerechneHash.setOnAction(evt -> bBerechneHash_Action(evt));
        bBerechneHash.setText("Berechne Hash");
        pane1.getChildren().add(bBerechneHash);

        bMine.setLayoutX(272);
        bMine.setLayoutY(160);
        bMine.setPrefHeight(25);
        bMine.setPrefWidth(75);
        bMine.setOnAction(evt -> bMine_Action(evt));
        bMine.setText("Mine");
        pane1.getChildren().add(bMine);

        // Fills the fields from the block just before the window first appears.
        primaryStage.setOnShowing(evt -> primaryStage_Showing(evt));

        spBlock.setLayoutX(248);
        spBlock.setLayoutY(5);
        spBlock.setPrefHeight(27);
        spBlock.setPrefWidth(54);
        spBlock.setOnMouseClicked(evt -> spBlock_MouseClicked(evt));
        pane1.getChildren().add(spBlock);

        primaryStage.setOnCloseRequest(evt -> System.exit(0));
        primaryStage.setTitle("GuiEinBlock");
        primaryStage.setScene(scene);
        primaryStage.show();
    }

    public static void main(String[] args) {

        launch(args);
    }

    public void primaryStage_Showing(Event evt) {
        ModelToView();
    }

    public void bBerechneHash_Action(Event evt) {
        // Copying the view into the block first makes the typed nonce, number, difficulty and data
        // take part in the hash.
        this.ViewToModel();
        einBlock.berechneHash();
        tfHash.setText(einBlock.getHash());
        ZeigeGültigkeit();
    }

    public void bMine_Action(Event evt) {
        ViewToModel();
        // Mining ignores the typed nonce and counts up from 0; it runs inside the event handler,
        // so the window does not respond until a matching hash is found.
        einBlock.mine();
        ModelToView();
    }

    public void ModelToView() {
        // Spinners are not written here, so number and difficulty keep what the user last set.
        nfNonce.setInt(einBlock.getNonce());
        taDaten.setText(einBlock.getDaten());
        tfHash.setText(einBlock.getHash());
        // Runs last because gültig rehashes the block after the hash field has been filled.
        ZeigeGültigkeit();
    }

    public void ViewToModel() {
        einBlock.setNonce(nfNonce.getInt());
        einBlock.setNr(spBlock.getValue());
        einBlock.setSchwierigkeit(spSchwierigkeit.getValue());
        einBlock.setDaten(taDaten.getText());
    }

    public void ZeigeGültigkeit() {
        // gültig recomputes the hash from the current fields before testing its leading zeros.
        if (einBlock.gültig() == true) {
            pane1.setStyle("-fx-background-color: #DBF0D4;");
        } else {
            pane1.setStyle("-fx-background-color: #F7D9D9;");    
        }
    }

    public void taDaten_KeyReleased(KeyEvent evt) {
        einBlock.setDaten(taDaten.getText());
        // Null is passed because the handler never reads its event; that call copies all fields,
        // hashes and shows the result.
        this.bBerechneHash_Action(null);
        ZeigeGültigkeit();
    }

    public void spSchwierigkeit_MouseClicked(MouseEvent evt) {
        // Difficulty is not part of the hashed text, so only the zero test changes: a hash
        // starting with four zeros counts as valid at 4 and invalid at 5.
        einBlock.setSchwierigkeit(spSchwierigkeit.getValue());       
        ZeigeGültigkeit();
    }

    public void spBlock_MouseClicked(MouseEvent evt) {
        // The number is hashed, so the color reflects it at once, while the hash field shows the
        // new value only after the next hash, mine or key release.
        einBlock.setNr(spBlock.getValue());
        ZeigeGültigkeit();
    }

}
