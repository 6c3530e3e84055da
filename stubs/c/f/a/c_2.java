// Stand-in for the clickable-text library's listener (the library is not served here): told the
// span's text and data when a span is tapped.
package c.f.a;

public interface c_2 {
    void a(CharSequence text, e target, Object data);
}
