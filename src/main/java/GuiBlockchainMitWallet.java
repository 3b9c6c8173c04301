/*
 * Shows a chain of four blocks and two wallets in one JavaFX window, and keeps the form fields and
 * the BlockChain model in step. Every edit (a keystroke in a nonce or data field, or a click on a
 * spinner) runs ViewToModel and then ModelToView. ViewToModel copies all four panes into their
 * blocks, links blocks 2 to 4 to the hash of the block before, and recomputes the hashes.
 * ModelToView writes every block and both wallets back and colors each pane by the block's
 * validity. The Mine buttons do the same round trip with the block's mine() in the middle. The
 * wallet buttons sign a transaction and append it to the newest visible block, and the shared
 * counter sichtbareBlöcke decides which block that is and how many panes show.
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
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import je.NumberField;

/**
 * Every control is a field so the handlers can reach it by name. The four block panes are built
 * from identical code and differ only in the field suffix and their vertical offset.
 */
public class GuiBlockchainMitWallet extends Application {

	private Label lBlockchain = new Label();
	private Label lWallets = new Label();
	private Pane pane1 = new Pane();
	private Label lBlock1 = new Label();
	private Label lSchwierigkeit1 = new Label();
	private Label lNonce1 = new Label();
	private NumberField nfNonce1 = new NumberField();
	private Label lDaten1 = new Label();
	private TextArea taDaten1 = new TextArea();
	private Label lHash1 = new Label();
	private TextField tfHash1 = new TextField();
	private Button bMine1 = new Button();
	/**
	 * The Spinner arguments are min, max, initial value and step. Block numbers can range from 0
	 * to 10 and start at 1, 2, 3 and 4 for the four panes. ViewToModel passes the chosen value to
	 * the block with setNr.
	 */
	private Spinner<Integer> spBlock1 = new Spinner<Integer>(0, 10, 1, 1);
	private Label lVorher1 = new Label();
	private TextField tfVorherigerHash1 = new TextField();
	/**
	 * All difficulty spinners share the range 0 to 10 and start at 5. ViewToModel sends the value
	 * to the block through setSchwierigkeit before that block's berechneHash runs.
	 */
	private Spinner<Integer> spSchwierigkeit1 = new Spinner<Integer>(0, 10, 5, 1);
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
	private Spinner<Integer> spBlock2 = new Spinner<Integer>(0, 10, 2, 1);
	private Spinner<Integer> spSchwierigkeit2 = new Spinner<Integer>(0, 10, 5, 1);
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
	private Spinner<Integer> spBlock3 = new Spinner<Integer>(0, 10, 3, 1);
	private Spinner<Integer> spSchwierigkeit3 = new Spinner<Integer>(0, 10, 5, 1);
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
	private Spinner<Integer> spBlock4 = new Spinner<Integer>(0, 10, 4, 1);
	private Spinner<Integer> spSchwierigkeit4 = new Spinner<Integer>(0, 10, 5, 1);
	private Pane paWallet1 = new Pane();
	private Label lEigentuemer = new Label();
	private TextField tfEigentuemer1 = new TextField();
	private Label lKontostand = new Label();
	private NumberField nfKontostand1 = new NumberField();
	private Label lBTC = new Label();
	private Label lTransaktion = new Label();
	private Label lEmpfaenger = new Label();
	private TextField tfEmpfaenger1 = new TextField();
	private Label lBetrag = new Label();
	private NumberField nfBetrag1 = new NumberField();
	private Label lBTC1 = new Label();
	private Button bAusfuehren1 = new Button();
	private Button bNeuerBlock = new Button();
	private Pane paWallet2 = new Pane();
	private Label lEigentuemer1 = new Label();
	private TextField tfEigentuemer2 = new TextField();
	private Label lKontostand1 = new Label();
	private NumberField nfKontostand2 = new NumberField();
	private Label lBTC2 = new Label();
	private Label lTransaktion1 = new Label();
	private Label lEmpfaenger1 = new Label();
	private TextField tfEmpfaenger2 = new TextField();
	private Label lBetrag1 = new Label();
	private NumberField nfBetrag2 = new NumberField();
	private Label lBTC3 = new Label();
	private Button bAusfuehren2 = new Button();
	/**
	 * Built with 4, and the code only ever addresses it as getBlock(1) through getBlock(4), one
	 * block per pane. Indexing here is 1-based, matching the block numbers shown.
	 */
	private BlockChain eineBlockChain = new BlockChain(4);
	/**
	 * Counts the visible block panes, from 1 up to 4. It is also the block number that both wallet
	 * buttons append transactions to, and the block whose hash the next new block is linked to.
	 */
	private int	sichtbareBlöcke = 1;
	
