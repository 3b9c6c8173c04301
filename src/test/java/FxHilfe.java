/*
 * Runs the JavaFX programs under test: the static block starts the FX runtime once for the test
 * JVM, aufFx hands work to the FX thread and waits for it, and starte opens a program in a new
 * Stage that schliesse later hides. alle walks the scene graph by exact class, knopf picks a
 * button by label, taste and klick fire synthetic input, and grün and rot read a pane's colour.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * Startet die Programme im JavaFX-Thread und findet ihre Bedienelemente in der Szene.
 */
public class FxHilfe {

    static {
        // Platform.startup may run only once per JVM, so hiding the last Stage must not end the FX
        // runtime, or later tests could show nothing.
        Platform.setImplicitExit(false);
        Platform.startup(() -> {});
    }

    public static <T> T aufFx(Callable<T> aufgabe) throws Exception {
        CompletableFuture<T> ergebnis = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                ergebnis.complete(aufgabe.call());
            } catch (Throwable t) {
                ergebnis.completeExceptionally(t);
            }
        });
        // Called from the FX thread itself, this would wait on a task queued behind it and fail
        // after 60 seconds; an exception from the task arrives wrapped in an ExecutionException.
        return ergebnis.get(60, TimeUnit.SECONDS);
    }

    public static void aufFx(Runnable aufgabe) throws Exception {
        aufFx(() -> { aufgabe.run(); return null; });
    }

    // Zeigt das Programm in einer neuen Stage und gibt deren Wurzel zurück.
    public static Pane starte(Callable<Application> programm, List<Stage> offen) throws Exception {
        Stage stage = aufFx(() -> new Stage());
        // The Stage is recorded before start runs, so schliesse hides it even if start throws.
        offen.add(stage);
        aufFx(() -> { programm.call().start(stage); return stage; });
        // The program's scene root must be a Pane, or this cast fails.
        return (Pane) stage.getScene().getRoot();
    }

    public static void schliesse(List<Stage> offen) throws Exception {
        aufFx(() -> offen.forEach(Stage::hide));
        offen.clear();
    }

    // Die Elemente genau dieser Klasse in der Reihenfolge der Szene, ohne das Innere der Controls.
    public static <T extends Node> List<T> alle(Parent wurzel, Class<T> typ) {
        List<T> gefunden = new ArrayList<>();
        for (Node n : wurzel.getChildrenUnmodifiable()) {
            // The class must match exactly, so asking for TextField skips NumberFields and asking
            // for Pane skips a VBox. Controls are not entered, so a Spinner's editor stays out;
            // each node comes before its children, and the root itself is not included.
            if (n.getClass() == typ) {
                gefunden.add(typ.cast(n));
            }
            if (n instanceof Parent && !(n instanceof Control)) {
                gefunden.addAll(alle((Parent) n, typ));
            }
        }
        return gefunden;
    }

    public static Button knopf(Parent wurzel, String text) {
        // get throws NoSuchElementException when no button carries exactly this text.
        return alle(wurzel, Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
    }

    public static void taste(Node ziel, javafx.event.EventType<KeyEvent> art) {
        Event.fireEvent(ziel, new KeyEvent(art, "a", "a", KeyCode.A, false, false, false, false));
    }

    public static void klick(Node ziel) {
        Event.fireEvent(ziel, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    public static boolean grün(Pane pane) {
        // A case-sensitive substring test on the inline style.
        return pane.getStyle().contains("#DBF0D4");
    }

    public static boolean rot(Pane pane) {
        return pane.getStyle().contains("#F7D9D9");
    }
}
