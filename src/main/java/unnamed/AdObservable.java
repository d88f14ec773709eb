package unnamed;

import java.util.Observable;

/**
 * The observers of a waterfall (the bidding controllers watching it): each notice reaches them.
 */
public class AdObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