	/**
	 * Each wallet is built from a name and a number. ModelToView copies getEigentümer and
	 * getKontostand from both wallets into their panes after every refresh.
	 */
	private Wallet Wallet1 = new Wallet("Anton", 10.0);
	private Wallet Wallet2 = new Wallet("Berta", 8.0);

	@Override
	public void start(Stage primaryStage) {
		// Every node is placed with absolute coordinates on a plain Pane, so nothing reflows when
		// the window is resized. The 832 wide scene holds the block column on the left and the
		// wallet column from x 520.
		Pane root = new Pane();
		Scene scene = new Scene(root, 832.0, 942.0);

		// The block panes sit 224 apart (40, 264, 488, 712), which equals their preferred height,
		// so they stack without gaps. The last one ends at 712 + 224 = 936, just inside the 942
		// high scene.
		pane1.setLayoutX(0.0);
		pane1.setLayoutY(40.0);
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
		// The difficulty spinner reuses the block-number handler, because both only need a full
		// ViewToModel and ModelToView round trip. The handler runs on a mouse click on the spinner
		// and reads its value at that moment.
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
		// One handler serves all four nonce fields. ViewToModel reads every pane no matter which
		// field fired, so the handler does not need to know its source.
		nfNonce1.setOnKeyTyped(event -> nfNonce_KeyTyped(event));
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
		// Like the nonce fields, each data area triggers a full resync on every typed key. Its
		// text is then written back by setText, which restores the caret.
		taDaten1.setOnKeyTyped(event -> taDaten_KeyTyped(event));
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
		// The hash and previous-hash fields are read-only because ViewToModel never reads them.
		// Their text comes only from the model via ModelToView, so anything typed there would be
		// replaced on the next refresh.
		tfHash1.setEditable(false);
		pane1.getChildren().add(tfHash1);

		bMine1.setLayoutX(56.0);
		bMine1.setLayoutY(192.0);
		bMine1.setPrefHeight(25.0);
		bMine1.setPrefWidth(75.0);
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
		tfVorherigerHash1.setEditable(false);
		pane1.getChildren().add(tfVorherigerHash1);

		pane2.setLayoutX(0.0);
		pane2.setLayoutY(264.0);
		pane2.setPrefHeight(224.0);
		pane2.setPrefWidth(500.0);
		// Panes 2 to 4 start hidden and bNeuerBlock_Action reveals them one at a time. ViewToModel
		// and ModelToView still process the hidden blocks, so all four blocks are kept current
		// from the first refresh on.
		pane2.setVisible(false);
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
		nfNonce2.setOnKeyTyped(event -> nfNonce_KeyTyped(event));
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
		taDaten2.setOnKeyTyped(event -> taDaten_KeyTyped(event));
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
		pane3.setLayoutY(488.0);
		pane3.setPrefHeight(224.0);
		pane3.setPrefWidth(500.0);
		pane3.setVisible(false);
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
		nfNonce3.setOnKeyTyped(event -> nfNonce_KeyTyped(event));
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
		taDaten3.setOnKeyTyped(event -> taDaten_KeyTyped(event));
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
		pane4.setLayoutY(712.0);
		pane4.setPrefHeight(224.0);
		pane4.setPrefWidth(500.0);
		pane4.setVisible(false);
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
		nfNonce4.setOnKeyTyped(event -> nfNonce_KeyTyped(event));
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
		taDaten4.setOnKeyTyped(event -> taDaten_KeyTyped(event));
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
		// This handler is registered before show() is called at the end of start. It therefore
		// runs inside that call, so the blocks are created and shown before the window first
		// appears.
		primaryStage.setOnShowing(event -> primaryStage_Showing(event));

		lBlockchain.setLayoutX(176.0);
		lBlockchain.setLayoutY(8.0);
		lBlockchain.setPrefHeight(20.0);
		lBlockchain.setPrefWidth(110.0);
		lBlockchain.setText("Blockchain");
		lBlockchain.setFont(Font.font("Dialog", 18.0));
		root.getChildren().add(lBlockchain);

		lWallets.setLayoutX(632.0);
		lWallets.setLayoutY(8.0);
		lWallets.setPrefHeight(20.0);
		lWallets.setPrefWidth(110.0);
		lWallets.setText("Wallets");
		lWallets.setFont(Font.font("Dialog", 18.0));
		root.getChildren().add(lWallets);

		paWallet1.setLayoutX(520.0);
		paWallet1.setLayoutY(40.0);
		paWallet1.setPrefHeight(204.0);
		paWallet1.setPrefWidth(300.0);
		// The wallet panes get a gray border through inline CSS. ZeigeGültigkeit never touches
		// these panes, so the border stays.
		paWallet1.setStyle("-fx-border-color: gray; -fx-border-width: 2; -fx-border-style: solid;");
		root.getChildren().add(paWallet1);

		lEigentuemer.setLayoutX(8.0);
		lEigentuemer.setLayoutY(10.0);
		lEigentuemer.setPrefHeight(20.0);
		lEigentuemer.setPrefWidth(78.0);

		tfEigentuemer1.setLayoutX(88.0);
		tfEigentuemer1.setLayoutY(8.0);
		tfEigentuemer1.setPrefHeight(25.0);
		tfEigentuemer1.setPrefWidth(150.0);

		lKontostand.setLayoutX(8.0);
		lKontostand.setLayoutY(42.0);
		lKontostand.setPrefHeight(20.0);
		lKontostand.setPrefWidth(78.0);

		nfKontostand1.setLayoutX(88.0);
		nfKontostand1.setLayoutY(40.0);
		nfKontostand1.setPrefHeight(25.0);
		nfKontostand1.setPrefWidth(150.0);

		lBTC.setLayoutX(248.0);
		lBTC.setLayoutY(42.0);
		lBTC.setPrefHeight(20.0);
		lBTC.setPrefWidth(38.0);

		lTransaktion.setLayoutX(8.0);
		lTransaktion.setLayoutY(80.0);
		lTransaktion.setPrefHeight(20.0);
		lTransaktion.setPrefWidth(110.0);

		lEmpfaenger.setLayoutX(8.0);
		lEmpfaenger.setLayoutY(106.0);
		lEmpfaenger.setPrefHeight(20.0);
		lEmpfaenger.setPrefWidth(78.0);

		tfEmpfaenger1.setLayoutX(88.0);
		tfEmpfaenger1.setLayoutY(104.0);
		tfEmpfaenger1.setPrefHeight(25.0);
		tfEmpfaenger1.setPrefWidth(150.0);

		lBetrag.setLayoutX(8.0);
		lBetrag.setLayoutY(136.0);
		lBetrag.setPrefHeight(20.0);
		lBetrag.setPrefWidth(78.0);

		nfBetrag1.setLayoutX(88.0);
		nfBetrag1.setLayoutY(136.0);
		nfBetrag1.setPrefHeight(25.0);
		nfBetrag1.setPrefWidth(150.0);

		lBTC1.setLayoutX(248.0);
		lBTC1.setLayoutY(138.0);
		lBTC1.setPrefHeight(20.0);
		lBTC1.setPrefWidth(38.0);

		bAusfuehren1.setLayoutX(120.0);
		bAusfuehren1.setLayoutY(171.0);
		bAusfuehren1.setPrefHeight(25.0);
		bAusfuehren1.setPrefWidth(91.0);

		// The first wallet's labels get their text here as they are added to the pane. Their
		// positions were set above, so the order in which they are added only decides which node
		// is drawn on top.
		lEigentuemer.setText("Eigentümer");
		paWallet1.getChildren().add(lEigentuemer);
		paWallet1.getChildren().add(tfEigentuemer1);
		lKontostand.setText("Kontostand");
		paWallet1.getChildren().add(lKontostand);
		paWallet1.getChildren().add(nfKontostand1);
		lBTC.setText("BTC");
		paWallet1.getChildren().add(lBTC);
		lTransaktion.setText("Transaktion");
		paWallet1.getChildren().add(lTransaktion);
		lEmpfaenger.setText("Empfänger");
		paWallet1.getChildren().add(lEmpfaenger);
		// The first wallet starts with a preset recipient and an amount of 2, so its Ausführen
		// button works without any typing. The second wallet's recipient and amount start empty.
		tfEmpfaenger1.setText("Carla");
		paWallet1.getChildren().add(tfEmpfaenger1);
		lBetrag.setText("Betrag");
		paWallet1.getChildren().add(lBetrag);
		nfBetrag1.setText("2");
		paWallet1.getChildren().add(nfBetrag1);
		lBTC1.setText("BTC");
		paWallet1.getChildren().add(lBTC1);
		bAusfuehren1.setOnAction(event -> bAusfuehren1_Action(event));
		bAusfuehren1.setText("Ausführen");
		paWallet1.getChildren().add(bAusfuehren1);

		// The Neuer Block button sits at y 504, below the second wallet pane, which spans y 280 to
		// 484.
		bNeuerBlock.setLayoutX(520.0);
		bNeuerBlock.setLayoutY(504.0);
		bNeuerBlock.setPrefHeight(25.0);
		bNeuerBlock.setPrefWidth(115.0);
		bNeuerBlock.setOnAction(event -> bNeuerBlock_Action(event));
		bNeuerBlock.setText("Neuer Block");
		root.getChildren().add(bNeuerBlock);

		paWallet2.setLayoutX(520.0);
		paWallet2.setLayoutY(280.0);
		paWallet2.setPrefHeight(204.0);
		paWallet2.setPrefWidth(300.0);
		paWallet2.setStyle("-fx-border-color: gray; -fx-border-width: 2; -fx-border-style: solid;");
		root.getChildren().add(paWallet2);

		lEigentuemer1.setLayoutX(8.0);
		lEigentuemer1.setLayoutY(10.0);
		lEigentuemer1.setPrefHeight(20.0);
		lEigentuemer1.setPrefWidth(78.0);
		lEigentuemer1.setText("Eigentümer");
		paWallet2.getChildren().add(lEigentuemer1);

		tfEigentuemer2.setLayoutX(88.0);
		tfEigentuemer2.setLayoutY(8.0);
		tfEigentuemer2.setPrefHeight(25.0);
		tfEigentuemer2.setPrefWidth(150.0);
		paWallet2.getChildren().add(tfEigentuemer2);

		lKontostand1.setLayoutX(8.0);
		lKontostand1.setLayoutY(42.0);
		lKontostand1.setPrefHeight(20.0);
		lKontostand1.setPrefWidth(78.0);
		lKontostand1.setText("Kontostand");
		paWallet2.getChildren().add(lKontostand1);

		nfKontostand2.setLayoutX(88.0);
		nfKontostand2.setLayoutY(40.0);
		nfKontostand2.setPrefHeight(25.0);
		nfKontostand2.setPrefWidth(150.0);
		paWallet2.getChildren().add(nfKontostand2);

		lBTC2.setLayoutX(248.0);
		lBTC2.setLayoutY(42.0);
		lBTC2.setPrefHeight(20.0);
		lBTC2.setPrefWidth(38.0);
		lBTC2.setText("BTC");
		paWallet2.getChildren().add(lBTC2);

		lTransaktion1.setLayoutX(8.0);
		lTransaktion1.setLayoutY(80.0);
		lTransaktion1.setPrefHeight(20.0);
		lTransaktion1.setPrefWidth(110.0);
		lTransaktion1.setText("Transaktion");
		paWallet2.getChildren().add(lTransaktion1);

		lEmpfaenger1.setLayoutX(8.0);
		lEmpfaenger1.setLayoutY(106.0);
		lEmpfaenger1.setPrefHeight(20.0);
		lEmpfaenger1.setPrefWidth(78.0);
		lEmpfaenger1.setText("Empfänger");
		paWallet2.getChildren().add(lEmpfaenger1);

		tfEmpfaenger2.setLayoutX(88.0);
		tfEmpfaenger2.setLayoutY(104.0);
		tfEmpfaenger2.setPrefHeight(25.0);
		tfEmpfaenger2.setPrefWidth(150.0);
		tfEmpfaenger2.setText("");
		paWallet2.getChildren().add(tfEmpfaenger2);

		lBetrag1.setLayoutX(8.0);
		lBetrag1.setLayoutY(136.0);
		lBetrag1.setPrefHeight(20.0);
		lBetrag1.setPrefWidth(78.0);
		lBetrag1.setText("Betrag");
		paWallet2.getChildren().add(lBetrag1);

		nfBetrag2.setLayoutX(88.0);
		nfBetrag2.setLayoutY(136.0);
		nfBetrag2.setPrefHeight(25.0);
		nfBetrag2.setPrefWidth(150.0);
		nfBetrag2.setText("");
		paWallet2.getChildren().add(nfBetrag2);

		lBTC3.setLayoutX(248.0);
		lBTC3.setLayoutY(138.0);
		lBTC3.setPrefHeight(20.0);
		lBTC3.setPrefWidth(38.0);
		lBTC3.setText("BTC");
		paWallet2.getChildren().add(lBTC3);

		bAusfuehren2.setLayoutX(120.0);
		bAusfuehren2.setLayoutY(171.0);
		bAusfuehren2.setPrefHeight(25.0);
		bAusfuehren2.setPrefWidth(91.0);
		bAusfuehren2.setOnAction(event -> bAusfuehren2_Action(event));
		bAusfuehren2.setText("Ausführen");
		paWallet2.getChildren().add(bAusfuehren2);

		primaryStage.setAlwaysOnTop(false);
		// Closing the window ends the whole JVM with exit code 0, not just the JavaFX application.
		primaryStage.setOnCloseRequest(event -> System.exit(0));
		primaryStage.setTitle("GuiBlockchainMitWallet");
		primaryStage.setScene(scene);
		primaryStage.show();
	}

