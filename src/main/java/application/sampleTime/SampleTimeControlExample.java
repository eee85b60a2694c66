/*
 * Opens a window that stacks five sample-time bars. Each bar is an HBox wrapped by a
 * SampleTimeControl and set up with fixed data, so the single-rate and multi-rate, live and
 * archive kinds appear side by side. The live multi-rate bars share the two
 * RecordingStreamSampling objects, and their averagings are printed when the window is hidden.
 */
package application.sampleTime;

import application.chartWindow.tabPanes.controls.RecordingStreamSampling;

import dataSource.StreamSource;

import fixtures.FixtureChannel;

import java.util.List;
import java.util.Map;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/** The five kinds of Sample Time bar, with made-up input. */
public class SampleTimeControlExample extends Application {

    /**
     * addBar appends each new bar here, so the bars appear top to bottom in creation order.
     */
    private final VBox root = new VBox(10.0);

    @Override
    public void start(Stage stage) {
        List<Integer> grpNumbers = List.of(0, 1);
        List<String> sampleAveragings = List.of("4uS", "16uS", "64uS", "1mS");
        Map<Integer, RecordingStreamSampling> samplings = Map.of(0, new RecordingStreamSampling(sampleAveragings, "16uS"),
                                                                 1, new RecordingStreamSampling(sampleAveragings, "1mS"));
        Map<Integer, List<FixtureChannel>> groupFixtureChannels = Map.of(0, List.of(new FixtureChannel("5V"), new FixtureChannel("12V")),
                                                                          1, List.of(new FixtureChannel("3.3V")));
        List<String> deviceGroup = List.of("Module 1");

        SampleTimeControl singleRateLive = addBar();
        singleRateLive.setupSingleRateControl();
        singleRateLive.getComboBox(0).getItems().addAll(sampleAveragings);
        // Index 0 picks "4uS", the first entry of sampleAveragings.
        singleRateLive.getComboBox(0).getSelectionModel().select(0);

        SampleTimeControl singleRateArchive = addBar();
        singleRateArchive.setupSingleRateControl();
        singleRateArchive.setupSingleRateControlArchive(250_000);

        SampleTimeControl multiRateLive = addBar();
        // The second argument chooses the dummy "Multi-Rate" label (true) or the real per-group
        // combos (false). The tests check this, and with false the combos stay visible.
        multiRateLive.setupMultiRateControl(grpNumbers, false);
        // The toolbar combo starts on group 0's "16uS" and writes later choices into
        // samplings.get(0).
        multiRateLive.setupToolbarMultiRateControl(samplings.get(0).getSampleAveraging(), samplings.get(0));
        multiRateLive.initialiseLivePopOver(samplings, groupFixtureChannels, deviceGroup);

        SampleTimeControl multirate = addBar();
        multirate.setupMultiRateControl(grpNumbers, true);
        // Each group's combo is preset to its stream's averaging, which the hover label's tooltip
        // then lists.
        grpNumbers.forEach(grp -> multirate.getComboBox(grp).setValue(samplings.get(grp).getSampleAveraging()));
        multirate.initialiseLivePopOver(samplings, groupFixtureChannels, deviceGroup);

        SampleTimeControl multiRateArchive = addBar();
        multiRateArchive.setupMultiRateControlArchive(grpNumbers, true);
        // Recorded times are in nS, so 16_000 and 1_000_000 read as "16uS" and "1mS" once
        // formatted by timeHumanReadable.
        multiRateArchive.initialiseArchivePopOver(new StreamSource(Map.of(0, 16_000L, 1, 1_000_000L)));

        // Printing on hide shows which averagings the combos wrote back into the shared samplings.
        stage.setOnHidden(event -> grpNumbers.forEach(grp ->
                System.out.println("Group " + grp + ": " + samplings.get(grp).getSampleAveraging())));
        root.setPadding(new Insets(10));
        stage.setTitle("Sample Time");
        stage.setScene(new Scene(root));
        stage.show();
    }

    private SampleTimeControl addBar() {
        HBox bar = new HBox();
        root.getChildren().add(bar);
        return new SampleTimeControl(bar);
    }
}
