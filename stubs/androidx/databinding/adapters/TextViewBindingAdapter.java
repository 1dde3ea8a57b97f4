// Stand-in for the data binding adapters' TextViewBindingAdapter: sets a bound text on its view.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