	/**
	 * launch creates an instance of this class and calls start on the JavaFX application thread.
	 * Every handler in this class runs on that same thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Creates blocks 1 to 4 with the same second argument, the same 64-character zero string and
	 * an empty last argument, then fills the form. At this point no block refers to another
	 * block's hash. ViewToModel and bNeuerBlock_Action set those links later.
	 */
	public void primaryStage_Showing(Event evt) {
      	String _64Nullen = "0000000000000000000000000000000000000000000000000000000000000000";
      	eineBlockChain.NeuerBlock(1, 210274, _64Nullen, "");
      	eineBlockChain.NeuerBlock(2, 210274, _64Nullen, "");
      	eineBlockChain.NeuerBlock(3, 210274, _64Nullen, "");
      	eineBlockChain.NeuerBlock(4, 210274, _64Nullen, "");
		ModelToView();
	}
	
	// Wert setzen, Cursorposition beibehalten
	public void setNonce(NumberField Nonce, int value)
	{
      // The caret offset is saved before the value is set, because ModelToView rewrites this field
      // after every keystroke. Without it the cursor would jump while the user types. For example,
      // typing at offset 3 leaves the caret at offset 3 after the refresh.
      int p = Nonce.getCaretPosition();
      Nonce.setInt(value);
      Nonce.positionCaret(p);	
	}
	
	
	// Text setzen, Cursorposition beibehalten
	public void setText(TextArea Area, String value)
	{
      // Same caret-keeping step for the data area. taDaten_KeyTyped rewrites this text on every
      // key, so without it multi-line editing would lose the cursor position each time.
      int p = Area.getCaretPosition();
      Area.setText(value);
      Area.positionCaret(p);	
	}

