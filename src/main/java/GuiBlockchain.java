/*
 * A JavaFX window shows four blocks of a BlockChain model, one pane each, with controls for nonce,
 * data, block number, difficulty, previous hash and hash, plus a Mine button. Data moves in two
 * steps: ViewToModel copies the controls into the four Block objects and recomputes their hashes
 * in chain order, and ModelToView writes nonce, data and both hashes back and tints each pane by
 * the block's validity. Key releases in the nonce and data fields and mouse clicks on either
 * spinner run ViewToModel then ModelToView. An edit in one block therefore reaches every later
 * block as a new previous hash. Mine buttons make the same round trip with a call to mine on their
 * own block in between, and the model is filled once, when the stage is about to be shown.
 */
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import je.NumberField;

/**
 * Holds the controls and the model side by side; the only link between them is the pair
 * ViewToModel and ModelToView, so a new control must be wired into both or its value is lost or
 * never shown.
 */
public class GuiBlockchain extends Application {

	private GridPane gridPane1 = new GridPane();
	private Pane pane1 = new Pane();
	private Label lBlock1 = new Label();
	private Label lSchwierigkeit1 = new Label();
	private Label lNonce1 = new Label();
	/**
	 * Read with getInt and written with setInt; the nonce is the only numeric text field per
	 * block.
	 */
	private NumberField nfNonce1 = new NumberField();
	private Label lDaten1 = new Label();
	private TextArea taDaten1 = new TextArea();
	private Label lHash1 = new Label();
	private TextField tfHash1 = new TextField();
	private Button bMine1 = new Button();
	/**
	 * Arguments are minimum 0, maximum 10, initial value 1 and step 1; the block-number spinners
	 * start at 1 to 4, matching the block each pane shows.
	 */
	private Spinner<Integer> spBlock1 = new Spinner(0,10,1,1);
	private Label lVorher1 = new Label();
	private TextField tfVorherigerHash1 = new TextField();
	/**
	 * Difficulty spinners all start at 5 and, like the block-number spinners, are read by
	 * ViewToModel but never set by ModelToView, so the spinner is the only source of these two
	 * values.
	 */
	private Spinner<Integer> spSchwierigkeit1 = new Spinner(0,10,5,1);
	private Pane pane2 = new Pane();
	private Label lBlock2 = new Label();
	private Label lSchwierigkeit2 = new Label();
	private Label lNonce2 = new Label();
	private NumberField nfNonce2 = new NumberField();
	private Label lDaten2 = new Label();
	private TextArea taDaten2 = new TextArea();
	private Label lHash2 = new Label();
	private TextField tfHash2 = new TextField();
	private Button bMine2 = new Button();
	private Label lVorher2 = new Label();
	private TextField tfVorherigerHash2 = new TextField();
	private Spinner<Integer> spBlock2 = new Spinner(0,10,2,1);	
	private Spinner<Integer> spSchwierigkeit2 = new Spinner(0,10,5,1);
	private Pane pane3 = new Pane();
	private Label lBlock3 = new Label();
	private Label lSchwierigkeit3 = new Label();
	private Label lNonce3 = new Label();
	private NumberField nfNonce3 = new NumberField();
	private Label lDaten3 = new Label();
	private TextArea taDaten3 = new TextArea();
	private Label lHash3 = new Label();
	private TextField tfHash3 = new TextField();
	private Button bMine3 = new Button();
	private Label lVorher3 = new Label();
	private TextField tfVorherigerHash3 = new TextField();
	private Spinner<Integer> spBlock3 = new Spinner(0,10,3,1);
	private Spinner<Integer> spSchwierigkeit3 = new Spinner(0,10,5,1);
	private Pane pane4 = new Pane();
	private Label lBlock4 = new Label();
	private Label lSchwierigkeit4 = new Label();
	private Label lNonce4 = new Label();
	private NumberField nfNonce4 = new NumberField();
	private Label lDaten4 = new Label();
	private TextArea taDaten4 = new TextArea();
	private Label lHash4 = new Label();
	private TextField tfHash4 = new TextField();
	private Button bMine4 = new Button();
	private Label lVorher4 = new Label();
	private TextField tfVorherigerHash4 = new TextField();
	private Spinner<Integer> spBlock4 = new Spinner(0,10,4,1);
	private Spinner<Integer> spSchwierigkeit4 = new Spinner(0,10,5,1);


