/*
 * Drives SampleTimeControl through its setup methods on the JavaFX thread and checks what each
 * kind of bar puts in its HBox and writes back. JUnit makes a fresh instance per test, so every
 * test gets a new bar and control, while the toolkit is started once for the class. Bar children
 * are fetched by index, with 2 as the dummy and 3 as the settings button, so the tests depend on
 * that layout order.
 */
package application.sampleTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.chartWindow.tabPanes.controls.RecordingStreamSampling;

import dataSource.StreamSource;

import fixtures.FixtureChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.controlsfx.control.PopOver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SampleTimeControlTest {

    private final HBox bar = new HBox();
    private final SampleTimeControl control = new SampleTimeControl(bar);
    private final List<Integer> groups = List.of(0, 1);
    private final RecordingStreamSampling sampling0 = new RecordingStreamSampling(List.of("4uS", "16uS"), "16uS");

    @BeforeAll
    static void startFx() {
        // Platform.startup may run only once per process, so it is called in @BeforeAll with an
        // empty start action.
        Platform.startup(() -> {});
    }

    /** Runs the test body on the JavaFX thread and rethrows its failures. */
    private static void onFx(Runnable body) throws Exception {
        // get blocks until runLater has run the body and rethrows any assertion error wrapped in
        // an ExecutionException. Without it, failures would stay on the FX thread and the test
        // would pass.
        FutureTask<Void> task = new FutureTask<>(body, null);
        Platform.runLater(task);
        task.get();
    }

    private Button showBar() {
        // Showing the bar gives its nodes a window, which the tooltip and the pop-over are then
        // shown against.
        Stage stage = new Stage();
        stage.setScene(new Scene(bar));
        stage.show();
        return (Button) bar.getChildren().get(3);
    }

    private PopOver clickSettings() {
        showBar().fire();
        // After the fire, the pop-over's combos sit in its own scene, so that scene's window is
        // the PopOver itself.
        return (PopOver) control.getMultiRateComboBoxes().get(0).getScene().getWindow();
    }

    @Test
    void singleRateLiveBarReadsTheChosenTime() throws Exception {
        onFx(() -> {
            control.setupSingleRateControl();
            control.getComboBox(0).getItems().addAll("4uS", "16uS");
            control.getComboBox(0).getSelectionModel().select("16uS");
            // The selected item is read back as the selected time.
            assertEquals("16uS", control.getSelectedTime());
        });
    }

    @Test
    void singleRateArchiveBarShowsFixedRecordedTime() throws Exception {
        onFx(() -> {
            control.setupSingleRateControl();
            control.setupSingleRateControlArchive(1_500_000);
            // 1_500_000 nS reads as "1.5mS", matching timeHumanReadable's format.
            assertEquals("1.5mS", control.getSelectedTime());
        });
    }

    @Test
    void multiRateLiveBarShowsDummyLabelAndSettingsAndStopsKeyEvents() throws Exception {
        onFx(() -> {
            control.setupMultiRateControl(groups, true);
            control.getComboBox(0).setValue("16uS");
            control.getComboBox(1).setValue("1mS");
            // With true, child 2 is the hover label and the real combos are unmanaged.
            Label dummyLabel = (Label) bar.getChildren().get(2);
            assertFalse(control.getComboBox(0).isManaged());
            // The tooltip text is only built as it shows, so the tooltip has to be shown before
            // its text is read.
            dummyLabel.getTooltip().show(showBar().getScene().getWindow());
            assertEquals("2 groups: 16uS, 1mS", dummyLabel.getTooltip().getText());

            List<KeyEvent> bubbled = new ArrayList<>();
            // Wrapping the editor in a Group gives it a parent that catches bubbling events. An
            // empty list means the press was consumed at the editor.
            new Group(control.getComboBox(1).getEditor()).addEventHandler(KeyEvent.ANY, bubbled::add);
            control.getComboBox(1).getEditor().fireEvent(
                    new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.A, false, false, false, false));
            assertTrue(bubbled.isEmpty());
        });
    }

    @Test
    void toolbarAveragingSetsStreamAveraging() throws Exception {
        onFx(() -> {
            control.setupMultiRateControl(groups, false);
            // With false, the dummy is hidden and the real combos show.
            assertFalse(bar.getChildren().get(2).isVisible());
            control.setupToolbarMultiRateControl("4uS", sampling0);
            // Setup already writes the initial "4uS" into the sampling, before any user choice.
            assertEquals("4uS", sampling0.getSampleAveraging());
            control.getComboBox(0).setValue("16uS");
            assertEquals("16uS", sampling0.getSampleAveraging());
        });
    }

    @Test
    void livePopOverChoosesEachGroupsAveragingBesideItsChannels() throws Exception {
        RecordingStreamSampling sampling1 = new RecordingStreamSampling(List.of("4uS", "1mS"), "1mS");
        onFx(() -> {
            control.setupMultiRateControl(groups, false);
            control.initialiseLivePopOver(Map.of(0, sampling0, 1, sampling1),
                    Map.of(0, List.of(new FixtureChannel("5V")), 1, List.of(new FixtureChannel("12V"))), List.of("A", "B"));
            // The title joins the device groups with ", ".
            assertEquals("A, B", clickSettings().getTitle());
            assertEquals("Group 0: 16uS, Group 1: 1mS", control.getGroupSampleTimesLabel().getText());
            control.getMultiRateComboBoxes().get(1).setValue("4uS");
            // The pop-over combo for group 1 writes its choice into sampling1 and refreshes the
            // summary label.
            assertEquals("4uS", sampling1.getSampleAveraging());
            assertEquals("Group 0: 16uS, Group 1: 4uS", control.getGroupSampleTimesLabel().getText());
            // Arguments (true, true) give the list views by group, and group 1 holds just its
            // "12V" channel. Arguments (true, false) give null.
            assertEquals(List.of("12V"), control.getGroupListViews(true, true).get(1).getItems());
            assertNull(control.getGroupListViews(true, false));
        });
    }

    @Test
    void multiRateArchiveBarShowsFixedMultiRateEntry() throws Exception {
        onFx(() -> {
            control.setupMultiRateControlArchive(groups, true);
            // With true, both the selected time and the dummy combo's value are the fixed
            // "Multi-Rate" entry.
            assertEquals("Multi-Rate", control.getSelectedTime());
            assertEquals("Multi-Rate", ((ComboBox<?>) bar.getChildren().get(2)).getValue());
            assertFalse(control.getComboBox(0).isManaged());
        });
    }

    @Test
    void archivePopOverShowsEachGroupsRecordedTimeReadOnly() throws Exception {
        onFx(() -> {
            control.setupMultiRateControlArchive(groups, false);
            // The map is given as group 1 then group 0, yet the label lists group 0 first, and
            // 4000 nS reads as "4uS".
            control.initialiseArchivePopOver(new StreamSource(Map.of(1, 1_000_000L, 0, 4000L)));
            assertTrue(clickSettings().isShowing());
            assertEquals("Group 0: 4uS, Group 1: 1mS", control.getGroupSampleTimesLabel().getText());
        });
    }

    @Test
    void readingAndLockingTheBar() throws Exception {
        onFx(() -> {
            control.setupMultiRateControl(groups, false);
            // There is no group 5, so no time is returned.
            assertNull(control.getSelectedTime(5));
            control.setDisable(true);
            // Before any pop-over exists, setDisable still reaches the combos.
            assertTrue(control.getComboBox(1).isDisable());
            control.initialiseLivePopOver(Map.of(0, sampling0), Map.of(), List.of());
            control.setDisable(true);
            // After initialiseLivePopOver, the same call also disables the settings button at
            // index 3.
            assertTrue(bar.getChildren().get(3).isDisable());
        });
    }

    @Test
    void settingUpAgainReplacesWhatTheBarShowed() throws Exception {
        onFx(() -> {
            control.setupMultiRateControl(groups, false);
            control.setupMultiRateControlArchive(groups, true);
            // Each setup clears the bar first. The multi-rate archive bar leaves five children and
            // the single-rate bar two, not the sum of both.
            assertEquals(5, bar.getChildren().size());
            control.setupSingleRateControl();
            assertEquals(2, bar.getChildren().size());
        });
    }
}