	/**
	 * Writes all four blocks into their panes, hidden ones included, then the wallets. It reads
	 * the model only through getters, so edits that ViewToModel has not yet taken are overwritten
	 * by the model's values.
	 */
	public void ModelToView()
	{
    	//Block überträgen
      	Block einBlock = eineBlockChain.getBlock(1);
      	setNonce(nfNonce1, einBlock.getNonce());
      	setText(taDaten1, einBlock.getDaten());
      	tfVorherigerHash1.setText(einBlock.getVorgängerHash());
		tfHash1.setText(einBlock.getHash());
		// The pane color comes from the block's own gültig() result. It is recomputed for every
		// pane on each refresh, not only for the block that was edited.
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

                // Only the owner and balance flow back to the wallet panes, and no code reads them
                // from the form. The recipient and amount fields keep what the user typed.
                tfEigentuemer1.setText(Wallet1.getEigentümer());
		nfKontostand1.setDouble(Wallet1.getKontostand());
                tfEigentuemer2.setText(Wallet2.getEigentümer());
		nfKontostand2.setDouble(Wallet2.getKontostand());
	}
	
	//Änderung übertägt in den Block
	public void ViewToModel()
	{
		// Block 1 keeps whatever predecessor hash it has, and only blocks 2 to 4 are relinked
		// below. Order matters: each block's berechneHash runs before the next block copies its
		// getHash() as predecessor, so one edit to block 1 reaches block 4 in a single call.
		Block einBlock = eineBlockChain.getBlock(1);		
		einBlock.setNonce(nfNonce1.getInt());
		einBlock.setNr(spBlock1.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit1.getValue());
		einBlock.setDaten(taDaten1.getText());
		einBlock.berechneHash();
		
		einBlock = eineBlockChain.getBlock(2);
		einBlock.setNonce(nfNonce2.getInt());
		einBlock.setNr(spBlock2.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit2.getValue());
		einBlock.setDaten(taDaten2.getText());
		// Reads block 1's hash after block 1's berechneHash above. If this line ran before that
		// step, block 2 would store the hash from before the edit.
		einBlock.setVorgängerHash(eineBlockChain.getBlock(1).getHash());
		einBlock.berechneHash();

		einBlock = eineBlockChain.getBlock(3);
		einBlock.setNonce(nfNonce3.getInt());
		einBlock.setNr(spBlock3.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit3.getValue());
		einBlock.setDaten(taDaten3.getText());
		// Block 3 picks up block 2's hash just recomputed, continuing the chain. Moving the block
		// sections into a different order would break this step-by-step propagation.
		einBlock.setVorgängerHash(eineBlockChain.getBlock(2).getHash());
		einBlock.berechneHash();

		einBlock = eineBlockChain.getBlock(4);
		einBlock.setNonce(nfNonce4.getInt());
		einBlock.setNr(spBlock4.getValue());
		einBlock.setSchwierigkeit(spSchwierigkeit4.getValue());
		einBlock.setDaten(taDaten4.getText());
		einBlock.setVorgängerHash(eineBlockChain.getBlock(3).getHash());
		einBlock.berechneHash();
	}
	