    /**
     * The handlers address blocks 1 through 4 with getBlock, so the chain must hold at least those
     * four positions once primaryStage_Showing has run.
     */
    private BlockChain eineBlockChain = new BlockChain(4);

	/**
	 * Builds four identical panes of 224 pixels each, stacked at y 0, 224, 448 and 672 inside a
	 * 954-pixel-high scene; the children of each pane use the same coordinates relative to their
	 * pane.
	 */
	public void start(Stage primaryStage) {
		Pane root = new Pane();
		// Scene(Parent root, double width, double height)
		Scene scene = new Scene(root, 501.0, 954.0);

		pane1.setLayoutX(0.0);
		pane1.setLayoutY(0.0);
		pane1.setPrefHeight(224.0);
		pane1.setPrefWidth(500.0);
		root.getChildren().add(pane1);
		lBlock1.setLayoutX(208.0);
		lBlock1.setLayoutY(8.0);
		lBlock1.setPrefHeight(20.0);
		lBlock1.setPrefWidth(46.0);
		lBlock1.setText("Block");
		pane1.getChildren().add(lBlock1);
		lSchwierigkeit1.setLayoutX(344.0);
		lSchwierigkeit1.setLayoutY(8.0);
		lSchwierigkeit1.setPrefHeight(20.0);
		lSchwierigkeit1.setPrefWidth(86.0);
		lSchwierigkeit1.setText("Schwierigkeit");
		pane1.getChildren().add(lSchwierigkeit1);
		spSchwierigkeit1.setLayoutX(432.0);
		spSchwierigkeit1.setLayoutY(5.0);
		spSchwierigkeit1.setPrefHeight(27.0);
		spSchwierigkeit1.setPrefWidth(54.0);
		// The difficulty spinner shares the block-number handler, which ignores the event's
		// source, so a click on either spinner in any pane resynchronises all four blocks.
		spSchwierigkeit1.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane1.getChildren().add(spSchwierigkeit1);
		lNonce1.setLayoutX(8.0);
		lNonce1.setLayoutY(8.0);
		lNonce1.setPrefHeight(20.0);
		lNonce1.setPrefWidth(46.0);
		lNonce1.setText("Nonce");
		pane1.getChildren().add(lNonce1);
		nfNonce1.setLayoutX(56.0);
		nfNonce1.setLayoutY(6.0);
		nfNonce1.setPrefHeight(25.0);
		nfNonce1.setPrefWidth(75.0);
		// The nonce field uses the data area's key handler, so each released key here also
		// recomputes every hash in the chain.
		nfNonce1.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane1.getChildren().add(nfNonce1);
		lDaten1.setLayoutX(8.0);
		lDaten1.setLayoutY(40.0);
		lDaten1.setPrefHeight(20.0);
		lDaten1.setPrefWidth(46.0);
		lDaten1.setText("Daten");
		pane1.getChildren().add(lDaten1);
		taDaten1.setLayoutX(56.0);
		taDaten1.setLayoutY(40.0);
		taDaten1.setPrefHeight(84.0);
		taDaten1.setPrefWidth(432.0);
		taDaten1.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane1.getChildren().add(taDaten1);
		lHash1.setLayoutX(8.0);
		lHash1.setLayoutY(161.0);
		lHash1.setPrefHeight(20.0);
		lHash1.setPrefWidth(46.0);
		lHash1.setText("Hash");
		pane1.getChildren().add(lHash1);
		tfHash1.setLayoutX(56.0);
		tfHash1.setLayoutY(161.0);
		tfHash1.setPrefHeight(25.0);
		tfHash1.setPrefWidth(432.0);
		// Read-only because the hash is produced by the model; ModelToView overwrites this field
		// after every round trip.
		tfHash1.setEditable(false);
		pane1.getChildren().add(tfHash1);
		bMine1.setLayoutX(56.0);
		bMine1.setLayoutY(192.0);
		bMine1.setPrefHeight(25.0);
		bMine1.setPrefWidth(75.0);
		// Each Mine button has its own handler because the handler must name which block to mine.
		bMine1.setOnAction(event -> bMine1_Action(event));
		bMine1.setText("Mine");
		pane1.getChildren().add(bMine1);
		spBlock1.setLayoutX(248.0);
		spBlock1.setLayoutY(5.0);
		spBlock1.setPrefHeight(27.0);
		spBlock1.setPrefWidth(54.0);
		spBlock1.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane1.getChildren().add(spBlock1);
		lVorher1.setLayoutX(8.0);
		lVorher1.setLayoutY(132.0);
		lVorher1.setPrefHeight(20.0);
		lVorher1.setPrefWidth(38.0);
		lVorher1.setText("Vorher");
		pane1.getChildren().add(lVorher1);
		tfVorherigerHash1.setLayoutX(56.0);
		tfVorherigerHash1.setLayoutY(132.0);
		tfVorherigerHash1.setPrefHeight(25.0);
		tfVorherigerHash1.setPrefWidth(432.0);
		// Read-only because ViewToModel fills the previous hash from the block before it; for
		// block 1 it keeps whatever the model was created with.
		tfVorherigerHash1.setEditable(false);
		pane1.getChildren().add(tfVorherigerHash1);
		// The second pane starts at y 224, directly below the first; panes 3 and 4 continue the
		// 224-pixel steps.
		pane2.setLayoutX(0.0);
		pane2.setLayoutY(224.0);
		pane2.setPrefHeight(224.0);
		pane2.setPrefWidth(500.0);
		root.getChildren().add(pane2);
		lBlock2.setLayoutX(208.0);
		lBlock2.setLayoutY(8.0);
		lBlock2.setPrefHeight(20.0);
		lBlock2.setPrefWidth(46.0);
		lBlock2.setText("Block");
		pane2.getChildren().add(lBlock2);
		lSchwierigkeit2.setLayoutX(344.0);
		lSchwierigkeit2.setLayoutY(8.0);
		lSchwierigkeit2.setPrefHeight(20.0);
		lSchwierigkeit2.setPrefWidth(86.0);
		lSchwierigkeit2.setText("Schwierigkeit");
		pane2.getChildren().add(lSchwierigkeit2);
		spSchwierigkeit2.setLayoutX(432.0);
		spSchwierigkeit2.setLayoutY(5.0);
		spSchwierigkeit2.setPrefHeight(27.0);
		spSchwierigkeit2.setPrefWidth(54.0);
		spSchwierigkeit2.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane2.getChildren().add(spSchwierigkeit2);
		lNonce2.setLayoutX(8.0);
		lNonce2.setLayoutY(8.0);
		lNonce2.setPrefHeight(20.0);
		lNonce2.setPrefWidth(46.0);
		lNonce2.setText("Nonce");
		pane2.getChildren().add(lNonce2);
		nfNonce2.setLayoutX(56.0);
		nfNonce2.setLayoutY(6.0);
		nfNonce2.setPrefHeight(25.0);
		nfNonce2.setPrefWidth(75.0);
		nfNonce2.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane2.getChildren().add(nfNonce2);
		lDaten2.setLayoutX(8.0);
		lDaten2.setLayoutY(40.0);
		lDaten2.setPrefHeight(20.0);
		lDaten2.setPrefWidth(46.0);
		lDaten2.setText("Daten");
		pane2.getChildren().add(lDaten2);
		taDaten2.setLayoutX(56.0);
		taDaten2.setLayoutY(40.0);
		taDaten2.setPrefHeight(84.0);
		taDaten2.setPrefWidth(432.0);
		taDaten2.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane2.getChildren().add(taDaten2);
		lHash2.setLayoutX(8.0);
		lHash2.setLayoutY(161.0);
		lHash2.setPrefHeight(20.0);
		lHash2.setPrefWidth(46.0);
		lHash2.setText("Hash");
		pane2.getChildren().add(lHash2);
		tfHash2.setLayoutX(56.0);
		tfHash2.setLayoutY(161.0);
		tfHash2.setPrefHeight(25.0);
		tfHash2.setPrefWidth(432.0);
		tfHash2.setEditable(false);
		pane2.getChildren().add(tfHash2);
		bMine2.setLayoutX(56.0);
		bMine2.setLayoutY(192.0);
		bMine2.setPrefHeight(25.0);
		bMine2.setPrefWidth(75.0);
		bMine2.setOnAction(event -> bMine2_Action(event));
		bMine2.setText("Mine");
		pane2.getChildren().add(bMine2);
		spBlock2.setLayoutX(248.0);
		spBlock2.setLayoutY(5.0);
		spBlock2.setPrefHeight(27.0);
		spBlock2.setPrefWidth(54.0);
		spBlock2.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane2.getChildren().add(spBlock2);
		lVorher2.setLayoutX(8.0);
		lVorher2.setLayoutY(132.0);
		lVorher2.setPrefHeight(20.0);
		lVorher2.setPrefWidth(38.0);
		lVorher2.setText("Vorher");
		pane2.getChildren().add(lVorher2);
		tfVorherigerHash2.setLayoutX(56.0);
		tfVorherigerHash2.setLayoutY(132.0);
		tfVorherigerHash2.setPrefHeight(25.0);
		tfVorherigerHash2.setPrefWidth(432.0);
		tfVorherigerHash2.setEditable(false);
		pane2.getChildren().add(tfVorherigerHash2);
		pane3.setLayoutX(0.0);
		pane3.setLayoutY(448.0);
		pane3.setPrefHeight(224.0);
		pane3.setPrefWidth(500.0);
		root.getChildren().add(pane3);
		lBlock3.setLayoutX(208.0);
		lBlock3.setLayoutY(8.0);
		lBlock3.setPrefHeight(20.0);
		lBlock3.setPrefWidth(46.0);
		lBlock3.setText("Block");
		pane3.getChildren().add(lBlock3);
		lSchwierigkeit3.setLayoutX(344.0);
		lSchwierigkeit3.setLayoutY(8.0);
		lSchwierigkeit3.setPrefHeight(20.0);
		lSchwierigkeit3.setPrefWidth(86.0);
		lSchwierigkeit3.setText("Schwierigkeit");
		pane3.getChildren().add(lSchwierigkeit3);
		spSchwierigkeit3.setLayoutX(432.0);
		spSchwierigkeit3.setLayoutY(5.0);
		spSchwierigkeit3.setPrefHeight(27.0);
		spSchwierigkeit3.setPrefWidth(54.0);
		spSchwierigkeit3.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane3.getChildren().add(spSchwierigkeit3);
		lNonce3.setLayoutX(8.0);
		lNonce3.setLayoutY(8.0);
		lNonce3.setPrefHeight(20.0);
		lNonce3.setPrefWidth(46.0);
		lNonce3.setText("Nonce");
		pane3.getChildren().add(lNonce3);
		nfNonce3.setLayoutX(56.0);
		nfNonce3.setLayoutY(6.0);
		nfNonce3.setPrefHeight(25.0);
		nfNonce3.setPrefWidth(75.0);
		nfNonce3.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane3.getChildren().add(nfNonce3);
		lDaten3.setLayoutX(8.0);
		lDaten3.setLayoutY(40.0);
		lDaten3.setPrefHeight(20.0);
		lDaten3.setPrefWidth(46.0);
		lDaten3.setText("Daten");
		pane3.getChildren().add(lDaten3);
		taDaten3.setLayoutX(56.0);
		taDaten3.setLayoutY(40.0);
		taDaten3.setPrefHeight(84.0);
		taDaten3.setPrefWidth(432.0);
		taDaten3.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane3.getChildren().add(taDaten3);
		lHash3.setLayoutX(8.0);
		lHash3.setLayoutY(161.0);
		lHash3.setPrefHeight(20.0);
		lHash3.setPrefWidth(46.0);
		lHash3.setText("Hash");
		pane3.getChildren().add(lHash3);
		tfHash3.setLayoutX(56.0);
		tfHash3.setLayoutY(161.0);
		tfHash3.setPrefHeight(25.0);
		tfHash3.setPrefWidth(432.0);
		tfHash3.setEditable(false);
		pane3.getChildren().add(tfHash3);
		bMine3.setLayoutX(56.0);
		bMine3.setLayoutY(192.0);
		bMine3.setPrefHeight(25.0);
		bMine3.setPrefWidth(75.0);
		bMine3.setOnAction(event -> bMine3_Action(event));
		bMine3.setText("Mine");
		pane3.getChildren().add(bMine3);
		spBlock3.setLayoutX(248.0);
		spBlock3.setLayoutY(5.0);
		spBlock3.setPrefHeight(27.0);
		spBlock3.setPrefWidth(54.0);
		spBlock3.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane3.getChildren().add(spBlock3);
		lVorher3.setLayoutX(8.0);
		lVorher3.setLayoutY(132.0);
		lVorher3.setPrefHeight(20.0);
		lVorher3.setPrefWidth(38.0);
		lVorher3.setText("Vorher");
		pane3.getChildren().add(lVorher3);
		tfVorherigerHash3.setLayoutX(56.0);
		tfVorherigerHash3.setLayoutY(132.0);
		tfVorherigerHash3.setPrefHeight(25.0);
		tfVorherigerHash3.setPrefWidth(432.0);
		tfVorherigerHash3.setEditable(false);
		pane3.getChildren().add(tfVorherigerHash3);
		pane4.setLayoutX(0.0);
		pane4.setLayoutY(672.0);
		pane4.setPrefHeight(224.0);
		pane4.setPrefWidth(500.0);
		root.getChildren().add(pane4);
		lBlock4.setLayoutX(208.0);
		lBlock4.setLayoutY(8.0);
		lBlock4.setPrefHeight(20.0);
		lBlock4.setPrefWidth(46.0);
		lBlock4.setText("Block");
		pane4.getChildren().add(lBlock4);
		lSchwierigkeit4.setLayoutX(344.0);
		lSchwierigkeit4.setLayoutY(8.0);
		lSchwierigkeit4.setPrefHeight(20.0);
		lSchwierigkeit4.setPrefWidth(86.0);
		lSchwierigkeit4.setText("Schwierigkeit");
		pane4.getChildren().add(lSchwierigkeit4);
		spSchwierigkeit4.setLayoutX(432.0);
		spSchwierigkeit4.setLayoutY(5.0);
		spSchwierigkeit4.setPrefHeight(27.0);
		spSchwierigkeit4.setPrefWidth(54.0);
		spSchwierigkeit4.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane4.getChildren().add(spSchwierigkeit4);
		lNonce4.setLayoutX(8.0);
		lNonce4.setLayoutY(8.0);
		lNonce4.setPrefHeight(20.0);
		lNonce4.setPrefWidth(46.0);
		lNonce4.setText("Nonce");
		pane4.getChildren().add(lNonce4);
		nfNonce4.setLayoutX(56.0);
		nfNonce4.setLayoutY(6.0);
		nfNonce4.setPrefHeight(25.0);
		nfNonce4.setPrefWidth(75.0);
		nfNonce4.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane4.getChildren().add(nfNonce4);
		lDaten4.setLayoutX(8.0);
		lDaten4.setLayoutY(40.0);
		lDaten4.setPrefHeight(20.0);
		lDaten4.setPrefWidth(46.0);
		lDaten4.setText("Daten");
		pane4.getChildren().add(lDaten4);
		taDaten4.setLayoutX(56.0);
		taDaten4.setLayoutY(40.0);
		taDaten4.setPrefHeight(84.0);
		taDaten4.setPrefWidth(432.0);
		taDaten4.setOnKeyReleased(event -> taDaten_KeyReleased(event));
		pane4.getChildren().add(taDaten4);
		lHash4.setLayoutX(8.0);
		lHash4.setLayoutY(161.0);
		lHash4.setPrefHeight(20.0);
		lHash4.setPrefWidth(46.0);
		lHash4.setText("Hash");
		pane4.getChildren().add(lHash4);
		tfHash4.setLayoutX(56.0);
		tfHash4.setLayoutY(161.0);
		tfHash4.setPrefHeight(25.0);
		tfHash4.setPrefWidth(432.0);
		tfHash4.setEditable(false);
		pane4.getChildren().add(tfHash4);
		bMine4.setLayoutX(56.0);
		bMine4.setLayoutY(192.0);
		bMine4.setPrefHeight(25.0);
		bMine4.setPrefWidth(75.0);
		bMine4.setOnAction(event -> bMine4_Action(event));
		bMine4.setText("Mine");
		pane4.getChildren().add(bMine4);
		spBlock4.setLayoutX(248.0);
		spBlock4.setLayoutY(5.0);
		spBlock4.setPrefHeight(27.0);
		spBlock4.setPrefWidth(54.0);
		spBlock4.setOnMouseClicked(event -> spBlock_MouseClicked(event));
		pane4.getChildren().add(spBlock4);
		lVorher4.setLayoutX(8.0);
		lVorher4.setLayoutY(132.0);
		lVorher4.setPrefHeight(20.0);
		lVorher4.setPrefWidth(38.0);
		lVorher4.setText("Vorher");
		pane4.getChildren().add(lVorher4);
		tfVorherigerHash4.setLayoutX(56.0);
		tfVorherigerHash4.setLayoutY(132.0);
		tfVorherigerHash4.setPrefHeight(25.0);
		tfVorherigerHash4.setPrefWidth(432.0);
		tfVorherigerHash4.setEditable(false);
		pane4.getChildren().add(tfVorherigerHash4);

		tfVorherigerHash4.setEditable(false);
		// Registered before show() below, so the model is filled and the controls populated before
		// the window first appears; registered afterwards it would miss this first showing.
		primaryStage.setOnShowing(event -> primaryStage_Showing(event));
		primaryStage.setAlwaysOnTop(false);
		// Closing the window ends the whole JVM with status 0 instead of only hiding the stage.
		primaryStage.setOnCloseRequest(event -> {
			System.exit(0);
		});
		primaryStage.setTitle("GuiBlockchain");
		primaryStage.setScene(scene);
		primaryStage.show();
	}

