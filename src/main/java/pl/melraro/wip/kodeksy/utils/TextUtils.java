/*
 * Helpers for styling text in views. One method builds a spannable copy of a string with a
 * background colour over each given range. The others set the text size of a text view or button,
 * either in scaled pixels or in raw pixels.
 */
package pl.melraro.wip.kodeksy.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import pl.melraro.wip.kodeksy.models.TextArea;

public class TextUtils {

  public static final String TAB_LINE = "\t";
  public static final String NEW_LINE = "\n";
  public static final float FONT_OFFSET = 0.5f;

  /**
   * Each TextArea adds one background span from its start to its end, and overlapping areas all
   * stay applied. A range that falls outside the text makes setSpan throw. The exclusive-exclusive
   * flag keeps text inserted at either edge of a range uncoloured.
   */
  public static Spannable setColoredSomeText(String text, List<TextArea> points) {
    Spannable spannable = new SpannableString(text);

    for (TextArea point : points) {
      spannable.setSpan(new BackgroundColorSpan(point.getColor()), point.getStart(), point.getEnd(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return spannable;
  }

  public static void changeFontSize(final TextView textView, final float fontSize) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
  }

  public static void changeFontSizeInPx(final TextView textView, final float fontSize) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
  }

  public static void changeFontSizeInPx(final Button textView, final float fontSize) {
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
  }
}