	/**
	 * setStyle replaces the pane's whole inline style with one of two background colors. The block
	 * panes have no other inline style, so nothing else is lost.
	 */
	public void ZeigeGültigkeit(boolean gültig, Pane aPane)
	{
		if (gültig)
		{
			aPane.setStyle("-fx-background-color: #DBF0D4;");
		} 
		else
		{
			aPane.setStyle("-fx-background-color: #F7D9D9;");			
		}
	}
	
	/**
	 * The form is pushed into the model first, so mine() works on what is on screen; the refresh
	 * then shows the block's new state. mine() runs on the FX thread, so the window does not
	 * respond until it returns.
	 */
	public void bMine1_Action(Event evt)
	{
		ViewToModel();
		eineBlockChain.getBlock(1).mine();
		ModelToView();
	}

	public void bMine2_Action(Event evt)
	{
		ViewToModel();
		eineBlockChain.getBlock(2).mine();
		ModelToView();
	}

	public void bMine3_Action(Event evt)
	{
		ViewToModel();
		eineBlockChain.getBlock(3).mine();
		ModelToView();
	}

	/**
	 * The same round trip for block 4. This button sits inside pane4, so it can only be clicked
	 * once Neuer Block has made that pane visible.
	 */
	public void bMine4_Action(Event evt)
	{
		ViewToModel();
		eineBlockChain.getBlock(4).mine();
		ModelToView();
	}

