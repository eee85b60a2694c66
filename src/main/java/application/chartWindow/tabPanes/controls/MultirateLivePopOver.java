/*
 * Builds the live pop-over, titled with the device group names. Each group row offers a
 * sample-averaging combo tied to that group's RecordingStreamSampling, followed by a list of the
 * group's channel names. The list views are kept by group number so callers can fetch them later.
 */
package application.chartWindow.tabPanes.controls;

import fixtures.FixtureChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;

public class MultirateLivePopOver extends MultiratePopOver {

    private final Map<Integer, ListView<String>> groupListViews = new HashMap<>();

    public MultirateLivePopOver(Button settingsButton, Label groupSampleTimesLabel, Map<Integer, RecordingStreamSampling> controls,
                                Map<Integer, List<FixtureChannel>> groupFixtureChannels, List<String> deviceGroup) {
        super(settingsButton, groupSampleTimesLabel);
        setTitle(String.join(", ", deviceGroup));
        setHeaderAlwaysVisible(true);
        controls.forEach((grpNumber, streamSampling) -> {
            // The combo is 100 wide and starts on the stream's current averaging. Every later
            // choice is written back to streamSampling.
            SampleAveragingComboBox sampleAveragingComboBox = new SampleAveragingComboBox(new ComboBox<>(), 100,
                                                                streamSampling.getSampleAveraging(), streamSampling);
            ListView<String> listView = new ListView<>();
            listView.setPrefSize(200, 80);
            // A group with no entry in groupFixtureChannels gets an empty list instead of failing.
            for(FixtureChannel fixtureChannel : groupFixtureChannels.getOrDefault(grpNumber, List.of())) {
                listView.getItems().add(fixtureChannel.getName());
            }
            groupListViews.put(grpNumber, listView);
            addGroup(grpNumber, sampleAveragingComboBox.getComboBox(), listView);
        });
    }

    public Map<Integer, ListView<String>> getGroupListViews() {
        return groupListViews;
    }
}
