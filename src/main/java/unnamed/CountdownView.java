/*
 * Native ad layout that can also show a countdown time in a TextView.
 */
package unnamed;

import android.widget.TextView;

public interface CountdownView extends NativeAdLayout {

    void setCountdown(int time);

    TextView getCountdownText();

}
