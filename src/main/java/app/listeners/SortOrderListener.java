/*
 * Listens to the sort-key radio group in a sort dialog. It rewrites the labels of the two order
 * buttons, rbAsending and rbDescending, to fit the key that was checked.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.appcompat.app.AppCompatDialog;

import com.video.downloader.facebook.R;

public final class SortOrderListener implements RadioGroup.OnCheckedChangeListener {
    public final AppCompatDialog dialog;

    public SortOrderListener(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    // Relabels the order options to match the chosen sort key.
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton textView;
        String text;
        // Only the date key is tested, and any other checked id gets the size labels. Example:
        // checking rbDate labels the buttons "Newest First" and "Oldest First".
        if (R.id.rbDate == checkedId) {
            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) this.dialog.findViewById(R.id.rbAsending);
            // findViewById returns null when the dialog has no such view. A missing first button
            // is skipped, and the second still gets its label.
            if (appCompatRadioButton != null) {
                appCompatRadioButton.setText("Newest First");
            }
            AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) this.dialog.findViewById(R.id.rbDescending);
            if (appCompatRadioButton2 != null) {
                textView = appCompatRadioButton2;
            } else {
                // A missing second button returns before the shared setText at the end.
                return;
            }
            text = "Oldest First";
        } else {
            AppCompatRadioButton appCompatRadioButton3 = (AppCompatRadioButton) this.dialog.findViewById(R.id.rbAsending);
            if (appCompatRadioButton3 != null) {
                appCompatRadioButton3.setText("Largest First");
            }
            AppCompatRadioButton appCompatRadioButton4 = (AppCompatRadioButton) this.dialog.findViewById(R.id.rbDescending);
            if (appCompatRadioButton4 != null) {
                textView = appCompatRadioButton4;
            } else {
                return;
            }
            text = "Smallest First";
        }
        // Applies the second button's label, chosen in either branch.
        textView.setText(text);
    }
}
