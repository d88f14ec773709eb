/*
 * Holds a TextView weakly, so the holder does not keep the view alive. getTextView returns null if
 * no view was given or it was collected.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class TextViewWeakHolder implements Handler2{

    private WeakReference<TextView> textViewRef;

    public TextViewWeakHolder(TextView textView){
        if(textView!=null){
            this.textViewRef = new WeakReference<>(textView);
        }
    }

    public TextView getTextView(){
        return textViewRef==null?null:textViewRef.get();
    }

}
