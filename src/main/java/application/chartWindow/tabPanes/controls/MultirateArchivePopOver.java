/*
 * Builds the archive pop-over. Each recorded group gets a one-entry combo holding its sample time
 * in readable form, and the combos ignore the mouse, so the times can be seen but not changed.
 */
package application.chartWindow.tabPanes.controls;

import com.quarch.qc.utils.Utilities;

import dataSource.StreamSource;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

public class MultirateArchivePopOver extends MultiratePopOver {

    public MultirateArchivePopOver(Button settingsButton, Label groupSampleTimesLabel, StreamSource streamSource) {
        super(settingsButton, groupSampleTimesLabel);
        // Rows follow the group numbers in the stream's map. For example, 1000000 nS is shown as
        // "1mS".
        streamSource.getGroupSampleTimes_nS().forEach((grpNumber, sampleTime_nS) -> {
            ComboBox<String> comboBox = new ComboBox<>();
            comboBox.getItems().add(Utilities.timeHumanReadable(sampleTime_nS, "nS", 3));
            comboBox.getSelectionModel().select(0);
            comboBox.setMouseTransparent(true);
            addGroup(grpNumber, comboBox);
        });
    }
}