	/**
	 * Runs a full sync on each key. Since ViewToModel recomputes all four hashes in chain order,
	 * typing in any nonce field refreshes every block below it as well.
	 */
	public void nfNonce_KeyTyped(KeyEvent evt)
	{
		ViewToModel();
		ModelToView();
	}

	/**
	 * Used by both the block-number and difficulty spinners on all four panes. The event is
	 * ignored, because the round trip reads every spinner anyway.
	 */
	public void spBlock_MouseClicked(MouseEvent evt)
	{
		ViewToModel();
		ModelToView();
	}

	public void taDaten_KeyTyped(KeyEvent evt)
	{
		ViewToModel();
		ModelToView();
	}

	/**
	 * Builds a transaction string from the recipient and amount, signs it, and calls
	 * TransaktionAusführen before touching the chain. The block that receives it is the one
	 * numbered sichtbareBlöcke, which is the lowest visible pane.
	 */
	public void bAusfuehren1_Action(Event evt) {
        String Empfänger = tfEmpfaenger1.getText();
        double Betrag = nfBetrag1.getDouble();
        String Transaktion = Wallet1.erstelleTransaktion(Empfänger, Betrag);
        String Signatur = Wallet1.signieren(Transaktion);
		Wallet1.TransaktionAusführen();
		Block aktuellerBlock = eineBlockChain.getBlock(sichtbareBlöcke);
		// The data grows by three newline-separated parts: the transaction, the signature, and a
		// status line added below. For example, with two panes visible, block 2's old text gets
		// these lines appended after it.
		String Daten = aktuellerBlock.getDaten() + "\n" + Transaktion + "\n" + Signatur;
		// Verification uses this same wallet's Base64 public key. The status line thus reports
		// whether the signature matches the transaction text signed just above.
		if (Wallet1.verifizieren(Transaktion, Wallet1.getPublicKeyBase64(), Signatur))
			Daten += "\nSignatur verifiziert";
		else
			Daten += "\nSignatur nicht verifziert";

		// The extended text is stored on the block, and ModelToView then puts it into the data
		// area and updates the wallet balances on screen.
		eineBlockChain.getBlock(sichtbareBlöcke).setDaten(Daten);
		ModelToView();
	}