	public static void main(String[] args) {
		// launch creates an instance of this class and calls start on the JavaFX application
		// thread.
		launch(args);
	}

	/**
	 * Creates the four blocks in ascending order, because each one after the first takes the hash
	 * of the block just created as its previous hash; the difficulty is not passed here, so the
	 * spinner values reach the model only on the first ViewToModel.
	 */
	public void primaryStage_Showing(Event evt) {
		// Start Model (Daten, ohne GUI)
		String _64Nullen = "0000000000000000000000000000000000000000000000000000000000000000";
		// Arguments are block number, nonce, previous hash and data text; block 1 has no
		// predecessor, so the 64-character string of zeros takes the place of a previous hash.
		eineBlockChain.NeuerBlock(1, 867062, _64Nullen, "Anton zahlt 50 Coins an Berta");
		// Reads block 1's hash immediately after its creation; swapping these calls would ask for
		// a block that does not yet exist.
		eineBlockChain.NeuerBlock(2, 368769, eineBlockChain.getBlock(1).getHash(), "Anton zahlt 110 Coins Carl");
		eineBlockChain.NeuerBlock(3, 2280058, eineBlockChain.getBlock(2).getHash(), "Carl zahlt 40 Coins an Dora");
		eineBlockChain.NeuerBlock(4, 707122, eineBlockChain.getBlock(3).getHash(), "Emil zahlt 35 Coins an Anton");
		// Populates the controls and colours the panes once the model exists.
		ModelToView();
		// Ende Model
	}

