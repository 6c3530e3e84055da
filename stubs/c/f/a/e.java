// Stand-in for the clickable-text library's span (the library is not served here): a tap on the
// text it covers calls its listener with its text and data.
package c.f.a;

import android.text.style.ClickableSpan;
import android.view.View;

public class e extends ClickableSpan {
    public final c_2 listener;
    public final CharSequence text;
    public final Object data;

    public e(c_2 listener, CharSequence text, Object data) {
        this.listener = listener;
        this.text = text;
        this.data = data;
    }

    @Override
    public void onClick(View widget) {
        listener.a(text, this, data);
    }
}
