/*
 * Writes the remaining count into the held TextView through a format string and hides the view
 * once the count goes below zero, so zero itself is still shown.
 */
package unnamed;

import android.widget.TextView;

/**
 * 广告自动消失倒计时
 */
public class CountdownTextView extends TextViewWeakHolder {

    public CountdownTextView(TextView holder) {
        super(holder);
    }

    @Override
    public void handleCode(int remaining) {
        TextView view = getTextView();
        if (view != null) {
            view.setText(String.format(StringDecoder.decode(new byte[] {}, new byte[] {}), remaining));
        }
        if (remaining < 0) {
            ViewUtils.hide(view);
        }
    }

}
