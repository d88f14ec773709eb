/*
 * Decorates a CountdownView: hands it to AdContainerWrapper and forwards getCountdownText and
 * setCountdown to the same wrapped instance.
 */
package unnamed;

import android.widget.TextView;

public class ViewWrapper extends AdContainerWrapper implements CountdownView {

    public final CountdownView wrapped;

    public ViewWrapper(CountdownView wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public TextView getCountdownText() {
        return wrapped.getCountdownText();
    }

    @Override
    public void setCountdown(int countdown) {
        wrapped.setCountdown(countdown);
    }
}
