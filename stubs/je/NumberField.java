package je;

import javafx.scene.control.TextField;

/**
 * Stand-in for the outside class je.NumberField, which no registry serves: a TextField that reads
 * and writes its text as a number. Text that is no number reads as 0.
 */
public class NumberField extends TextField {

    public int getInt() {
        try {
            return Integer.parseInt(getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setInt(int value) {
        setText(Integer.toString(value));
    }

    public double getDouble() {
        try {
            return Double.parseDouble(getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDouble(double value) {
        setText(Double.toString(value));
    }
}