	/**
	 * Works like bAusfuehren1_Action but for the second wallet. Both buttons append to the same
	 * block, so transactions from the two wallets interleave in the order the buttons are pressed.
	 */
	public void bAusfuehren2_Action(Event evt) {
        String Empfänger = tfEmpfaenger2.getText();
        double Betrag = nfBetrag2.getDouble();
        String Transaktion = Wallet2.erstelleTransaktion(Empfänger, Betrag);
        String Signatur = Wallet2.signieren(Transaktion);
		Wallet2.TransaktionAusführen();
		Block aktuellerBlock = eineBlockChain.getBlock(sichtbareBlöcke);
		String Daten = aktuellerBlock.getDaten() + "\n" + Transaktion + "\n" + Signatur;
		if (Wallet2.verifizieren(Transaktion, Wallet2.getPublicKeyBase64(), Signatur))
			Daten += "\nSignatur verifiziert";
		else
			Daten += "\nSignatur nicht verifziert";

		eineBlockChain.getBlock(sichtbareBlöcke).setDaten(Daten);
		ModelToView();
	}

	/**
	 * Does nothing once all four panes are visible. Otherwise it reveals the next pane and links
	 * that pane's block to the hash of the previously last block.
	 */
	public void bNeuerBlock_Action(Event evt) {
		if (sichtbareBlöcke < 4)
		{
			// The hash is read before the counter goes up, so it belongs to the previously last
			// visible block. For example, with 2 visible, block 2's hash is kept, the counter
			// becomes 3, pane3 appears, and block 3 gets block 2's hash.
			String Hash = eineBlockChain.getBlock(sichtbareBlöcke).getHash();
			sichtbareBlöcke += 1;
			// The switch needs no case 1, because the guard and the increment leave the counter
			// between 2 and 4 here.
			switch (sichtbareBlöcke)
			{
				case 2:
					pane2.setVisible(true);
					break;
				case 3:
					pane3.setVisible(true);
					break;
				case 4:
					pane4.setVisible(true);
					break;
			}
			// Sets the link directly, so the new pane shows the correct predecessor hash before
			// any edit triggers ViewToModel. ModelToView then displays it.
			eineBlockChain.getBlock(sichtbareBlöcke).setVorgängerHash(Hash);
			ModelToView();
		}
	}
}