	// Wert setzen, ohne dass die Cursorposition verloren geht
		public void setNonce(NumberField Nonce, int value) {
			// Matters because ModelToView rewrites this field after every key release in it;
			// without restoring the caret, each keystroke would move the cursor.
			int p = Nonce.getCaretPosition();
			Nonce.setInt(value);
			Nonce.positionCaret(p);
			
		}
		public void setText(TextArea Area, String value) {
			// Same caret preservation for the data area, which is also rewritten after each of its
			// own key releases.
			int p = Area.getCaretPosition();
			Area.setText(value);
			Area.positionCaret(p);
			
		}
	// Daten aus dem Model in die GUI schaufeln.
	public void ModelToView() {
		// Writes each block's stored nonce, data, previous hash and hash into its pane, then
		// colours the pane by gültig(); block number and difficulty are not written back.
		Block einBlock = eineBlockChain.getBlock(1);
		setNonce(nfNonce1, einBlock.getNonce());
		setText(taDaten1, einBlock.getDaten());
		tfVorherigerHash1.setText(einBlock.getVorgängerHash());
		tfHash1.setText(einBlock.getHash());
		ZeigeGültigkeit(einBlock.gültig(), pane1);

		einBlock = eineBlockChain.getBlock(2);
		setNonce(nfNonce2, einBlock.getNonce());
		setText(taDaten2, einBlock.getDaten());
		tfVorherigerHash2.setText(einBlock.getVorgängerHash());
		tfHash2.setText(einBlock.getHash());
		ZeigeGültigkeit(einBlock.gültig(), pane2);

		einBlock = eineBlockChain.getBlock(3);
		setNonce(nfNonce3, einBlock.getNonce());
		setText(taDaten3, einBlock.getDaten());
		tfVorherigerHash3.setText(einBlock.getVorgängerHash());
		tfHash3.setText(einBlock.getHash());
		ZeigeGültigkeit(einBlock.gültig(), pane3);
		
		einBlock = eineBlockChain.getBlock(4);
		setNonce(nfNonce4, einBlock.getNonce());
		setText(taDaten4, einBlock.getDaten());
		tfVorherigerHash4.setText(einBlock.getVorgängerHash());
		tfHash4.setText(einBlock.getHash());
		ZeigeGültigkeit(einBlock.gültig(), pane4);
	}

