package application.chartWindow.tabPanes.controls;

import javafx.scene.control.ComboBox;

public class SampleAveragingComboBox {

    private final ComboBox<String> comboBox;

    /**
     * Fills comboBox with the stream's sample averagings; every value it takes from then on,
     * initialSampleAveraging included, is set on the stream.
     */
    public SampleAveragingComboBox(ComboBox<String> comboBox, int preferredWidth, String initialSampleAveraging,
                                   RecordingStreamSampling streamSampling) {
        this.comboBox = comboBox;
        comboBox.setPrefWidth(preferredWidth);
        comboBox.getItems().setAll(streamSampling.getSampleAveragings());
        comboBox.valueProperty().addListener((observable, oldValue, newValue) -> streamSampling.setSampleAveraging(newValue));
        comboBox.setValue(initialSampleAveraging);
    }

    public ComboBox<String> getComboBox() {
        return comboBox;
    }
}