	// Daten aus der GUI in das Model schaufeln.
	public void ViewToModel() {
		// Must process blocks in ascending order: each block's previous hash is taken from the
		// block before it after that block's hash has been recomputed. Example: editing block 2's
		// data gives block 2 a new hash, which becomes block 3's previous hash, which changes
		// block 3's hash and so block 4's previous hash, and each of these is then re-checked by
		// gültig().
		Block einBlock = eineBlockChain.getBlock(1);
		einBlock.setNonce(nfNonce1.getInt());
		// Block number and difficulty enter the model only here, straight from the spinners.
		einBlock.setNr(spBlock1.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit1.getValue());
		einBlock.setDaten(taDaten1.getText());
		// Called after all setters, so the hash covers the values just copied; block 1 gets no
		// setVorgängerHash, so it keeps the previous hash it was created with.
		einBlock.berechneHash(); // um Hash1 zu erzeugen.

		einBlock = eineBlockChain.getBlock(2);
		einBlock.setNonce(nfNonce2.getInt());
		einBlock.setNr(spBlock2.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit2.getValue());
		einBlock.setDaten(taDaten2.getText());
		// Reads block 1's hash after its berechneHash above; moving this block's section before
		// block 1's would link it to a stale hash.
		einBlock.setVorgängerHash(eineBlockChain.getBlock(1).getHash()); // Hash1 eintragen
		einBlock.berechneHash(); // um Hash2 zu erzeugen.

		einBlock = eineBlockChain.getBlock(3);
		einBlock.setNonce(nfNonce3.getInt());
		einBlock.setNr(spBlock3.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit3.getValue());
		einBlock.setDaten(taDaten3.getText());
		einBlock.setVorgängerHash(eineBlockChain.getBlock(2).getHash()); // Hash2 eintragen
		einBlock.berechneHash(); // um Hash3 zu erzeugen.

		einBlock = eineBlockChain.getBlock(4);
		einBlock.setNonce(nfNonce4.getInt());
		einBlock.setNr(spBlock4.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit4.getValue());
		einBlock.setDaten(taDaten4.getText());
		einBlock.setVorgängerHash(eineBlockChain.getBlock(3).getHash()); // Hash3 eintragen
		einBlock.berechneHash(); // um Hash4 zu erzeugen.

	}

	// View einfärben je nach Gültigkeit
	public void ZeigeGültigkeit(boolean gültig, Pane aPane) {
		if (gültig) {
			// Green for a block whose gültig() returns true, red otherwise; setStyle replaces the
			// pane's whole inline style each time.
			aPane.setStyle("-fx-background-color: #DBF0D4;"); // Grünlich
		} else {
			aPane.setStyle("-fx-background-color: #F7D9D9;"); // Rötlich
		}
	}

	/**
	 * ViewToModel runs first so mine works on the current field contents and spinner difficulty,
	 * then ModelToView shows the nonce and hash mining produced. No ViewToModel follows mine, so
	 * if mining changes block 1's hash, block 2 keeps the previous hash copied before mining until
	 * the next edit or spinner click.
	 */
	public void bMine1_Action(Event evt) {
		ViewToModel();
		eineBlockChain.getBlock(1).mine();
		ModelToView();
	}

	public void bMine2_Action(Event evt) {
		ViewToModel();
		// Same round trip for block 2; only blocks before it have already been rehashed by
		// ViewToModel when mine runs.
		eineBlockChain.getBlock(2).mine();
		ModelToView();
	}

	public void bMine3_Action(Event evt) {
		ViewToModel();
		// Mines block 3 against the previous hash ViewToModel just copied from block 2.
		eineBlockChain.getBlock(3).mine();
		ModelToView();
	}

	public void bMine4_Action(Event evt) {
		ViewToModel();
		// Mines block 4; as the last block, no later pane depends on its hash.
		eineBlockChain.getBlock(4).mine();
		ModelToView();
	}

	/**
	 * Shared by all eight spinners; the event is not inspected, so every click re-reads and
	 * redraws all four blocks.
	 */
	public void spBlock_MouseClicked(MouseEvent evt) {
		ViewToModel();
		ModelToView();
	}

	/**
	 * Shared by the four nonce fields and the four data areas; one released key recomputes all
	 * four hashes in chain order and repaints every pane.
	 */
	public void taDaten_KeyReleased(KeyEvent evt) {
		ViewToModel();
		ModelToView();
	}


}
